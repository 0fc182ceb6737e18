/*
 * Receives Firebase Cloud Messaging data pushes and token refreshes and routes them through an
 * injected presenter. The service is also the view that the presenter calls back.
 * onMessageReceived parses the payload into instance fields. When the app is in the background,
 * the presenter looks up the relationship and then calls showNotification, which builds the
 * notification from those stored fields. The notification therefore shows whatever the most recent
 * message set. onNewToken passes refreshed tokens to the presenter for upload.
 */
package com.fenvonia.ao.firebase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule;
import com.fenvonia.ao.ui.ContactActionsActivity;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.notification.NotificationChannelType;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

public class AOFirebaseMessagingService extends FirebaseMessagingService implements AOFirebaseView {

    private static final String TAG = AOFirebaseMessagingService.class.getSimpleName();
    /**
     * These five fields hold the latest data message and are read later by showNotification when
     * the presenter's lookup completes.
     */
    private String title;
    private String body;
    private String relId;
    private String type;
    private String sound;

    /**
     * Null until first needed; injected on demand in onMessageReceived or onNewToken, not when the
     * service is created.
     */
    @Inject
    AOFirebasePresenter presenter;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Injection and attachView run once per service instance, on whichever callback arrives
        // first; later calls reuse the attached presenter.
        if (presenter == null) {
            ((AOApplication) getApplicationContext())
                    .getApplicationComponent()
                    .plusAOFirebaseComponent(new AOFirebaseModule())
                    .inject(this);
            presenter.attachView(this);
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A message with an empty data map is logged only: no fields change and nothing is fetched
        // or shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Map<String, String> attributes = remoteMessage.getData();
            // Unknown keys are ignored. The fields are cleared first, so a key missing from this
            // message leaves its field null rather than keeping the previous message's value.
            title = body = relId = type = sound = null;
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Log.d(TAG, "key, " + key + " value " + value);
                switch (key) {
                    case "rel_id":
                        relId = value;
                        break;
                    case "type":
                        type = value;
                        break;
                    case "body":
                        body = value;
                        break;
                    case "title":
                        title = value;
                        break;
                    case "sound":
                        sound = value;
                        break;
                }
            }
            // In the foreground nothing is fetched or shown. In the background relId goes to the
            // presenter as is, and it may be null if the payload had no rel_id key.
            if (!AppForeground.get(getApplicationContext()).isForeground())
                presenter.updateRelationship(relId);
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");

        if (presenter == null) {
            ((AOApplication) getApplicationContext())
                    .getApplicationComponent()
                    .plusAOFirebaseComponent(new AOFirebaseModule())
                    .inject(this);
            presenter.attachView(this);
        }
        // Passes the refreshed token unchanged; the presenter ignores both success and failure of
        // the upload.
        presenter.updatePushMsgDeviceToken(token);
    }

    /**
     * Enqueues a single run of AOWorker through WorkManager.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(AOWorker.class).build();
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Builds the tap intent and the notification for one relationship. relId is used as the intent
     * action suffix, the extra, the group key and the notification id.
     */
    private void sendNotification(String relId, String title, String body, String fcmType, String sound) {

        Intent intent = new Intent(AOApplication.getApplication(this), ContactActionsActivity.class);
        // Adding relId to the action makes intents for different relationships differ, so their
        // PendingIntents are not matched as equal and do not replace one another.
        intent.setAction("contact_dashboard" + relId);
        intent.putExtra("rel_id", relId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // From Android 12 (S) the PendingIntent is created immutable; below that,
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);


        // Stores relId in preferences before the notification is posted.
        PrefsUtils.setNotificationRelId(relId);
        // The push type string picks the notification channel through NotificationChannelType.
        NotificationChannelType channelType = NotificationChannelType.findNotificationChannelType(fcmType);
        String channelId = channelType.getChannelId();
        // Notification channels exist only from Android 8.0 (O); on older versions the channel id
        // from the lookup is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // fall back to the generic channel when the specific one has not been created
            AONotificationManager aoNotificationManager = ApplicationUtils.getNotificationManager(this);
            if (!aoNotificationManager.isChannelCreated(channelType)) {
                channelType = NotificationChannelType.UNKNOWN;
            }
            channelId = channelType.getChannelId();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSmallIcon(AONotificationManager.getNotificationIcon())
                .setContentIntent(pendingIntent);
        builder.setColor(Color.rgb(114, 14, 164));
        AONotificationManager notificationManager = ApplicationUtils.getNotificationManager(this);

        builder.setGroup(relId);

        // The summary shares relId as its group key, so notifications for the same relationship
        // collapse under it.
        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setGroupSummary(true)
                .setGroup(relId)
                .setAutoCancel(true)
                .setSmallIcon(AONotificationManager.getNotificationIcon())
                .setContentIntent(pendingIntent);
        summaryBuilder.setColor(Color.rgb(114, 14, 164));
        // relId must parse as an int, or parseInt throws NumberFormatException; the
        // relationship id also serves as the notification id.
        notificationManager.sendNotification(Integer.parseInt(relId), summaryBuilder.build());


    }

    /**
     * The BaseView loading and message callbacks are left empty because the service has no screen
     * to update.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void hideLoading(boolean pullToRefresh) {

    }

    @Override
    public void showErrorMessage(String errorMessage) {

    }

    @Override
    public void showSucceededMessage(String successMessage) {

    }

    @Override
    public void showUrlNotFoundError() {

    }

    @Override
    public void showNoInternetError() {

    }

    /**
     * Called by the presenter once the relationship lookup or refresh succeeds; it uses the fields
     * stored by the latest onMessageReceived.
     */
    @Override
    public void showNotification() {
        sendNotification(relId, title, body, type, sound);
    }

    /**
     * Returns the service itself as the Context.
     */
    @Override
    public Context context() {
        return this;
    }
}
