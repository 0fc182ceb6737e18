/*
 * Runs a started Android service that owns one PubNub client and connects it to the rest of the
 * app through intents. Commands arrive as start intents with an integer "op" extra. The subscribe
 * command must come first: it builds the client from the keys and identity in its extras, then
 * subscribes to one public channel per stored relationship plus a private and a misc channel for
 * the current sender, and until then every publish is dropped. Other commands turn their extras
 * into event objects and publish them, relationship traffic on that relationship's public channel
 * and account-level traffic on the sender's private channel. Incoming messages and presence
 * changes are routed by channel and then by a type field, and each becomes a broadcast, limited to
 * this app's package, that carries the raw JSON text. A static event id is shared by the publish
 * and receive paths so that some private events this device sent are not broadcast again when they
 * echo back.
 */
package com.fenvonia.ao.pubnub;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.CallEvent;
import com.fenvonia.ao.pubnub.models.MsgEvent;
import com.fenvonia.ao.pubnub.models.VaultEvent;
import com.fenvonia.ao.pubnub.models.e_sign.ESignEvent;
import com.fenvonia.ao.pubnub.models.e_sign.ESignPrivateUpdate;
import com.fenvonia.ao.pubnub.models.internal.PrivateTypeEvent;
import com.fenvonia.ao.pubnub.models.internal.UpdateFlagPrivateEvent;
import com.fenvonia.ao.pubnub.models.internal.UpdateNotePrivateEvent;
import com.fenvonia.ao.pubnub.models.preference.PreferencesEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.ui.LoginActivity;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.TextChatManager;
import com.fenvonia.ao.utils.Utils;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.presence.PNHereNowChannelData;
import com.pubnub.api.models.consumer.presence.PNHereNowOccupantData;
import com.pubnub.api.models.consumer.presence.PNHereNowResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never returns a binder, so it is used only through start intents whose "op" extra selects one of
 * the command constants from IPubnubService.
 */
public class PubnubService extends Service implements IPubnubService {
    private static final String TAG = "PubnubService";

    /**
     * Sender id from the subscribe bundle. It is also the PubNub uuid of the client, so other
     * devices see it in presence events, and it forms part of the private and misc channel names.
     */
    private String mSender;
    /**
     * Null until a subscribe command builds a client, and again after init fails or the service is
     * destroyed; publish and the subscribe step check for this.
     */
    private PubNub mPubnub;
    /**
     * Company id from the subscribe bundle; combined with a relationship id or the sender to form
     * every channel name used here.
     */
    private String mCompanyIdent;

    /**
     * Holds one public channel name per relationship row. The hash set collapses duplicate rel_id
     * rows to a single channel. It is the list used for subscribe, here-now and unsubscribe.
     */
    private final HashSet<String> mPublicChannelSet = new HashSet<>();
    
    /**
     * Id of the last log-out or email-signature event this device published, or 0 when none is
     * pending. The private-channel handler compares incoming events against it to suppress the
     * echo of this device's own event.
     */
    public static long LAST_PRIVATE_EVENT_ID = 0;

    /**
     * Single listener added to each client built in init; only message and presence events are
     * acted on, the other callbacks ignore their events.
     */
    private SubscribeCallback mSubscribeCallback = new SubscribeCallback() {
        @Override
        public void status(PubNub pubNub, PNStatus status) {

        }

        @Override
        public void message(PubNub pubNub, PNMessageResult message) {
            // A message with no payload is skipped so that toString below never runs on null.
            if (message.getMessage() == null) {
                return;
            }
            try {
                // Routes by channel: the sender's private channel first, then the misc channel,
                // matched case-insensitively. Any other channel counts as a relationship's public
                // channel.
                if (message.getChannel().equalsIgnoreCase(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender))) {
                    handlePrivateChannelEvent(message.getMessage().toString());
                } else if (message.getChannel().equalsIgnoreCase(PubnubUtils.getMiscChannelName(mCompanyIdent, mSender))) {
                    handleMiscChannelEvent(message.getMessage().toString());
                } else {
                    handlePublicChannelEvent(message.getMessage().toString());
                }
            } catch (JSONException e) {
                // Handlers throw JSONException when the payload is not JSON or has no "type"
                // field; the message is then only logged and no broadcast is sent.
                Log.e(TAG, e.getMessage());
            }
        }

        @Override
        public void presence(PubNub pubNub, PNPresenceEventResult presence) {
            // Forwards each presence change as a broadcast with the uuid of the user and a joined
            // flag.
            Intent intent = new Intent();
            intent.setAction("com.alwaysorg.pl.pubnub.NEW_PRESENCE_EVENT");
            intent.putExtra("uuid", presence.getUuid());
            // Only a "join" event gives true; "leave", "timeout" and any other event, such as a
            // state change, are sent as false.
            intent.putExtra("joined_status", "join".equalsIgnoreCase(presence.getEvent()));
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(getApplicationContext().getPackageName());
            sendBroadcast(intent);
        }

        @Override
        public void signal(PubNub pubnubInstance, PNSignalResult signalEvent) {

        }

        @Override
        public void uuid(PubNub pubnubInstance, PNUUIDMetadataResult uuidEvent) {

        }

        @Override
        public void channel(PubNub pubnubInstance, PNChannelMetadataResult channelEvent) {

        }

        @Override
        public void membership(PubNub pubnubInstance, PNMembershipResult membershipEvent) {

        }

        @Override
        public void messageAction(PubNub pubnubInstance, PNMessageActionResult messageActionEvent) {

        }

        @Override
        public void file(PubNub pubnubInstance, PNFileEventResult fileEvent) {

        }
    };

    private PNCallback<PNHereNowResult> mHereNowCallback = new PNCallback<PNHereNowResult>() {
        @Override
        public void onResponse(PNHereNowResult result, PNStatus status) {
            // On error nothing is broadcast, so receivers keep whatever presence state they
            // already had.
            if (status.isError()) {
                Log.e(TAG, "[PUBNUB] HereNow request failed.");
                return;
            }
            // Tracks uuids already announced in this one response. For example, a user who is in
            // three relationship channels gets one broadcast, not three.
            HashSet<String> sentUUIDSet = new HashSet<>();
            for (PNHereNowChannelData pnHereNowChannelData : result.getChannels().values()) {
                //This prevents sending the same uuid twice
                for (PNHereNowOccupantData pnHereNowOccupantData : pnHereNowChannelData.getOccupants()) {
                    if (!sentUUIDSet.contains(pnHereNowOccupantData.getUuid())) {
                        Intent intent = new Intent();
                        intent.setAction("com.alwaysorg.pl.pubnub.NEW_PRESENCE_EVENT");
                        intent.putExtra("uuid", pnHereNowOccupantData.getUuid());
                        // Here-now lists only current occupants, so each is reported as joined;
                        // nothing is sent for users who are absent.
                        intent.putExtra("joined_status", true);
                        intent.setPackage(getApplicationContext().getPackageName());
                        sendBroadcast(intent);

                        sentUUIDSet.add(pnHereNowOccupantData.getUuid());
                    }
                }
            }
        }
    };

    /**
     * Builds an intent that opens LoginActivity, reusing an existing instance at the top of the
     * task and clearing the activities above it.
     */
    private PendingIntent getPendingIntent() {
        Intent notificationIntent = new Intent();
        notificationIntent.setClass(this, LoginActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means that repeated calls return the same
        // PendingIntent with its extras replaced, not a new one.
        return PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service after killing it and deliver a null
        // intent, which must not reach onNewCommand.
        if (null != intent) {
            onNewCommand(intent);
        }
        // Asks the system to recreate the service if its process is killed. The client itself is
        // not rebuilt until a new subscribe command arrives.
        return START_STICKY;
    }

    private void onNewCommand(Intent intent) {
        // Holds the JSONException caught by a case. Each successful case returns early, so the
        // check after the switch runs only when building or publishing an event failed.
        JSONException ee = null;
        // A missing "op" extra gives -1, which falls to the default branch and does nothing.
        int opCode = intent.getIntExtra("op", -1);
        switch (opCode) {
            case CMD_SUBSCRIBE:
                // init must run before the subscribe calls because it replaces the client and the
                // sender and company fields that every channel name depends on.
                init(intent.getExtras());
                // init leaves mPubnub null when the configuration fails, in which case the service
                // stays unsubscribed.
                if (mPubnub != null) {
                    //we do not need to subscribe to old channels!
                    mPubnub.unsubscribeAll();
                    // The channel set is rebuilt from the relationships table on every subscribe,
                    // so relationships added or removed since the last subscribe are picked up.
                    populatePublicChannels();
                    subscribePublicChannels();
                    subscribePrivateChannel();
                    subscribeMiscChannel();
                }
                // Returns directly; the shared exception check after the switch applies only to
                // the publishing cases.
                return;
            case CMD_UNSUBSCRIBE_AND_STOP:
                // Unsubscribe happens while the client and channel fields are still set; stopSelf
                // then leads to onDestroy, which tears the client down.
                unsubscribeAll();
                stopSelf();
                return;
            case CMD_OBTAIN_CHANNEL_STATUSES:
                obtainChannelStatuses();
                return;
            case CMD_SEND_TC_MESG:
                try {
                    String text = intent.getStringExtra("message");
                    String rel_id = intent.getStringExtra("rel_id");
                    String event_id = intent.getStringExtra("event_id");
                    long timestamp = intent.getLongExtra("timestamp", 0);
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");
                    // The file info list arrives as a raw Serializable list; it is passed on
                    // untyped to the chat manager.
                    ArrayList attachments = (ArrayList) intent.getSerializableExtra("file-info-list");

                    TChatEvent chatEvent;
                    // A null or empty attachment list builds a plain text message. Otherwise an
                    // attachment message is built, with "m_id" as the id of its text part.
                    if (attachments == null || attachments.isEmpty()) {
                        chatEvent = TextChatManager.getInstance(this).buildChatTextMessage(text, event_id, rel_id, timestamp, sender_dn, relation_dn, mSender);
                    } else {
                        String text_file_id = intent.getStringExtra("m_id");
                        chatEvent = TextChatManager.getInstance(this).buildChatTextAttachmentMessage(text, text_file_id, event_id, rel_id, timestamp, attachments, sender_dn, relation_dn, mSender);
                    }
                    // Chat messages go to the public channel of rel_id, which both sides of the
                    // relationship are subscribed to.
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), chatEvent);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_UPDATE_TC_MESG_RECEIVE_STATE:
                try {
                    String rel_id = intent.getStringExtra("rel_id");
                    TChatEvent event = (TChatEvent) intent.getSerializableExtra("text_chat_event");
                    // The chat manager marks the received event as delivered for mSender. The
                    // updated event is published back on the same public channel, so the original
                    // sender sees the delivery state.
                    event = TextChatManager.getInstance(this).updateDeliveryStatus(event, mSender);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), event);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_CALL_REQUEST:
                try {
                    String rel_id = intent.getStringExtra("rel_id");
                    String event_id = intent.getStringExtra("event_id");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");
                    String call_type = intent.getStringExtra("call_type");

                    // A call request takes its call type from the extras, while the reject,
                    // accept, hang-up and left-meeting cases below use fixed type strings. All of
                    // them pass false as the last argument and publish on the relationship's
                    // public channel.
                    CallEvent call = new CallEvent(rel_id, mSender, sender_dn, relation_dn, event_id, call_type, false);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), call);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_CALL_REJECT:
                try {
                    String rel_id = intent.getStringExtra("rel_id");
                    String event_id = intent.getStringExtra("event_id");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");

                    // A reject is sent as a call event with the fixed type "userbusy".
                    CallEvent call = new CallEvent(rel_id, mSender, sender_dn, relation_dn, event_id, "userbusy", false);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), call);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_CALL_ACCEPT:
                try {
                    String rel_id = intent.getStringExtra("rel_id");
                    String event_id = intent.getStringExtra("event_id");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");

                    CallEvent call = new CallEvent(rel_id, mSender, sender_dn, relation_dn, event_id, "accepted", false);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), call);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_CALL_HANG_UP:
                try {
                    String rel_id = intent.getStringExtra("rel_id");
                    String event_id = intent.getStringExtra("event_id");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");

                    CallEvent call = new CallEvent(rel_id, mSender, sender_dn, relation_dn, event_id, "hangingup", false);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), call);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_SEND_PRIVATE_UPDATE:
                try {
                    String update = intent.getStringExtra("update");
                    String itemType = intent.getStringExtra("item_type");
                    String id = intent.getStringExtra("id");
                    String rel_id = intent.getStringExtra("rel_id");
                    String privateType = "";
                    Object privateEvent = null;
                    // Any value other than "note_update", including a missing one, builds a flag
                    // update. Both kinds use private type "update", which the private-channel
                    // handler turns into an UPDATE broadcast.
                    if ("note_update".equals(update)) {
                        // Private type update for note
                        privateType = "update";
                        String noteValue = intent.getStringExtra("note_value");
                        //Note event
                        privateEvent = new UpdateNotePrivateEvent(mSender, privateType,
                                update, PubnubUtils.formatPrivateEventEntry(itemType, id, rel_id), noteValue);
                    } else {
                        // Private type update for flag
                        privateType = "update";
                        // A missing flag extra is sent as false. Unlike the note event, the flag
                        // event also carries this device's id.
                        boolean flagValue = intent.getBooleanExtra("flag_value", false);
                        privateEvent = new UpdateFlagPrivateEvent(mSender, Utils.getDeviceId(this), privateType,
                                update, PubnubUtils.formatPrivateEventEntry(itemType, id, rel_id), flagValue);
                    }
                    // Private updates go to the sender's own private channel. Every device logged
                    // in as that sender receives them, including this one.
                    publish(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender), privateEvent);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_SEND_VAULT_EVENT:
                try {
                    // When the caller gives no event id, the current time in milliseconds is used
                    // instead.
                    long v_event_id = intent.getLongExtra("event_id", System.currentTimeMillis());
                    String x_type = intent.getStringExtra("x_type");
                    String summary = intent.getStringExtra("summary");
                    String rel_id = intent.getStringExtra("rel_id");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");
                    String f_id = intent.getStringExtra("id");

                    VaultEvent vaultEvent = new VaultEvent(v_event_id, x_type, summary, mSender, sender_dn, relation_dn, rel_id, f_id);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), vaultEvent);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_SEND_MESSAGE:
                try {
                    // The numeric id is always the current time, separate from the "event_id"
                    // string extra passed alongside it.
                    long m_event_id = System.currentTimeMillis();
                    String x_type = intent.getStringExtra("x_type");
                    String event_id = intent.getStringExtra("event_id");
                    String rel_id = intent.getStringExtra("rel_id");
                    String summary = intent.getStringExtra("summary");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");
                    MsgEvent msgEvent = new MsgEvent(m_event_id, x_type, rel_id, event_id, summary, mSender, sender_dn, relation_dn);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), msgEvent);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_SEND_LOG_OUT_EVENT:
                try {
                    // A missing event id gives 0, and the echo check then compares against 0.
                    long event_id = intent.getLongExtra("event_id", 0);
                    String sender = intent.getStringExtra("sender");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    // Stored before publishing so that, when this log-out comes back on the
                    // private channel, its id matches and this device does not log itself out.
                    // Other devices hold a different value and do broadcast LOG_OUT.
                    PubnubService.LAST_PRIVATE_EVENT_ID = event_id;
                    PrivateTypeEvent privateTypeEvent = new PrivateTypeEvent(event_id, "log_out", sender, sender_dn, "");
                    publish(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender), privateTypeEvent);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_UPDATE_APP_SETTINGS:
                try {
                    String sender = intent.getStringExtra("sender");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");
                    // App settings arrive as an untyped Serializable list and are passed unchanged
                    // into the preferences event.
                    ArrayList appSettings = (ArrayList) intent.getSerializableExtra("app_settings");
                    PreferencesEvent preferencesEvent = new PreferencesEvent(sender, sender_dn, relation_dn, appSettings);
                    publish(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender), preferencesEvent);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_CALL_LEFT_MEETING:
                try {
                    String rel_id = intent.getStringExtra("rel_id");
                    String event_id = intent.getStringExtra("event_id");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");

                    // Leaving a meeting is published as a call event with the fixed type
                    // "leftmeeting" on the relationship's public channel.
                    CallEvent call = new CallEvent(rel_id, mSender, sender_dn, relation_dn, event_id, "leftmeeting", false);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), call);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_E_SIGN_UPDATE:
                try {
                    // The update id is the current time in milliseconds; the event is published on
                    // the sender's private channel, not the relationship channel.
                    long esign_update_id = System.currentTimeMillis();
                    String sender = intent.getStringExtra("sender");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");

                    String m_id = intent.getStringExtra("m_id");
                    String rel_id = intent.getStringExtra("rel_id");
                    String file_id = intent.getStringExtra("file_id");
                    ESignPrivateUpdate esignPrivateEventUpdate = new ESignPrivateUpdate(sender, sender_dn, relation_dn, esign_update_id, rel_id, m_id, file_id);
                    publish(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender), esignPrivateEventUpdate);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_E_SIGN_EVENT:
                try {
                    String rel_id = intent.getStringExtra("rel_id");
                    String sender = intent.getStringExtra("sender");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");
                    String e_sign_status = intent.getStringExtra("e_sign_status");

                    // The e-sign status goes to the relationship's public channel, where
                    // handlePublicChannelEvent turns "esign-event" messages into E_SIGN_EVENT
                    // broadcasts.
                    ESignEvent eSign = new ESignEvent(e_sign_status, sender, sender_dn, relation_dn);
                    publish(PubnubUtils.getPublicChannelName(mCompanyIdent, rel_id), eSign);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            case CMD_MEMO_UPDATE:
                try {
                    // The memo event id is the current time. The event also carries this device's
                    // id, the "memo" type and the memo id from "m_id".
                    long memo_id = System.currentTimeMillis();
                    String sender = intent.getStringExtra("sender");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");

                    String m_id = intent.getStringExtra("m_id");
                    PrivateTypeEvent privateEvent = new PrivateTypeEvent(sender, sender_dn, relation_dn, Utils.getDeviceId(this), memo_id, "memo", m_id, "memo_update");
                    publish(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender), privateEvent);
                    return;
                } catch (JSONException e) {
                    ee = e;
                }
                break;
            case CMD_EMAIL_SIGNATURE_EVENT:
                try {
                    long event_id = System.currentTimeMillis();
                    String sender = intent.getStringExtra("sender");
                    String sender_dn = intent.getStringExtra("sender_dn");
                    String relation_dn = intent.getStringExtra("relation_dn");

                    // The id stored here is searched for as text in incoming email-signature
                    // messages. For example, with an id of 42, an incoming message containing "42"
                    // is dropped instead of broadcast.
                    PubnubService.LAST_PRIVATE_EVENT_ID = event_id;
                    PrivateTypeEvent privateTypeEvent = new PrivateTypeEvent(event_id, "email-signature", sender, sender_dn, relation_dn);
                    publish(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender), privateTypeEvent);
                    return;
                } catch (JSONException ex) {
                    ee = ex;
                }
                break;
            // Unknown op codes are ignored without logging.
            default:
                return;
        }

        // Reached only after a case caught a JSONException; the failure is printed and the command
        // is dropped without retry.
        if (null != ee)
            ee.printStackTrace();
    }

    private void init(Bundle bundle) {
        // Unsubscribing here uses the previous sender, company and channel set, because this block
        // runs before the new values are read from the bundle.
        if (null != mPubnub) {
            //we should unsubscribe all old channels and listeners
            unsubscribeAll();
            mPubnub.removeListener(mSubscribeCallback);
            mPubnub.destroy();
            mPubnub = null;
        }
        try {

            //Retrieve keys from bundle
            String subscribeKey = bundle.getString("subscribe_key");
            String publishKey = bundle.getString("publish_key");
            String cipherKey = bundle.getString("cipher_key");
            String authKey = bundle.getString("auth_key");
            String isPAM = bundle.getString("pam");

            // Read before the configuration is built because it becomes the client's uuid; a
            // missing value leaves it null.
            mSender = bundle.getString("sender");
            mCompanyIdent = bundle.getString("company_ident");

            //Build PNConfiguration
            PNConfiguration pnConfiguration = new PNConfiguration(mSender)
                    .setSubscribeKey(subscribeKey)
                    .setPublishKey(publishKey)
                    .setCipherKey(cipherKey)
                    .setUseRandomInitializationVector(false)
                    .setSecure(true)
                    .setPresenceTimeoutWithCustomInterval(300, 0)
                    .setConnectTimeout(10)
                    .setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
            // The auth key is applied only when the "pam" extra is exactly "Y"; any other value,
            // or none, leaves it unset.
            if ("Y".equals(isPAM)) {
                pnConfiguration.setAuthKey(authKey);
            }
            // An origin saved in preferences overrides the library's default host; when none is
            // saved, the default is kept.
            if (PrefsUtils.getPubnubOrigin() != null) {
                pnConfiguration.setOrigin(PrefsUtils.getPubnubOrigin());
            }
            // The listener is added right after construction, so events from the channels
            // subscribed next are all delivered to mSubscribeCallback.
            mPubnub = new PubNub(pnConfiguration);
            mPubnub.addListener(mSubscribeCallback);
        } catch (PubNubException e) {
            // On failure mPubnub stays null from the cleanup above, so later publishes are dropped
            // and the subscribe step is skipped.
            e.printStackTrace();
            Log.d(TAG, "init: PubNubException " + e.getPubnubError().getMessage());
        }
    }

    private void populatePublicChannels() {
        // Cleared first, so a null cursor below leaves the set empty rather than keeping old
        // channels.
        mPublicChannelSet.clear();
        // Reads every row of the relationships provider without projection or filter; only the
        // rel_id column is used.
        Cursor c = getContentResolver().query(AoContract.RelationshipsContract.CONTENT_URI, null, null, null, null);
        if (c == null) {
            return;
        }
        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
        // runs.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            int i = c.getColumnIndex("rel_id");
            String relId = c.getString(i);
            mPublicChannelSet.add(PubnubUtils.getPublicChannelName(mCompanyIdent, relId));
        }
        c.close();
    }

    private void subscribePublicChannels() {
        // Only non-personal companies subscribe with presence. In a personal company no presence
        // events reach the callback, and here-now is the only source of occupant data.
        if (!Utils.isPersonalCompany()) {
            mPubnub.subscribe().channels(new ArrayList<String>(mPublicChannelSet))
                    // subscribe to public channels with presence enabled
                    .withPresence().execute();
        } else {
            mPubnub.subscribe()
                    .channels(new ArrayList<String>(mPublicChannelSet))
                    .execute();
        }
    }

    private void subscribePrivateChannel() {
        // A separate subscribe call that adds the private channel to the client's current
        // subscription instead of replacing the public channels.
        mPubnub.subscribe()
                .channels(Arrays.asList(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender)))
                .execute();
    }

    private void subscribeMiscChannel() {
        mPubnub.subscribe()
                .channels(Arrays.asList(PubnubUtils.getMiscChannelName(mCompanyIdent, mSender)))
                .execute();
    }

    private void obtainChannelStatuses() {
        // Does nothing when no public channels are known, for example before the first subscribe
        // or when the relationships table is empty.
        if (mPublicChannelSet.size() > 0) {
            mPubnub.hereNow()
                    .channels(new ArrayList<String>(mPublicChannelSet))
                    .includeState(true)
                    .includeUUIDs(true)
                    .async(mHereNowCallback);
        }
    }

    /**
     * Publishing is fire-and-forget: the result arrives asynchronously and only errors are logged.
     * When no client exists the message is discarded with no error.
     */
    private void publish(String channel, Object message) throws JSONException {
        if (null == mPubnub) {
            return;
        }
        // The event object is handed to the library, which serializes it; the channel decides
        // which subscribers receive it.
        mPubnub.publish().message(message).channel(channel).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                // Failures are logged only; nothing is retried or reported back to the component
                // that started the command.
                if (status.isError()) {
                    String messageError = "Error when publish pubnub message";
                    messageError = messageError + ": " + (hasErrorMessage(status)
                            ? status.getErrorData().getThrowable().getMessage()
                            : "Unknown error");
                    Log.d(TAG, messageError);
                }
            }

            // Checks each link of the status, error data and throwable chain so that building the
            // log line cannot throw when a part is missing.
            boolean hasErrorMessage(PNStatus status) {
                return status != null &&
                        status.getErrorData() != null &&
                        status.getErrorData().getThrowable() != null &&
                        status.getErrorData().getThrowable().getMessage() != null;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; all communication goes through start
        // intents and broadcasts.
        return null;
    }

    @Override
    public void onDestroy() {
        // The listener is removed before destroy so that no callback reaches the service after it
        // has begun shutting down.
        if (null != mPubnub) {
            mPubnub.removeListener(mSubscribeCallback);
            mPubnub.destroy();
            mPubnub = null;
        }
        super.onDestroy();
    }

    private void unsubscribeAll() {
        if (null == mPubnub) {
            return;
        }

        // channels() replaces the list, so all channels are passed in one call
        ArrayList<String> channels = new ArrayList<String>(mPublicChannelSet);
        // The private and misc names are rebuilt from the current sender and company, so they
        // match what was subscribed only if those fields have not changed since.
        channels.add(PubnubUtils.getPrivateChannelName(mCompanyIdent, mSender));
        channels.add(PubnubUtils.getMiscChannelName(mCompanyIdent, mSender));
        // No-op when no client exists; the channel fields are left as they are for the next
        // subscribe.
        mPubnub.unsubscribe()
                .channels(channels)
                .execute();
    }

    private void handlePublicChannelEvent(String message) throws JSONException {
        Log.d(TAG, this.toString());
        // A payload that is not a JSON object, or has no "type" field, throws here and is logged
        // by the message callback.
        JSONObject o = new JSONObject(message);
        String messageType = o.getString("type");
        Intent intent = new Intent();
        switch (messageType) {
            case "vault-event":
                intent.setAction("com.alwaysorg.pl.pubnub.VAULT_EVENT");
                // Receivers get the raw JSON text under "public_message" and parse it themselves.
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;

            case "call-event":
                intent.setAction("com.alwaysorg.pl.pubnub.CALL_EVENT");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;

            case "chat-event":
                intent.setAction("com.alwaysorg.pl.pubnub.CHAT_EVENT_MESSAGE");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;

            case "msg-event":
                intent.setAction("com.alwaysorg.pl.pubnub.MESSAGE_EVENT");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;

            // Account events on public channels are accepted but produce no broadcast.
            case "acc-event":
                break;

            case "esign-event":
                intent.setAction("com.alwaysorg.pl.pubnub.E_SIGN_EVENT");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;

            default:
                // Unknown types are only logged, so new event types are silently dropped until a
                // case is added.
                Log.w(TAG, "[PUBNUB] UNKNOWN PUBNUB EVENT: " + message);
        }
    }

    private void handlePrivateChannelEvent(String message) throws JSONException {
        try {
            String messageType = "";

            Intent intent = new Intent();
            // Checked as substrings of the raw text before any parsing, in this order. A message
            // that contains "vault-event" anywhere is treated as a vault event, even when it also
            // contains "email-signature".
            if (message.contains("vault-event")) {
                intent.setAction("com.alwaysorg.pl.pubnub.VAULT_EVENT");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
            } else if (message.contains("email-signature")) {
                // Drops only the echo of this device's own email-signature event, matched as text
                // against the stored id. A non-matching message is broadcast and clears the stored
                // id.
                if (PubnubService.LAST_PRIVATE_EVENT_ID != 0 && message.contains(String.valueOf(PubnubService.LAST_PRIVATE_EVENT_ID))) {
                    // Drop event
                } else {
                    intent.setAction("com.alwaysorg.pl.pubnub.EMAIL_SIGNATURE");
                    intent.putExtra("public_message", message);
                    intent.setPackage(getApplicationContext().getPackageName());
                    sendBroadcast(intent);
                    // Reset after broadcasting, so a log-out echo that arrives later is compared
                    // against 0.
                    PubnubService.LAST_PRIVATE_EVENT_ID = 0;
                }
            } else {
                // Every other private message is parsed as a private type event. Bad JSON or a
                // missing message part throws, and the catch below logs it.
                PrivateTypeEvent privateTypeEvent = AOApplication.getGson().fromJson(message, PrivateTypeEvent.class);
                messageType = privateTypeEvent.message.privateType;
                // A null type makes the switch throw, which ends in the catch below. Types not
                // listed here, and "stop_ringing", produce no broadcast.
                switch (messageType) {
                    case "update":
                        intent.setAction("com.alwaysorg.pl.pubnub.UPDATE");
                        intent.putExtra("message", message);
                        intent.setPackage(getApplicationContext().getPackageName());
                        sendBroadcast(intent);
                        break;
                    case "memo":
                        intent.setAction("com.alwaysorg.pl.pubnub.MEMO_EVENT");
                        intent.putExtra("message", message);
                        intent.setPackage(getApplicationContext().getPackageName());
                        sendBroadcast(intent);
                        break;
                    case "log_out":
                        // Skips the broadcast when the id equals the stored one, which is the echo
                        // of this device's own log-out. When both are 0 the event is also skipped.
                        if (privateTypeEvent.message.id != PubnubService.LAST_PRIVATE_EVENT_ID) {
                            intent.setAction("com.alwaysorg.pl.pubnub.LOG_OUT");
                            intent.setPackage(getApplicationContext().getPackageName());
                            sendBroadcast(intent);
                        }
                        break;
                    case "app_settings":
                        intent.setAction("com.alwaysorg.pl.pubnub.APP_SETTINGS");
                        intent.putExtra("message", message);
                        intent.setPackage(getApplicationContext().getPackageName());
                        sendBroadcast(intent);
                        break;
                    case "esign_update":
                        intent.setAction("com.alwaysorg.pl.pubnub.E_SIGN_EVENT");
                        intent.putExtra("message", message);
                        intent.setPackage(getApplicationContext().getPackageName());
                        sendBroadcast(intent);
                        break;
                    // Accepted type that produces no broadcast.
                    case "stop_ringing":
                        break;
                }
            }
        } catch (Exception e) {
            // Parse and broadcast failures end here, so the JSONException declared by this method
            // is never thrown from its body.
            e.printStackTrace();
            Log.e(TAG, "Error while parse pubnub private channel message: " + message);
        }
    }

    private void handleMiscChannelEvent(String message) throws JSONException {
        Log.d(TAG, this.toString());
        JSONObject o = new JSONObject(message);
        // Misc events are told apart by a one-letter "type" field.
        String messageType = o.getString("type");
        Intent intent = new Intent();
        switch (messageType) {
            case "R":
                intent.setAction("com.alwaysorg.pl.pubnub.ACTION_REGISTRATION");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;
            case "A":
                intent.setAction("com.alwaysorg.pl.pubnub.ACCOUNT_MANAGE");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;
            case "S":
                intent.setAction("com.alwaysorg.pl.pubnub.ACTION_SUBSCRIPTION");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;
            case "F":
                intent.setAction("com.alwaysorg.pl.pubnub.FILE_EVENT");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
                break;
            // Any other type, including an empty one, is broadcast with the same action as "A".
            default:
                intent.setAction("com.alwaysorg.pl.pubnub.ACCOUNT_MANAGE");
                intent.putExtra("public_message", message);
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(intent);
        }
    }
}
