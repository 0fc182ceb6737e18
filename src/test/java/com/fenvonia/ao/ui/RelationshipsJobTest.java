/*
 * Runs as alice against the server replacement, reaching relationships through the main screen's
 * filter buttons and the Screens helpers. It checks results both on screen and in the server's
 * getUserRelations answer. The tests cover listing, favouring and leaving a team, the hub's
 * buttons opening their screens by class name, and a call moving a row into and out of the
 * meetings block. polled moves the clock on while waiting, rows flattens the list into one string,
 * and opened taps a label and reports which screen was started. Each test runs in a fresh process.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The relationships tab, favourites, leaving, and the relationship hub's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RelationshipsJobTest {

    /**
     * Ending the process both before and after each test keeps state from one test out of the
     * next.
     */
    @Before
    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void relationshipsListedFavouredAndLeft() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_all, "Project team");
        assertTrue(hub instanceof ContactActionsActivity);
        main.findViewById(R.id.rbtn_clients).performClick();
        AppHost.runUntil(() -> false, 500);
        assertNotNull(Screens.row(main.findViewById(R.id.elv_relationships), "Carol Client"));

        hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        // The row's count icons and the hub's leave icon show their marks.
        assertTrue(Screens.holds(Screens.row(main.findViewById(R.id.rv_relationships), "Bob Baker"), "Email"));
        assertEquals("Exit", ((android.widget.TextView) hub.findViewById(R.id.itv_contact_actions_leave_relationships)).getText().toString());
        // Each click flips relation 101's favourite mark on the server, to "Y" and then back to
        // "N".
        shadowOf(hub).clickMenuItem(R.id.menu_item_favorite);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getUserRelations", "", "\"RelationId\": \"101\"", "\"FavouriteInd\": \"Y\""), 3000));
        shadowOf(hub).clickMenuItem(R.id.menu_item_favorite);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getUserRelations", "", "\"RelationId\": \"101\"", "\"FavouriteInd\": \"N\""), 3000));

        Activity team = Screens.openHub(main, R.id.rbtn_all, "Project team");
        try {
            // Leaving asks for confirmation twice. Afterwards relation 103 must be gone from the
            // server and the hub must close.
            team.findViewById(R.id.htv_contact_actions_leave_relationships).performClick();
            Screens.confirm();
            Screens.confirm();
            assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getUserRelations", "", "\"RelationId\": \"103\""), 3000));
            assertTrue(AppHost.runUntil(() -> team.isFinishing(), 3000));
        } finally {
            // Adds alice back to relation 103 whatever happened, so later tests still find Project
            // team.
            Screens.server("addUserToRelationship", "RelationId=103&AddedUserName=alice");
        }
    }

    @Test
    public void hubActionsOpenTheirScreens() throws Exception {
        // The device is given a microphone before "Record message" is tapped below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        String[][] myArea = {{"Record message", "ActionActivity"}, {"Memo", "MemoListActivity"}, {"History", "HistoryActivity"}};
        for (String[] action : myArea) {
            // The label is the assertion's message, so a failure names the action that opened the
            // wrong screen.
            assertEquals(action[0], action[1], opened(main, main, action[0]));
        }
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        String[][] actions = {{"Vault", "VaultActivity"}, {"Text chat", "ChatActivity"}, {"Arrange a meeting", "OfficeToolsActivity"},
                {"Send message", "QuickEmailActivity"}, {"History", "HistoryActivity"}};
        for (String[] action : actions) {
            assertEquals(action[0], action[1], opened(hub, hub.findViewById(R.id.cal_linear), action[0]));
        }
        Screens.label(hub.findViewById(R.id.cal_linear), "Send message").performClick();
        Activity email = Screens.next(hub);
        assertTrue(Screens.holds(email.findViewById(R.id.htv_channel_name), "Channel name") && Screens.holds(email.findViewById(R.id.ib_attachment), "Attach"));
        Screens.close(email);
        shadowOf(hub).clickMenuItem(R.id.menu_item_info);
        assertTrue(shadowOf(hub).getNextStartedActivity().getComponent().getClassName().endsWith("RelationshipSettingsActivity"));

        PrefsUtils.setAccountActive("N");
        // With the account marked inactive, tapping the action opens no screen and shows a dialog
        // instead.
        assertNull(opened(main, main, "Record message"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void endedMeetingPutsTheRowBackInItsSection() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        main.findViewById(R.id.rbtn_all).performClick();
        RecyclerView list = main.findViewById(R.id.elv_relationships);
        // Alice starts a call with Bob on her desk: his row moves into the meetings block and his B section goes.
        String call = Screens.serverAs("alice", "alice-pass-1", "storeCallInfo", "RelationId=101&CallInfoInd=CC&CallType=V");
        // (?s) lets . cross line breaks; for example `"CallId": "57"` leaves "57". If nothing
        // matches, the whole answer is kept.
        String callId = call.replaceAll("(?s).*\"CallId\": \"(\\d+)\".*", "$1");
        try {
            // Passing rows(list) as the message shows the actual order if the check fails.
            assertTrue(rows(list), polled(() -> rows(list).equals("Meetings in Progress, Bob Baker, C, Carol Client, P, Project team")));
        } finally {
            // Ends the call in any case so later tests do not see a meeting in progress.
            Screens.server("storeCallInfo", "RelationId=101&CallInfoInd=E&CallId=" + callId);
        }
        // The call ends: Bob's row goes back under B, before C.
        polled(() -> !rows(list).startsWith("Meetings"));
        // The section letters are listed again, and Bob's row sits back under B, before C.
        assertEquals("B, Bob Baker, C, Carol Client, P, Project team", rows(list));
    }

    /** The meetings poll runs every 30 seconds: the clock moves on until the list shows the condition. */
    private static boolean polled(java.util.function.BooleanSupplier condition) throws Exception {
        return AppHost.runUntil(() -> {
            // Each check moves the main looper 5 s ahead, so a 30 s poll fires within a few
            // checks, well inside the 20000 ms limit.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            return condition.getAsBoolean();
        }, 20000);
    }

    /** The list's rows top to bottom: section titles and relationship names. */
    private static String rows(RecyclerView list) {
        Screens.row(list, "");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_subheader_name);
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Section header rows hold tv_subheader_name and relationship rows hold tv_name. The
            // header is used when present, so headers and names come out in one comma-separated
            // line.
            shown.append(i > 0 ? ", " : "").append((title != null ? title : name).getText());
        }
        return shown.toString();
    }

    private static String opened(Activity activity, Object root, String label) throws Exception {
        // For an activity the labels are searched in its main container; otherwise the view passed
        // in is searched.
        View bar = root instanceof Activity ? ((Activity) root).findViewById(R.id.fl_main_container) : (View) root;
        Screens.label(bar, label).performClick();
        AppHost.runUntil(() -> false, 100);
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        // Keeps the simple class name after the last dot, for example "x.y.HistoryActivity"
        // becomes "HistoryActivity"; it is null when nothing was started.
        return next == null ? null : next.getComponent().getClassName().substring(next.getComponent().getClassName().lastIndexOf('.') + 1);
    }
}
