/*
 * Covers the details screens opened from rows of Bob Baker's hub under Robolectric: the e-mail
 * body and its note, deleting one's own message, and the call, file, chat and signing-request
 * kinds. Every change is confirmed through the server's getConverseHist answer for relation 101,
 * and openEvent is the shared way to open a row. Process state is ended before and after each
 * test.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An item's details (body, read, flag, note) and deleting a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ItemDetailsJobTest {

    @Before
    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    /**
     * Clicks the hub's event row that holds the given text and returns the activity it starts.
     */
    private static Activity openEvent(Activity hub, String text) throws Exception {
        Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), text).performClick();
        return Screens.next(hub);
    }

    @Test
    public void emailDetailsReadAndNoted() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        Activity details = openEvent(hub, "Welcome");
        assertTrue(details instanceof ItemDetailsActivity);
        assertEquals("Welcome", ((TextView) details.findViewById(R.id.tv_subject)).getText().toString());
        // The body is loaded into the WebView as data with a base URL, so its text is read from
        // that last call.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.webview_email)).getLastLoadDataWithBaseURL().data.contains("welcome aboard"));
        // Opening the item is enough to mark it read on the server.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", "\"MsgSubject\": \"Welcome\"", "\"ItemReadInd\": \"Y\""), 3000));
        ((EditText) details.findViewById(R.id.et_note)).setText("Answer on Monday");
        // The note reaches the server only once the screen is left, so it is typed first and
        // checked after going back.
        Screens.back(details, hub);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", "\"UserMsgNotes\": \"Answer on Monday\""), 3000));
        // Reopened, the item shows its note.
        assertEquals("Answer on Monday", ((EditText) openEvent(hub, "Welcome").findViewById(R.id.et_note)).getText().toString());
    }

    @Test
    public void ownMessageDeleted() throws Exception {
        // "%20" in the form arguments encodes the space, giving the subject "Draft plan".
        Screens.serverAs("alice", "alice-pass-1", "sendMessage", "RelationId=101&MsgType=E&MsgSubject=Draft%20plan&MsgBody=Plan");
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        AppHost.runUntil(() -> Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), "Draft plan") != null, 5000);
        Activity details = openEvent(hub, "Draft plan");
        shadowOf(details).clickMenuItem(R.id.menu_item_delete_email);
        Screens.confirm();
        // The message must disappear from the server's history, and the screen must then finish by
        // itself.
        assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getConverseHist", "RelationIdList=101", "\"MsgSubject\": \"Draft plan\""), 3000));
        assertTrue(AppHost.runUntil(details::isFinishing, 3000));
        Screens.back(details, hub);
        assertTrue(AppHost.runUntil(() -> Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), "Draft plan") == null, 3000));
    }

    /** The chat row opens the chat screen, which marks it read; the app has no note field for a chat. */
    @Test
    public void callFileAccessAndChatShownReadFlaggedAndNoted() throws Exception {
        // Bob records a call with relation 101 first, so the hub has a call row to open.
        new CommunicationJobTest.OtherSide("bob", "bob-pass-1", "2468").call("storeCallInfo.php", "RelationId", "101", "CallInfoInd", "E", "CallType", "V");
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        RecyclerView events = hub.findViewById(R.id.fedrv_contact_actions_last_events);
        // row, what the screen shows, the item in the server's history, its note there
        String[][] kinds = {{"Missed call", "Video", "\"CallRole\"", "\"CallNotes\": \"Noted\""},
                {"File 'welcome.txt'", "File uploaded", "\"FileInfo\"", "\"UserNotes\": \"Noted\""},
                {"Chat with Bob Baker", "Hi Alice, are you there?", "\"MsgBody\": \"Hi Alice, are you there?\"", null},
                {"Contract to sign", "Accept", "\"MsgSubject\": \"Contract to sign\"", null}};
        for (String[] kind : kinds) {
            Screens.row(events, kind[0]).findViewById(R.id.iv_icon_flagged).performClick();
            // Flagging is clicked on the hub row and confirmed on the server before the item is
            // opened.
            assertTrue(kind[0], AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", kind[2], "\"FlaggedInd\": \"Y\""), 3000));
            Activity details = openEvent(hub, kind[0]);
            assertTrue(kind[0], Screens.holds(details.getWindow().getDecorView(), kind[1]));
            // Each kind must open a screen that stays open rather than one that finishes at once.
            assertTrue(kind[0], !details.isFinishing());
            if (kind[0].startsWith("File")) {
                assertTrue(Screens.holds(details.findViewById(R.id.ll_event_type), "Action"));
            }
            // Opening each kind must mark it read on the server, the chat as well.
            assertTrue(kind[0], AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", kind[2], "\"ItemReadInd\": \"Y\""), 3000));
            // A null fourth column marks a kind with no note field, so no note is typed or checked
            // for it.
            if (kind[3] != null) {
                ((EditText) details.findViewById(R.id.et_note)).setText("Noted");
            }
            Screens.back(details, hub);
            if (kind[3] != null) {
                assertTrue(kind[0], AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", kind[3]), 3000));
            }
        }
    }
}
