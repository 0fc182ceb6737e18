/*
 * A colleague is blocked from the contact hub's bottom sheet, and the test waits until the
 * server's blocked list contains the address. The block-list screen is then opened directly and
 * each expected entry is unblocked: the blocked user and an automatically blocked domain. For each
 * entry the test waits for its row, checks its label and its Unblock button, confirms the alert,
 * and waits until both the server and the list drop it. The server's list ends without either
 * entry.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Blocking a contact from the hub puts it on the block list as blocked by me; each entry is unblocked there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BlockListJobTest {

    @Test
    public void blockFromHubThenUnblockUserAndDomain() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        FragmentActivity hub = (FragmentActivity) Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        hub.findViewById(R.id.htv_contact_actions_leave_relationships).performClick();
        // The pause lets the bottom sheet attach; it is found by its fragment tag,
        // ContactBlockDelete.
        AppHost.runUntil(() -> false, 300);
        hub.getSupportFragmentManager().findFragmentByTag("ContactBlockDelete").getView()
                .findViewById(R.id.bsdi_block_contact).performClick();
        Screens.confirm();
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getSPMailBlockedList", "", "bob@example.test"), 10000));

        Activity blocked = Robolectric.buildActivity(BlockListInfoActivity.class,
                new Intent(main, BlockListInfoActivity.class)).setup().get();
        org.junit.Assert.assertEquals(blocked.getString(R.string.n_block_list),
                ((androidx.appcompat.app.AppCompatActivity) blocked).getSupportActionBar().getTitle().toString());
        RecyclerView list = blocked.findViewById(R.id.rv_activity_info);
        for (String entry : new String[]{"bob@example.test", "spam.example"}) {
            // Rows load asynchronously and are found by their text, so each one is awaited before
            // its label is checked.
            assertTrue(AppHost.runUntil(() -> Screens.row(list, entry) != null, 10000));
            assertTrue(Screens.holds(Screens.row(list, entry), entry.startsWith("bob") ? "Blocked by me" : "Automatically blocked"));
            View unblock = Screens.row(list, entry).findViewById(R.id.ll_unblock_btn);
            assertNotNull(unblock);
            org.junit.Assert.assertEquals("Unblock", ((android.widget.TextView) unblock).getText().toString());
            unblock.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The server is checked first, then the row, because the list only drops the entry
            // after the unblock is applied.
            assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getSPMailBlockedList", "", entry), 10000));
            assertTrue(AppHost.runUntil(() -> Screens.row(list, entry) == null, 10000));
        }
    }
}
