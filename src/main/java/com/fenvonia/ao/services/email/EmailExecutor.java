/*
 * Sends an e-mail in one of two ways: to a list of To and Cc contacts through the quick-email API,
 * or to the picked relationship through the message API. Each way is a multipart form holding the
 * auth data, three flags read from PrefsUtils and the recipients. Each send runs as an Rx chain on
 * the io scheduler. On success it sends a PubNub notice, plays a sound, deletes the local draft
 * rows for the message id, posts SendEmailEvent(true), pushes a DashboardUpdateEvent, requests
 * converse history and sets dashboard refresh flags in PrefsUtils. Any failure posts
 * SendEmailEvent(false, error) instead. A quick send also reloads relation lists when the server
 * reports a new relationship.
 */
package com.fenvonia.ao.services.email;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.QuickEmailApi;
import com.fenvonia.ao.clean_architecture.data.quick_email.entities.QuickEmailMapper;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.email.entities.SendEmailEvent;
import com.fenvonia.ao.clean_architecture.presentation.sound.SoundEventManager;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;
import com.fenvonia.ao.io.models.converse.FilterItemState;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Relies on BaseHttpRepository for mContext and for handleSingleRequestHttpError, which both send
 * chains use.
 */
public class EmailExecutor extends BaseHttpRepository {
    private final QuickEmailApi api;
    private final QuickEmailMapper mapper;
    private final RelationshipRepository relationshipRepository;
    /**
     * Gets one DashboardUpdateEvent after each successful send, on the main thread.
     */
    private final PublishSubject<DashboardUpdateEvent> dashboardUpdateEventPublishSubject;
    /**
     * Holds the subscription of every send started by this instance.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Kept here as well as in the base class because both form builders read the token, username
     * and relationship id from it.
     */
    private final AuthHolder authHolder;

    public EmailExecutor(Context context,
                         AuthHolder authHolder,
                         ExceptionMapper exceptionMapper,
                         ApplicationLogoutExecutor applicationLogoutExecutor,
                         UserRemovedExecutor userRemovedExecutor,
                         QuickEmailApi api,
                         QuickEmailMapper mapper,
                         RelationshipRepository relationshipRepository,
                         PublishSubject<DashboardUpdateEvent> dashboardUpdateEventPublishSubject) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.authHolder = authHolder;
        this.api = api;
        this.mapper = mapper;
        this.relationshipRepository = relationshipRepository;
        this.dashboardUpdateEventPublishSubject = dashboardUpdateEventPublishSubject;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The form body and the three flags are read when this method is called, not when the request
     * is subscribed. toList and ccList must be non-null because the form builder iterates both.
     */
    public void sendQuickEmail(final String subject,
                               final String body,
                               final String displayName,
                               final String msgId,
                               final List<ContactItem> toList,
                               final String converseType,
                               final String converseId,
                               final String converseFileId,
                               final List<ContactItem> ccList) {
        Log.e("Sending", "I: " + PrefsUtils.getInternalOnlyFlag() + " T: " + PrefsUtils.getTrustedDomainFwdInd());
        compositeDisposable.add(api.sendQuickEmail(createQuickEmailObject(subject, body, displayName, msgId, PrefsUtils.getInternalOnlyFlag(), PrefsUtils.getSigningFlag(), PrefsUtils.getTrustedDomainFwdInd(), toList, converseType, converseId, converseFileId, ccList))
                .map(mapper::transformApiSendQuickEmail)
                .flatMap(relationship -> {
                    PubnubManager.sendMessage("email", msgId, relationship.getId(), buildMessageSummary(subject, body), PrefsUtils.getUserPersonalName(), relationship.getDisplayName());
                    SoundEventManager.playActionSound(mContext, SoundEventManager.ACTION_EMAIL_MESSAGE);
                    return Single.just(relationship);
                })
                .flatMap(relationship -> {
                    // When the server marks the relationship as new, both relation lists are
                    // reloaded in parallel. The relationship only moves on after both complete,
                    // and an error from either fails the whole send.
                    if (relationship.getIsNewRelFlag().equals("Y")) {
                        return Completable.mergeArray(relationshipRepository.getUserRelations(),
                                relationshipRepository.getRelatedUsers())
                                .andThen(Single.just(relationship));
                    }
                    return Single.just(relationship);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(error -> handleSingleRequestHttpError(error))
                .flatMapCompletable(emailRelation ->
                        deleteDraftMessage(msgId))
                .subscribe(() -> {
                    // Success order: event bus, dashboard subject, converse history request, then
                    // the three dashboard flags.
                    BusProvider.getInstance().post(new SendEmailEvent(true, null));
                    dashboardUpdateEventPublishSubject.onNext(new DashboardUpdateEvent());
                    AOService.getConverseHistory(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), FilterItemState.ALL,PrefsUtils.getConvTimestamp(), 0);
                    PrefsUtils.setNeedUpdateDashboard(false);
                    PrefsUtils.setNeedUpdateDashboardWhenOpen(true);
                    PrefsUtils.setNeedUpdateContactDashboard(true);
                }, (error) -> {
                    // Reached by any error the handler passes on and by a failing draft deletion,
                    // carrying that error to subscribers.
                    BusProvider.getInstance().post(new SendEmailEvent(false, error));
                }));
    }

    /**
     * Builds the quick-email multipart form. A null or empty subject, body, display name or
     * message id is left out rather than sent blank. The three flag parts are always sent. The
     * last three values are a forward's source e-mail type, its id and the kept file ids ("a;b"),
     * sent as ConverseType, ConverseId and ConverseFileId, each left out when null or empty.
     */
    private RequestBody createQuickEmailObject(final String subject,
                                               final String body,
                                               final String displayName,
                                               final String msgId,
                                               final String internalOnly,
                                               final String attachment,
                                               final String trustedDomain,
                                               final List<ContactItem> toList,
                                               final String converseType,
                                               final String converseId,
                                               final String converseFileId,
                                               final List<ContactItem> ccList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Auth parts come first and are always sent; every other part depends on its value.
        builder.addFormDataPart("AuthToken", authHolder.getToken());
        builder.addFormDataPart("UserName", authHolder.getUsername());
        if (subject != null && !subject.isEmpty())
            builder.addFormDataPart("EmailSubject", subject);

        if (body != null && !body.isEmpty())
            builder.addFormDataPart("EmailBody", body);

        if (displayName != null && !displayName.isEmpty())
            builder.addFormDataPart("RelDisplayName", displayName);

        if (msgId != null && !msgId.isEmpty())
            builder.addFormDataPart("MsgId", msgId);

        // These three parts are added whatever their values, unlike the optional text parts above.
        builder.addFormDataPart("InternalOnlyFlag", internalOnly)
                .addFormDataPart("TrustedDomainFwdInd", trustedDomain)
                .addFormDataPart("AttachReqSignFlag", attachment);

        if (converseType != null && !converseType.isEmpty())
            builder.addFormDataPart("ConverseType", converseType);

        if (converseId != null && !converseId.isEmpty())
            builder.addFormDataPart("ConverseId", converseId);

        if (converseFileId != null && !converseFileId.isEmpty())
            builder.addFormDataPart("ConverseFileId", converseFileId);

        // One counter is shared by both loops, so Cc numbering carries on after To. For example,
        // two To contacts with an identity and one Cc contact give indexes 1 and 2 for To and 3
        // for Cc; a To contact with no identity uses no number.
        int index = 1;
        for (final ContactItem item : toList) {
            // EmailFieldInd is added only when the item has an identity. The counter advances only
            // when an identity part is actually written.
            if (hasIdentity(item))
                builder.addFormDataPart("EmailFieldInd" + index, "T");
            // Only the first non-empty identity is sent, in the order relation id, e-mail, phone,
            // username. A contact with both e-mail and phone sends only EmailAddressN, plus
            // PersonalNameN when it has a display name.
            if (item.getRelationId() != null && !item.getRelationId().isEmpty()) {
                builder.addFormDataPart("RelationId" + String.valueOf(index), item.getRelationId());
                index += 1;
            } else if (item.getEmail() != null && !item.getEmail().isEmpty()) {
                builder.addFormDataPart("EmailAddress" + String.valueOf(index), item.getEmail());
                // PersonalName goes only with an e-mail or phone identity, never with a relation
                // id or username.
                if (item.getDisplayName() != null && !item.getDisplayName().isEmpty())
                    builder.addFormDataPart("PersonalName" + String.valueOf(index), item.getDisplayName());
                index += 1;
            } else if (item.getPhone() != null && !item.getPhone().isEmpty()) {
                builder.addFormDataPart("MobileNumber" + String.valueOf(index), item.getPhone());
                if (item.getDisplayName() != null && !item.getDisplayName().isEmpty())
                    builder.addFormDataPart("PersonalName" + String.valueOf(index), item.getDisplayName());
                index += 1;
            } else if (item.getUserName() != null && !item.getUserName().isEmpty()) {
                builder.addFormDataPart("UserName" + String.valueOf(index), item.getUserName());
                index += 1;
            }
        }
        // Same branches as the To loop, but the field indicator is "C" and the index continues
        // from where To stopped.
        for (final ContactItem item : ccList) {
            if (hasIdentity(item))
                builder.addFormDataPart("EmailFieldInd" + index, "C");
            if (item.getRelationId() != null && !item.getRelationId().isEmpty()) {
                builder.addFormDataPart("RelationId" + String.valueOf(index), item.getRelationId());
                index += 1;
            } else if (item.getEmail() != null && !item.getEmail().isEmpty()) {
                builder.addFormDataPart("EmailAddress" + String.valueOf(index), item.getEmail());
                if (item.getDisplayName() != null && !item.getDisplayName().isEmpty())
                    builder.addFormDataPart("PersonalName" + String.valueOf(index), item.getDisplayName());
                index += 1;
            } else if (item.getPhone() != null && !item.getPhone().isEmpty()) {
                builder.addFormDataPart("MobileNumber" + String.valueOf(index), item.getPhone());
                if (item.getDisplayName() != null && !item.getDisplayName().isEmpty())
                    builder.addFormDataPart("PersonalName" + String.valueOf(index), item.getDisplayName());
                index += 1;
            } else if (item.getUserName() != null && !item.getUserName().isEmpty()) {
                builder.addFormDataPart("UserName" + String.valueOf(index), item.getUserName());
                index += 1;
            }
        }
        // An empty To and Cc list still gives a valid form, just with no numbered recipient parts.
        return builder.build();
    }

    /**
     * Uses the same null-or-empty test and the same four fields as the branches above. A true
     * result therefore always goes with exactly one written identity part and one step of the
     * index.
     */
    private boolean hasIdentity(ContactItem item) {
        return !TextUtils.isEmpty(item.getRelationId()) || !TextUtils.isEmpty(item.getEmail())
                || !TextUtils.isEmpty(item.getPhone()) || !TextUtils.isEmpty(item.getUserName());
    }

    /**
     * Joins subject and body with the system line separator only when both are non-empty. For
     * example, ("Hi", "Body") gives "Hi", a separator, then "Body"; ("", "Body") gives "Body"; two
     * empty values give "".
     */
    private String buildMessageSummary(String subject, String body) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(subject)) {
            builder.append(subject);
        }
        if (!TextUtils.isEmpty(body)) {
            if (!TextUtils.isEmpty(subject)) {
                builder.append(System.getProperty("line.separator"));
            }
            builder.append(body);
        }
        return builder.toString();
    }

    /**
     * Sends to the relationship held in authHolder rather than to a contact list, and the response
     * is passed on without mapping. ccList must be non-null.
     */
    public void sendMessage(final String subject,
                            final String body,
                            final String msgId,
                            final List<ContactItem> ccList) {
        Log.e("Sending", "I: " + PrefsUtils.getInternalOnlyFlag() + " T: " + PrefsUtils.getTrustedDomainFwdInd());

        compositeDisposable.add(api.sendMessage(createMessageObject(subject, body, msgId, PrefsUtils.getInternalOnlyFlag(), PrefsUtils.getSigningFlag(), PrefsUtils.getTrustedDomainFwdInd(), ccList))
                .flatMap(relationship -> {
                    // The notice names the relationship picked in PrefsUtils, because this
                    // response is not mapped into a relationship.
                    PubnubManager.sendMessage("email", msgId, PrefsUtils.getPickedRelationshipId(), buildMessageSummary(subject, body), PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName());
                    SoundEventManager.playActionSound(mContext, SoundEventManager.ACTION_EMAIL_MESSAGE);
                    return Single.just(relationship);
                })
                .onErrorResumeNext(error -> handleSingleRequestHttpError(error))
                .flatMapCompletable(emailRelation ->
                        deleteDraftMessage(msgId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    BusProvider.getInstance().post(new SendEmailEvent(true, null));
                    dashboardUpdateEventPublishSubject.onNext(new DashboardUpdateEvent());
                    AOService.getConverseHistory(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), FilterItemState.ALL,PrefsUtils.getConvTimestamp(), 0);
                    PrefsUtils.setNeedUpdateDashboard(false);
                    PrefsUtils.setNeedUpdateDashboardWhenOpen(true);
                    PrefsUtils.setNeedUpdateContactDashboard(true);
                }, (error) -> BusProvider.getInstance().post(new SendEmailEvent(false, error))));
    }

    private RequestBody createMessageObject(final String subject,
                                            final String body,
                                            final String msgId,
                                            final String internalOnlyOverride,
                                            final String attachmentOverride,
                                            final String trustedDomainOverride,
                                            final List<ContactItem> ccList) {
        // The recipient is the relationship id from authHolder. MsgType is always "E".
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserName", authHolder.getUsername())
                .addFormDataPart("AuthToken", authHolder.getToken())
                .addFormDataPart("RelationId", authHolder.getRelationshipId())
                .addFormDataPart("MsgType", "E");
        if (!TextUtils.isEmpty(subject)) {
            builder.addFormDataPart("MsgSubject", subject);
        }
        if (!TextUtils.isEmpty(body)) {
            builder.addFormDataPart("MsgBody", body);
        }
        if (!TextUtils.isEmpty(msgId)) {
            builder.addFormDataPart("MsgId", msgId);
        }
        // Always sent, as in the quick-email form.
        builder.addFormDataPart("InternalOnlyFlag", internalOnlyOverride)
                .addFormDataPart("TrustedDomainFwdInd", trustedDomainOverride)
                .addFormDataPart("AttachReqSignFlag", attachmentOverride);
        // Cc contacts are sent as one ";"-joined list of usernames, and an empty list sends no cc
        // part at all. For example, usernames "a", "" and "b" give "a;;b", while "" and then "b"
        // give "b", because a separator is only added once the text is non-empty. A list of
        // contacts that all lack a username still sends an empty MsgFieldCcList.
        if (ccList.size() > 0) {
            StringBuilder cc = new StringBuilder();
            for (final ContactItem item : ccList) {
                if (cc.length() > 0) {
                    cc.append(";");
                }
                if (item.getUserName() != null && !item.getUserName().isEmpty())
                    cc.append(item.getUserName());
            }
            builder.addFormDataPart("MsgFieldCcList", cc.toString());
        }
        return builder.build();
    }

    /**
     * Delete draft Message.
     */
    private Completable deleteDraftMessage(String msgId) {
        // Deferred with fromAction, so nothing is deleted until the chain subscribes, and that
        // happens only after a successful send.
        return Completable.fromAction(() -> {
            Uri messageUri = AoContract.DraftMessageContract.buildMessageUri();
            Uri attachmentUri = AoContract.DraftMessageContract.buildAttachmentUri();
            Uri contactUri = AoContract.DraftMessageContract.buildContactUri();
            String[] selectionArgs = new String[]{msgId};
            // Removes the rows matching this message id from the draft message, attachment and
            // contact tables, in that order. Tables with no matching row are simply left as they
            // are.
            mContext.getContentResolver().delete(messageUri, "message_id=?", selectionArgs);
            mContext.getContentResolver().delete(attachmentUri, "message_id=?", selectionArgs);
            mContext.getContentResolver().delete(contactUri, "message_id=?", selectionArgs);
        });
    }

    public void onCreate() {
    }
}
