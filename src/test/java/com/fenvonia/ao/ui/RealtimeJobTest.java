/*
 * Checks that push messages and PubNub events from outside reach the logged-in app. A Firebase
 * message is handed straight to AOFirebaseMessagingService. PubNub publish and subscribe calls go
 * over HTTP to the server replacement's address, as another user's client would send them. Results
 * are read back from the notification manager through notified and opens, and from the users
 * content provider. Each test starts with SettingsJobTest.freshProcess and clears the event bus
 * afterwards.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.firebase.AOFirebaseMessagingService;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Push messages and PubNub events (as another user's app publishes them) reach the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RealtimeJobTest {

    /**
     * Matches by substring of the notification's text. String.valueOf turns a missing text into
     * "null", so a notification without text does not throw.
     */
    static boolean notified(String text) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The relation that the event's own notification (not its group summary) with this text opens. */
    static String opens(String text) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Group summaries are skipped because a summary can carry the same text as the event
            // it groups; the relation is read from the last intent in the tap's back stack.
            // Returns null if no notification matches.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
                Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
                return intents[intents.length - 1].getStringExtra("rel_id");
            }
        }
        return null;
    }

    /**
     * Reads the whole answer as UTF-8; try-with-resources closes the stream on both success and
     * failure.
     */
    static String pubnub(String path) throws Exception {
        try (InputStream in = new URL(StubServer.address() + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static void publish(String channel, String json, String uuid) throws Exception {
        // URLEncoder writes spaces as '+', which in a URL path is not a space, so they are changed
        // to %20; for example "Are you free?" becomes "Are%20you%20free%3F".
        pubnub("/publish/pub-c-local/sub-c-local/0/" + channel + "/0/" + URLEncoder.encode(json, "UTF-8").replace("+", "%20") + "?uuid=" + uuid);
    }

    @Before
    public void newProcess() throws Exception {
        SettingsJobTest.freshProcess();
    }

    @After
    public void endProcess() throws Exception {
        SettingsJobTest.clearEventBus();
    }

    @Test
    public void pushMessageInBackgroundShowsNotification() throws Exception {
        AppHost.loginAs("alice", "alice-pass-1");
        // Pauses each resumed activity and stops every visible one, so the app counts as in the
        // background when the message arrives.
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.STARTED, Stage.PAUSED}) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) {
                    InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
                }
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
            }
        }
        Map<String, String> data = new HashMap<>();
        data.put("rel_id", "101");
        data.put("type", "T");
        data.put("title", "Bob Baker");
        data.put("body", "New chat message");
        // The service is created by Robolectric and called directly, with no Firebase transport
        // involved.
        AOFirebaseMessagingService service = Robolectric.buildService(AOFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(data).build());
        assertTrue(AppHost.runUntil(() -> notified("New chat message"), 10000));
        // A later message without a title keeps none of the earlier one's.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(Map.of("rel_id", "102", "type", "T", "body", "Lunch at noon?")).build());
        assertTrue(AppHost.runUntil(() -> notified("Lunch at noon?"), 10000));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the second message's notification must have no title; the earlier one keeps "Bob
        // Baker".
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Lunch at noon?")) {
                assertNull(n.extras.getCharSequence(Notification.EXTRA_TITLE));
            }
        }
    }

    @Test
    public void chatEventFromPubnubNotifiesAndPresenceMarksOnline() throws Exception {
        AppHost.loginAs("alice", "alice-pass-1");
        TChatEvent event = new TChatEvent("Are you free?", "bob", "chat-101", "101", System.currentTimeMillis(),
                new ArrayList<>(), "Bob Baker", "Bob Baker");
        // Published on relation 101's channel with bob as the sender's uuid, as bob's app would
        // publish it.
        publish("ao_stayprivatemail_101", AOApplication.getGson().toJson(event), "bob");
        assertTrue(AppHost.runUntil(() -> notified("Are you free?"), 10000));
        assertEquals("101", opens("Are you free?"));
        publish("ao_stayprivatemail_102", AOApplication.getGson().toJson(new TChatEvent("Lunch at noon?", "carol", "chat-102", "102",
                System.currentTimeMillis(), new ArrayList<>(), "Carol Client", "Carol Client")), "carol");
        assertTrue(AppHost.runUntil(() -> notified("Lunch at noon?"), 10000));
        // After the second event, the first notification still opens relation 101, so the new one
        // did not take its place.
        assertEquals("101", opens("Are you free?"));

        // A subscribe with bob's uuid and a heartbeat makes bob present on relation 101's channel,
        // and presence should then mark him online in the users table.
        pubnub("/v2/subscribe/sub-c-local/ao_stayprivatemail_101/0?tt=0&uuid=bob&heartbeat=300");
        assertTrue(AppHost.runUntil(() -> {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                    AoContract.UsersContract.CONTENT_URI, new String[]{"is_online"}, "user_name = ?", new String[]{"bob"}, null)) {
                // moveToFirst is false when no row for bob exists yet, so the wait goes on.
                return c.moveToFirst() && c.getInt(0) == 1;
            }
        }, 10000));
    }
}
