#!/usr/bin/env python3
"""Small local stand-in for the app's server and for the PubNub cloud (stdlib only).

One HTTP server on 127.0.0.1 serves the app's API under /ao_ws/api/*.php (see api.py) and the
PubNub REST calls that pubnub-gson 6.4.5 makes (subscribe long-poll with presence, publish,
here-now, leave, heartbeat, time) on the same port; a second port serves the same over TLS with a
self-signed certificate for 127.0.0.1 (made with the openssl CLI at start).
Start: python3 stubs/server/server.py --port 0 [--seed FILE]; stdout lines 1-3: the http address,
the https address, the certificate's path.
"""
import argparse
import json
import os
import ssl
import subprocess
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, unquote_plus

import api


class PubNub:
    """Channels, message log and presence of the local PubNub replacement."""

    def __init__(self, sub_key):
        self.sub_key = sub_key
        self.cv = threading.Condition()
        self.log = []
        self.here = {}
        self.tt = 0

    def _tt(self):
        self.tt = max(self.tt + 1, time.time_ns() // 100)
        return self.tt

    def publish(self, channel, message, issuer='server'):
        with self.cv:
            tt = self._tt()
            self.log.append((tt, channel, message, issuer))
            del self.log[:-2000]
            self.cv.notify_all()
            return tt

    def _presence(self, channel, action, uuid):
        occ = len(self.here.get(channel, {}))
        self.publish(channel + '-pnpres', {'action': action, 'uuid': uuid, 'timestamp': int(time.time()),
                                           'occupancy': occ}, None)

    def _join(self, uuid, channels, hb):
        for c in channels:
            seen = self.here.setdefault(c, {})
            new = uuid not in seen
            seen[uuid] = time.time() + hb
            if new:
                self._presence(c, 'join', uuid)

    def leave(self, uuid, channels, action='leave'):
        with self.cv:
            for c in channels:
                if self.here.get(c, {}).pop(uuid, None) is not None:
                    self._presence(c, action, uuid)

    def expire(self):
        while True:
            time.sleep(10)
            with self.cv:
                gone = [(c, u) for c, s in self.here.items() for u, t in s.items() if t < time.time()]
            for c, u in gone:
                self.leave(u, [c], 'timeout')

    def subscribe(self, channels, tt, uuid, hb):
        real = [c for c in channels if not c.endswith('-pnpres')]
        deadline = time.time() + 180
        with self.cv:
            self._join(uuid, real, hb + 200)
            if tt == 0:
                return {'t': {'t': str(self.tt or self._tt()), 'r': 1}, 'm': []}
            while True:
                msgs = [m for m in self.log if m[0] > tt and m[1] in channels]
                if msgs or time.time() >= deadline:
                    break
                self.cv.wait(deadline - time.time())
            self._join(uuid, real, hb + 200)
            last = msgs[-1][0] if msgs else max(tt, self.tt)
        return {'t': {'t': str(last), 'r': 1}, 'm': [self._envelope(m) for m in msgs]}

    def _envelope(self, m):
        tt, channel, payload, issuer = m
        e = {'a': '1', 'f': 0, 'p': {'t': str(tt), 'r': 1}, 'k': self.sub_key, 'c': channel, 'd': payload,
             'b': channel}
        if issuer:
            e['i'] = issuer
        return e

    def here_now(self, channels, with_state):
        def occupants(c):
            uuids = sorted(self.here.get(c, {}))
            return [{'uuid': u, 'state': {}} for u in uuids] if with_state else uuids
        base = {'status': 200, 'message': 'OK', 'service': 'Presence'}
        with self.cv:
            if len(channels) == 1:
                o = occupants(channels[0])
                return dict(base, uuids=o, occupancy=len(o))
            chans = {c: {'uuids': occupants(c), 'occupancy': len(self.here.get(c, {}))} for c in channels}
            return dict(base, payload={'channels': chans, 'total_channels': len(chans),
                                       'total_occupancy': sum(v['occupancy'] for v in chans.values())})

    def handle(self, parts, q):
        """parts: raw path segments; answers (status, json)."""
        uuid = q.get('uuid', '')
        if parts[:2] == ['time', '0']:
            return 200, [self._tt()]
        if parts[0] == 'publish' and len(parts) >= 7:
            if parts[2] != self.sub_key:
                return 400, [0, 'Invalid Key', '0']
            msg = json.loads(unquote('/'.join(parts[6:])))
            return 200, [1, 'Sent', str(self.publish(unquote(parts[4]), msg, uuid))]
        if parts[:2] == ['v2', 'subscribe'] and len(parts) >= 4:
            if parts[2] != self.sub_key:
                return 400, {'status': 400, 'message': 'Invalid Subscribe Key', 'error': True, 'service': 'Access Manager'}
            chans = [c for c in unquote(parts[3]).split(',') if c and c != ',']
            return 200, self.subscribe(chans, int(q.get('tt', '0') or 0), uuid, int(q.get('heartbeat', '300')))
        if parts[:2] == ['v2', 'presence'] and len(parts) >= 6:
            chans = [c for c in unquote(parts[5]).split(',') if c and c != ',']
            if parts[-1] == 'leave':
                self.leave(uuid, chans)
                return 200, {'status': 200, 'message': 'OK', 'action': 'leave', 'service': 'Presence'}
            if parts[-1] == 'heartbeat':
                with self.cv:
                    self._join(uuid, chans, int(q.get('heartbeat', '300')))
                return 200, {'status': 200, 'message': 'OK', 'service': 'Presence'}
            if parts[2] == 'sub_key' and len(parts) == 6:
                return 200, self.here_now(chans, q.get('state') == '1')
        return 404, {'status': 404, 'message': 'Not Found', 'error': True}


def parse_query(qs, plus):
    out = {}
    for pair in qs.split('&'):
        if pair:
            k, _, v = pair.partition('=')
            dec = unquote_plus if plus else unquote
            out[dec(k)] = dec(v)
    return out


def parse_multipart(body, ctype):
    boundary = ctype.split('boundary=', 1)[1].split(';')[0].strip().strip('"').encode()
    fields, files = {}, {}
    for part in body.split(b'--' + boundary)[1:]:
        if part.startswith(b'--'):
            break
        head, _, data = part[2:].partition(b'\r\n\r\n')
        data = data[:-2] if data.endswith(b'\r\n') else data
        headers = {}
        for line in head.decode('utf-8', 'replace').split('\r\n'):
            k, _, v = line.partition(':')
            headers[k.strip().lower()] = v.strip()
        disp = headers.get('content-disposition', '')
        attrs = {}
        for a in disp.split(';')[1:]:
            k, _, v = a.strip().partition('=')
            attrs[k] = v.strip('"')
        name = attrs.get('name', '')
        if 'filename' in attrs:
            files[name] = (attrs['filename'], data, headers.get('content-type', 'application/octet-stream'))
        else:
            fields[name] = data.decode('utf-8', 'replace')
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        sys.stderr.write('[server] %s\n' % (fmt % args))

    def do_GET(self):
        self.serve(b'')

    def do_POST(self):
        if self.headers.get('Transfer-Encoding', '').lower() == 'chunked':
            body = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                body += self.rfile.read(n)
                self.rfile.readline()
                if not n:
                    break
            return self.serve(body)
        self.serve(self.rfile.read(int(self.headers.get('Content-Length') or 0)))

    def serve(self, body):
        path, _, qs = self.path.partition('?')
        parts = [p for p in path.split('/') if p]
        ctype = self.headers.get('Content-Type', '')
        try:
            if parts and parts[0] in ('v2', 'publish', 'time'):
                status, out = PN.handle(parts, parse_query(qs, False))
            else:
                p = parse_query(qs, False)
                files = {}
                if 'multipart/form-data' in ctype:
                    f, files = parse_multipart(body, ctype)
                    p.update(f)
                elif body:
                    p.update(parse_query(body.decode('utf-8', 'replace'), True))
                status, out = API.call(parts, p, files)
        except Exception as e:  # keep serving; the app sees a server error
            import traceback
            traceback.print_exc()
            status, out = 500, {'ErrorMsg': 'Server error: %s' % e}
        if isinstance(out, tuple):
            ctype_out, data = out
        else:
            ctype_out, data = 'application/json; charset=utf-8', json.dumps(out).encode()
        try:
            self.send_response(status)
            self.send_header('Content-Type', ctype_out)
            self.send_header('Content-Length', str(len(data)))
            self.end_headers()
            self.wfile.write(data)
        except OSError:
            pass


def main():
    global PN, API
    ap = argparse.ArgumentParser(description='Local app server + PubNub stand-in')
    ap.add_argument('--port', type=int, default=0)
    ap.add_argument('--seed', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json'))
    a = ap.parse_args()
    httpd = ThreadingHTTPServer(('127.0.0.1', a.port), Handler)
    httpd.daemon_threads = True
    origin = '127.0.0.1:%d' % httpd.server_address[1]
    tls = ThreadingHTTPServer(('127.0.0.1', 0), Handler)
    tls.daemon_threads = True
    cert, key = (os.path.join(tempfile.mkdtemp(), n) for n in ('cert.pem', 'key.pem'))
    subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '30', '-subj', '/CN=127.0.0.1',
                    '-addext', 'subjectAltName=IP:127.0.0.1', '-keyout', key, '-out', cert], check=True, capture_output=True)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    tls.socket = ctx.wrap_socket(tls.socket, server_side=True)
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    with open(a.seed) as f:
        seed = json.load(f)
    PN = PubNub(seed['PubNub']['SubKey'])
    API = api.Api(seed, 'http://%s' % origin, PN)
    threading.Thread(target=PN.expire, daemon=True).start()
    print('http://%s' % origin, flush=True)
    print('https://127.0.0.1:%d' % tls.server_address[1], flush=True)
    print(cert, flush=True)
    print('api base: http://%s/ao_ws/api/  pubnub origin: %s' % (origin, origin), flush=True)
    httpd.serve_forever()


if __name__ == '__main__':
    main()
