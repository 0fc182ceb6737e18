/*
 * Drives the subscription screen against the stub server that StubServerApp points the app at
 * before it starts. Each test starts from a fresh process through SettingsJobTest's helper and
 * clears the event bus afterwards, so screens left from one test cannot receive another's events.
 * Plan state is read through activeTitle, which lays the list out by hand and returns the title of
 * the row showing a status. The test then checks both the screen and the stored subscription
 * level.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionActivity;
import com.fenvonia.ao.utils.PrefsUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plans come from the server; the store answers no billing, so tapping another plan
 * buys nothing and the user stays on the free plan; tapping the free plan cancels on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SubscriptionJobTest {

    /**
     * Lets queued main-thread work run for 100 ms, then measures and lays out the list at a fixed
     * 1000 by 10000 pixels so its rows exist as children. Returns the title of the first row whose
     * status view is visible, or null when none is, so a caller comparing with a title sees no
     * match yet.
     */
    static String activeTitle(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.htv_subscription_status).getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(R.id.htv_subscription_title)).getText().toString();
            }
        }
        return null;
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
    public void plansFromServerPurchaseNotCompleted() throws Exception {
        AppHost.loginAs("alice", "alice-pass-1");
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_subscription);
        assertTrue(AppHost.runUntil(() -> "Free".equals(activeTitle(list)), 10000));
        // Four plans come from the server, and Free is the one marked as current.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Current plan", ((TextView) Screens.row(list, "Free").findViewById(R.id.htv_subscription_status)).getText().toString());

        // Clicks only the first visible row whose title is not Free, then stops.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!"Free".equals(((TextView) list.getChildAt(i).findViewById(R.id.htv_subscription_title)).getText().toString())) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        // The condition never holds, so this only lets the app run 500 ms after the tap. With no
        // billing answer, the screen and the stored level must both still say Free.
        AppHost.runUntil(() -> false, 500);
        assertEquals("Free", activeTitle(list));
        assertEquals("Free", PrefsUtils.getSubscriptionLevelCode());

        // Tapping the free plan offers the downgrade; confirming it sends the cancel to the server.
        Screens.row(list, "Free").performClick();
        Screens.confirm();
        // Passes once the stub server has seen a getWhatsChanged request that carries both
        // required field values.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getWhatsChanged", "", "\"ActionType\": \"C\"", "\"PlatformInd\": \"A\""), 10000));
    }
}
