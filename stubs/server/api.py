"""App API of the local stand-in server: the *.php scripts the app calls (io/AOProxyClient and the
Retrofit interfaces in clean_architecture/data/net), answering from in-memory state seeded from
seed.json. Field names follow the app's Jackson entities; errors follow RestHttpClient and
ExceptionMapper (ErrorMsg, FieldErrorList, TokenExpired*, RemainPinTryCount, ErrReasonCode).
"""
import hashlib
import random
import secrets
import threading
import time
from datetime import datetime, timezone
from urllib.parse import quote

PIN_TRIES = 5
AUTH_EXPIRY_MINS = 60
H = {}


def ep(*names):
    def d(f):
        for n in names:
            H[n + '.php'] = f
        return f
    return d


class Fail(Exception):
    def __init__(self, status, body):
        super().__init__(body.get('ErrorMsg'))
        self.status, self.body = status, body


def fail(status, msg, **extra):
    raise Fail(status, dict(ErrorMsg=msg, **extra))


def now():
    return int(time.time())


def fmt(t):
    return datetime.fromtimestamp(t, timezone.utc).strftime('%Y-%m-%d %H:%M:%S')


def yn(b):
    return 'Y' if b else 'N'


def split(v):
    return [x for x in (v or '').split(';') if x]


def ext(name):
    return name.rsplit('.', 1)[-1].lower() if '.' in name else ''


MIME = {'txt': 'text/plain', 'pdf': 'application/pdf', 'png': 'image/png', 'jpg': 'image/jpeg',
        'jpeg': 'image/jpeg', 'gif': 'image/gif', 'mp3': 'audio/mpeg', 'mp4': 'video/mp4', 'm4a': 'audio/mp4',
        'aac': 'audio/aac', '3gp': 'video/3gpp', 'html': 'text/html', 'json': 'application/json'}


def root(folder):
    return None if folder == '0' else folder


def preview_ind(name):
    e = ext(name)
    return 'I' if e in ('png', 'jpg', 'jpeg', 'gif') else 'P' if e == 'pdf' else 'N'


class Api:
    def __init__(self, seed, origin, pubnub):
        self.lock = threading.RLock()
        self.origin, self.base, self.pn = origin, origin + '/ao_ws/api/', pubnub
        self.seed, self.seq = seed, 1000
        self.company = dict(seed['Company'])
        self.theme = dict(seed['Theme'])
        self.conf = [dict(c) for c in seed['ConfSettingList']]
        self.roles = seed['Roles']
        self.users, self.sessions, self.codes = {}, {}, {}
        self.rels, self.items, self.cfiles = {}, [], {}
        self.folders, self.vfiles, self.logo = {}, {}, None
        self.reports, self.signups = [], {}
        self.version = dict(seed.get('AppVersion', {}))
        for u in seed['Users']:
            self.users[u['UserName']] = dict(
                name=u['UserName'], login=u['UserName'], pwd=u['Password'], pin=u.get('Pin'),
                pin_req=bool(u.get('Pin') or u.get('PinRequired')), personal=u['PersonalName'],
                email=u.get('Email', ''), email2='', mobile=u.get('Mobile', ''), mcc=u.get('MobileCountryCode', ''),
                mcca=u.get('MobileCountryCodeAlpha', ''), role=u['Role'], deleted=False,
                code_dev=bool(u.get('RequireCodeOnNewDevice')), fixed_code=u.get('SecurityCode'), devices=set(),
                terms=u.get('TermsAccepted', True), sub=u.get('SubLevelCode', 'Free'), settings={}, blocked=list(u.get('Blocked', [])),
                sig_apply='N', sig_html='', push=None, actions=[], activity=[], reg=u.get('RegLevelCode'),
                company_type=u.get('CompanyType'), privacy=u.get('EmailPrivacyOptions', 'N'))
        for r in seed['Relationships']:
            self.rels[r['Id']] = dict(id=r['Id'], type=r['TypeIdent'], group=r.get('GroupName', ''),
                                      members=list(r['Members']), status='A', fav={}, default='N', t=now())
        for m in seed.get('Messages', []):
            if m['Type'] == 'T':
                self.chat_message(m['From'], m['Rel'], m['Body'], 'seed-%d' % self.nid_int(), now() - 3600)
            else:
                it = self.new_msg(m['From'], m['Rel'], m['Type'], m.get('Subject', ''), m.get('Body', ''), t=now() - 7200,
                                  sign=m.get('Sign', 'N'))
                for fl in m.get('Files', []):
                    self.attach(it, m['From'], fl['Name'], fl['Text'].encode(), fl.get('ReqESign', 'N'))
        for v in seed.get('Vault', []):
            fid = self.folder_path(v['Rel'], v.get('Folder', ''), v['By'])
            self.add_vfile(v['By'], v['Rel'], fid, v['Name'], v['Text'].encode())
        for i in seed.get('Invitations', []):
            fid = self.folder_path(i['Rel'], i.get('Folder', ''), i['User'])
            self.codes['invite:' + i['Code']] = dict(user=i['User'], rel=i['Rel'], target='R' if fid == '0' else 'F' + fid)

    # ---- helpers -------------------------------------------------------------------------
    def nid_int(self):
        self.seq += 1
        return self.seq

    def nid(self):
        return str(self.nid_int())

    def call(self, parts, p, files):
        if parts[-1:] == ['customer.php']:
            return 200, self.theme
        if parts == ['ao', 'app-tutorial.html']:
            return 200, ('text/html; charset=utf-8', self.seed['AppTutorial'].encode())
        name = parts[-1] if parts else ''
        f = H.get(name)
        if f is None:
            return 404, {'ErrorMsg': 'Not found: /%s' % '/'.join(parts)}
        try:
            with self.lock:
                out = f(self, p, files)
            return 200, out if out is not None else {'SuccessMsg': 'OK'}
        except Fail as e:
            return e.status, e.body

    def user_by_login(self, login):
        for u in self.users.values():
            if u['login'].lower() == (login or '').lower() or u['name'].lower() == (login or '').lower():
                return u
        return None

    def user(self, name, status=422):
        u = self.users.get(name) or self.user_by_login(name)
        if not u or u['deleted']:
            fail(status, 'Unknown user %s' % name)
        return u

    def me(self, p, states=('ok',)):
        s = self.sessions.get(p.get('AuthToken', ''))
        if not s or s['user'] != p.get('UserName', s['user']) and self.users[s['user']]['login'] != p.get('UserName'):
            fail(401, 'You are not signed in', TokenExpiredFlag='N', AllowRenewalFlag='N')
        u = self.users[s['user']]
        if s['dead'] or u['deleted']:
            fail(401, 'Your session has ended', TokenExpiredFlag='N', AllowRenewalFlag='N',
                 TokenExpiredReasonInd=s['dead'] or 'IT')
        if 'expired' not in states and time.time() - s['last'] > AUTH_EXPIRY_MINS * 60:
            fail(401, 'Your session has expired', TokenExpiredFlag='Y', AllowRenewalFlag='Y')
        if s['state'] not in states:
            fail(401, 'Verification is not complete', TokenExpiredFlag='N', AllowRenewalFlag='N')
        s['last'] = time.time()
        return u

    def right(self, u, r):
        return self.roles[u['role']]['Rights'].get(r, 'N')

    def new_session(self, u, dev, state):
        tok = secrets.token_hex(16)
        self.sessions[tok] = dict(user=u['name'], dev=dev, state=state, last=time.time(), dead=None, tries=0, t=now())
        u['activity'].append(dict(t=now(), dev=dev, tok=tok))
        return tok

    def kill_sessions(self, u, reason, keep=None):
        for tok, s in self.sessions.items():
            if s['user'] == u['name'] and tok != keep and not s['dead']:
                s['dead'] = reason

    def login_answer(self, u, tok, state):
        a = dict(SystemUserName=u['name'], AuthToken=tok, PubNubSubKey=self.seed['PubNub']['SubKey'],
                 PubNubPubKey=self.seed['PubNub']['PubKey'], PubNubPAMOn='N', ServerTimeUTC=now(),
                 ConfSettingList=self.conf, ReqCodeFlag=yn(state == 'code'), ReqPinFlag=yn(u['pin_req']),
                 SetNewPinFlag=yn(u['pin_req'] and not u['pin']), AskNewCodeFlag=yn(state == 'code'),
                 AuthExpiryMins=str(AUTH_EXPIRY_MINS), PinResetMins='5', ApiDeployBaseUrl=self.base)
        if not u['terms']:
            a['AcceptTermsId'] = self.seed['Terms']['TermsId']
        if state == 'code':
            a['CodeSentTo'], a['CodeSentType'] = u['email'], 'E'
        return a

    def send_code(self, u, tok):
        code = u['fixed_code'] or '%06d' % random.randrange(10 ** 6)
        self.codes[tok] = code
        print('[server] security code for %s: %s' % (u['name'], code), flush=True)

    def finish_login(self, u, dev):
        u['devices'].add(dev)
        state = 'pin' if u['pin_req'] else 'ok'
        tok = self.new_session(u, dev, state)
        return self.login_answer(u, tok, state)

    # ---- relationships ---------------------------------------------------------------------
    def rel(self, rid, u=None, status=422):
        r = self.rels.get(rid)
        if not r or r['status'] != 'A' or u and u['name'] not in r['members']:
            if u and r:
                fail(422, '%s is not in relationship %s' % (u['name'], rid))
            fail(status, 'Unknown relationship %s' % rid)
        return r

    def rel_name(self, r, viewer):
        if r['group']:
            return r['group']
        others = [self.users[m]['personal'] for m in r['members'] if m != viewer] or [self.users[viewer]['personal']]
        return ', '.join(others)

    def rel_json(self, r, viewer):
        dn = self.rel_name(r, viewer)
        return dict(RelationId=r['id'], Id=r['id'], DisplayName=dn, NameEntered=yn(r['group']), ScopeId=r['id'],
                    AllowTextChatFlag='Y', TypeIdent=r['type'], UserStatusInRel='A',
                    FavouriteInd=r['fav'].get(viewer, 'N'), RelationName=dn, Status=r['status'],
                    IsClientDefault=r['default'], UserNameList=list(r['members']))

    def my_rels(self, u):
        return [r for r in self.rels.values() if r['status'] == 'A' and u['name'] in r['members']]

    def rel_user(self, u):
        return dict(UserName=u['name'], PersonalName=u['personal'], MobileNumber=u['mobile'],
                    EmailAddress=u['email'], UserRole=u['role'], UserRoleName=self.roles[u['role']]['Name'],
                    ParentUserName='')

    def create_rel(self, by, members, group='', typ=None, with_by=True):
        members = list(dict.fromkeys([by['name']] * with_by + [self.user(m)['name'] for m in members]))
        if typ is None:
            if len(members) > 2 or group:
                typ = 'TEAM'
            else:
                typ = 'SALESCLIENT' if any(self.users[m]['role'] == 'CLIENT' for m in members) else 'COLLEAGUE'
        r = dict(id=self.nid(), type=typ, group=group, members=members, status='A', fav={}, default='N', t=now())
        self.rels[r['id']] = r
        self.account_event(by, r, 'RC', 'C', notify=members)
        return r

    def misc(self, users, obj):
        ident = self.company['Ident'].lower()
        for n in users:
            self.pn.publish('ao_%s_%s_misc' % (ident, n), obj)

    def account_event(self, by, r, sub, ind, user=None, notify=None):
        """An account-manage history item plus the misc-channel event the app's receiver reads."""
        it = self.add_item('AccountManageItem', by['name'], r['id'], ind=ind, user=user)
        self.misc(notify if notify is not None else [m for m in r['members'] if m != by['name']],
                  dict(type='A', sender=by['name'], details=dict(update_type='M', description=dict(
                      sub_type=sub, rel_id=r['id'], user=user or by['name'], performer=by['name'],
                      msg_id=it['id'], type='RM'))))

    # ---- history items -----------------------------------------------------------------------
    def add_item(self, kind, by, rid, t=None, **data):
        t = t or now()
        it = dict(k=kind, id=self.nid(), rel=rid, t=t, upd=t, by=by, u={}, deleted=False, files=[], **data)
        it['u'][by] = dict(r='Y', f='N', n='')
        self.items.append(it)
        return it

    def flags(self, it, v):
        return it['u'].setdefault(v, dict(r='N', f='N', n=''))

    def touch(self, it):
        it['upd'] = max(now(), it['upd'] + 1)

    def find_item(self, iid, u=None):
        it = next((x for x in self.items if x['id'] == iid and not x['deleted']), None)
        if not it:
            fail(422, 'Item %s not found' % iid)
        if u and not (it['rel'] is None and it['by'] == u['name']):
            self.rel(it['rel'], u)
        return it

    def member(self, n, it=None):
        u = self.users[n]
        return dict(UserName=n, DisplayName=u['personal'], EmailAddress=u['email'], PhoneNumber=u['mobile'],
                    EmailFieldInd='T', AnsweredInd=yn(it and n in it.get('answered', ())),
                    ItemReadInd=self.flags(it, n)['r'] if it else 'N', ReceivedInd='Y')

    def cfile_info(self, f, v=None):
        return dict(Id=f['id'], Name=f['name'], ParentFolderId='', FullName=f['name'], Type='F',
                    SizeMB='%.4f' % (len(f['data']) / 1048576), Desc='', AccessRight='F',
                    PreviewInd=preview_ind(f['name']), DestVaultFileId=f.get('vault', ''), DestVaultFolderId='',
                    ESignIPAddress='', ESignStatusInd=f.get('esign', 'P' if f['req_esign'] == 'Y' else ''),
                    ESignStatusTimeUTC=str(f.get('esign_t', '')),
                    ESignAccessDesc='', LastModifiedTimeUTC=f['t'], ESignRecipientList=[],
                    HasDownloadedFlag=yn(v in f.get('got', ())),
                    HasFullPdfPreviewFlag=yn(ext(f['name']) == 'pdf'), ReqESignFlag=f.get('req_esign', 'N'))

    def render(self, it, v):
        fl = self.flags(it, v)
        r = self.rels[it['rel']]
        d = dict(Relationship=self.rel_json(r, v), FlaggedInd=fl['f'], ItemReadInd=fl['r'],
                 MissedInd=yn(it['k'] == 'CallItem' and v != it['by'] and not it.get('answered')
                              and it.get('status') == 'E'))
        k, t, others = it['k'], it['t'], [m for m in r['members'] if m != it['by']]
        if k in ('MsgItem', 'TextChatItem', 'RecordMsgItem'):
            d.update(MsgRoleTimeUTC=str(t), MsgRoleTime=fmt(t), MsgRoleInd='S' if v == it['by'] else 'R',
                     MsgSubject=it.get('subj', ''), MsgBody=it.get('body', ''), Sender=self.member(it['by'], it),
                     SentStatus='S', MsgId=it['id'], MsgIdent=it.get('ident', ''), SentTime=fmt(t), SentTimeUTC=t,
                     UpdateTimeUTC=it['upd'], MsgType=it['type'], MsgOriginInd='A',
                     RecipientList=[self.member(m, it) for m in others],
                     FileInfoList=[self.cfile_info(self.cfiles[f], v) for f in it['files']], ChatId=it.get('chat', ''),
                     CanDeleteFlag=yn(v == it['by']), AttachReqSignFlag=it.get('sign', 'N'),
                     ForwardEmailInd=yn(v == it['by'] or it.get('fwd') != 'N'), ReplyToEmailInd='Y', UserMsgNotes=fl['n'], SecurityInd='N')
            if k == 'RecordMsgItem':
                f = self.cfiles[it['rec']]
                d.update(RecordMsgType='V', Initiator=self.member(it['by'], it), StartTimeUTC=str(t),
                         MsgDuration=int(it.get('dur') or 0), RecordAudioFileState='A', MsgStatus='C',
                         RecordingInfo=dict(Duration=str(it.get('dur') or 0), Id=f['id'], AccessibleInd='Y',
                                            FileName=f['name'], Type=ext(f['name'])))
        elif k == 'CallItem':
            d.update(CallRole='I' if v == it['by'] else 'R', CallType=it['ctype'], CallStatus=it['status'],
                     RecordingList=[], CallId=it['id'], Initiator=self.member(it['by'], it),
                     ReceiverList=[self.member(m, it) for m in others], IsConferenceCall=yn(len(r['members']) > 2),
                     StartDateTime=fmt(t), CallNotes=fl['n'], CallRecordedInd='N', CallDuration=it.get('dur', 0),
                     PlannedStartTime='', StartTimeUTC=str(t), CurrDirSize=0, FileInfoList=[],
                     AnsweredInd=yn(it.get('answered')), RecordAudioFileState='N', MessageLeftInd='N')
        elif k in ('FileAccessItem', 'ConvFileAccessItem'):
            f = self.vfiles.get(it['file']) if k == 'FileAccessItem' else self.cfiles[it['file']]
            info = self.cfile_info(f) if k == 'ConvFileAccessItem' else self.vfile_json(f) if f else it['snap']
            d.update(FileInfo=info, InfoBeforeChange=it.get('before', ''), InfoAfterChange=it.get('after', ''),
                     AccessInd=it['ind'], AccessSubInd=it.get('sub', ''), AccessedBy=it['by'], AccessDate=fmt(t),
                     AccessTimeUTC=str(t), UserNotes=fl['n'], UserRoleInd='I' if v == it['by'] else 'O', HistId=it['id'])
            if k == 'ConvFileAccessItem':
                d['AssociatedConverseItem'] = dict(ConverseId=it['conv'], ConverseType=it['ctype'])
        elif k == 'AccountManageItem':
            mu = it.get('user')
            d.update(HistId=it['id'], ManageInd='RM', ManageSubInd=it['ind'], ManagedBy=it['by'],
                     ManagedByDisplayName=self.users[it['by']]['personal'], ManagedDate=fmt(t), ManagedTimeUTC=str(t),
                     ManagedRelId=r['id'], ManagedRelIdName=self.rel_name(r, v), ManagedUser=mu or '',
                     ManagedUserDisplayName=self.users[mu]['personal'] if mu else '', ManagedUser2DisplayName='',
                     UserNotes=fl['n'], UserRoleInd='I' if v == it['by'] else 'O')
        return dict(ItemType=k, ItemData=d)

    def action_item(self, it, v):
        d = dict(Relationship=self.rel_json(self.rels[it['rel']], v), FlaggedInd='N', ItemReadInd='Y', MissedInd='N',
                 ActionType='D', ActionTimeUTC=str(it['upd']), MsgId=it['id'], MsgType=it.get('type', 'E'),
                 RelationId=it['rel'])
        return dict(ItemType='ActionMsgItem', ItemData=d)

    TYPE_FILTER = {'E': lambda it: it.get('type') == 'E', 'M': lambda it: it.get('type') == 'M',
                   'S': lambda it: it.get('type') == 'S', 'T': lambda it: it['k'] == 'TextChatItem',
                   'R': lambda it: it['k'] == 'RecordMsgItem', 'C': lambda it: it['k'] == 'CallItem',
                   'V': lambda it: it['k'] in ('FileAccessItem', 'ConvFileAccessItem'),
                   'F': lambda it: it['k'] in ('FileAccessItem', 'ConvFileAccessItem'),
                   'A': lambda it: it['k'] == 'AccountManageItem'}

    def history(self, u, p):
        v = u['name']
        rels = {r['id'] for r in self.my_rels(u)}
        only = split(p.get('RelationIdList')) or split(p.get('RelationId'))
        after = int(p.get('AfterTimestamp') or 0)
        types = p.get('ConverseTypeFilter', '')
        q = p.get('SearchFilterText', '').lower()
        out, actions = [], []
        for it in self.items:
            if it['rel'] not in rels or only and it['rel'] not in only or it.get('draft') or it['upd'] <= after:
                continue
            if it['deleted']:
                if after and p.get('InclActionMsgItemsFlag') == 'Y' and it['k'] == 'MsgItem':
                    actions.append(it)
                continue
            fl = self.flags(it, v)
            if p.get('ReadConverseFilter') in ('Y', 'N') and fl['r'] != p['ReadConverseFilter'] or \
                    p.get('FlaggedConverseFilter') == 'Y' and fl['f'] != 'Y' or \
                    p.get('MissedConverseFilter') == 'Y' and not (it['k'] == 'CallItem' and not it.get('answered')
                                                                  and it['by'] != v):
                continue
            if types and not any(self.TYPE_FILTER.get(c, lambda i: False)(it) for c in types):
                continue
            if q and q not in ' '.join([it.get('subj', ''), it.get('body', '')] + [
                    self.cfiles[f]['name'] for f in it['files']]).lower():
                continue
            out.append(it)
        out.sort(key=lambda i: (i['t'], i['upd']), reverse=True)
        return out, actions

    def totals(self, items):
        c = dict(EmailItemTotal=0, TextChatItemTotal=0, SmsItemTotal=0, PostMsgItemTotal=0, RecordMsgItemTotal=0,
                 AccountManageItemTotal=0, FileAccessItemTotal=0, CallItemTotal=0, AllItemTotal=len(items))
        key = {'TextChatItem': 'TextChatItemTotal', 'RecordMsgItem': 'RecordMsgItemTotal', 'CallItem': 'CallItemTotal',
               'FileAccessItem': 'FileAccessItemTotal', 'ConvFileAccessItem': 'FileAccessItemTotal',
               'AccountManageItem': 'AccountManageItemTotal'}
        for it in items:
            k = key.get(it['k']) or {'S': 'SmsItemTotal', 'M': 'PostMsgItemTotal'}.get(it.get('type'), 'EmailItemTotal')
            c[k] += 1
        return c

    # ---- messages ------------------------------------------------------------------------------
    def new_msg(self, by, rid, typ, subj, body, draft=False, t=None, **extra):
        return self.add_item('MsgItem', by, rid, t=t, type=typ or 'E', subj=subj or '', body=body or '', draft=draft,
                             **extra)

    def chat_id(self, rid):
        r = self.rels[rid]
        r.setdefault('chat', self.nid())
        return r['chat']

    def chat_message(self, by, rid, body, ident, t=None):
        return self.add_item('TextChatItem', by, rid, t=t, type='T', body=body, ident=ident, chat=self.chat_id(rid))

    def outgoing(self, it, u, f=None):
        return dict(MsgId=it['id'], MsgItem=self.render(it, u['name'])['ItemData'],
                    FileId=f['id'] if f else '', FileName=f['name'] if f else '')

    def send_message(self, u, p, rid=None):
        rid = rid or p.get('RelationId')
        self.rel(rid, u)
        if p.get('MsgId'):
            it = self.find_item(p['MsgId'], u)
            if it['by'] != u['name']:
                fail(422, 'Only the author can send this message')
        else:
            it = self.new_msg(u['name'], rid, p.get('MsgType'), '', '', draft=True)
        it.update(draft=False, t=now(), rel=rid, subj=p.get('MsgSubject', it['subj']), body=p.get('MsgBody', it['body']),
                  internal=p.get('InternalOnlyFlag', 'N'), sign=p.get('AttachReqSignFlag', 'N'), fwd=p.get('TrustedDomainFwdInd', ''),
                  cc=p.get('MsgFieldCcList', ''), type=p.get('MsgType') or it['type'])
        self.touch(it)
        return it

    def attach(self, it, by, fname, data, req_esign='N'):
        f = dict(id=self.nid(), name=fname, data=data, t=now(), by=by, item=it['id'], req_esign=req_esign)
        self.cfiles[f['id']] = f
        it['files'].append(f['id'])
        self.touch(it)
        return f

    def cfile(self, fid, u):
        f = self.cfiles.get(fid)
        if not f or f['item'] is None:
            fail(404, 'File not found')
        self.find_item(f['item'], u)
        return f

    # ---- vault ---------------------------------------------------------------------------------
    def folder_path(self, rid, path, by):
        parent = '0'
        for name in [x for x in path.split('/') if x]:
            found = [f for f in self.folders.values() if f['rel'] == rid and f['parent'] == parent and f['name'] == name]
            parent = found[0]['id'] if found else self.new_folder(rid, name, parent, by)['id']
        return parent

    def new_folder(self, rid, name, parent, by):
        f = dict(id=self.nid(), rel=rid, name=name, parent=parent or '0', t=now(), by=by)
        self.folders[f['id']] = f
        return f

    def add_vfile(self, by, rid, folder, name, data, of=None, vtext=''):
        """A new vault file, or a new version of logical file `of`."""
        f = dict(id=self.nid(), rel=rid, folder=folder or '0', name=name, data=data, t=now(), by=by, desc='',
                 lid=of['lid'] if of else None, vno=1, vtext=vtext)
        f['lid'] = f['lid'] or f['id']
        if of:
            f['vno'] = max(x['vno'] for x in self.versions(of)) + 1
            f['folder'], f['name'] = of['folder'], of['name'] if ext(of['name']) == ext(name) else name
        self.vfiles[f['id']] = f
        self.vault_access(by, f, 'C' if not of else 'E', sub='FR' if of else 'U')
        return f

    def versions(self, f):
        return sorted([x for x in self.vfiles.values() if x['lid'] == f['lid']], key=lambda x: x['vno'])

    def current(self, f):
        return self.versions(f)[-1]

    def vault_access(self, by, f, ind, before='', after='', sub=''):
        return self.add_item('FileAccessItem', by, f['rel'], file=f['id'], snap=self.vfile_json(f), ind=ind,
                             before=before, after=after, sub=sub)

    def vfile(self, fid, u):
        f = self.vfiles.get(fid)
        if not f:
            fail(422, 'File %s not found' % fid)
        self.rel(f['rel'], u)
        return f

    def vfile_json(self, f):
        vs = self.versions(f)
        cur = vs[-1]
        return dict(Id=f['id'], Name=f['name'], ParentFolderId=root(f['folder']), FullName=f['name'], Type='F',
                    SizeMB='%.4f' % (len(f['data']) / 1048576), Desc=f['desc'], AccessRight='F', PreviewInd=preview_ind(
                        f['name']), VersionedInd='N' if len(vs) == 1 else 'C' if f is cur else 'P', CurrVersFileId=cur['id'],
                    VersioningNo=str(f['vno']), VersionText=f['vtext'], LastModifiedTimeUTC=f['t'],
                    HasFullPdfPreviewFlag=yn(ext(f['name']) == 'pdf'), DestVaultFileId='', DestVaultFolderId='',
                    ESignStatusInd='', ReqESignFlag='N', HasDownloadedFlag='N', ESignRecipientList=[])

    def folder_json(self, d):
        return dict(Id=d['id'], Name=d['name'], ParentFolderId=root(d['parent']), FullName=d['name'], Type='D', SizeMB='0',
                    Desc='', AccessRight='F', PreviewInd='N', VersionedInd='N', CurrVersFileId='', VersioningNo='0',
                    VersionText='', LastModifiedTimeUTC=d['t'], HasFullPdfPreviewFlag='N')

    def subfolders(self, rid, fid):
        out = [fid]
        for d in list(self.folders.values()):
            if d['rel'] == rid and d['parent'] == fid:
                out += self.subfolders(rid, d['id'])
        return out

    def folder_paths(self, rid, fid):
        names, ids = [], []
        while fid and fid != '0' and fid in self.folders:
            names.insert(0, self.folders[fid]['name'])
            ids.insert(0, fid)
            fid = self.folders[fid]['parent']
        return ('/' + '/'.join(names), ';'.join(ids)) if ids else (None, None)

    def delete_vfile(self, u, f):
        self.vault_access(u['name'], f, 'D')
        for x in self.versions(f):
            del self.vfiles[x['id']]

    def download_url(self, script, u, tok, **q):
        q.update(UserName=u['name'], AuthToken=tok)
        return self.base + script + '?' + '&'.join('%s=%s' % (k, quote(str(v))) for k, v in q.items())

    def bytes_answer(self, name, data):
        return ('%s' % MIME.get(ext(name), 'application/octet-stream'), data)


# ---- sign-in, PIN, security code ---------------------------------------------------------------
@ep('getCompanyDeployBaseUrls')
def _deploy(a, p, f):
    if p.get('CompanyIdent', '').lower() != a.company['Ident'].lower():
        fail(422, 'Unknown company %s' % p.get('CompanyIdent', ''))
    return dict(ApiDeployBaseUrl=a.base, CustomerPhpUrl=a.origin + '/ao/css/customer.php')


@ep('authUserLogin')
def _login(a, p, f):
    if p.get('CompanyIdent') and p['CompanyIdent'].lower() != a.company['Ident'].lower():
        fail(422, 'Unknown company %s' % p['CompanyIdent'])
    u = a.user_by_login(p.get('UserName'))
    if not u or u['deleted'] or u['pwd'] != p.get('UserPwd'):
        fail(422, 'The user name or password is not valid')
    dev = p.get('DeviceIdentifier', '')
    if u['code_dev'] and dev not in u['devices']:
        tok = a.new_session(u, dev, 'code')
        a.send_code(u, tok)
        return a.login_answer(u, tok, 'code')
    return a.finish_login(u, dev)


@ep('processSentSecurityCode')
def _sec_code(a, p, f):
    u = a.me(p, ('code',))
    tok = p['AuthToken']
    if a.codes.get(tok) != p.get('SecurityCode'):
        fail(500, 'The security code is not valid', AskNewCodeFlag='Y', ReasonCode='CF')
    del a.codes[tok]
    a.sessions[tok]['dead'] = 'UA'
    return a.finish_login(u, p.get('DeviceIdentifier') or a.sessions[tok]['dev'])


@ep('requestNewSecurityCode')
def _new_code(a, p, f):
    u = a.me(p, ('code',))
    a.send_code(u, p['AuthToken'])
    return a.login_answer(u, p['AuthToken'], 'code')


@ep('processPinForLogin')
def _pin(a, p, f):
    u = a.me(p, ('pin', 'ok'))
    s = a.sessions[p['AuthToken']]
    pin = p.get('UserPin', '')
    if not u['pin']:
        if not (pin.isdigit() and 4 <= len(pin) <= 8):
            fail(422, 'The PIN must be 4 to 8 digits')
        u['pin'] = pin
    elif u['pin'] != pin:
        s['tries'] += 1
        left = PIN_TRIES - s['tries']
        if left <= 0:
            s['dead'] = 'PN'
            fail(401, 'Too many wrong PIN entries', TokenExpiredFlag='N', AllowRenewalFlag='N', TokenExpiredReasonInd='PN')
        fail(500, 'The entered PIN is not valid', RemainPinTryCount=left)
    s['dead'] = 'UA'
    tok = a.new_session(u, s['dev'], 'ok')
    return a.login_answer(u, tok, 'ok')


@ep('renewUserLogin')
def _renew(a, p, f):
    u = a.me(p, ('ok', 'pin', 'expired'))
    s = a.sessions[p['AuthToken']]
    s['dead'] = 'UA'
    state = 'pin' if u['pin_req'] else 'ok'
    return a.login_answer(u, a.new_session(u, s['dev'], state), state)


@ep('initPinReset')
def _pin_reset(a, p, f):
    u = a.me(p, ('pin', 'ok', 'expired'))
    u['pin'] = None
    return dict(InfoMsg='Your PIN was reset. Enter a new PIN to continue.', SuccessMsg='PIN reset')


@ep('editUserPin')
def _edit_pin(a, p, f):
    u = a.me(p)
    if u['pin'] and u['pin'] != p.get('OldUserPin'):
        fail(500, 'The current PIN is not valid', RemainPinTryCount=PIN_TRIES)
    if p.get('NewUserPin1') != p.get('NewUserPin2') or not (p.get('NewUserPin1') or '').isdigit():
        fail(422, 'The new PIN is not valid')
    u['pin'], u['pin_req'] = p['NewUserPin1'], True


@ep('recordUserLogOut')
def _logout(a, p, f):
    s = a.sessions.get(p.get('AuthToken', ''))
    if s:
        s['dead'] = 'UA'
    return dict(SuccessMsg='Signed out')


@ep('signOutElsewhere')
def _signout_elsewhere(a, p, f):
    u = a.me(p)
    a.kill_sessions(u, p.get('SignOutReasonInd') or 'UA', keep=p['AuthToken'])
    return dict(SuccessMsg='Signed out on other devices')


@ep('getLatestTerms')
def _terms(a, p, f):
    a.me(p, ('ok', 'pin', 'code'))
    t = a.seed['Terms']
    return dict(TermsId=t['TermsId'], TermsText=t['TermsText'], TermsAddedTimeUTC=t.get('TermsAddedTimeUTC', 0))


@ep('setUserAcceptTerms')
def _accept_terms(a, p, f):
    u = a.me(p, ('ok', 'pin'))
    if p.get('TermsId') != a.seed['Terms']['TermsId']:
        fail(422, 'Unknown terms %s' % p.get('TermsId'))
    u['terms'] = True


@ep('setPushMsgDeviceToken')
def _push(a, p, f):
    a.me(p)['push'] = p.get('DeviceToken')


@ep('genUserPasswordResetLink')
def _reset_link(a, p, f):
    u = a.user_by_login(p.get('UserName')) if p.get('UserName') else next(
        (x for x in a.users.values() if p.get('EmailAddress') and x['email'].lower() == p['EmailAddress'].lower()
         or p.get('MobileNumber') and x['mobile'] == p['MobileNumber']), None)
    if not u or u['deleted']:
        fail(422, 'No user matches these details')
    code = secrets.token_hex(4)
    a.codes['reset:' + code] = u['name']
    print('[server] password reset code for %s: %s' % (u['name'], code), flush=True)
    return dict(SuccessMsg='Reset link sent')


@ep('checkUserPasswordResetCode')
def _check_reset(a, p, f):
    n = a.codes.get('reset:' + p.get('ResetCode', ''))
    if not n:
        fail(422, 'The reset code is not valid')
    return dict(SuccessMsg='Code valid', LoginUserName=a.users[n]['login'])


@ep('resetUserPasswordByCode')
def _reset_pwd(a, p, f):
    n = a.codes.get('reset:' + p.get('ResetCode', ''))
    if not n or a.users[n]['login'].lower() != p.get('UserName', '').lower():
        fail(422, 'The reset code is not valid')
    if not p.get('UserPwd1') or p.get('UserPwd1') != p.get('UserPwd2'):
        fail(422, 'The passwords do not match', FieldErrorList=[dict(FieldIdent='UserPwd2', FieldError='Passwords differ')])
    u = a.users[n]
    u['pwd'] = p['UserPwd1']
    del a.codes['reset:' + p['ResetCode']]
    a.kill_sessions(u, 'PW')
    return dict(CompanyId=a.company['Id'], CompanyIdent=a.company['Ident'], PwdReqFlag='Y')


@ep('companyPreload')
def _preload(a, p, f):
    code = a.codes.get('invite:' + p.get('ac', ''))
    if not code:
        return dict(ErrorMsg='The invitation code is not valid')
    return dict(CompanyId=a.company['Id'], CompanyIdent=a.company['Ident'], PwdReqFlag='Y', MeetingFlag='N',
                TargetInd=code.get('target', 'R'), RelationId=code['rel'], SystemUserName=code['user'])


# ---- user -------------------------------------------------------------------------------------
@ep('getUserInfo')
def _user_info(a, p, f):
    me = a.me(p)
    u = a.user(p['InfoUserName']) if p.get('InfoUserName') else me
    settings = dict(a.seed['AppSettings'], **u['settings'])
    return dict(
        UserName=u['name'], LoginUserName=u['login'], FullName=u['personal'], PersonalName=u['personal'],
        UserRole=u['role'], UserRoleName=a.roles[u['role']]['Name'], SystemType='A', EmailAddress=u['email'],
        SecondEmailAddr=u['email2'], SystemEmailAddress='%s@%s.local' % (u['name'], a.company['Ident']),
        UserFlags=dict(SendEmailOn='Y', SendSMSOn='N', ExternalCallOn='N'), InviteCaptureMobileFlag='N',
        AccountActiveFlag='Y', ReqCodeNewDeviceFlag=yn(u['code_dev']), ShowPresenceFlag='Y',
        ShowEmailEncryptOptionsFlag=u.get('privacy', 'N'), EnableEmailSignatureFlag='Y',
        EmailSignatureHtml=u['sig_html'] if u['sig_apply'] == 'Y' else None,
        Address='', ContactHours='', InclMyAreaNotifyAllRecentFlag='N', AppSettings=settings,
        PhoneNumberList=_phones(u), Company=dict(Name=a.company['Name'], Id=a.company['Id'], Type=u.get('company_type') or a.company['Type'],
                                                 Ident=a.company['Ident'], showNoContactsHelper='N'),
        EmailFwdCtrlSettings=dict(ShowTrustFwdCtrl=u.get('privacy', 'N'), ShowNonTrustFwdCtrl=u.get('privacy', 'N'), DefTrustFwdInd='T',
                                  DefNonTrustFwdInd='I'),
        ReqDefRelationInd=a.company.get('ReqDefRelationInd', 'N'), AppTutorialUrl=a.origin + '/ao/app-tutorial.html',
        UserRightList=[dict(Ident=k, Value=v) for k, v in a.roles[u['role']]['Rights'].items()],
        SPMailRegLevelCode=u.get('reg') or u['sub'], SPMailSkipCreditCardCheckFlag='N', SPMailRegExpiryTimeUTC=0,
        UserNonEditFieldList=[], ShowPresenceIndicatorsFlag='Y', ShowAttachSignOptionsFlag=u.get('privacy', 'N'))


def _phones(u):
    return [dict(Type='M', EditNumber=u['mobile'], Number=u['mcc'] + u['mobile'], CountryCode=u['mcc'],
                 CountryCodeAlpha=u['mcca'])] if u['mobile'] else []


@ep('getUserPhoneNumbers')
def _user_phones(a, p, f):
    return dict(PhoneNumberList=_phones(a.me(p)))


@ep('getToPhoneNumbers')
def _to_phones(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'), u)
    return dict(PhoneNumberList=[x for m in r['members'] if m != u['name'] for x in _phones(a.users[m])])


@ep('editUser')
def _edit_user(a, p, f):
    me = a.me(p)
    u = a.user(p['EditUserName']) if p.get('EditUserName') else me
    if u is not me and a.right(me, 'EDIT_USER_DATA') != 'Y':
        fail(422, 'You may not edit this user')
    flags = {}
    for k, key in (('PersonalName', 'personal'), ('EmailAddress', 'email'), ('SecondEmailAddr', 'email2'),
                   ('MobileNumber', 'mobile'), ('MobileCountryCode', 'mcc'), ('MobileCountryCodeAlpha', 'mcca')):
        if p.get(k) and u is me and k in VERIFY and p[k] != u[key]:
            code = a.codes[(u['name'], k, p[k])] = '%06d' % random.randrange(10 ** 6)
            print('[server] verification code for %s %s: %s' % (u['name'], p[k], code), flush=True)
            flags[VERIFY[k]] = 'Y'
        elif p.get(k):
            u[key] = p[k]
    if p.get('UserRole') in a.roles:
        u['role'] = p['UserRole']
    for rid in split(p.get('RelIdAddList')):
        r = a.rel(rid)
        if u['name'] not in r['members']:
            r['members'].append(u['name'])
            a.account_event(me, r, 'UA', 'A', user=u['name'])
    for rid in split(p.get('RelIdRemoveList')):
        r = a.rel(rid)
        if u['name'] in r['members']:
            r['members'].remove(u['name'])
            a.account_event(me, r, 'UR', 'R', user=u['name'], notify=r['members'] + [u['name']])
    return dict(SuccessMsg='User updated', VerifyDataFlagList=dict(dict.fromkeys(VERIFY.values(), 'N'), **flags))


VERIFY = {'EmailAddress': 'VerifyEmailFlag', 'MobileNumber': 'VerifyMobileFlag', 'SecondEmailAddr': 'VerifySecondEmailFlag'}
VERIFY_CODE = {'EmailAddress': 'EmailVerifyCode', 'MobileNumber': 'MobileVerifyCode', 'SecondEmailAddr': 'SecondEmailVerifyCode'}
VERIFY_KEY = {'EmailAddress': 'email', 'MobileNumber': 'mobile', 'SecondEmailAddr': 'email2'}


@ep('processUserDataVerifyCodes')
def _verify_codes(a, p, f):
    u = a.me(p)
    todo = [k for k, flag in VERIFY.items() if p.get(flag) == 'Y']
    errs = [dict(VerifyIdent=k, VerifyErrorInd='I', VerifyErrorMsg='The verification code is incorrect')
            for k in todo if a.codes.get((u['name'], k, p.get(k))) != p.get(VERIFY_CODE[k])]
    if errs:
        fail(500, 'The verification code is incorrect', VerifyErrorList=errs, AskNewCodeFlag='N')
    for k in todo:
        del a.codes[(u['name'], k, p[k])]
        u[VERIFY_KEY[k]] = p[k]
    return dict(SuccessMsg='Verified')


@ep('editCompanyUserName')
def _edit_login(a, p, f):
    me = a.me(p)
    u = a.user(p.get('OldCompanyUserName'))
    new = p.get('NewCompanyUserName', '').strip()
    if u is not me and a.right(me, 'EDIT_USER_DATA') != 'Y':
        fail(422, 'You may not edit this user')
    if not new or a.user_by_login(new) not in (None, u):
        fail(422, 'The user name %s is not available' % new)
    u['login'] = new
    a.kill_sessions(u, 'UN', keep=p['AuthToken'])
    if u is not me:
        a.misc([u['name']], dict(type='A', sender=me['name'], details=dict(update_type='K', description=dict(
            sub_type='NE', user=u['name'], performer=me['name']))))
    return dict(SuccessMsg='User name changed')


@ep('editUserPwd')
def _edit_pwd(a, p, f):
    me = a.me(p)
    u = a.user(p['EditUserName']) if p.get('EditUserName') else me
    if u is me and u['pwd'] != p.get('OldUserPwd'):
        fail(422, 'The password could not be changed',
             FieldErrorList=[dict(FieldIdent='OldUserPwd', FieldError='The current password is not valid')])
    if u is not me and a.right(me, 'RESET_USER_PWD') != 'Y':
        fail(422, 'You may not change this password')
    if len(p.get('NewUserPwd1', '')) < 6 or p.get('NewUserPwd1') != p.get('NewUserPwd2'):
        fail(422, 'The password could not be changed',
             FieldErrorList=[dict(FieldIdent='NewUserPwd1', FieldError='Use at least 6 characters, twice the same')])
    u['pwd'] = p['NewUserPwd1']
    a.kill_sessions(u, 'PW', keep=p['AuthToken'])
    if u is not me:
        a.misc([u['name']], dict(type='A', sender=me['name'], details=dict(update_type='K', description=dict(
            sub_type='PE', user=u['name'], performer=me['name']))))
    return dict(SuccessMsg='Password changed')


@ep('addUser')
def _add_user(a, p, f):
    me = a.me(p)
    if a.right(me, 'CREATE_USER') != 'Y':
        fail(422, 'You may not add users')
    name, errs = p.get('NewUserName', '').strip(), []
    if not name or a.user_by_login(name):
        errs.append(dict(FieldIdent='NewUserName', FieldError='This user name is not available'))
    if not p.get('UserPwd1') or p.get('UserPwd1') != p.get('UserPwd2'):
        errs.append(dict(FieldIdent='Password', FieldError='The passwords do not match'))
    if not p.get('PersonalName'):
        errs.append(dict(FieldIdent='PersonalName', FieldError='Enter a name'))
    if errs:
        fail(422, 'The user could not be added', FieldErrorList=errs)
    role = p.get('NewUserRole') if p.get('NewUserRole') in a.roles else 'CLIENT'
    a.users[name] = dict(name=name, login=name, pwd=p['UserPwd1'], pin=None, pin_req=False,
                         personal=p['PersonalName'], email=p.get('EmailAddress', ''), email2='',
                         mobile=p.get('MobileNumber', ''), mcc='', mcca='', role=role, deleted=False, code_dev=False,
                         fixed_code=None, devices=set(), terms=False, sub='Free', settings={}, blocked=[], sig_apply='N',
                         sig_html='', push=None, actions=[], activity=[])
    rels = [a.create_rel(me, [name])] if p.get('DefRelationFlag') == 'Y' else []
    return dict(NewSystemUserName=name, NewUserRelList=[a.rel_json(r, me['name']) for r in rels])


@ep('deleteUser')
def _delete_user(a, p, f):
    me = a.me(p)
    u = a.user(p.get('DeleteUserName'))
    if u is not me and a.right(me, 'DELETE_USER') != 'Y':
        fail(422, 'You may not delete this user')
    u['deleted'] = True
    a.kill_sessions(u, 'IT', keep=p['AuthToken'] if u is not me else None)
    return dict(SuccessMsg='User deleted')


@ep('undoUserDeletion')
def _undo_delete_user(a, p, f):
    a.me(p)
    u = a.users.get(p.get('UndoUserName')) or a.user_by_login(p.get('UndoUserName'))
    if not u:
        fail(422, 'Unknown user')
    u['deleted'] = False
    return dict(LoginUserName=u['login'], LoginNameUpdFlag='N')


@ep('getManagedUsers')
def _managed_users(a, p, f):
    me = a.me(p)
    users = [u for u in a.users.values() if not u['deleted']] if a.right(me, 'MANAGE_ACCOUNTS') == 'Y' else [me]
    return dict(UserList=[a.rel_user(u) for u in users])


@ep('getManagedRelations')
def _managed_rels(a, p, f):
    me = a.me(p)
    rels = [r for r in a.rels.values() if r['status'] == 'A'] if a.right(me, 'MANAGE_ACCOUNTS') == 'Y' else a.my_rels(me)
    return dict(RelationList=[a.rel_json(r, me['name']) for r in rels])


@ep('getManagedRoles', 'getUserFieldMetaData')
def _roles(a, p, f):
    a.me(p)
    return dict(RoleList=[dict(RoleName=v['Name'], RoleIdent=k, ResultRoleIdent=k, RoleReplaceFlag='N')
                          for k, v in a.roles.items()])


@ep('storeUserAppSettings')
def _app_settings(a, p, f):
    u = a.me(p)
    for k, v in p.items():
        if k.startswith('AsId:'):
            u['settings'][k[5:]] = v == 'true' if v in ('true', 'false') else v
    return dict(SuccessMsg='Settings stored')


@ep('getUserEmailSignature')
def _get_sig(a, p, f):
    u = a.me(p)
    return dict(ApplySignatureFlag=u['sig_apply'], SignatureHtml=u['sig_html'], JsonSignatureVals='', TemplateId='')


@ep('storeUserEmailSignature')
def _store_sig(a, p, f):
    u = a.me(p)
    v = p.get('ApplySignatureFlag', '')
    if v in ('Y', 'N'):
        u['sig_apply'] = v
    else:
        u['sig_html'], u['sig_apply'] = v, 'Y'
    u['actions'].append(dict(ItemType='ActionEmailSignItem', ItemData=dict(
        ActionType='U', ActionTimeUTC=str(now()), SignChangedFlag='Y', ApplySignatureFlag=u['sig_apply'])))


@ep('getUserUsage')
def _usage(a, p, f):
    u = a.me(p)
    rels = {r['id'] for r in a.my_rels(u)}
    emails = [it for it in a.items if it.get('type') == 'E' and not it['deleted'] and not it.get('draft')
              and it['rel'] in rels]
    size = sum(len(x['data']) for x in a.vfiles.values() if x['by'] == u['name'])
    return dict(EmailReceived=str(sum(1 for it in emails if it['by'] != u['name'])),
                EmailSent=str(sum(1 for it in emails if it['by'] == u['name'])),
                FilesStored=str(sum(1 for x in a.vfiles.values() if x['by'] == u['name'])),
                NotesMade=str(sum(1 for it in a.items if a.flags(it, u['name'])['n'])),
                StorageAllowanceMb=str(int(a.seed['SubscriptionOptions'][0]['FileStorageLimitGB'] * 1024)),
                StorageUsedMb=str(size // 1048576))


@ep('getStorageUsage')
def _storage(a, p, f):
    u = a.me(p)
    files = [x for x in a.vfiles.values() if x['by'] == u['name']]
    total = '%.4f' % (sum(len(x['data']) for x in files) / 1048576)
    return [dict(Company_id=a.company['Id'], Company_name=a.company['Name'], Display_file_name=x['name'],
                 Size_mb='%.4f' % (len(x['data']) / 1048576), Stored_date=fmt(x['t']), Total_files=str(len(files)),
                 Total_size_mb=total, User_name=u['name']) for x in files]


@ep('getUserActivityInfo')
def _activity(a, p, f):
    u = a.me(p)
    after = int(p.get('AfterTimestamp') or 0)
    acts = [x for x in u['activity'] if x['t'] > after]
    return dict(CurrentIPAddress='127.0.0.1', ActivityInfoList=[dict(
        AccessDesc='Sign-in', AccessTimeUTC=x['t'], ActivityInd='L', CountryISOCode='GB', CountryName='United Kingdom',
        IPAddress='127.0.0.1', LastUsedDateUTC=int(a.sessions[x['tok']]['last']),
        StillLoggedInFlag=yn(not a.sessions[x['tok']]['dead']), UserAgent='Android app') for x in reversed(acts)])


@ep('getAppVersion')
def _app_version(a, p, f):
    a.me(p)
    return a.version


@ep('publishAppVersion')
def _publish_version(a, p, f):
    """Not an app call: the maker releasing a version (the host's part in a run)."""
    a.version.update((k, p[k]) for k in a.version if k in p)


@ep('isContactDirectoryAvailable')
def _dir_available(a, p, f):
    a.me(p)
    return dict(IsAvailableFlag='Y')


@ep('getContactDirectory')
def _directory(a, p, f):
    me = a.me(p)
    return dict(ContactDirList=[dict(PersonalName=u['personal'], MobileNumber=u['mobile'], EmailAddress=u['email'])
                                for u in a.users.values() if u is not me and not u['deleted']])


@ep('getSPMailBlockedList')
def _blocked(a, p, f):
    return dict(BlockedList=a.me(p)['blocked'])


@ep('addSPMailBlock')
def _block(a, p, f):
    me = a.me(p)
    b = a.user(p.get('BlockedUserName'))
    if not any(x['BlockedEntity'] == b['name'] for x in me['blocked']):
        me['blocked'].append(dict(AddedTimeUTC=now(), BlockedEntity=b['name'], BlockedType='U',
                                  BlockedUserDisplayName=b['personal'], BlockedUserEmail=b['email'],
                                  BlockedUserLoginName=b['login'], BlockedUserSystemEmail='', HowBlockedInd='U'))
    shared = [r for r in a.my_rels(me) if b['name'] in r['members']]
    if p.get('RelationId'):
        shared = [r for r in shared if r['id'] == p['RelationId']]
    return dict(ChangedRelList=[a.rel_json(r, me['name']) for r in shared])


@ep('removeSPMailBlock')
def _unblock(a, p, f):
    me = a.me(p)
    ent = p.get('UnblockedUserName') or p.get('UnblockedDomainName')
    before = len(me['blocked'])
    me['blocked'] = [x for x in me['blocked'] if x['BlockedEntity'] != ent]
    if len(me['blocked']) == before:
        fail(422, '%s is not blocked' % ent)
    return dict(ChangedRelList=[])


@ep('getAvailableSubscriptionOptions')
def _sub_options(a, p, f):
    u = a.me(p)
    used = sum(len(x['data']) for x in a.vfiles.values() if x['by'] == u['name']) / 1048576
    return dict(CurrentSubscription=dict(SubLevelCode=u['sub'], FileStoreLimitReachedFlag='N',
                                         TotalEmailLimitReachedFlag='N', FileStorageUsedMB='%.2f' % used,
                                         EmailSentTotal=str(sum(1 for it in a.items if it['by'] == u['name']
                                                                and it.get('type') == 'E')),
                                         SubscriptionStatus='A', PlatformInd='A'),
                SubOptionList=a.seed['SubscriptionOptions'])


@ep('subscriptionChange')
def _sub_change(a, p, f):
    u = a.me(p)
    if p.get('SubActionInd') == 'C':
        u['sub'] = 'Free'
        u['actions'].append(dict(ItemType='ActionSubscriptionItem', ItemData=dict(
            ActionType='C', ActionTimeUTC=str(now()), PlatformInd=p.get('PlatformInd', 'A'), SubLevelCode='Free',
            SubscriptionStatus='C')))
        a.misc([u['name']], dict(type='S', sender='server'))
        return dict(SuccessMsg='Subscription cancelled')
    fail(422, 'The purchase receipt could not be verified')


@ep('handleSPMailRegPayment')
def _reg_payment(a, p, f):
    a.me(p)
    fail(422, 'The payment receipt could not be verified')


@ep('getWhatsChanged')
def _whats_changed(a, p, f):
    u = a.me(p)
    after = int(p.get('AfterActionTimestamp') or 0)
    return dict(WhatsChangedList=[x for x in u['actions'] if int(x['ItemData']['ActionTimeUTC']) > after])


@ep('bugReport')
def _bug_report(a, p, f):
    a.me(p)
    a.reports.append(dict(type=p.get('type'), report=p.get('report')))
    return dict(SuccessMsg='Report received')


# ---- theme and company settings ---------------------------------------------------------------
@ep('getCompanyTheme')
def _theme(a, p, f):
    return a.theme


@ep('editCompanyTheme')
def _edit_theme(a, p, f):
    me = a.me(p)
    if a.right(me, 'MANAGE_ACCOUNTS') != 'Y':
        fail(422, 'You may not edit the theme')
    for k in a.theme:
        if k in p:
            a.theme[k] = float(p[k]) / 10000 if k == 'logo-alpha' else p[k]
    return dict(SuccessMsg='Theme saved')


@ep('resetCompanyThemeToDefault')
def _reset_theme(a, p, f):
    a.me(p)
    a.theme = dict(a.seed['Theme'])
    return dict(SuccessMsg='Theme reset')


@ep('uploadCompanyLogo')
def _upload_logo(a, p, f):
    a.me(p)
    if 'UploadFileInd' not in f:
        fail(422, 'No file')
    a.logo = f['UploadFileInd']
    return dict(SuccessMsg='Logo uploaded')


@ep('downloadCompanyLogo')
def _logo(a, p, f):
    if not a.logo:
        fail(404, 'No logo')
    return a.bytes_answer(a.logo[0], a.logo[1])


@ep('getCompanyConfSettings')
def _conf(a, p, f):
    a.me(p)
    return dict(ConfSettingList=a.conf)


@ep('editCompanyConfSettings')
def _edit_conf(a, p, f):
    a.me(p)
    for c in a.conf:
        if c['Name'] in p:
            c['Value'] = p[c['Name']]
    return dict(SuccessMsg='Settings saved')


@ep('resetCompanyConfToDefault')
def _reset_conf(a, p, f):
    a.me(p)
    a.conf = [dict(c) for c in a.seed['ConfSettingList']]
    return dict(SuccessMsg='Settings reset')


# ---- relationships ------------------------------------------------------------------------------
@ep('getUserRelations')
def _relations(a, p, f):
    u = a.me(p)
    rels = a.my_rels(u)
    by_type = {}
    for r in rels:
        by_type.setdefault(r['type'], []).append(a.rel_json(r, u['name']))
    return dict(RelationCount=len(rels), RelationTypeList=a.seed['RelationTypes'],
                UserRelationList=[dict(TypeIdent=k, TypeRelList=v) for k, v in by_type.items()])


@ep('getRelatedUsers')
def _related(a, p, f):
    u = a.me(p)
    return dict(RelatedUserList=[dict(RelationId=r['id'], RelUserList=[
        a.rel_user(a.users[m]) for m in r['members'] if m != u['name']]) for r in a.my_rels(u)])


@ep('createRelationship')
def _create_rel(a, p, f):
    u = a.me(p)
    if a.right(u, 'CREATE_RELATION') != 'Y':
        fail(422, 'You may not create relationships')
    users = split(p.get('RelUserList'))
    if not users:
        fail(422, 'Choose at least one user')
    group = p.get('RelDisplayName', '') if p.get('CreateRelAsGroupFlag') == 'Y' or len(users) > 1 else ''
    r = a.create_rel(u, users, group, 'TEAM' if p.get('CreateRelAsGroupFlag') == 'Y' else None,
                     a.right(u, 'CREATE_REL_FOR_OTHERS') != 'Y')
    return dict(NewRelationList=[a.rel_json(r, u['name'])])


@ep('deleteRelationship')
def _delete_rel(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'))
    if a.right(u, 'DELETE_RELATION') != 'Y':
        fail(422, 'You may not delete relationships')
    r['status'] = 'D'
    a.account_event(u, r, 'RD', 'D', notify=r['members'])
    return dict(SuccessMsg='Relationship deleted')


@ep('undoRelationDeletion')
def _undo_delete_rel(a, p, f):
    u = a.me(p)
    r = a.rels.get(p.get('RelationId'))
    if not r:
        fail(422, 'Unknown relationship')
    r['status'] = 'A'
    a.account_event(u, r, 'RC', 'C')
    return dict(SuccessMsg='Relationship restored')


def _scoped_rel(a, u, rid):
    """A relationship the user is in, or any one when the user may edit relationships in scope."""
    return a.rel(rid, None if a.right(u, 'EDIT_REL_SCOPE') == 'Y' else u)


def _add_members(a, u, r, names):
    for n in names:
        n = a.user(n)['name']
        if n not in r['members']:
            r['members'].append(n)
            a.account_event(u, r, 'UA', 'A', user=n)


def _remove_member(a, u, r, n):
    n = a.user(n)['name']
    if n not in r['members']:
        fail(422, '%s is not in relationship %s' % (n, r['id']))
    r['members'].remove(n)
    a.account_event(u, r, 'UR', 'R', user=n, notify=r['members'] + [n])


def _edit_rel_answer(a, u, r):
    return dict(SuccessMsg='Relationship updated', EditRelationship=dict(a.rel_json(r, u['name']), InviteSent='N',
                                                                        InviteUserList=[]))


@ep('editRelationGroup')
def _edit_group(a, p, f):
    u = a.me(p)
    r = _scoped_rel(a, u, p.get('RelationId'))
    if p.get('GroupName'):
        r['group'] = p['GroupName']
    _add_members(a, u, r, split(p.get('AddUserList')))
    for n in split(p.get('RemoveUserList')):
        _remove_member(a, u, r, n)
    return _edit_rel_answer(a, u, r)


@ep('editRelationDisplayName')
def _edit_rel_name(a, p, f):
    u = a.me(p)
    r = _scoped_rel(a, u, p.get('RelationId'))
    r['group'] = p.get('RelDisplayName', '')
    a.account_event(u, r, 'RN', 'E')
    return dict(SuccessMsg='Relationship renamed')


@ep('editRelationType')
def _edit_rel_type(a, p, f):
    u = a.me(p)
    r = _scoped_rel(a, u, p.get('RelationId'))
    if p.get('ConvertToGroupFlag') == 'Y':
        r['type'], r['group'] = 'TEAM', p.get('GroupName') or r['group'] or a.rel_name(r, u['name'])
    else:
        r['type'] = 'SALESCLIENT' if any(a.users[m]['role'] == 'CLIENT' for m in r['members']) else 'COLLEAGUE'
    a.account_event(u, r, 'RT', 'E')
    return dict(SuccessMsg='Relationship updated')


@ep('setDefaultClientRelation')
def _default_rel(a, p, f):
    u = a.me(p)
    r = _scoped_rel(a, u, p.get('DefRelationId'))
    r['default'] = yn(p.get('SetAsDefaultFlag') == 'Y')
    return dict(SuccessMsg='Default set', SetRelationship=dict(Id=r['id'], IsClientDefault=r['default']))


@ep('addUserToRelationship', 'assignUserToRelation')
def _add_to_rel(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'))
    _add_members(a, u, r, [p.get('AddedUserName') or p.get('AssignedUserName')])
    return dict(SuccessMsg='User added')


@ep('unassignUserFromRelation', 'removeUserFromRelationship')
def _remove_from_rel(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'))
    _remove_member(a, u, r, p.get('UnassignedUserName') or p.get('RemovedUserName'))
    return dict(SuccessMsg='User removed', ChangedRelList=[a.rel_json(r, u['name'])])


@ep('updRelationFavouriteInd')
def _favourite(a, p, f):
    u = a.me(p)
    a.rel(p.get('RelationId'), u)['fav'][u['name']] = p.get('FavouriteInd', 'N')
    return dict(SuccessMsg='Favourite updated')


# ---- invitations ------------------------------------------------------------------------------------
def _invitees(a, p):
    """Existing users (UserNameN) and new people (EmailAddressN / MobileNumberN / PersonalNameN)."""
    old, new = [], []
    for i in range(1, 100):
        n, e, m = p.get('UserName%d' % i), p.get('EmailAddress%d' % i), p.get('MobileNumber%d' % i)
        rid = p.get('RelationId%d' % i)
        if rid and rid in a.rels:
            old += a.rels[rid]['members']
        elif n and a.user_by_login(n):
            old.append(a.user_by_login(n)['name'])
        elif n or e or m:
            new.append(dict(login=n or (e or m).split('@')[0], email=e or '', mobile=m or '',
                            personal=p.get('PersonalName%d' % i) or n or e or m))
    return old, new


def _new_invited_user(a, d):
    base, i = ''.join(c for c in d['login'] if c.isalnum() or c in '._-') or 'user', 1
    name = base
    while a.user_by_login(name):
        i += 1
        name = '%s%d' % (base, i)
    a.users[name] = dict(name=name, login=name, pwd=secrets.token_hex(6), pin=None, pin_req=False,
                         personal=d['personal'], email=d['email'], email2='', mobile=d['mobile'], mcc='', mcca='',
                         role='CLIENT', deleted=False, code_dev=False, fixed_code=None, devices=set(), terms=False,
                         sub='Free', settings={}, blocked=[], sig_apply='N', sig_html='', push=None, actions=[],
                         activity=[])
    return a.users[name]


def _invite(a, me, old, new, group, as_group):
    rels, created = [], [_new_invited_user(a, d) for d in new]
    everyone = old + [c['name'] for c in created]
    if as_group or group:
        rels.append(a.create_rel(me, everyone, group, 'TEAM'))
    else:
        rels += [a.create_rel(me, [n]) for n in everyone]
    for c in created:
        code = secrets.token_hex(4)
        a.codes['invite:' + code] = dict(user=c['name'], rel=rels[0]['id'] if rels else '')
        print('[server] invitation for %s: code %s, password %s' % (c['name'], code, c['pwd']), flush=True)
    return rels, created


@ep('sendCommunicateInvitation')
def _communicate_invite(a, p, f):
    me = a.me(p)
    old, new = _invitees(a, p)
    if not old and not new:
        fail(422, 'Please add at least one member.')
    rels, _ = _invite(a, me, old, new, p.get('RelDisplayName', ''), p.get('CommType') == 'G')
    return dict(GenRelDisplayName=a.rel_name(rels[0], me['name']))


@ep('sendMeetingInvitation')
def _meeting_invite(a, p, f):
    me = a.me(p)
    old, new = _invitees(a, p)
    rels, _ = _invite(a, me, old, new, p.get('RelDisplayName', ''), True)
    body = '%s\n%s - %s\n%s' % (p.get('EventSummary', ''), p.get('StartTimeUTC', ''), p.get('EndTimeUTC', ''),
                                p.get('EventDesc', ''))
    r = rels[0]
    it = a.new_msg(me['name'], r['id'], 'E', p.get('MsgSubject') or p.get('EventSummary', 'Meeting'),
                   p.get('MsgBody') or body)
    a.pn.publish('ao_%s_%s' % (a.company['Ident'].lower(), r['id']), dict(
        type='msg-event', sender=me['name'], senderDN=me['personal'], relDN=a.rel_name(r, me['name']),
        message={'s': it['subj'], 'id': int(time.time() * 1000), 'm-type': 'email', 'i': '%s,%s' % (r['id'], it['id'])}))
    return dict(SuccessMsg='Invitation sent')


@ep('sendQuickEmailInvite')
def _quick_email(a, p, f):
    me = a.me(p)
    old, new = _invitees(a, p)
    if not old and not new:
        fail(422, 'Please add at least one recipient')
    members = set(old + [me['name']])
    found = [r for r in a.my_rels(me) if set(r['members']) == members] if not new else []
    rels, created = (found, []) if found else _invite(a, me, old, new, p.get('RelDisplayName', ''),
                                                      len(old) + len(new) > 1)
    r = rels[0]
    it = a.send_message(me, dict(MsgId=p.get('MsgId', ''), MsgType='E', MsgSubject=p.get('EmailSubject', ''),
                                 MsgBody=p.get('EmailBody', ''), InternalOnlyFlag=p.get('InternalOnlyFlag', 'N'),
                                 AttachReqSignFlag=p.get('AttachReqSignFlag', 'N'), TrustedDomainFwdInd=p.get('TrustedDomainFwdInd', '')), r['id'])
    # A forward: copies of the named files of its source e-mail that the sender may read; others are left out.
    for fid in split(p.get('ConverseFileId')):
        try:
            cf = a.cfile(fid, me)
        except Fail:
            continue
        if cf['item'] == p.get('ConverseId'):
            a.attach(it, me['name'], cf['name'], cf['data'])
    return dict(EmailRelationship=dict(Id=r['id'], TypeIdent=r['type'], DisplayName=a.rel_name(r, me['name']),
                                       IsClientDefault=r['default'], IsNewRelFlag=yn(not found)),
                NewUserList=[dict(UserName=c['name'], LoginUserName=c['login'], UserRole=c['role'],
                                  PersonalName=c['personal']) for c in created])


# ---- history ----------------------------------------------------------------------------------------
@ep('getConverseHist')
def _converse_hist(a, p, f):
    u = a.me(p)
    items, actions = a.history(u, p)
    total = len(items)
    n = int(p['NumEntries']) if p.get('NumEntries', '').isdigit() else None
    if p.get('Offset', '').isdigit():
        end = int(p['Offset'])
        items = items[max(0, end - (n or 100)):end]
    elif n is not None:
        items = items[:n]
    out = [a.render(it, u['name']) for it in items] + [a.action_item(it, u['name']) for it in actions]
    res = dict(ConverseHistList=out)
    if p.get('ReturnTotalNumFlag') == 'Y' or 'Offset' in p or 'AfterTimestampInd' in p or p.get('NumEntries') == '0':
        res['TotalNum'] = total
    return res


@ep('getConverseHistTotals')
def _hist_totals(a, p, f):
    u = a.me(p)
    out = []
    for rid in split(p.get('RelationIdList')):
        items, _ = a.history(u, dict(p, RelationIdList=rid))
        out.append(dict(a.totals(items), RelationId=rid))
    return dict(RelItemTotalList=out)


KIND_BY_TYPE = {'T': 'TextChatItem', 'C': 'CallItem', 'F': 'FileAccessItem', 'CFA': 'ConvFileAccessItem',
                'AM': 'AccountManageItem', 'R': 'RecordMsgItem'}


@ep('getConverseItemData')
def _item_data(a, p, f):
    u = a.me(p)
    it = a.find_item(p.get('ConverseId'), u)
    want = KIND_BY_TYPE.get(p.get('ConverseType'), 'MsgItem')
    if it['k'] != want:
        fail(422, 'Item %s is not of type %s' % (it['id'], p.get('ConverseType')))
    return dict(ConverseItem=[a.render(it, u['name'])])


def _target(a, p, u):
    for k in ('MsgId', 'ChatId', 'CallId', 'HistId'):
        if p.get(k):
            try:
                return [a.find_item(p[k], u)]
            except Fail:
                chat = [it for it in a.items if it.get('chat') == p[k] and not it['deleted']]
                if k == 'ChatId' and chat:
                    a.rel(chat[0]['rel'], u)
                    return chat
                raise
    ids = split(p.get('MsgIdList'))
    if ids:
        return [a.find_item(i, u) for i in ids]
    fail(422, 'No item given')


def _mark(a, p, key, field):
    u = a.me(p)
    items = _target(a, p, u)
    for it in items:
        a.flags(it, u['name'])[key] = p.get(field, 'N')
        a.touch(it)
    return dict(SuccessMsg='Updated', MsgId=items[0]['id'])


for _n in ('updCallFlaggedInd', 'updTextMsgFlaggedInd', 'updVaultFileAccessFlaggedInd', 'updRecordMsgFlaggedInd',
           'updTextChatFlaggedInd', 'updAccountManageFlaggedInd', 'updConverseFileAccessFlaggedInd'):
    H[_n + '.php'] = lambda a, p, f: _mark(a, p, 'f', 'FlaggedInd')
for _n in ('updCallItemReadInd', 'updTextMsgItemReadInd', 'updVaultFileAccessItemReadInd', 'updRecordMsgItemReadInd',
           'updTextChatItemReadInd', 'updAccountManageItemReadInd', 'updConverseFileAccessItemReadInd'):
    H[_n + '.php'] = lambda a, p, f: _mark(a, p, 'r', 'ItemReadInd')
for _n, _field in (('updCallNotes', 'CallNotes'), ('updTextMsgNotes', 'MsgNotes'), ('updRecordMsgNotes', 'MsgNotes'),
                   ('updTextChatNotes', 'ChatNotes'), ('updVaultFileAccessNotes', 'UserNotes'),
                   ('updAccountManageNotes', 'UserNotes'), ('updConverseFileAccessNotes', 'UserNotes')):
    H[_n + '.php'] = lambda a, p, f, _field=_field: _mark(a, p, 'n', _field)


# ---- messages, memos, chat ----------------------------------------------------------------------
@ep('prepareMessage')
def _prepare(a, p, f):
    u = a.me(p)
    if p.get('RelationId'):
        a.rel(p['RelationId'], u)
    it = a.new_msg(u['name'], p.get('RelationId'), p.get('MsgType'), p.get('MsgSubject'), p.get('MsgBody'), draft=True)
    return dict(MsgId=it['id'])


@ep('sendMessage')
def _send(a, p, f):
    u = a.me(p)
    return a.outgoing(a.send_message(u, p), u)


@ep('editMessage')
def _edit_message(a, p, f):
    u = a.me(p)
    it = a.find_item(p.get('MsgId'), u)
    if it['by'] != u['name']:
        fail(422, 'Only the author can edit this message')
    it.update(subj=p.get('MsgSubject', it['subj']), body=p.get('MsgBody', it['body']))
    a.touch(it)
    return dict(MsgId=it['id'])


@ep('deleteMessage')
def _delete_message(a, p, f):
    u = a.me(p)
    it = a.find_item(p.get('MsgId'), u)
    if it['by'] != u['name']:
        fail(422, 'Only the author can delete this message')
    it['deleted'] = True
    a.touch(it)
    r = a.rels[it['rel']]
    a.misc([m for m in r['members'] if m != u['name']], dict(type='M', sender=u['name'], details=dict(
        update_type='M', description=dict(msg_id=it['id'], type=it['type'], rel_id=r['id']))))
    return dict(SuccessMsg='Message deleted')


@ep('sendDiaryMessage')
def _diary(a, p, f):
    u = a.me(p)
    rid = p.get('RelationId') or next((r['id'] for r in a.my_rels(u) if r['type'] == 'SOLO'), None)
    body = '%s\n%s - %s' % (p.get('MsgBody', ''), p.get('StartTimeUTC', ''), p.get('EndTimeUTC', ''))
    return a.outgoing(a.send_message(u, dict(MsgType=p.get('MsgType') or 'E', MsgSubject=p.get('MsgSubject', ''),
                                             MsgBody=body), rid), u)


@ep('storeTextChatInfo')
def _chat_info(a, p, f):
    u = a.me(p)
    rid = p.get('RelationId')
    r = a.rel(rid, u)
    ind = p.get('TextInfoInd')
    res = dict(ChatId=a.chat_id(rid), TextInfoInd=ind, MsgId='')
    if ind == 'CC':
        res['TextChatItemList'] = []
    elif ind == 'MS':
        ident = p.get('MsgIdent', '')
        it = next((x for x in a.items if x['k'] == 'TextChatItem' and x.get('ident') == ident and ident
                   and x['by'] == u['name'] and x.get('draft')), None)
        if it:
            it.update(draft=False, body=p.get('TextMsg', it['body']))
            a.touch(it)
        else:
            it = a.chat_message(u['name'], rid, p.get('TextMsg', ''), ident, int(p.get('MsgRoleTimeUTC') or 0) or None)
        res.update(MsgId=it['id'], TextChatItem=a.render(it, u['name'])['ItemData'])
    elif ind == 'MR':
        it = next((x for x in a.items if x['k'] == 'TextChatItem' and x['rel'] == r['id']
                   and p.get('MsgIdent') in (x['id'], x.get('ident'))), None)
        if it:
            a.flags(it, u['name'])['r'] = 'Y'
            res.update(MsgId=it['id'], TextChatItem=a.render(it, u['name'])['ItemData'])
    elif ind == 'MD':
        it = a.chat_message(u['name'], rid, '', p.get('MsgIdent', ''), int(p.get('MsgRoleTimeUTC') or 0) or None)
        it['draft'] = True
        res['MsgId'] = it['id']
    return res


@ep('getMessageHist')
def _message_hist(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'), u)
    kinds = {'T': ('TextChatItem',), 'R': ('RecordMsgItem',)}.get(p.get('MsgTypeFilter'), ('MsgItem',))
    items = sorted([it for it in a.items if it['rel'] == r['id'] and it['k'] in kinds and not it['deleted']
                    and not it.get('draft')], key=lambda i: (i['t'], int(i['id'])), reverse=True)
    at = [i for i, it in enumerate(items) if p.get('OffsetMsgId') in (it['id'], it.get('ident'))]
    if at:
        items = items[at[0] + 1:]
    n = int(p.get('NumEntries') or 30)
    return dict(MsgHistList=[a.render(it, u['name']) for it in items[:n]], MsgTypeFilter=p.get('MsgTypeFilter', ''))


# ---- calls -----------------------------------------------------------------------------------------
@ep('getAddLiveInitInfo')
def _call_init(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'), u)
    ts = now() + 3600
    return dict(AllowScreenShare='Y', AllowTextChat='Y', ShowEmptyRoomPlaces='N', ShowUserIdent='Y',
                MaxNumRoomPlaces=len(r['members']), MaxNumSharedScreens=1,
                AuthDetails=dict(Salt=secrets.token_hex(8), ExpiresTimestamp=ts,
                                 Signature=hashlib.sha256(('%s%s%d' % (u['name'], r['id'], ts)).encode()).hexdigest(),
                                 ApplicationId=1, UserId=list(a.users).index(u['name']) + 1, ScopeId=r['id']),
                ScopeUserList=[dict(Id=list(a.users).index(m) + 1, Ident=m, PersonalName=a.users[m]['personal'])
                               for m in r['members']])


@ep('storeCallInfo')
def _call_info(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'), u)
    ind = p.get('CallInfoInd', 'S')
    mine = [x for x in a.items if x['k'] == 'CallItem' and x['rel'] == r['id'] and x['status'] in ('S', 'R', 'A', 'CC')
            and u['name'] in [x['by']] + x['answered']]
    if p.get('CallId'):
        it = a.find_item(p['CallId'], u)
    elif ind in ('E', 'CD') and mine:
        it = mine[-1]  # the caller's hang-up carries no call id: it ends the user's open call
    else:
        it = a.add_item('CallItem', u['name'], r['id'], ctype=p.get('CallType', 'audioCall'), status=ind,
                        answered=[])
    if ind == 'A' and u['name'] not in it['answered']:
        it['answered'].append(u['name'])
    if ind in ('E', 'CD'):
        it['dur'] = now() - it['t']
    it['status'] = ind
    a.touch(it)
    item = a.render(it, u['name'])['ItemData']
    return dict(CallInfoInd=ind, CallId=it['id'], CallItem=item)


@ep('getMeetingsInProgress')
def _meetings(a, p, f):
    u = a.me(p)
    rels = {r['id'] for r in a.my_rels(u)}
    return dict(MeetingIPList=[dict(CallId=it['id'], RelationId=it['rel']) for it in a.items
                               if it['k'] == 'CallItem' and it['rel'] in rels and it['status'] in ('S', 'R', 'A', 'CC')])


# ---- converse files -----------------------------------------------------------------------------
@ep('uploadConverseFile')
def _upload_cfile(a, p, f):
    u = a.me(p)
    if 'UploadFileInd' not in f:
        fail(422, 'No file was uploaded')
    it = a.find_item(p.get('ConverseId'), u)
    name, data, _ = f['UploadFileInd']
    cf = a.attach(it, u['name'], name, data, p.get('ReqESignFlag', 'N'))
    return dict(FileName=name, FileId=cf['id'], FilePreviewInd=preview_ind(name), FolderId='',
                VaultFileId='')


@ep('deleteConverseFile')
def _delete_cfile(a, p, f):
    u = a.me(p)
    cf = a.cfile(p.get('FileId'), u)
    it = a.find_item(cf['item'], u)
    it['files'].remove(cf['id'])
    cf['item'] = None
    a.touch(it)
    return dict(SuccessMsg='File deleted')


@ep('canConverseFileBeDownloaded')
def _can_cfile(a, p, f):
    a.cfile(p.get('FileId'), a.me(p))
    return dict(CanBeDownloaded='Y')


@ep('downloadConverseFile')
def _download_cfile(a, p, f):
    u = a.me(p)
    cf = a.cfile(p.get('FileId'), u)
    cf.setdefault('got', set()).add(u['name'])
    a.touch(a.find_item(cf['item'], u))
    return _get_cfile(a, p, f)


@ep('getConverseFilePreview', 'downloadRecordingFile')
def _get_cfile(a, p, f):
    cf = a.cfile(p.get('FileId') or p.get('RecordingId'), a.me(p))
    if p.get('PreviewType') in ('T', 'L') and preview_ind(cf['name']) != 'I':
        fail(404, 'No preview')
    return a.bytes_answer(cf['name'], cf['data'])


@ep('storeConverseFileAccessInfo')
def _cfile_access(a, p, f):
    u = a.me(p)
    cf = a.cfile(p.get('FileId'), u)
    it = a.find_item(cf['item'], u)
    a.add_item('ConvFileAccessItem', u['name'], it['rel'], file=cf['id'],
               ind=p.get('AccessInd', 'A'), conv=it['id'], ctype=p.get('ConverseType', it.get('type', 'E')))
    return dict(SuccessMsg='Access stored')


@ep('updConverseFileESignStatus')
def _esign(a, p, f):
    u = a.me(p)
    cf = a.cfile(p.get('FileId'), u)
    cf['esign'], cf['esign_t'] = p.get('ESignStatusInd', ''), now()
    a.touch(a.find_item(cf['item'], u))
    return dict(SuccessMsg='Status stored')


@ep('transferConverseFileToVault')
def _to_vault(a, p, f):
    u = a.me(p)
    cf = a.cfile(p.get('ConverseFileId'), u)
    rid = p.get('RelationId')
    a.rel(rid, u)
    folder = p.get('VaultFolderId') or '0'
    vf = a.add_vfile(u['name'], rid, folder, cf['name'], cf['data'])
    cf['vault'] = vf['id']
    return dict(FileName=vf['name'], FolderId=folder, VaultFileId=vf['id'], FileId=vf['id'],
                FilePreviewInd=preview_ind(vf['name']), WarnReasonCode='')


@ep('obtainConverseFileFromVault')
def _from_vault(a, p, f):
    u = a.me(p)
    vf = a.vfile(p.get('VaultFileId'), u)
    it = a.find_item(p.get('ConverseId'), u)
    cf = a.attach(it, u['name'], vf['name'], vf['data'], p.get('ReqESignFlag', 'N'))
    cf['vault'] = vf['id']
    return dict(FileId=cf['id'], FilePreviewInd=preview_ind(cf['name']),
                MediaStreamUrl=a.download_url('downloadConverseFile.php', u, p['AuthToken'], FileId=cf['id']))


@ep('uploadLocalMsgRecording')
def _recording(a, p, f):
    u = a.me(p)
    r = a.rel(p.get('RelationId'), u)
    if 'UploadFileInd' not in f:
        fail(422, 'No recording was uploaded')
    name, data, _ = f['UploadFileInd']
    it = a.add_item('RecordMsgItem', u['name'], r['id'], type='R', subj='Voice message', body='',
                    dur=p.get('RecordDuration', '0'))
    cf = a.attach(it, u['name'], name, data)
    it['files'].remove(cf['id'])
    it['rec'] = cf['id']
    return a.outgoing(it, u, cf)


# ---- vault ---------------------------------------------------------------------------------------
@ep('getVaultFileList')
def _vault_list(a, p, f):
    u = a.me(p)
    rid = p.get('RelationId')
    a.rel(rid, u)
    folder = p.get('FolderId') or '0'
    if folder != '0' and (folder not in a.folders or a.folders[folder]['rel'] != rid):
        fail(422, 'Folder %s not found' % folder)
    direct = p.get('OnlyDirectChildrenFlag', 'Y') == 'Y'
    scope = [folder] if direct else a.subfolders(rid, folder)
    files = [x for x in a.vfiles.values() if x['rel'] == rid]
    if p.get('FilterFileId'):
        fx = a.vfile(p['FilterFileId'], u)
        entries = [a.vfile_json(x) for x in a.versions(fx)]
    else:
        cur = [x for x in files if x is a.current(x) and x['folder'] in scope]
        if p.get('InclFileVersionsFlag') == 'Y':
            cur = [v for x in cur for v in a.versions(x)]
        entries = [a.folder_json(d) for d in a.folders.values() if d['rel'] == rid and d['parent'] in scope] + \
                  [a.vfile_json(x) for x in cur]
    names, ids = a.folder_paths(rid, folder)
    return dict(VaultFileList=entries, CurrDirSize=round(sum(len(x['data']) for x in files
                                                             if x['folder'] in scope) / 1048576, 4),
                CurrFolderNamePath=names, CurrFolderIdPath=ids)


@ep('createVaultFileFolder')
def _mkdir(a, p, f):
    u = a.me(p)
    rid = p.get('RelationId')
    a.rel(rid, u)
    parent = p.get('ParentFolderId') or '0'
    name = (p.get('FolderName') or '').strip()
    if not name:
        fail(422, 'Enter a folder name')
    if parent != '0' and parent not in a.folders:
        fail(422, 'Folder %s not found' % parent)
    if any(d['rel'] == rid and d['parent'] == parent and d['name'] == name for d in a.folders.values()):
        fail(422, 'A folder named %s already exists' % name)
    d = a.new_folder(rid, name, parent, u['name'])
    return dict(FolderId=d['id'], FileName=name)


@ep('uploadVaultFile')
def _upload_vault(a, p, f):
    u = a.me(p)
    rid = p.get('RelationId')
    a.rel(rid, u)
    if 'UploadFileInd' not in f:
        fail(422, 'No file was uploaded')
    name, data, _ = f['UploadFileInd']
    folder = p.get('FolderId') or '0'
    if folder != '0' and folder not in a.folders:
        fail(422, 'Folder %s not found' % folder)
    of = a.vfile(p['FileId'], u) if p.get('CreateNewVersionFlag') == 'Y' else None
    lim = next(o for o in a.seed['SubscriptionOptions'] if o['LevelCode'] == u['sub'])
    used = sum(len(x['data']) for x in a.vfiles.values() if x['by'] == u['name'])
    if len(data) > lim['FileSizeLimitMB'] * 1048576 or used + len(data) > lim['FileStorageLimitGB'] * 1073741824:
        fail(500, 'Your %s subscription does not allow this file' % lim['LevelName'], ErrReasonCode='SL')
    vf = a.add_vfile(u['name'], rid, folder, name, data, of, p.get('VersionText', ''))
    return dict(FileName=vf['name'], FolderId=vf['folder'], VaultFileId=vf['id'], FileId=vf['id'],
                FilePreviewInd=preview_ind(vf['name']))


@ep('deleteVaultFile')
def _delete_vault(a, p, f):
    u = a.me(p)
    for fid in ([p['FileId']] if p.get('FileId') else split(p.get('FileIdList'))):
        a.delete_vfile(u, a.vfile(fid, u))
    return dict(SuccessMsg='Deleted')


@ep('deleteVaultFileVersion')
def _delete_version(a, p, f):
    u = a.me(p)
    vf = a.vfile(p.get('FileId'), u)
    a.vault_access(u['name'], vf, 'D', before='version %d' % vf['vno'])
    del a.vfiles[vf['id']]
    return dict(SuccessMsg='Version deleted')


@ep('deleteVaultFileFolder')
def _rmdir(a, p, f):
    u = a.me(p)
    rid = p.get('RelationId')
    a.rel(rid, u)
    for fid in split(p.get('FolderIdList')):
        if fid not in a.folders or a.folders[fid]['rel'] != rid:
            fail(422, 'Folder %s not found' % fid)
        for sub in a.subfolders(rid, fid):
            for x in [x for x in a.vfiles.values() if x['rel'] == rid and x['folder'] == sub]:
                if x['id'] in a.vfiles:
                    a.delete_vfile(u, x)
            del a.folders[sub]
    return dict(SuccessMsg='Folder deleted')


def _move_targets(a, p, u):
    ids = [p['FileId']] if p.get('FileId') else split(p.get('FileIdList'))
    rels = [p['NewRelationId']] if p.get('NewRelationId') else split(p.get('NewRelIdList')) or [p.get('RelationId')]
    for rid in rels:
        a.rel(rid, u)
    return [a.vfile(i, u) for i in ids], rels


def _dest_folder(a, p, rid, u):
    nf = p.get('NewFolderId') or '0'
    if nf != '0':
        if nf not in a.folders or a.folders[nf]['rel'] != rid:
            fail(422, 'Folder %s not found' % nf)
        return nf
    return a.folder_path(rid, p['NewFolderPath'], u['name']) if p.get('NewFolderPath') else '0'


@ep('moveVaultFileToNewFolder')
def _move(a, p, f):
    u = a.me(p)
    files, rels = _move_targets(a, p, u)
    rid = rels[0]
    folder = _dest_folder(a, p, rid, u)
    for vf in files:
        for x in a.versions(vf):
            before = x['folder']
            x.update(rel=rid, folder=folder, name=p.get('NewFileName') or x['name'])
        a.vault_access(u['name'], vf, 'E', before=before, after=folder)
    return dict(SuccessMsg='Moved')


@ep('copyVaultFileToNewFolder')
def _copy(a, p, f):
    u = a.me(p)
    files, rels = _move_targets(a, p, u)
    for rid in rels:
        folder = _dest_folder(a, p, rid, u)
        for vf in files:
            a.add_vfile(u['name'], rid, folder, p.get('NewFileName') or vf['name'], a.current(vf)['data'])
    return dict(SuccessMsg='Copied', WarnReasonCode='')


@ep('editVaultFileDisplayInfo')
def _rename(a, p, f):
    u = a.me(p)
    vf = a.vfile(p.get('FileId'), u)
    before = vf['name']
    for x in a.versions(vf):
        if p.get('EditNameFlag') == 'Y' and p.get('NewDisplayName'):
            x['name'] = p['NewDisplayName']
        if p.get('EditDescFlag') == 'Y':
            x['desc'] = p.get('NewDisplayDesc', '')
    a.vault_access(u['name'], vf, 'E', before=before, after=vf['name'])
    return dict(SuccessMsg='Updated')


@ep('canVaultFileBeDownloaded')
def _can_vault(a, p, f):
    u = a.me(p)
    vf = a.vfile(p.get('FileId'), u)
    return dict(CanBeDownloaded='Y', DownloadMethodInd='U',
                DownloadUrl=a.download_url('downloadVaultFile.php', u, p['AuthToken'], FileId=vf['id']))


@ep('downloadVaultFile', 'getVaultFilePreview')
def _get_vault(a, p, f):
    vf = a.vfile(p.get('FileId'), a.me(p))
    if p.get('PreviewType') in ('T', 'L') and preview_ind(vf['name']) != 'I':
        fail(404, 'No preview')
    return a.bytes_answer(vf['name'], vf['data'])


def _stream(a, p, script, key):
    u = a.me(p)
    return dict(StreamUrlAvailableFlag='Y', EstimatedMoveTime='0',
                MediaStreamUrl=a.download_url(script, u, p['AuthToken'], FileId=p.get(key, '')))


H['getMediaStreamUrlForVaultFile.php'] = lambda a, p, f: (a.vfile(p.get('FileId'), a.me(p)), _stream(
    a, p, 'downloadVaultFile.php', 'FileId'))[1]
H['getMediaStreamUrlForConverseFile.php'] = lambda a, p, f: (a.cfile(p.get('FileId'), a.me(p)), _stream(
    a, p, 'downloadConverseFile.php', 'FileId'))[1]
H['getMediaStreamUrlForRecordingFile.php'] = lambda a, p, f: _stream(
    a, dict(p, FileId=a.find_item(p.get('ConverseId'), a.me(p)).get('rec', '')), 'downloadRecordingFile.php', 'FileId')


@ep('storeVaultFileAccessInfo')
def _vault_access(a, p, f):
    u = a.me(p)
    vf = a.vfile(p.get('FileId'), u)
    it = a.vault_access(u['name'], vf, p.get('AccessInd', 'A'))
    return dict(HistId=it['id'], FileAccessItem=a.render(it, u['name'])['ItemData'])


@ep('getVaultFileAccessHist')
def _vault_hist(a, p, f):
    u = a.me(p)
    a.rel(p.get('RelationId'), u)
    vf = a.vfiles.get(p.get('FileId'))
    ids = {x['id'] for x in a.versions(vf)} if vf else {p.get('FileId')}
    return dict(FileAccessHistList=[a.render(it, u['name']) for it in reversed(a.items)
                                    if it['k'] == 'FileAccessItem' and it['file'] in ids])


@ep('genAuthTokenForViewingGallery')
def _gallery(a, p, f):
    u = a.me(p)
    if p.get('FolderId') not in a.folders:
        fail(422, 'Folder not found')
    a.rel(a.folders[p['FolderId']]['rel'], u)
    return dict(SuccessMsg='Gallery link created', ViewGalleryAuthToken=secrets.token_hex(12))


# ---- sign-up ---------------------------------------------------------------------------------------
@ep('isSPMailPromoCodeValid')
def _promo(a, p, f):
    return dict(CodeValidFlag=yn(p.get('PromoCode') in a.seed.get('PromoCodes', [])))


@ep('isSPMailUserNameAllowed')
def _name_allowed(a, p, f):
    n = p.get('SPMailUserName', '')
    return dict(NameAllowed=yn(len(n) >= 3 and n.replace('.', '').isalnum() and not a.user_by_login(n)))


@ep('initSPMailUserSignUp')
def _signup_init(a, p, f):
    who = p.get('EmailAddress') or p.get('MobileCountryCode', '') + p.get('MobileNumber', '')
    if not who:
        fail(422, 'Enter an e-mail address or a mobile number')
    sid = secrets.token_hex(6)
    code = '%06d' % random.randrange(10 ** 6)
    a.signups[sid] = dict(who=who, code=code, auth=None, email=p.get('EmailAddress', ''))
    print('[server] sign-up code for %s: %s' % (who, code), flush=True)
    return dict(NewUserFlag='Y', SignUpId=sid)


@ep('processSPMailSignUpSecurityCode')
def _signup_code(a, p, f):
    key = p.get('SignUpId') or p.get('EmailAddress')
    s = next((v for k, v in a.signups.items() if key in (k, v['who'])), None)
    if not s or s['code'] != p.get('SecurityCode'):
        fail(500, 'The security code is not valid')
    s['auth'] = secrets.token_hex(8)
    return dict(AuthCode=s['auth'], AuthExpirySecs='900')


@ep('completeSPMailUserSignUp')
def _signup_complete(a, p, f):
    s = next((v for v in a.signups.values() if v['auth'] and v['auth'] == p.get('SignUpAuthCode')), None)
    if not s:
        fail(422, 'The sign-up has expired')
    name = p.get('NewUserName', '').strip()
    if p.get('PromoCode') and p['PromoCode'] not in a.seed.get('PromoCodes', []):
        fail(422, 'The promo code is not valid')
    if not name or a.user_by_login(name):
        fail(422, 'This user name is not available',
             FieldErrorList=[dict(FieldIdent='NewUserName', FieldError='This user name is not available')])
    u = _new_invited_user(a, dict(login=name, email=s['email'], mobile=p.get('MobileNumber', ''),
                                  personal=p.get('PersonalName') or name))
    u['pwd'] = p.get('Password') or u['pwd']
    s['auth'] = None
    print('[server] data country code %s' % p.get('DataCountryCode'), flush=True)
    print('[server] signed up %s, promo code %s' % (u['name'], p.get('PromoCode')), flush=True)
    return dict(TeleportLink=a.origin + '/ao/teleport?user=' + u['name'])
