/*
 * Turns incoming service events into Android notification builders. buildEventNotification and
 * buildGroupNotification pick one of four per-kind builders (chat, message, vault, call) from the
 * event's runtime class. Each per-kind builder writes a localized title and body and then hands
 * them to buildBigNotification. That shared step picks the channel, applies styling and sound,
 * chooses the tap target by whether the app is paused, and attaches a PendingIntent keyed by event
 * kind and relation. buildReadyMediaUrlNotification stands apart and returns a finished
 * notification that opens a media player for one file.
 */
package com.fenvonia.ao.pubnub;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatActivity;
import com.fenvonia.ao.clean_architecture.presentation.sound.SoundEventManager;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.pubnub.models.CallEvent;
import com.fenvonia.ao.pubnub.models.MsgEvent;
import com.fenvonia.ao.pubnub.models.NotificationEvent;
import com.fenvonia.ao.pubnub.models.PubnubDashboardEvent;
import com.fenvonia.ao.pubnub.models.VaultEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.ui.ContactActionsActivity;
import com.fenvonia.ao.ui.LoginActivity;
import com.fenvonia.ao.ui.PlayerActivity;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.notification.NotificationChannelType;

public class PBEventNotificationBuilder {

    private static final String TAG = PBEventNotificationBuilder.class.getSimpleName();
    /**
     * Platform line separator, a newline on Android; it splits the lines of the chat, email, SMS
     * and vault bodies.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");


    /**
     * Checks TChatEvent, MsgEvent and VaultEvent in that order and treats anything else as a
     * CallEvent. Callers must therefore pass only one of these four kinds, since another subclass
     * fails the cast.
     */
    public static NotificationCompat.Builder buildEventNotification(Context context,
                                                                    PubnubDashboardEvent event) {

        if (event instanceof TChatEvent) {
            return buildChatNotification(context, (TChatEvent) event);
        }

        if (event instanceof MsgEvent) {
            return buildMessageEventNotification(context, (MsgEvent) event);
        }

        if (event instanceof VaultEvent) {
            return buildVaultFileAddEventNotification(context, (VaultEvent) event);
        }


        return buildCallEventNotification(context, (CallEvent) event);
    }

    /**
     * The title is the localized missed-call text only when the event type is hangingup; any other
     * type leaves the title empty while the body still shows the sender. Every call event uses
     * request code 100 and the missed-call channel.
     */
    private static NotificationCompat.Builder buildCallEventNotification(Context context,
                                                                         CallEvent event) {

        String eventType = event.message.eventType;
        AOApplication application = (AOApplication) context.getApplicationContext();

        StringBuilder title = new StringBuilder();
        StringBuilder text = new StringBuilder();
        if ("hangingup".equals(eventType)) {
            title.append(application.getLocalisedString(R.string.misc_missed_call));
        }

        text.append(buildSenderTitle(context, event.senderDN));

        return buildBigNotification(context,
                title.toString(),
                text.toString(),
                100,
                event.message.getRelationId(),
                event.relDN,
                event.senderDN, event, ContactActionsActivity.class, NotificationChannelType.MISSED_CALL);
    }

    /**
     * Title, body and channel come from the message type. Email and sms show the sender plus the
     * summary, and recorded-message shows only the sender. Any other type leaves title and body
     * empty. The type must be non-null, because a switch on a null String throws.
     */
    private static NotificationCompat.Builder buildMessageEventNotification(Context context,
                                                                            MsgEvent event) {

        AOApplication application = (AOApplication) context.getApplicationContext();
        String type = event.message.type;

        StringBuilder title = new StringBuilder();
        StringBuilder text = new StringBuilder();
        // Starts as UNKNOWN so the default case still hands a valid channel type to
        // buildBigNotification.
        NotificationChannelType channelType = NotificationChannelType.UNKNOWN;
        switch (type) {
            case "email":
                title.append(application.getLocalisedString(R.string.n_new_email));
                text.append(generateMessage(context, event));
                channelType = NotificationChannelType.EMAIL;
                break;
            case "sms":
                title.append(application.getLocalisedString(R.string.n_sms_received_text));
                text.append(generateMessage(context, event));
                channelType = NotificationChannelType.SMS;
                break;
            case "recorded-message":
                title.append(application.getLocalisedString(R.string.misc_recording));
                text.append(buildSenderTitle(context, event.senderDN));
                channelType = NotificationChannelType.RECORDING;
                break;
            default:
                break;

        }

        // Only email gets request code 104. Sms, recorded-message and unrecognized types all share
        // 101, so their PendingIntents differ only by relation id.
        int reqCode = type.equals("email") ? 104 : 101;
        return buildBigNotification(context,
                title.toString(),
                text.toString(),
                reqCode,
                event.message.getRelationId(),
                event.relDN,
                event.senderDN,
                event, ContactActionsActivity.class, channelType);
    }


    /**
     * Body for email and SMS: the sender line, then a newline and the summary with its HTML markup
     * removed, but only if the summary is non-empty. For sender Ann and summary <b>Hi</b> the
     * result is the localized from-label, a space, Ann, a newline, then Hi. An empty summary
     * yields just the sender line.
     */
    private static StringBuilder generateMessage(Context context, MsgEvent event) { //Used for EMAIL n SMS.

        StringBuilder text = new StringBuilder();
        text.append(buildSenderTitle(context, event.senderDN));

        if (!TextUtils.isEmpty(event.message.summary)) {
            String summary = Html.fromHtml(event.message.summary).toString();
            text.append(LINE_SEPARATOR).append(summary);
        }

        return text;
    }

    /**
     * The body is the message text or the new-file notice, followed by a sender line named by
     * NotificationEvent.getSenderForTitle. getSenderDisplayName is passed separately as the sender
     * for the intent extras and the rel_name fallback. Uses request code 102, the text-chat
     * channel, and ChatActivity as the target when the app is not paused.
     */
    private static NotificationCompat.Builder buildChatNotification(Context context,
                                                                    TChatEvent event) {

        AOApplication application = (AOApplication) context.getApplicationContext();
        NotificationEvent notificationEvent = NotificationEvent.from(event);

        StringBuilder text = new StringBuilder();
        String chat_message_received = application.getLocalisedString(R.string.n_chat_message_received);

        text.append(buildSenderTextChatMessage(application, event))
                .append(LINE_SEPARATOR)
                .append(buildSenderTitle(context, notificationEvent.getSenderForTitle()));

        return buildBigNotification(context,
                "" + chat_message_received,
                text.toString(),
                102,
                event.message.relationId,
                event.relDN,
                notificationEvent.getSenderDisplayName(), event, ChatActivity.class, NotificationChannelType.TEXT_CHAT);
    }


    /**
     * Prefixes the sender with the localized from-label and one space.
     */
    private static String buildSenderTitle(Context context, String sender) {

        AOApplication app = (AOApplication) context.getApplicationContext();
        return new StringBuilder(app.getLocalisedString(R.string.n_from)).append(" ").append(sender).toString();
    }

    /**
     * A chat message with any attached files is shown only as the localized new-file notice, and
     * its text is dropped. A null or empty file list shows the message text itself.
     */
    private static String buildSenderTextChatMessage(AOApplication application, TChatEvent event) {
        StringBuilder message = new StringBuilder();

        if (event.message.fileInfoList == null || event.message.fileInfoList.size() == 0) {
            message.append(event.message.getMessage());
        } else {
            message.append(application.getLocalisedString(R.string.n_notification_text_chat_new_file));
        }

        return message.toString();
    }

    /**
     * The body is the event summary, a newline, the localized by-label, a space and the sender
     * name. The title is the localized vault-event text and the request code is 103.
     */
    private static NotificationCompat.Builder buildVaultFileAddEventNotification(Context context,
                                                                                 VaultEvent event) {

        AOApplication application = (AOApplication) context.getApplicationContext();
        StringBuilder text = new StringBuilder();

        String vault_message_received = application.getLocalisedString(R.string.n_vault_event_received);

        text.append(event.message.summary)
                .append(LINE_SEPARATOR)
                .append(application.getLocalisedString(R.string.l_by))
                .append(" ")
                .append(event.senderDN);

        return buildBigNotification(context,
                "" + vault_message_received,
                text.toString(),
                103,
                event.message.getRelationId(),
                event.relDN,
                event.senderDN, event, ContactActionsActivity.class, NotificationChannelType.VAULT);
    }


    /**
     * requestCode both keys the PendingIntent and travels as an extra to LoginActivity. relDN and
     * senderDN together decide the rel_name extra through getRelDN. clazz is the activity opened
     * when the app is not paused.
     */
    private static NotificationCompat.Builder buildBigNotification(Context context,
                                                                   String title,
                                                                   String text,
                                                                   int requestCode,
                                                                   String relId,
                                                                   String relDN,
                                                                   String senderDN,
                                                                   PubnubDashboardEvent event,
                                                                   Class clazz, NotificationChannelType currentChannelType) {

        // Runs on every build, group summaries included, so the last notification built is the one
        // whose relId reaches PrefsUtils.
        PrefsUtils.setNotificationRelId(relId);

        String channelId = currentChannelType.getChannelId();
        // From Android O a notification needs an existing channel, so a type whose channel has not
        // been created falls back to the UNKNOWN channel. Before O the platform ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AONotificationManager notificationManager = ApplicationUtils.getNotificationManager(context);
            currentChannelType = notificationManager.isChannelCreated(currentChannelType) ? currentChannelType : NotificationChannelType.UNKNOWN;
            channelId = currentChannelType.getChannelId();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setSmallIcon(AONotificationManager.getNotificationIcon());
        builder.setContentTitle(title);
        builder.setContentText(text);
        // Lights and vibration come from the defaults, while sound is left to SoundEventManager,
        // which is given the event.
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE);
        // BigTextStyle repeats the full body, so multi-line text shows when the notification is
        // expanded; the content text is only the collapsed line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.setAutoCancel(true);
        builder.setColor(AOApplication.getApplication(context).getThemeManager().getColor());
        SoundEventManager.setNotificationSound(context, builder, event);

        Intent resultIntent;
        // When the app is paused the tap goes through LoginActivity, carrying the sender name and
        // request code. Otherwise it opens clazz directly with the contact_dashboard action.
        if (AppForeground.get(context).isAppPaused()) {
            resultIntent = new Intent(context, LoginActivity.class);
            resultIntent.putExtra(Params.SENDER_DN, senderDN);
            resultIntent.putExtra("notification_request_code", requestCode);
        } else {
            resultIntent = new Intent(context, clazz);
            resultIntent.setAction("contact_dashboard");
        }

        // CLEAR_TOP with SINGLE_TOP clears the activities above an existing instance of the target
        // in its task and delivers the intent to that instance instead of stacking a duplicate.
        resultIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Both branches carry the relation id and the display name resolved by getRelDN.
        resultIntent.putExtra(Params.RELATION_ID, relId);
        resultIntent.putExtra("rel_name", getRelDN(relDN, senderDN));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Builds a back stack from the target's declared parent activities, so Back after the tap
        // walks through those parents.
        stackBuilder.addNextIntentWithParentStack(resultIntent);

        // The request code depends on the event kind and relation, so each relation keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras with those of the newest notification.
        builder.setContentIntent(stackBuilder.getPendingIntent((requestCode + ":" + relId).hashCode(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return builder;
    }

    /**
     * Shows the sender's name when relDN equals the user's personal name, and relDN otherwise.
     * With personal name Ann, relDN Ann gives senderDN and relDN Bob gives Bob. relDN must be
     * non-null.
     */
    private static String getRelDN(String relDN, String senderDN) {
        return relDN.equals(PrefsUtils.getUserPersonalName()) ? senderDN : relDN;
    }


    /**
     * Builds a finished notification that opens PlayerActivity with the file's stream, name and
     * MIME type, using all defaults including sound. It goes on the UNKNOWN channel without the
     * channel check of buildBigNotification.
     */
    public static Notification buildReadyMediaUrlNotification(Context context,
                                                              String title,
                                                              String text,
                                                              FileInfo fileInfo) {

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NotificationChannelType.UNKNOWN.getChannelId());

        builder.setSmallIcon(AONotificationManager.getNotificationIcon());
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.setAutoCancel(true);

        Intent playerActivityIntent = new Intent(context, PlayerActivity.class);
        playerActivityIntent.putExtra("_uri", fileInfo.stream);
        playerActivityIntent.putExtra("ARG_FILE_NAME", fileInfo.name);
        playerActivityIntent.putExtra("ARG_TYPE", fileInfo.getMimeType());

        // Every such notification shares request code 0. FLAG_CANCEL_CURRENT therefore cancels the
        // PendingIntent of an earlier one, and only the newest notification's tap opens the player
        // with its file.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, playerActivityIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE));

        return builder.build();
    }


    /**
     * Uses the same dispatch as buildEventNotification, CallEvent fallback included. It then marks
     * the builder as the summary of the named group, so notifications sharing that group collapse
     * under it.
     */
    public static NotificationCompat.Builder buildGroupNotification(Context ctx,
                                                                    PubnubDashboardEvent event,
                                                                    String groupName) {
        NotificationCompat.Builder builder;

        if (event instanceof TChatEvent) {
            builder = buildChatNotification(ctx, (TChatEvent) event);
        } else if (event instanceof MsgEvent) {
            builder = buildMessageEventNotification(ctx, (MsgEvent) event);
        } else if (event instanceof VaultEvent) {
            builder = buildVaultFileAddEventNotification(ctx, (VaultEvent) event);
        } else {
            builder = buildCallEventNotification(ctx, (CallEvent) event);
        }

        builder.setGroupSummary(true).setGroup(groupName);
        return builder;
    }

}
