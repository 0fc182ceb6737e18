/*
 * An end-to-end Robolectric test of group administration, run against the stub server through the
 * group list and its edit screen. Each save goes through the edit screen's menu item. After a
 * save, keepsGroups checks that the list does not drop its groups, and the server's
 * getManagedRelations answer is polled for the expected names. toggleCarolAndBob swaps two members
 * each time it runs, so its two calls undo each other's membership change. After the edits, the
 * app's SQLite database and two info screens are checked for duplicates, and then the group is
 * deleted.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The administrator creates a group, renames it, assigns and unassigns users, deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ManagedRelationshipsJobTest {

    @Test
    public void createEditAssignAndDeleteGroup() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        // Built directly from an intent; setup takes the activity through create, start and
        // resume.
        Activity groups = Robolectric.buildActivity(ManagedRelationshipsActivity.class,
                new Intent(main, ManagedRelationshipsActivity.class)).setup().get();
        // The condition is never true, so this only lets the app run for a second while the list
        // loads.
        AppHost.runUntil(() -> false, 1000);
        groups.findViewById(R.id.btn_add).performClick();
        Activity create = Screens.next(groups);
        ((EditText) create.findViewById(R.id.et_edit_relationship_name)).setText("Ops");
        RecyclerView users = create.findViewById(R.id.rv_edit_relationship_users);
        // The member list fills asynchronously, so rows are tapped only once one is shown.
        assertTrue(AppHost.runUntil(() -> Screens.row(users, "Bob Baker") != null, 10000));
        Screens.row(users, "Bob Baker").performClick();
        Screens.row(users, "Dave Dunn").performClick();
        shadowOf(create).clickMenuItem(R.id.action_edit_relationship);
        ListView list = groups.findViewById(R.id.lv_relationships);
        keepsGroups(list);
        // The server answer must hold the new group together with the selected member's user name.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getManagedRelations", "", "Ops", "bob"), 10000));

        // The member picked at creation must show as checked; the group is then renamed, one
        // member is added and the other removed.
        toggleCarolAndBob(groups, list, "Ops", "Bob Baker", "Ops crew");
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getManagedRelations", "", "Ops crew", "carol")
                && !Screens.serverHas("getManagedRelations", "", "Ops crew", "bob"), 10000));

        // The members change again, the group's name left as the screen shows it.
        toggleCarolAndBob(groups, list, "Ops crew", "Carol Client", null);
        // The member added before is now the checked one, and toggling both reverses the previous
        // swap.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getManagedRelations", "", "Ops crew", "bob")
                && !Screens.serverHas("getManagedRelations", "", "Ops crew", "carol"), 10000));
        // After these syncs each relationship has at most its own row and its managed copy.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("ao.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Any rel_id stored in three or more rows yields one result row. A relationship with its
        // own row and one copy has 2 rows and passes; a third row would make the count 1 and fail.
        try (Cursor copies = db.rawQuery("SELECT rel_id FROM relationships GROUP BY rel_id HAVING COUNT(*) > 2", null)) {
            assertEquals(0, copies.getCount());
        }
        db.close();
        // A team and a single-person relationship must each list every member once on their info
        // screens.
        membersListedOnce(main, R.id.rbtn_teams, "Project team", "Bob Baker", "Carol Client", "Dave Dunn");
        membersListedOnce(main, R.id.rbtn_colleagues, "Bob Baker", "Bob Baker");

        // The long click goes straight to the list's listener, with the row, its index among the
        // laid-out children and id 0. The confirm that follows deletes the group.
        list.getOnItemLongClickListener().onItemLongClick(list, ManagedUsersJobTest.row(list, "Ops crew"),
                list.indexOfChild(ManagedUsersJobTest.row(list, "Ops crew")), 0);
        Screens.confirm();
        assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getManagedRelations", "", "Ops crew"), 10000));
        // The row must also leave the list once the app has reloaded.
        assertTrue(AppHost.runUntil(() -> ManagedUsersJobTest.row(list, "Ops crew") == null, 10000));
    }

    /**
     * Opens the group from the list once the member is shown checked, renames it if a name is given,
     * toggles Carol and Bob and saves.
     */
    private static void toggleCarolAndBob(Activity groups, ListView list, String group, String checkedMember, String rename) throws Exception {
        // Waits for the group's row, then clicks it with its index among the laid-out children.
        assertTrue(AppHost.runUntil(() -> ManagedUsersJobTest.row(list, group) != null, 10000));
        list.performItemClick(ManagedUsersJobTest.row(list, group), list.indexOfChild(ManagedUsersJobTest.row(list, group)), 0);
        Activity edit = Screens.next(groups);
        RecyclerView members = edit.findViewById(R.id.rv_edit_relationship_users);
        // Waits until the edit screen has loaded its members and shows checkedMember's box ticked,
        // so the toggles below start from the saved state.
        assertTrue(AppHost.runUntil(() -> Screens.row(members, "Carol Client") != null && ((CheckBox) Screens.row(members,
                checkedMember).findViewById(R.id.cb_edit_relationship_selected_user)).isChecked(), 10000));
        // A null rename keeps the name the screen loaded.
        if (rename != null) {
            ((EditText) edit.findViewById(R.id.et_edit_relationship_name)).setText(rename);
        }
        Screens.row(members, "Carol Client").performClick();
        Screens.row(members, "Bob Baker").performClick();
        shadowOf(edit).clickMenuItem(R.id.action_edit_relationship);
        keepsGroups(list);
    }

    /** From a save until the app has reloaded its relationships, the list keeps the groups it showed. */
    private static void keepsGroups(ListView list) throws Exception {
        // assertFalse inverts the poll: the reference row must not go missing at any check during
        // the 4 seconds. If it vanishes, runUntil reports success and the test fails.
        assertFalse(AppHost.runUntil(() -> ManagedUsersJobTest.row(list, "Project team") == null, 4000));
    }

    /** The relationship's info screen, opened from its hub, lists each member once. */
    private static void membersListedOnce(Activity main, int filter, String relationship, String... members) throws Exception {
        // Opens the relationship's hub under the given filter before the info menu item is
        // clicked.
        Activity hub = Screens.openHub(main, filter, relationship);
        shadowOf(hub).clickMenuItem(R.id.menu_item_info);
        Activity info = Screens.next(hub);
        RecyclerView users = info.findViewById(R.id.rv_relationship_settings_users);
        Screens.row(users, members[0]);
        for (String member : members) {
            int times = 0;
            // Counts the laid-out rows that show the member. Exactly one is required, and the
            // member's name is the failure message.
            for (int i = 0; i < users.getChildCount(); i++) {
                times += Screens.holds(users.getChildAt(i), member) ? 1 : 0;
            }
            assertEquals(member, 1, times);
        }
        // Closed in the reverse order of opening.
        Screens.close(info);
        Screens.close(hub);
    }
}
