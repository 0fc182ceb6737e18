package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 13: a notification tapped on the main screen selects the dashboard tab and opens the relationship; the feed query holds the events. */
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
        Intent tap = new Intent(main, MainActivity.class).putExtra("notification_request_code", 101).putExtra("rel_id", "101");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tap);
        AppHost.runUntil(() -> false, 1500);
        assertEquals(0, ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("ContactActionsActivity"));

        try (Cursor feed = main.getContentResolver().query(AoContract.ConverseHistoryListContract.buildUri(PrefsUtils.getSoloRelId(), "0"),
                null, null, new String[]{"RELATIONSHIP_TYPE_NOTIFICATIONS"}, null)) {
            boolean welcome = false;
            while (feed.moveToNext()) {
                welcome |= "Welcome".equals(feed.getString(feed.getColumnIndex("subject")));
            }
            assertTrue(welcome);
        }
    }
}
