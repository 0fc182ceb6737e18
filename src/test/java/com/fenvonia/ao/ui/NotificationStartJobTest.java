/*
 * Starts the app the way tapping an e-mail event's notification would, with no screen open. It
 * builds the notification, takes the intent its tap brings to the front, and starts the login
 * screen with it. After logging in as alice, the main screen must open on its first bottom tab
 * with the dashboard list shown. It must then start the relationship hub for the event's relation.
 * The key store and Firebase are set up before any activity is built.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.FakeAndroidKeyStore;
import com.fenvonia.ao.R;
import com.fenvonia.ao.pubnub.PBEventNotificationBuilder;
import com.fenvonia.ao.pubnub.models.MsgEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A notification tapped while no screen is open: the app starts through login on the dashboard tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class NotificationStartJobTest {

    @Test
    public void notificationStartsTheAppOnTheFeed() throws Exception {
        // The third argument, "101", is the relation id that must reach the hub as its rel_id
        // extra at the end.
        MsgEvent email = new MsgEvent(1, "email", "101", "5", "Quarterly report", "bob", "Bob Baker", "Bob Baker");
        PendingIntent content = PBEventNotificationBuilder.buildEventNotification(RuntimeEnvironment.getApplication(), email).build().contentIntent;
        // A pending intent can hold a back stack of intents, and the last one is the screen the
        // tap brings to the front, so that is the one passed to the login screen.
        Intent[] tap = shadowOf(content).getSavedIntents();
        FakeAndroidKeyStore.install();
        AppHost.startFirebase();
        Activity login = Robolectric.buildActivity(LoginActivity.class, tap[tap.length - 1]).setup().get();
        login.findViewById(R.id.btn_welcome_login).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class, AppHost.logIn(login, "alice", "alice-pass-1")).setup().get();
        // The condition never holds, so the app runs for the whole 1000 ms and the main screen has
        // time to act on the carried event.
        AppHost.runUntil(() -> false, 1000);
        // Item 0 is the first bottom tab, the dashboard.
        assertEquals(0, ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertTrue(main.findViewById(R.id.rv_dashboard_events).isShown());
        Intent hub = shadowOf(main).getNextStartedActivity();
        assertTrue(hub.getComponent().getClassName().endsWith("ContactActionsActivity"));
        assertEquals("101", hub.getStringExtra("rel_id"));
    }
}
