/*
 * A Robolectric test of user administration against the stub server, following one new account
 * through creation, editing, a password check and deletion. Each change is saved through the
 * form's menu item. It is then confirmed by polling the server's getManagedUsers answer and after
 * that by the list on screen. The row helper lays the ListView out tall enough that rows far down
 * still get views, and the group test uses it as well.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The administrator adds a user, edits it, resets its password and deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ManagedUsersJobTest {

    @Test
    public void addEditResetPasswordAndDeleteUser() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        // Built directly from an intent; setup runs create, start and resume.
        Activity users = Robolectric.buildActivity(com.fenvonia.ao.ui.ManagedUsersActivity.class,
                new Intent(main, com.fenvonia.ao.ui.ManagedUsersActivity.class)).setup().get();
        // The condition is never true, so this gives the list a second to load before the add
        // button is used.
        AppHost.runUntil(() -> false, 1000);
        users.findViewById(R.id.btn_add).performClick();
        Activity add = Screens.next(users);
        ((EditText) add.findViewById(R.id.et_username)).setText("frank");
        ((EditText) add.findViewById(R.id.et_name)).setText("Frank Fox");
        ((EditText) add.findViewById(R.id.et_email)).setText("frank@example.test");
        ((EditText) add.findViewById(R.id.et_new_password)).setText("frank-pass-1");
        ((EditText) add.findViewById(R.id.et_conf_password)).setText("frank-pass-1");
        // The save item on this form carries the id action_edit_relationship.
        shadowOf(add).clickMenuItem(R.id.action_edit_relationship);
        // The role is matched with its quotes, so it must appear as a JSON string in the answer.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getManagedUsers", "", "frank", "Frank Fox", "\"CLIENT\""), 10000));
        // The wait's result is not checked; the assertion after it reports a screen that is still
        // open.
        AppHost.runUntil(add::isFinishing, 5000);
        assertTrue(add.isFinishing());

        ListView list = users.findViewById(R.id.lv_users);
        assertTrue(AppHost.runUntil(() -> row(list, "Frank Fox") != null, 10000));
        list.performItemClick(row(list, "Frank Fox"), list.indexOfChild(row(list, "Frank Fox")), 0);
        Activity edit = Screens.next(users);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Frank Fisher");
        ((EditText) edit.findViewById(R.id.et_new_password_edit)).setText("frank-pass-2");
        ((EditText) edit.findViewById(R.id.et_conf_password_edit)).setText("frank-pass-2");
        shadowOf(edit).clickMenuItem(R.id.action_edit_relationship);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getManagedUsers", "", "frank", "Frank Fisher"), 10000));
        AppHost.runUntil(edit::isFinishing, 5000);
        assertTrue(edit.isFinishing());
        // The new password is checked by signing in as another client over HTTP.
        java.net.HttpURLConnection signIn = (java.net.HttpURLConnection) new java.net.URL(
                com.fenvonia.ao.StubServer.address() + "/ao_ws/api/authUserLogin.php").openConnection();
        // setDoOutput makes the request a POST with a form-encoded body, and getResponseCode sends
        // it.
        signIn.setDoOutput(true);
        signIn.getOutputStream().write("UserName=frank&UserPwd=frank-pass-2".getBytes());
        assertEquals(200, signIn.getResponseCode());

        assertTrue(AppHost.runUntil(() -> row(list, "Frank Fisher") != null, 10000));
        // The long click goes straight to the list's listener with the row and its index among the
        // laid-out children; confirming deletes the user.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, "Frank Fisher"),
                list.indexOfChild(row(list, "Frank Fisher")), 0);
        Screens.confirm();
        assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getManagedUsers", "", "frank"), 10000));
        assertTrue(AppHost.runUntil(() -> row(list, "Frank Fisher") == null, 10000));
    }

    /** The list laid out tall enough to show every row; the row holding this text, or null. */
    static android.view.View row(ListView list, String text) {
        // ListView makes child views only for rows that fit. An exact 1000 by 8000 measure and
        // layout therefore gives a view to every row within 8000 pixels, and rows beyond that stay
        // unfound. Laying out again on each call also picks up adapter changes since the last
        // call.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child holding the text is returned; null means no laid-out row holds it.
            if (Screens.holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
