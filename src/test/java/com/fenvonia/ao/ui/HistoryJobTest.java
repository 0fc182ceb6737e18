/*
 * Drives the history screen that opens from the "History" label on Bob Baker's hub, all under
 * Robolectric. One test checks the layout of a history row, then search, flagging and the flagged
 * filter, confirming each change through the server's getConverseHist answer. The other opens a
 * message and checks the intents that reply and forward start. Each test starts and ends with
 * AppHost.endProcess, and openHistory is the shared way in.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A relationship's history with search, flag and filters; reply and forward from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class HistoryJobTest {

    @Before
    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    /**
     * Logs alice in, opens Bob Baker's hub from the colleagues list and returns the history
     * activity started from its "History" label.
     */
    private static Activity openHistory() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        Screens.label(hub.findViewById(R.id.cal_linear), "History").performClick();
        return Screens.next(hub);
    }

    @Test
    public void historySearchedFlaggedAndFiltered() throws Exception {
        // The message is sent on the server as alice before she logs in, so "Regatta" exists
        // beside "Welcome" in her history.
        Screens.serverAs("alice", "alice-pass-1", "sendMessage", "RelationId=101&MsgType=E&MsgSubject=Regatta&MsgBody=Sails");
        Activity history = openHistory();
        RecyclerView events = history.findViewById(R.id.rv_dashboard_events);
        assertNotNull(Screens.row(events, "Welcome"));
        View welcome = Screens.row(events, "Welcome"), title = welcome.findViewById(R.id.tv_title), parent = (View) title.getParent();
        Rect mark = new Rect(), card = new Rect(), text = new Rect();
        welcome.findViewById(R.id.itv_icon).getHitRect(mark);
        welcome.findViewById(R.id.itv_ctcolor).getHitRect(card);
        title.getHitRect(text);
        // getHitRect gives the title's box relative to its own parent, so the parent's offset is
        // added to put it in the row's coordinates, and the left padding moves its start to where
        // the text begins. For example, a title at left 0 with padding 8, inside a parent at left
        // 40, starts at 48.
        text.set(text.left + title.getPaddingLeft() + parent.getLeft(), text.top + parent.getTop(), text.right + parent.getLeft(), text.bottom + parent.getTop());
        // The flag mark, the colour card and the title text must each take up room and none may
        // overlap another.
        assertTrue(welcome.findViewById(R.id.itv_ctcolor).isShown() && !mark.isEmpty() && !Rect.intersects(mark, card) && !Rect.intersects(mark, text) && !Rect.intersects(card, text));
        TextView attachments = Screens.row(events, "Contract to sign").findViewById(R.id.itv_has_attachments);
        assertTrue(attachments.isShown());
        assertEquals("Attachments", attachments.getText().toString());
        SearchView search = (SearchView) shadowOf(history).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // "aboard" matches only the Welcome message's body, so Regatta drops out of the list.
        search.setQuery("aboard", true);
        assertTrue(AppHost.runUntil(() -> Screens.row(events, "Welcome") != null && Screens.row(events, "Regatta") == null, 3000));
        // The lower-case "regatta" still finds the subject "Regatta", so search ignores case here.
        search.setQuery("regatta", true);
        assertTrue(AppHost.runUntil(() -> Screens.row(events, "Regatta") != null && Screens.row(events, "Welcome") == null, 3000));
        search.setQuery("no such words", true);
        assertTrue(AppHost.runUntil(() -> Screens.row(events, "Regatta") == null && history.findViewById(R.id.tv_result_empty_message).isShown(), 3000));
        // An empty query, even when not submitted, brings the full list back.
        search.setQuery("", false);
        assertTrue(AppHost.runUntil(() -> Screens.row(events, "Welcome") != null, 3000));

        Screens.row(events, "Welcome").findViewById(R.id.iv_icon_flagged).performClick();
        // Clicking the flag is checked on the server, where Welcome must show FlaggedInd Y.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", "\"MsgSubject\": \"Welcome\"", "\"FlaggedInd\": \"Y\""), 3000));
        history.findViewById(R.id.rbtn_filter_flagged).performClick();
        assertTrue(AppHost.runUntil(() -> Screens.row(events, "Welcome") != null, 3000));
        Screens.row(events, "Welcome").findViewById(R.id.iv_icon_flagged).performClick();
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", "\"MsgSubject\": \"Welcome\"", "\"FlaggedInd\": \"N\""), 3000));
        // Switching to "all" and back to "flagged" makes the flagged list load again, so the
        // unflagged Welcome must now be absent.
        history.findViewById(R.id.rbtn_filter_all).performClick();
        history.findViewById(R.id.rbtn_filter_flagged).performClick();
        assertTrue(AppHost.runUntil(() -> Screens.row(events, "Welcome") == null, 3000));
    }

    @Test
    public void replyAndForwardOpenTheComposer() throws Exception {
        Activity history = openHistory();
        Screens.row(history.findViewById(R.id.rv_dashboard_events), "Welcome").performClick();
        Activity details = Screens.next(history);
        shadowOf(details).clickMenuItem(R.id.menu_item_reply);
        // The reply choice is a dialog that shows after the menu click, so the app is run for 300
        // ms before the dialog is looked up.
        AppHost.runUntil(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.bsdi_delete_actions_reply_with_history).performClick();
        Intent reply = shadowOf(details).getNextStartedActivity();
        assertTrue(reply.getComponent().getClassName().endsWith("QuickEmailActivity"));
        // The reply subject is prefixed "RE:" with no space, and the quoted body carries the
        // original text.
        assertEquals("RE:Welcome", reply.getStringExtra("message_subject"));
        assertTrue(reply.getStringExtra("message_reply_body").contains("welcome aboard"));

        // Forward starts the composer only with the contacts permission granted.
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(details).clickMenuItem(R.id.menu_item_forward);
        AppHost.runUntil(() -> false, 300);
        Intent forward = shadowOf(details).getNextStartedActivity();
        assertTrue(forward.getComponent().getClassName().endsWith("QuickEmailActivity"));
        // Forward uses extras of its own, ARG_MSG_SUBJECT and ARG_MESSAGE, not the reply's keys.
        assertEquals("FWD:Welcome", forward.getStringExtra("ARG_MSG_SUBJECT"));
        assertTrue(forward.getStringExtra("ARG_MESSAGE").contains("welcome aboard"));
    }
}
