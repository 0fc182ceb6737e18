/*
 * Sends commands from the app to a Pubnub service through Android Intents. init stores the
 * application context and the service class once, and every other static method builds an explicit
 * Intent to that class. Each Intent carries an "op" command code and the extras for that command,
 * and startService hands it to the service; nothing comes back to the caller. init must run before
 * any other method, or sInstance is null and the call throws NullPointerException. A normal
 * start-up sends start, then subscribe, then obtainCurrentStatuses, as the reboot receiver does.
 */
package com.fenvonia.ao.pubnub;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenvonia.ao.pubnub.models.preference.AppSetting;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;

public class PubnubManager {
    /**
     * Set by the first init call and never cleared or replaced; every other static method reads
     * both fields through it.
     */
    private static PubnubManager sInstance;
    /**
     * Held as the Application object, so keeping it for the life of the process does not hold on
     * to any Activity.
     */
    private final Context mAppContext;
    /**
     * The component that every Intent targets; any class implementing IPubnubService can be
     * plugged in here.
     */
    private final Class<? extends IPubnubService> mServiceClass;

    /**
     * The first call wins. Later calls, even with a different service class, are ignored and the
     * first context and class stay in use.
     */
    public static void init(Application applicationContext, Class<? extends IPubnubService> serviceClass) {
        if (sInstance == null) {
            sInstance = new PubnubManager(applicationContext, serviceClass);
        }
    }

    private PubnubManager(Application applicationContext,  Class<? extends IPubnubService> serviceClass) {
        mAppContext = applicationContext;
        this.mServiceClass = serviceClass;
    }

    /**
     * Starts the Pubnub service.
     */
    public static void start() {
        // An explicit component Intent with no action, so only mServiceClass receives it and the
        // "op" extra alone selects the command.
        Intent startIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        startIntent.putExtra("op", IPubnubService.CMD_START);
        // startService creates the service if it is not running and delivers this Intent to it;
        // commands reach it in the order they are sent.
        sInstance.mAppContext.startService(startIntent);
    }

    /**
     * Passes the stored Pubnub keys and user identity to the service and asks it to subscribe.
     */
    public static void subscribe() {
        Intent subscribeIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);

        // All values are read from preferences when this is called, so keys stored later only take
        // effect on the next subscribe call.
        subscribeIntent.putExtra("subscribe_key", PrefsUtils.getPubnubSubscribeKey());
        subscribeIntent.putExtra("publish_key", PrefsUtils.getPubnubPublishKey());
        subscribeIntent.putExtra("cipher_key", PrefsUtils.getPubnubCipherKey());
        subscribeIntent.putExtra("auth_key", PrefsUtils.getPubNubAUthKey());
        subscribeIntent.putExtra("pam", PrefsUtils.getPubNubPAM());
        subscribeIntent.putExtra("sender", PrefsUtils.getSystemUserName());
        subscribeIntent.putExtra("company_ident", PrefsUtils.getCompanyIdent());
        // The "op" extra is written last here but Intent extras are unordered, so its position
        // does not matter.
        subscribeIntent.putExtra("op", IPubnubService.CMD_SUBSCRIBE);

        sInstance.mAppContext.startService(subscribeIntent);
    }

    /**
     * Asks the service to obtain the current presence statuses.
     */
    public static void obtainCurrentStatuses() {
        Intent pullIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);

        pullIntent.putExtra("op", IPubnubService.CMD_OBTAIN_CHANNEL_STATUSES);
        sInstance.mAppContext.startService(pullIntent);
    }

    /**
     * Asks the service to unsubscribe from the pubnub channels and stop.
     */
    public static void unsubscribeAndStop() {
        Intent unSubIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        unSubIntent.putExtra("op", IPubnubService.CMD_UNSUBSCRIBE_AND_STOP);
        sInstance.mAppContext.startService(unSubIntent);
    }

    /**
     * Unlike the other overload this sends no "m_id" and no "file-info-list", so the service finds
     * those extras absent and getStringExtra returns null for them.
     */
    public static void sendTextChatMessage(String relationshipId, String eventId, String text, long msgTimestamp, String senderAlias, String relAlias) {
        Intent textChatIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        textChatIntent.putExtra("op", IPubnubService.CMD_SEND_TC_MESG);
        textChatIntent.putExtra("rel_id", relationshipId);
        textChatIntent.putExtra("event_id", eventId);
        textChatIntent.putExtra("message", text);
        textChatIntent.putExtra("timestamp", msgTimestamp);
        textChatIntent.putExtra("sender_dn", senderAlias);
        textChatIntent.putExtra("relation_dn", relAlias);

        sInstance.mAppContext.startService(textChatIntent);
    }

    public static void sendTextChatMessage(String mId, String relationshipId, String eventId, String text, long msgTimestamp, ArrayList<TextChatFileInfo> fileInfoList, String senderAlias, String relAlias) {
        Intent textChatIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        textChatIntent.putExtra("op", IPubnubService.CMD_SEND_TC_MESG);
        textChatIntent.putExtra("rel_id", relationshipId);
        textChatIntent.putExtra("event_id", eventId);
        textChatIntent.putExtra("message", text);
        textChatIntent.putExtra("timestamp", msgTimestamp);
        textChatIntent.putExtra("m_id", mId);
        // An ArrayList goes through the Serializable overload of putExtra, so the list and every
        // TextChatFileInfo in it must be serializable when the Intent is sent to the service.
        textChatIntent.putExtra("file-info-list", fileInfoList);
        textChatIntent.putExtra("sender_dn", senderAlias);
        textChatIntent.putExtra("relation_dn", relAlias);

        sInstance.mAppContext.startService(textChatIntent);
    }

    /**
     * Sends the relationship id and a TChatEvent object under "text_chat_event" for the
     * receive-state update command; no sender or display names are included.
     */
    public static void updateTextChatMessageState(String relationshipId, TChatEvent event) {
        Intent textChatUpdateIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        textChatUpdateIntent.putExtra("op", IPubnubService.CMD_UPDATE_TC_MESG_RECEIVE_STATE);
        textChatUpdateIntent.putExtra("rel_id", relationshipId);
        textChatUpdateIntent.putExtra("text_chat_event", event);

        sInstance.mAppContext.startService(textChatUpdateIntent);
    }

    /**
     * In the call methods, callId is sent under "event_id". Only requestCall adds
     * "call_type".
     */
    public static void requestCall(String relationshipId, String callId, String senderAlias, String relAlias,  String callType) {
        // Apart from "op", the extras here match those of rejectCall, acceptCall, hangUpCall and
        // leftMeetingCall except for the added "call_type". The service must therefore pick its
        // handling by "op" alone.
        Intent callIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        callIntent.putExtra("op", IPubnubService.CMD_CALL_REQUEST);
        callIntent.putExtra("rel_id", relationshipId);
        callIntent.putExtra("event_id", callId);
        callIntent.putExtra("sender_dn", senderAlias);
        callIntent.putExtra("relation_dn", relAlias);
        callIntent.putExtra("call_type", callType);
        sInstance.mAppContext.startService(callIntent);
    }

    /**
     * Sends the same extras as acceptCall, hangUpCall and leftMeetingCall, differing only in the
     * "op" value.
     */
    public static void rejectCall(String relationshipId, String callId, String senderAlias, String relAlias) {
        Intent callIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        callIntent.putExtra("op", IPubnubService.CMD_CALL_REJECT);
        callIntent.putExtra("rel_id", relationshipId);
        callIntent.putExtra("event_id", callId);
        callIntent.putExtra("sender_dn", senderAlias);
        callIntent.putExtra("relation_dn", relAlias);
        sInstance.mAppContext.startService(callIntent);
    }

    public static void acceptCall(String relationshipId, String callId, String senderAlias, String relAlias) {
        Intent callIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        callIntent.putExtra("op", IPubnubService.CMD_CALL_ACCEPT);
        callIntent.putExtra("rel_id", relationshipId);
        callIntent.putExtra("event_id", callId);
        callIntent.putExtra("sender_dn", senderAlias);
        callIntent.putExtra("relation_dn", relAlias);
        sInstance.mAppContext.startService(callIntent);
    }

    public static void hangUpCall(String relationshipId, String callId, String senderAlias, String relAlias) {
        Intent callIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        callIntent.putExtra("op", IPubnubService.CMD_CALL_HANG_UP);
        callIntent.putExtra("rel_id", relationshipId);
        callIntent.putExtra("event_id", callId);
        callIntent.putExtra("sender_dn", senderAlias);
        callIntent.putExtra("relation_dn", relAlias);
        sInstance.mAppContext.startService(callIntent);
    }

    /**
     * "Left meeting" has its own command, separate from hangUpCall, even though the extras are
     * identical.
     */
    public static void leftMeetingCall(String relationshipId, String callId, String senderAlias, String relAlias) {
        Intent callIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        callIntent.putExtra("op", IPubnubService.CMD_CALL_LEFT_MEETING);
        callIntent.putExtra("rel_id", relationshipId);
        callIntent.putExtra("event_id", callId);
        callIntent.putExtra("sender_dn", senderAlias);
        callIntent.putExtra("relation_dn", relAlias);
        sInstance.mAppContext.startService(callIntent);
    }

    /**
     * "flag_value" is always sent, so an unset flag reaches the service as false.
     */
    public static void sendUpdateEvent(String updateType, String itemType, String itemId, String relationshipId, String note, boolean flag) {
        // Unlike the other senders, this puts the item id under "id" and sends no sender or
        // relation display names.
        Intent updateIntent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        updateIntent.putExtra("op", IPubnubService.CMD_SEND_PRIVATE_UPDATE);
        updateIntent.putExtra("update", updateType);
        updateIntent.putExtra("item_type", itemType);
        updateIntent.putExtra("id", itemId);
        updateIntent.putExtra("rel_id", relationshipId);
        // A null note is stored as a null String extra, so the service reads it back as null
        // rather than as a missing value.
        updateIntent.putExtra("note_value", note);
        updateIntent.putExtra("flag_value", flag);
        sInstance.mAppContext.startService(updateIntent);
    }

    /**
     * This overload sends no "id" or "event_id" and does not touch the last-created event id kept
     * in preferences.
     */
    public static void sendVaultEvent(String xType, String summary, String relationshipId, String senderAlias, String relAlias) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_SEND_VAULT_EVENT);
        intent.putExtra("x_type", xType);
        intent.putExtra("summary", summary);
        intent.putExtra("rel_id", relationshipId);
        intent.putExtra("sender_dn", senderAlias);
        intent.putExtra("relation_dn", relAlias);
        sInstance.mAppContext.startService(intent);
    }

    public static void sendVaultEvent(String xType, String summary, String relationshipId, String senderAlias, String relAlias, String itemId) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_SEND_VAULT_EVENT);
        intent.putExtra("x_type", xType);
        intent.putExtra("summary", summary);
        intent.putExtra("rel_id", relationshipId);
        intent.putExtra("sender_dn", senderAlias);
        intent.putExtra("relation_dn", relAlias);
        intent.putExtra("id", itemId);
        // The event id is the current time in milliseconds as a long. The service therefore has to
        // read "event_id" with getLongExtra for this overload, since getStringExtra returns null
        // for a long value.
        long eventId = System.currentTimeMillis();
        intent.putExtra("event_id", eventId);
        // Saved to preferences before the Intent is dispatched, so the id is stored even before
        // the service handles the event.
        PrefsUtils.setPubNubLastCreatedEventId(eventId);
        sInstance.mAppContext.startService(intent);
    }

    /**
     * messageId is sent under "event_id".
     */
    public static void sendMessage(String xType, String messageId, String relationshipId, String summary, String senderAlias, String relAlias) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_SEND_MESSAGE);
        intent.putExtra("x_type", xType);
        // Here "event_id" is a String, but sendVaultEvent with an item id and sendLogoutEvent put
        // a long under the same key. The reader must match the type each command uses.
        intent.putExtra("event_id", messageId);
        intent.putExtra("rel_id", relationshipId);
        intent.putExtra("summary", summary);
        intent.putExtra("sender_dn", senderAlias);
        intent.putExtra("relation_dn", relAlias);


        sInstance.mAppContext.startService(intent);
    }

    /**
     * The caller supplies the event time in millis, sent as a long under "event_id". The user uuid
     * goes under "sender" rather than a relationship id.
     */
    public static void sendLogoutEvent(long millis, String userUuid, String senderAlias) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_SEND_LOG_OUT_EVENT);
        intent.putExtra("event_id", millis);
        intent.putExtra("sender", userUuid);
        intent.putExtra("sender_dn", senderAlias);

        sInstance.mAppContext.startService(intent);
    }

    public static void updateAppSettings(ArrayList<AppSetting> appSettings, String sender, String senderDisplayName, String relationDisplayName) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_UPDATE_APP_SETTINGS);
        intent.putExtra("sender", sender);
        intent.putExtra("sender_dn", senderDisplayName);
        intent.putExtra("relation_dn", relationDisplayName);
        // The settings list also uses the Serializable putExtra overload, so every AppSetting must
        // be serializable when the Intent is sent.
        intent.putExtra("app_settings", appSettings);

        sInstance.mAppContext.startService(intent);
    }

    /**
     * Carries both a message id ("m_id") and a file id for the e-sign update command, plus the
     * relationship id.
     */
    public static void updateESign(String sender, String senderDisplayName, String relationDisplayName, String relationshipId, String messageId, String fileId) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_E_SIGN_UPDATE);
        intent.putExtra("sender", sender);
        intent.putExtra("sender_dn", senderDisplayName);
        intent.putExtra("relation_dn", relationDisplayName);
        intent.putExtra("rel_id", relationshipId);
        intent.putExtra("m_id", messageId);
        intent.putExtra("file_id", fileId);

        sInstance.mAppContext.startService(intent);
    }

    /**
     * Sends the status entry string under "e_sign_status", using a different "op" from
     * updateESign.
     */
    public static void updateESignStatus(String sender,
                                         String senderDisplayName,
                                         String relationDisplayName,
                                         String eventEntry,
                                         String relationshipId) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_E_SIGN_EVENT);
        intent.putExtra("rel_id", relationshipId);
        intent.putExtra("sender", sender);
        intent.putExtra("sender_dn", senderDisplayName);
        intent.putExtra("relation_dn", relationDisplayName);
        intent.putExtra("e_sign_status", eventEntry);

        sInstance.mAppContext.startService(intent);
    }

    /**
     * Sends no relationship id; the memo update is identified only by the message id and the
     * sender fields.
     */
    public static void updateMemo(String sender, String senderDisplayName, String relationDisplayName, String messageId) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_MEMO_UPDATE);
        intent.putExtra("relation_dn", relationDisplayName);
        intent.putExtra("sender", sender);
        intent.putExtra("sender_dn", senderDisplayName);
        intent.putExtra("m_id", messageId);

        sInstance.mAppContext.startService(intent);
    }

    /**
     * Sends only the identity extras. The command itself ("op") tells the service that the email
     * signature changed.
     */
    public static void updateEmailSignature(String sender, String senderDisplayName, String relationDisplayName) {
        Intent intent = new Intent(sInstance.mAppContext, sInstance.mServiceClass);
        intent.putExtra("op", IPubnubService.CMD_EMAIL_SIGNATURE_EVENT);
        intent.putExtra("sender", sender);
        intent.putExtra("sender_dn", senderDisplayName);
        intent.putExtra("relation_dn", relationDisplayName);

        sInstance.mAppContext.startService(intent);
    }
}
