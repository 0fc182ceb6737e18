package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 17 and 19: an item's details (body, read, note) and deleting a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ItemDetailsJobTest {

    @Before
    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    private static Activity openEvent(Activity hub, String text) throws Exception {
        Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), text).performClick();
        return Screens.next(hub);
    }

    @Test
    public void emailDetailsReadAndNoted() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity details = openEvent(Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker"), "Welcome");
        assertTrue(details instanceof ItemDetailsActivity);
        assertEquals("Welcome", ((TextView) details.findViewById(R.id.tv_subject)).getText().toString());
        assertTrue(shadowOf((WebView) details.findViewById(R.id.webview_email)).getLastLoadDataWithBaseURL().data.contains("welcome aboard"));
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", "\"MsgSubject\": \"Welcome\"", "\"ItemReadInd\": \"Y\""), 3000));
        ((EditText) details.findViewById(R.id.et_note)).setText("Answer on Monday");
        Screens.close(details);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", "\"UserMsgNotes\": \"Answer on Monday\""), 3000));
    }

    @Test
    public void ownMessageDeleted() throws Exception {
        Screens.serverAs("alice", "alice-pass-1", "sendMessage", "RelationId=101&MsgType=E&MsgSubject=Draft%20plan&MsgBody=Plan");
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        AppHost.runUntil(() -> Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), "Draft plan") != null, 5000);
        Activity details = openEvent(hub, "Draft plan");
        shadowOf(details).clickMenuItem(R.id.menu_item_delete_email);
        Screens.confirm();
        assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getConverseHist", "RelationIdList=101", "\"MsgSubject\": \"Draft plan\""), 3000));
    }
}
