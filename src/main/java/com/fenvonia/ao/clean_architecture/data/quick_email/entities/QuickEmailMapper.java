/*
 * Turns server responses and content-provider cursors into objects for the quick-email code.
 * Drafts are rebuilt in three passes over separate cursors. First, message rows create
 * DraftMessage objects keyed by message_id; then contact rows and attachment rows are added to the
 * matching draft. Rows whose message_id has no draft are dropped. When a client view asks for one
 * relation, drafts whose single To recipient belongs to another relation are removed between the
 * contact and attachment passes.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email.entities;

import android.database.Cursor;

import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class QuickEmailMapper {

    /**
     * Extracts the MsgId returned by the prepare-message call for the repository's
     * prepareMessageId.
     */
    public String transform(ApiPrepareMessage apiPrepareMessage) {
        return apiPrepareMessage.preparedId;
    }

    /**
     * Reads rel_id and display_name from each row, starting at the first. A null or empty cursor
     * gives an empty list, and the cursor is left open for the caller to close.
     */
    public List<RelationItem> transformRelationItems(Cursor cursor) {
        final ArrayList<RelationItem> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                final String relId = cursor.getString(cursor.getColumnIndex("rel_id"));
                final String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                result.add(new RelationItem(relId, displayName));
            } while (cursor.moveToNext());
        }

        return result;
    }

    /**
     * Copies the five relationship fields into an EmailRelation. emailRelationship must be present
     * in the response; newUserList is not read.
     */
    public EmailRelation transformApiSendQuickEmail(ApiSendQuickEmail response){
        return new EmailRelation(
                response.emailRelationship.id,
                response.emailRelationship.typeIdent,
                response.emailRelationship.displayName,
                response.emailRelationship.isClientDefault,
                response.emailRelationship.isNewRelFlag
        );
    }

    /**
     * Cursors arrive in the order messages, contacts, attachments. The result keeps the order in
     * which message ids were first seen.
     */
    public ArrayList<DraftMessage> transformDrafts(Cursor mc, Cursor cc, Cursor ac, boolean forClient, String relId) {
        final LinkedHashMap<String, DraftMessage> localResult = composeDraftMessages(mc);
        // Contacts must come before attachments, because the relation filter removes drafts.
        // Attachments for a removed draft then find no entry and are skipped.
        addContactsToDraftMessages(cc, localResult, forClient, relId);
        addAttachmentsToDraftMessages(ac, localResult);

        final ArrayList<DraftMessage> result = new ArrayList<>();
        result.addAll(localResult.values());

        return result;
    }

    /**
     * If two rows share a message_id, the later row's draft replaces the earlier one but keeps the
     * earlier position, as LinkedHashMap does when an existing key is put again.
     */
    private LinkedHashMap<String, DraftMessage> composeDraftMessages(Cursor mc) {

        final LinkedHashMap<String, DraftMessage> result = new LinkedHashMap<>();
        if (mc != null && mc.moveToFirst()) {
            do {

                final String messageId = mc.getString(mc.getColumnIndex("message_id"));
                final String messageType = mc.getString(mc.getColumnIndex("message_type"));
                final String subject = mc.getString(mc.getColumnIndex("subject"));
                final String message = mc.getString(mc.getColumnIndex("message"));
                final String channelName = mc.getString(mc.getColumnIndex("channel_name"));
                final long date = mc.getLong(mc.getColumnIndex("date"));
                final String trustedDomainFwdInd = mc.getString(mc.getColumnIndex("trusted_domain_fwd_ind"));
                final String internalOnlyFlag = mc.getString(mc.getColumnIndex("internal_only_flag"));

                result.put(messageId, new DraftMessage(messageType, message, subject, messageId, channelName, date, trustedDomainFwdInd, internalOnlyFlag));
            } while (mc.moveToNext());
        }

        return result;
    }

    private void addContactsToDraftMessages(Cursor cc,
                                            LinkedHashMap<String, DraftMessage> messages,
                                            boolean forClient,
                                            String relId) {

        if (cc != null && cc.moveToFirst()) {
            do {
                final String displayName = cc.getString(cc.getColumnIndex("display_name"));
                final String relationId = cc.getString(cc.getColumnIndex("relation_id"));
                final String userName = cc.getString(cc.getColumnIndex("username"));
                final String phone = cc.getString(cc.getColumnIndex("phone"));
                final String email = cc.getString(cc.getColumnIndex("email"));
                final int isValid = cc.getInt(cc.getColumnIndex("is_valid"));
                final String messageId = cc.getString(cc.getColumnIndex("message_id"));
                final String emailFieldInd = cc.getString(cc.getColumnIndex("email_field_ind"));

                // The constructor takes email before phone, the reverse of the read order above.
                ContactChipItem contact = new ContactChipItem(displayName, relationId, userName, email, phone);
                // Only a stored value of exactly 1 counts as valid, matching the 1/0 written by
                // saveDraftMessage.
                contact.setValid(isValid == 1);
                // Contacts whose message has no draft row are discarded.
                if (messages.get(messageId) != null) {
                    if (emailFieldInd.equals("T")) {
                        messages.get(messageId).addContact(contact);
                    } else {
                        messages.get(messageId).addCcContact(contact);
                    }
                }
            } while (cc.moveToNext());
        }

        // The filter applies only when forClient is set and a relation id is given. A draft is
        // removed when it has exactly one To contact whose relation id is set and differs from
        // relId. For relId "R1", a single To contact with "R2" is removed. A single contact with
        // "R1", one with no relation id, two To contacts, or none are kept. Cc contacts are not
        // checked.
        if (forClient && relId != null) {
            Iterator<DraftMessage> iterator = messages.values().iterator();
            while (iterator.hasNext()) {
                final DraftMessage draftMessage = iterator.next();
                if (draftMessage.getContacts().size() == 1
                        && draftMessage.getContacts().get(0).getRelationId() != null
                        && !draftMessage.getContacts().get(0).getRelationId().equals(relId)) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Copies each attachment row into a new FileInfo and adds it to the draft with the same
     * message_id; rows with no matching draft are ignored.
     */
    private void addAttachmentsToDraftMessages(Cursor ac,
                                               LinkedHashMap<String, DraftMessage> messages) {

        if (ac != null && ac.getCount() > 0 && ac.moveToFirst()) {
            do {
                final String fileId = ac.getString(ac.getColumnIndex("file_id"));
                final String name = ac.getString(ac.getColumnIndex("name"));
                final String localPath = ac.getString(ac.getColumnIndex("local_path"));
                final String messageId = ac.getString(ac.getColumnIndex("message_id"));
                final String reqESignFlag = ac.getString(ac.getColumnIndex("req_esign_flag"));
                final String preview = ac.getString(ac.getColumnIndex("preview"));
                final String largePreview = ac.getString(ac.getColumnIndex("large_preview"));
                final String streamUrl = ac.getString(ac.getColumnIndex("stream_url"));

                FileInfo fileInfo = new FileInfo();
                fileInfo.id = fileId;
                fileInfo.name = name;
                fileInfo.localPath = localPath;
                fileInfo.previewPath = preview;
                fileInfo.largePreviewPath = largePreview;
                fileInfo.reqESignFlag = reqESignFlag;
                fileInfo.stream = streamUrl;

                if (messages.get(messageId) != null) {
                    messages.get(messageId).addAttachment(fileInfo);
                }

            } while (ac.moveToNext());
        }
    }
}
