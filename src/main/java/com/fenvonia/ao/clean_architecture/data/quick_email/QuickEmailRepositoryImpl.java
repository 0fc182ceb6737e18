/*
 * Connects the quick-email domain layer to two back ends. One is a multipart HTTP call that asks
 * the server for a new message id. The other is the app's content provider, which stores each
 * draft as one message row plus contact and attachment rows sharing a message_id. Provider reads
 * and writes are wrapped in lazy RxJava sources, so nothing touches the database until a
 * subscriber arrives, and every cursor opened is passed to QuickEmailMapper and closed after it
 * returns. The two send methods do no work here and pass their arguments to an email executor
 * taken from the application's dependency module.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.QuickEmailApi;
import com.fenvonia.ao.clean_architecture.data.quick_email.entities.QuickEmailMapper;
import com.fenvonia.ao.clean_architecture.data.quick_email.entities.RelationItem;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class QuickEmailRepositoryImpl extends BaseHttpRepository implements QuickEmailRepository {

    /**
     * HTTP client for the message-preparation endpoint, used only by prepareMessageId.
     */
    private final QuickEmailApi api;
    /**
     * Reduces the prepare-message response to its id string and turns provider cursors into
     * relation and draft objects; every read path here goes through it.
     */
    private final QuickEmailMapper mapper;

    /**
     * The context, auth holder, exception mapper and the logout and user-removed executors go to
     * BaseHttpRepository, which supplies the mContext and mAuthHolder fields used below.
     */
    public QuickEmailRepositoryImpl(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper,
                                    ApplicationLogoutExecutor applicationLogoutExecutor, QuickEmailApi api,
                                    QuickEmailMapper mapper, UserRemovedExecutor userRemovedExecutor) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.api = api;
        this.mapper = mapper;
    }

    /**
     * The form body is built as soon as this method is called, so the token and user name are read
     * once and reused if the returned Single is subscribed again. The response is reduced to its
     * MsgId by mapper.transform, and any error is handed to the base class's
     * handleSingleRequestHttpError.
     */
    @Override
    public Single<String> prepareMessageId(String type, String subject,
                                           String body, String relId) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Credentials go into every request; the optional message fields follow.
        builder.addFormDataPart("AuthToken", mAuthHolder.getToken());
        builder.addFormDataPart("UserName", mAuthHolder.getUsername());

        // Subject, body and type are each left out when null or empty, so the server never
        // receives an empty MsgSubject, MsgBody or MsgType part.
        if (subject != null && !subject.isEmpty()) {
            builder.addFormDataPart("MsgSubject", subject);
        }
        if (body != null && !body.isEmpty()) {
            builder.addFormDataPart("MsgBody", body);
        }
        if (type != null && !type.isEmpty()) {
            builder.addFormDataPart("MsgType", type);
        }
        // Unlike the fields above, the relation id is checked only for null, so an empty relId
        // still produces an empty RelationId part.
        if (relId != null) {
            builder.addFormDataPart("RelationId", relId);
        }

        return api.prepareMessage(builder.build())
                .map(mapper::transform)
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e));
    }

    /**
     * Runs on subscription and reads every row of the all-relations URI with no projection, filter
     * or sort order. A null cursor yields an empty list because the mapper checks for null.
     */
    @Override
    public Single<List<RelationItem>> loadRelations() {
        return Single.fromCallable(() -> {
            final Uri uri = AoContract.RelationshipsContract.CONTENT_ALL_RELATIONS_URI;
            final Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            final List<RelationItem> result = mapper.transformRelationItems(cursor);
            // Closed only after the mapper has finished, since the mapper reads columns while
            // stepping through the cursor.
            if (cursor != null) cursor.close();
            return result;
        });
    }

    /**
     * Passes every argument unchanged to the application's email executor; this method returns no
     * value of its own.
     */
    @Override
    public void sendQuickEmail(String subject, String body, String relDisplayName, String msgId,
                               List<ContactItem> toList, String converseType, String converseId,
                               String converseFileIds, List<ContactItem> ccList) {
        AOApplication.getApplication(mContext).getCompatDIModule().getEmailExecutor().sendQuickEmail(
                subject, body, relDisplayName, msgId, toList, converseType, converseId,
                converseFileIds, ccList);
    }

    /**
     * Same delegation as sendQuickEmail with a shorter argument set: subject, body, message id and
     * the Cc list go to the executor's sendMessage.
     */
    @Override
    public void sendMessage(String subject, String body, String msgId, List<ContactItem> ccList) {
        AOApplication.getApplication(mContext).getCompatDIModule().getEmailExecutor().sendMessage(
                subject, body, msgId, ccList);
    }

    /**
     * Loads all three draft tables in full and lets the mapper join them by message_id. forClient
     * and relId are passed through so the mapper can drop drafts addressed to a different
     * relation.
     */
    @Override
    public Single<ArrayList<DraftMessage>> getDraftMessages(boolean forClient, String relId) {
        return Single.fromCallable(() -> {
            final Uri messagesUri = AoContract.DraftMessageContract.buildMessageUri();
            final Uri attachmentsUri = AoContract.DraftMessageContract.buildAttachmentUri();
            final Uri contactUri = AoContract.DraftMessageContract.buildContactUri();

            final Cursor mc = mContext.getContentResolver().query(messagesUri, null, null, null, null);
            final Cursor ac = mContext.getContentResolver().query(attachmentsUri, null, null, null, null);
            final Cursor cc = mContext.getContentResolver().query(contactUri, null, null, null, null);

            // The mapper takes the contact cursor before the attachment cursor, the reverse of the
            // query order above. Swapping them would make it read contact columns from the
            // attachment table.
            final ArrayList<DraftMessage> result = mapper.transformDrafts(mc, cc, ac, forClient, relId);

            // A cursor may be null when the provider returns none, so each one is checked before
            // closing.
            if (mc != null) mc.close();
            if (ac != null) ac.close();
            if (cc != null) cc.close();

            return result;
        });
    }

    /**
     * Writes one message row, then one contact row per To and Cc chip and one attachment row per
     * file. Each row carries the draft's message id so getDraftMessages can regroup them, and each
     * insert is a separate provider call. getContacts, getContactsCc and getAttachments must not
     * return null, because size() is called on each.
     */
    @Override
    public Completable saveDraftMessage(DraftMessage draftMessage) {
        return Completable.fromAction(() -> {
            final Uri messagesUri = AoContract.DraftMessageContract.buildMessageUri();
            final Uri attachmentsUri = AoContract.DraftMessageContract.buildAttachmentUri();
            final Uri contactUri = AoContract.DraftMessageContract.buildContactUri();
            // These column names must match the ones QuickEmailMapper.composeDraftMessages reads
            // back; it reads date as a long.
            final ContentValues cv = new ContentValues();
            cv.put("message_type", draftMessage.getMessageType());
            cv.put("message", draftMessage.getMessage());
            cv.put("subject", draftMessage.getSubject());
            cv.put("date", draftMessage.getData());
            cv.put("message_id", draftMessage.getMessageId());
            cv.put("channel_name", draftMessage.getChannelName());
            cv.put("trusted_domain_fwd_ind", draftMessage.getTrustedDomainFwdInd());
            cv.put("internal_only_flag", draftMessage.getInternalOnlyFlag());

            mContext.getContentResolver().insert(messagesUri, cv);

            // Contacts
            if (draftMessage.getContacts().size() > 0) {
                for (ContactChipItem contactChipItem : draftMessage.getContacts()) {
                    ContentValues contactContentValues = new ContentValues();
                    contactContentValues.put("message_id", draftMessage.getMessageId());
                    // Stored as 1 or 0; the mapper treats only exactly 1 as valid.
                    contactContentValues.put("is_valid", contactChipItem.isValid() ? 1 : 0);
                    // "T" marks a To recipient; on reading, the mapper puts a contact in the To
                    // list only when this value is exactly "T".
                    contactContentValues.put("email_field_ind", "T");
                    // A null field is simply not put into the row. A display name is also skipped
                    // when it is empty.
                    if (contactChipItem.getRelationId() != null) {
                        contactContentValues.put("relation_id", contactChipItem.getRelationId());
                    }
                    if (contactChipItem.getUserName() != null) {
                        contactContentValues.put("username", contactChipItem.getUserName());
                    }
                    if (contactChipItem.getDisplayName() != null && !contactChipItem.getDisplayName().isEmpty()) {
                        contactContentValues.put("display_name", contactChipItem.getDisplayName());
                    }
                    if (contactChipItem.getPhone() != null) {
                        contactContentValues.put("phone", contactChipItem.getPhone());
                    }
                    if (contactChipItem.getEmail() != null) {
                        contactContentValues.put("email", contactChipItem.getEmail());
                    }

                    mContext.getContentResolver().insert(contactUri, contactContentValues);
                }
            }

            if (draftMessage.getContactsCc().size() > 0) {
                for (ContactChipItem contactChipItem : draftMessage.getContactsCc()) {
                    ContentValues contactContentValues = new ContentValues();
                    contactContentValues.put("message_id", draftMessage.getMessageId());
                    contactContentValues.put("is_valid", contactChipItem.isValid() ? 1 : 0);
                    // "C" marks a Cc recipient; when read back, any value other than "T" goes to
                    // the Cc list.
                    contactContentValues.put("email_field_ind", "C");
                    if (contactChipItem.getRelationId() != null) {
                        contactContentValues.put("relation_id", contactChipItem.getRelationId());
                    }
                    if (contactChipItem.getUserName() != null) {
                        contactContentValues.put("username", contactChipItem.getUserName());
                    }
                    if (contactChipItem.getDisplayName() != null && !contactChipItem.getDisplayName().isEmpty()) {
                        contactContentValues.put("display_name", contactChipItem.getDisplayName());
                    }
                    if (contactChipItem.getPhone() != null) {
                        contactContentValues.put("phone", contactChipItem.getPhone());
                    }
                    if (contactChipItem.getEmail() != null) {
                        contactContentValues.put("email", contactChipItem.getEmail());
                    }

                    mContext.getContentResolver().insert(contactUri, contactContentValues);
                }
            }

            // Attachments
            if (draftMessage.getAttachments().size() > 0) {
                // Only non-null FileInfo fields are stored. The mapper maps each column back to
                // the same field, for example preview to previewPath and stream_url to stream.
                for (FileInfo fileInfo : draftMessage.getAttachments()) {
                    ContentValues attachmentContentValues = new ContentValues();
                    attachmentContentValues.put("message_id", draftMessage.getMessageId());
                    if (fileInfo.id != null) {
                        attachmentContentValues.put("file_id", fileInfo.id);
                    }
                    if (fileInfo.localPath != null) {
                        attachmentContentValues.put("local_path", fileInfo.localPath);
                    }
                    if (fileInfo.name != null) {
                        attachmentContentValues.put("name", fileInfo.name);
                    }
                    if (fileInfo.reqESignFlag != null) {
                        attachmentContentValues.put("req_esign_flag", fileInfo.reqESignFlag);
                    }
                    if (fileInfo.previewPath != null) {
                        attachmentContentValues.put("preview", fileInfo.previewPath);
                    }
                    if (fileInfo.largePreviewPath != null) {
                        attachmentContentValues.put("large_preview", fileInfo.largePreviewPath);
                    }
                    if (fileInfo.stream != null) {
                        attachmentContentValues.put("stream_url", fileInfo.stream);
                    }

                    mContext.getContentResolver().insert(attachmentsUri, attachmentContentValues);

                }
            }
        });
    }

    /**
     * Removes the message row and its attachment and contact rows by message id. The id is passed
     * as a selection argument, not joined into the where clause.
     */
    @Override
    public Completable deleteDraftMessage(String messageId) {
        return Completable.fromAction(() -> {
            final Uri messagesUri = AoContract.DraftMessageContract.buildMessageUri();
            final Uri attachmentsUri = AoContract.DraftMessageContract.buildAttachmentUri();
            final Uri contactsUri = AoContract.DraftMessageContract.buildContactUri();

            final String[] value = {messageId};

            mContext.getContentResolver().delete(messagesUri, "message_id=?", value);
            mContext.getContentResolver().delete(attachmentsUri, "message_id=?", value);
            mContext.getContentResolver().delete(contactsUri, "message_id=?", value);
        });
    }

    /**
     * Rebuilds the full draft list with the same filter as getDraftMessages and returns only its
     * size as text. For example, three stored drafts, one of them addressed to another relation,
     * give "2".
     */
    @Override
    public Single<String> getDraftMessagesCount(boolean forClient, String relationId) {
        return Single.fromCallable(() -> {
            final Uri messagesUri = AoContract.DraftMessageContract.buildMessageUri();
            final Uri attachmentsUri = AoContract.DraftMessageContract.buildAttachmentUri();
            final Uri contactUri = AoContract.DraftMessageContract.buildContactUri();

            final Cursor mc = mContext.getContentResolver().query(messagesUri, null, null, null, null);
            final Cursor ac = mContext.getContentResolver().query(attachmentsUri, null, null, null, null);
            final Cursor cc = mContext.getContentResolver().query(contactUri, null, null, null, null);
            final ArrayList<DraftMessage> result = mapper.transformDrafts(mc, cc, ac, forClient, relationId);

            if (mc != null) mc.close();
            if (ac != null) ac.close();
            if (cc != null) cc.close();

            return String.valueOf(result.size());
        });
    }
}
