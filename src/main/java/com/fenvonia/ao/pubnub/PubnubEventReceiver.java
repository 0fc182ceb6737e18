/*
 * Receives broadcast intents that carry realtime event payloads and sends each action to a handler
 * that parses the JSON extra, then updates the injected repository, posts bus events, drives call
 * state or shows a notification. Broadcasts are dropped while the app is in the background, and
 * the repository is injected before any handler runs. Handlers that alert the user go through
 * notifyUserAboutNewEvent, which skips the user's own events and plays a sound instead when that
 * event type's notification setting is off. An IOException thrown by any handler is logged and
 * ends the broadcast.
 */
package com.fenvonia.ao.pubnub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.pubnub_event.PubnubEventRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.module.pubnub_event.PubnubEventModule;
import com.fenvonia.ao.clean_architecture.presentation.sound.SoundEventManager;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.PreferencedUpdatedEvent;
import com.fenvonia.ao.eventbus.VaultUpdateEvent;
import com.fenvonia.ao.eventbus.callevents.CallAcceptedEvent;
import com.fenvonia.ao.eventbus.callevents.CallAcceptedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.CallRejectedEvent;
import com.fenvonia.ao.eventbus.callevents.CallRejectedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.UserHangUpEvent;
import com.fenvonia.ao.eventbus.callevents.UserLeftMeetingEvent;
import com.fenvonia.ao.eventbus.pincode.IgnorePinOnCallActionEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileDeletedEvent;
import com.fenvonia.ao.eventbus.vaultevents.utils.VaultDeleteType;
import com.fenvonia.ao.firebase.FCMType;
import com.fenvonia.ao.livevideo.CallStateManager;
import com.fenvonia.ao.pubnub.models.CallEvent;
import com.fenvonia.ao.pubnub.models.MsgEvent;
import com.fenvonia.ao.pubnub.models.PubnubDashboardEvent;
import com.fenvonia.ao.pubnub.models.VaultEvent;
import com.fenvonia.ao.pubnub.models.file.FileEvent;
import com.fenvonia.ao.pubnub.models.internal.PrivateTypeEvent;
import com.fenvonia.ao.pubnub.models.preference.AppSetting;
import com.fenvonia.ao.pubnub.models.preference.PreferencesEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.ui.IncomingCallActivity;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.NotificationPrefs;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

import java.io.IOException;

import javax.inject.Inject;

public class PubnubEventReceiver extends BroadcastReceiver {

    private static final String TAG = PubnubEventReceiver.class.getSimpleName();

    /**
     * Intent extra key for the payload of the chat, message, call, vault, account, file and
     * email-signature actions.
     */
    public static final String PUBLIC_MESSAGE = "public_message";
    /**
     * Intent extra key for the payload of the update, app-settings and memo actions.
     */
    public static final String PRIVATE_MESSAGE = "message";

    /**
     * Package-private so the members injector in this package can assign it; it stays null until
     * onReceive injects it.
     */
    @Inject
    PubnubEventRepository repository;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This check runs before injection, so a broadcast that arrives in the background causes
        // no side effects at all.
        if (AppForeground.get().isBackground()) {
            return;
        }

        // Injection happens once per receiver instance: a subcomponent is built from the
        // application component with a new module, and it fills the repository field.
        if (repository == null) {
            ((AOApplication) context.getApplicationContext()).getApplicationComponent()
                                                             .plusPubnubEventComponent(new PubnubEventModule())
                                                             .inject(this);
        }

        // Switching on a String needs a non-null action; an action that matches no case does
        // nothing.
        String action = intent.getAction();

        try {
            switch (action) {
                case "com.alwaysorg.pl.pubnub.CHAT_EVENT_MESSAGE": {
                    handleTextChatEvent(context, intent.getStringExtra(PUBLIC_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.MESSAGE_EVENT": {
                    handleMessageEvent(context, intent.getStringExtra(PUBLIC_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.CALL_EVENT": {
                    handleCallEvent(context, intent.getStringExtra(PUBLIC_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.VAULT_EVENT": {
                    handleVaultEvent(context, intent.getStringExtra(PUBLIC_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.ACCOUNT_MANAGE": {
                    repository.accountManageEventReceived(intent.getStringExtra(PUBLIC_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.UPDATE": {
                    repository.updateConverseHistory(intent.getStringExtra(PRIVATE_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.LOG_OUT": {
                    // The logout is given a string resource id for its message, not text from the
                    // intent.
                    repository.processLogout(R.string.n_logout_elsewhere_message);
                    break;
                }
                case "com.alwaysorg.pl.pubnub.APP_SETTINGS": {
                    handleAppSettingsEvent(context, intent.getStringExtra(PRIVATE_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.E_SIGN_EVENT": {
                    // These events carry no payload that is read here; they only refresh
                    // conversation history.
                    repository.updateConverseHistory(null);
                    break;
                }
                case "com.alwaysorg.pl.pubnub.MEMO_EVENT": {
                    handleMemoEvent(context, intent.getStringExtra(PRIVATE_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.ACTION_SUBSCRIPTION": {
                    repository.updateSubscription();
                    break;
                }
                case "com.alwaysorg.pl.pubnub.FILE_EVENT": {
                    handleFileEvent(context, intent.getStringExtra(PUBLIC_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.EMAIL_SIGNATURE": {
                    handleEmailSignatureEvent(context, intent.getStringExtra(PUBLIC_MESSAGE));
                    break;
                }
                case "com.alwaysorg.pl.pubnub.ACTION_REGISTRATION": {
                    repository.registrationEventReceived();
                    break;
                }

            }
        } catch (IOException e) {
            Log.e(TAG, "Event can't be parsed.  Message: " + e.getMessage());
        }
    }

    /**
     * Saves every received setting before posting PreferencedUpdatedEvent, so subscribers read the
     * new values; history is then refreshed once for the whole batch.
     */
    private void handleAppSettingsEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }

        PreferencesEvent event = AOApplication.getGson().fromJson(message, PreferencesEvent.class);
        if (event != null) {
            for (final AppSetting item : event.message.settings) {
                PreferencePrefs.savePreferenceSettingById(item.id, item.value);
                // The vault setting is also pushed into the filter state so its file-access total
                // updates right away.
                if (item.id.equals("ao_settings_vault")) {
                    FiltersStateManager.getInstance().showFileAccessTotal(item.value);
                }
            }
            BusProvider.getInstance().post(new PreferencedUpdatedEvent());

            repository.updateConverseHistory(null);
        }
    }


    /**
     * History is refreshed before parsing, so every non-null chat payload triggers a refresh even
     * when no message is shown.
     */
    private void handleTextChatEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }

        repository.updateConverseHistory(null);

        TChatEvent event = AOApplication.getGson().fromJson(message, TChatEvent.class);
        if (event != null && event.message != null) {
            final boolean isInBackground = AppForeground.get(context).isBackground();
            // Only the "ctm" chat type is delivered or notified; other chat types stop after the
            // history refresh.
            if (event.message.chatType.equals("ctm")) {
                if (BusProvider.isChatAvailable()) {
                    // If the chat screen is available and the event is for the picked
                    // relationship, the event goes to the bus; a notification is added only in the
                    // background. Example: picked relation "12" and an event for "34" gives a
                    // notification only.
                    if (event.message.relationId.equals(PrefsUtils.getPickedRelationshipId()) && isInBackground == false) {
                        BusProvider.getInstance().post(event);
                    } else if (event.message.relationId.equals(PrefsUtils.getPickedRelationshipId()) && isInBackground) {
                        BusProvider.getInstance().post(event);
                        notifyUserAboutNewEvent(context, event, event.sender);
                    } else {
                        notifyUserAboutNewEvent(context, event, event.sender);
                    }
                } else {
                    notifyUserAboutNewEvent(context, event, event.sender);
                }
            }
        }
    }

    /**
     * Message events always refresh history and then reach notifyUserAboutNewEvent, which still
     * skips the user's own messages.
     */
    private void handleMessageEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }

        repository.updateConverseHistory(null);

        MsgEvent event = AOApplication.getGson().fromJson(message, MsgEvent.class);
        notifyUserAboutNewEvent(context, event, event.sender);
    }

    private void handleVaultEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }

        repository.updateConverseHistory(null);

        String eventType;
        VaultEvent event = AOApplication.getGson().fromJson(message, VaultEvent.class);
        eventType = event.message.type;
        // A notification for a new vault file is shown only below API 26; a "file" event also
        // falls through to the general VaultUpdateEvent below.
        if (!TextUtils.isEmpty(eventType) && "file".equals(eventType) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notifyUserAboutNewEvent(context, event, event.sender);
        }
        // Delete handling needs both a delete type and a fileId; any other event, including a
        // delete with no fileId, posts a general VaultUpdateEvent instead.
        if (!TextUtils.isEmpty(eventType) && ("delete_version".equals(eventType) || "delete".equals(eventType))
                && event.message.fileId != null) {

            VaultDeleteType deleteType = VaultDeleteType.DELETE_FILE;
            if ("delete_version".equals(eventType)) {
                deleteType = VaultDeleteType.DELETE_VERSIONED_FILE;
                // The event id is compared with the stored last-created event id. Example: stored
                // 57 and event 60 deletes the versioned file and posts DELETE_VERSIONED_FILE;
                // event 57 skips both and resets the stored id to 0.
                if (event.message.id != PrefsUtils.getPubNubLastCreatedEventId()) {
                    repository.deleteVersionedFile(event.message.fileId);
                    BusProvider.getInstance().post(new VaultFileDeletedEvent(event.message.fileId, deleteType));
                } else {
                    PrefsUtils.setPubNubLastCreatedEventId(0L);
                }
            } else {
                // A plain delete also skips a matching id, but it leaves the stored id unchanged
                // and makes no repository call.
                if (event.message.id != PrefsUtils.getPubNubLastCreatedEventId()) {
                    BusProvider.getInstance().post(new VaultFileDeletedEvent(event.message.fileId, deleteType));
                }
            }
        } else {
            BusProvider.getInstance().post(new VaultUpdateEvent());
        }
    }

    /**
     * Events whose sender is this user only stop ringing and announce the result from another
     * device; all other events drive the incoming and outgoing call flow.
     */
    private void handleCallEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }

        CallEvent event = AOApplication.getGson().fromJson(message, CallEvent.class);

        // Events sent by this user from another device
        if (PrefsUtils.getSystemUserName().equals(event.sender)) {
            // Of the user's own events, only accepted, userbusy and hangingup do anything; other
            // types just return.
            switch (event.message.eventType) {
                case "accepted": {
                    CallStateManager.getInstance().onStopRinging();
                    BusProvider.getInstance().post(new CallAcceptedOnOtherDeviceEvent(event.message.eventData));
                    break;
                }
                case "userbusy":
                case "hangingup": {
                    CallStateManager.getInstance().onStopRinging();
                    BusProvider.getInstance().post(new CallRejectedOnOtherDeviceEvent(event.message.eventData));
                    break;
                }
            }
            return;
        }

        switch (event.message.eventType) {
            // The missed-call notification is checked before onUserHungUp changes the call state,
            // so a call that rang but was never accepted still counts as unanswered.
            case "hangingup": {
                BusProvider.getInstance().post(new UserHangUpEvent(event.message.eventData));
                if (CallStateManager.getInstance().isNotAcceptedIncomingCall()) {
                    notifyUserAboutNewEvent(context, event, event.sender);
                }
                CallStateManager.getInstance().onUserHungUp();
                break;
            }
            case "calling":
            case "dialing": {

                // When a PIN is required, IgnorePinOnCallActionEvent is posted before the incoming
                // call screen starts.
                if (PrefsUtils.getAppRequirePin()) {
                    BusProvider.getInstance().post(new IgnorePinOnCallActionEvent());
                }

                // While another call is running, the new call is rejected through PubnubManager
                // and this method returns without starting the screen or changing call state.
                if (BusProvider.isCallStarted()) {
                    PubnubManager.rejectCall(event.message.getRelationId(), event.message.eventData, event.senderDN, event.relDN);
                    return;
                }

                // A receiver Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed;
                // SINGLE_TOP reuses an incoming call screen already on top. meeting_type carries
                // "calling" or "dialing".
                context.startActivity(new Intent(context, IncomingCallActivity.class)
                        .setAction("com.fenvonia.action.INCOMING_CALL")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("call_id", event.message.eventData)
                        .putExtra("rel_id", event.message.getRelationId())
                        .putExtra("sender_dn", event.senderDN)
                        .putExtra("rel_dn", event.relDN)
                        .putExtra("meeting_type", event.message.eventType)

                );
                // Call state is marked incoming only after the screen has been asked to start.
                CallStateManager.getInstance().onIncomingCall();

                break;
            }
            // These cases only tell the call UI through the bus; busy and accepted also move
            // CallStateManager on.
            case "leftmeeting": {
                BusProvider.getInstance().post(new UserLeftMeetingEvent(event.message.eventData, event.sender));
                break;
            }
            case "userbusy": {
                BusProvider.getInstance().post(new CallRejectedEvent(event.message.eventData, event.sender));
                CallStateManager.getInstance().onUserBusy();
                break;
            }
            case "accepted": {
                BusProvider.getInstance().post(new CallAcceptedEvent(event.message.eventData, event.sender));
                CallStateManager.getInstance().onUserAccepted();
                break;
            }
        }
    }

    /**
     * The device check runs on the raw payload before parsing, so memo changes that this device
     * made are never applied again.
     */
    private void handleMemoEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }

        if (PubnubUtils.isCurrentDevice(context, message)) {
            return;
        }

        PrivateTypeEvent event = AOApplication.getGson().fromJson(message, PrivateTypeEvent.class);

        if (event != null) {
            repository.updateMemo(event.message.details.entry, event.message.details.action);
        }
    }

    /**
     * Parsed with the application's JSON reader instead of Gson; its readValue is declared to
     * throw IOException, which onReceive logs.
     */
    private void handleFileEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }
        FileEvent event = AOApplication.getJsonParser().readValue(message, FileEvent.class);

        // prevType "L" reports a received file, "P" sets the full PDF preview flag, and any other
        // value only refreshes history.
        if (event.details.description.prevType.equals("L")) {
            repository.fileEventReceived(event.details.description.relationId, event.details.description.fileId);
        } else if (event.details.description.prevType.equals("P")) {
            repository.updateFileFullPdfPreviewFlag(event.details.description.relationId, event.details.description.fileId);
        } else {
            repository.updateConverseHistory(null);
        }
    }

    /**
     * The raw payload goes to the repository without being parsed here.
     */
    private void handleEmailSignatureEvent(Context context, String message) throws IOException {
        if (message == null) {
            return;
        }
        repository.emailSignatureEventReceived(message);
    }

    /**
     * The user's own events never alert. Otherwise a notification is shown when that event type is
     * enabled, and a sound is played when it is not.
     */
    private void notifyUserAboutNewEvent(Context context, PubnubDashboardEvent event, String sender) {
        if (isMessageFromMyself(sender)) {
            return;
        }
        if (isNotificationEnabled(event)) {
            showNotification(context, event);
        } else
            SoundEventManager.playNotificationSound(context, event);
    }

    /**
     * Compares the sender with the stored system user name; the sender must not be null.
     */
    private static boolean isMessageFromMyself(String sender) {
        if (sender.equals(PrefsUtils.getSystemUserName())) {
            return true;
        }
        return false;
    }

    /**
     * Maps each event class to its notification setting; MsgEvent picks the email or the
     * other-message setting by its type. Any other event class returns false and so only plays a
     * sound.
     */
    private static boolean isNotificationEnabled(PubnubDashboardEvent event) {
        if (event instanceof TChatEvent) {
            return NotificationPrefs.getNotificationSettingById("ao_settings_noti_tc");
        }
        if (event instanceof MsgEvent) {
            if (((MsgEvent) event).message.type.equals("email")) {
                return NotificationPrefs.getNotificationSettingById("ao_settings_noti_emails");
            } else {
                return NotificationPrefs.getNotificationSettingById("ao_settings_noti_ram");
            }
        }
        if (event instanceof VaultEvent) {
            return NotificationPrefs.getNotificationSettingById("ao_settings_noti_vault");
        }
        if (event instanceof CallEvent) {
            return NotificationPrefs.getNotificationSettingById("ao_settings_noti_missed_call");
        }

        return false;
    }

    /**
     * Builds the event notification in a group keyed by relation id, along with a group summary.
     * The summary id is the relation id parsed as an int, so it must be numeric: "42" gives
     * summary id 42, while non-numeric text throws NumberFormatException, which the IOException
     * catch does not catch.
     */
    private void showNotification(Context context, PubnubDashboardEvent event) {
        NotificationCompat.Builder notification = PBEventNotificationBuilder.buildEventNotification(context, event)
                                                                            .setGroup(composeRelId(event));
        NotificationCompat.Builder summaryNotification = PBEventNotificationBuilder.buildGroupNotification(context, event, composeRelId(
                event));
        AONotificationManager notificationManager =
                ApplicationUtils.getNotificationManager(context);

        notificationManager.sendNotification(composeNotificationId(event), notification.build());
        notificationManager.sendNotification(Integer.parseInt(composeRelId(event)), summaryNotification.build());
    }


    /**
     * Builds the per-event notification id from the relation id and the FCM type value, so chat,
     * email or missed-call notifications for one relation get different ids.
     */
    private int composeNotificationId(PubnubDashboardEvent event) {
        return AONotificationManager.composeNotificationId(composeRelId(event), composeFCMType(event).getValue());
    }

    /**
     * Any event that is not a chat, message or vault event is cast to CallEvent, so other
     * PubnubDashboardEvent types would throw ClassCastException.
     */
    private String composeRelId(PubnubDashboardEvent event) {
        return event instanceof TChatEvent
               ? ((TChatEvent) event).message.relationId
               : event instanceof MsgEvent
                 ? ((MsgEvent) event).message.getRelationId()
                 : event instanceof VaultEvent
                   ? ((VaultEvent) event).message.getRelationId()
                   : ((CallEvent) event).message.getRelationId();
    }


    /**
     * Message subtypes map by their type string and unknown ones become UNKNOWN; any event that is
     * not a chat, message or vault event becomes MISSED_CALL.
     */
    private FCMType composeFCMType(PubnubDashboardEvent event) {
        FCMType fcmType = FCMType.UNKNOWN;
        if (event instanceof TChatEvent) {
            fcmType = FCMType.TEXT_CHAT;
        } else if (event instanceof MsgEvent) {
            switch (((MsgEvent) event).message.type) {
                case "recorded-message":
                    fcmType = FCMType.RECORDING;
                    break;
                case "email":
                    fcmType = FCMType.EMAIL;
                    break;
                case "sms":
                    fcmType = FCMType.SMS;
                    break;
                default:
                    fcmType = FCMType.UNKNOWN;
                    break;
            }
        } else if (event instanceof VaultEvent) {
            fcmType = FCMType.VAULT;
        } else {
            fcmType = FCMType.MISSED_CALL;
        }
        return fcmType;
    }


}
