/*
 * Checks how the main screen handles a notification intent and how its dashboard feed lists,
 * filters and opens events, after logging in through AppHost against the stub server. Both tests
 * deliver the same notification extras through onNewIntent to the running main screen. The process
 * is ended both before and after each test, so neither test inherits the other's state.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A notification tapped on the main screen selects the dashboard tab and opens the relationship; the feed lists, searches and opens events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class DashboardJobTest {

    @Before
    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void notificationOpensTheFeed() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        // The extras carry a notification request code and a relationship id. Delivering them with
        // callActivityOnNewIntent stands for a tap reaching the activity that is already running.
        Intent tap = new Intent(main, MainActivity.class).putExtra("notification_request_code", 101).putExtra("rel_id", "101");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tap);
        AppHost.runUntil(() -> false, 1500);
        // After 1.5 seconds the bottom navigation must be on item 0, and the next started activity
        // must be the contact actions screen.
        assertEquals(0, ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("ContactActionsActivity"));

    }

    @Test
    public void feedListsSearchesAndOpensEvents() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Intent tap = new Intent(main, MainActivity.class).putExtra("notification_request_code", 101).putExtra("rel_id", "101");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tap);
        RecyclerView feed = main.findViewById(R.id.rv_dashboard_events);
        // Both events must appear in the feed within three seconds. Submitting "aboard" must then
        // keep the welcome event and drop the chat one.
        assertTrue(AppHost.runUntil(() -> Screens.row(feed, "Welcome") != null && Screens.row(feed, "Chat with Bob Baker") != null, 3000));
        SearchView search = main.findViewById(R.id.sv_search_action);
        search.setQuery("aboard", true);
        assertTrue(AppHost.runUntil(() -> Screens.row(feed, "Welcome") != null && Screens.row(feed, "Chat with Bob Baker") == null, 3000));
        Screens.row(feed, "Welcome").performClick();
        // Tapping the remaining row opens the details screen, which must show the event's title.
        Activity details = Screens.next(main);
        assertTrue(details instanceof ItemDetailsActivity);
        assertTrue(Screens.holds(details.getWindow().getDecorView(), "Welcome"));
    }
}
