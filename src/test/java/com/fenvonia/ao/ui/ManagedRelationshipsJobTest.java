package com.fenvonia.ao.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** Job 47: the administrator creates a group, renames it, assigns and unassigns users, deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ManagedRelationshipsJobTest {

    @Test
    public void createEditAssignAndDeleteGroup() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity groups = Robolectric.buildActivity(ManagedRelationshipsActivity.class,
                new Intent(main, ManagedRelationshipsActivity.class)).setup().get();
        AppHost.runUntil(() -> false, 1000);
        groups.findViewById(R.id.btn_add).performClick();
        Activity create = Screens.next(groups);
        ((EditText) create.findViewById(R.id.et_edit_relationship_name)).setText("Ops");
        RecyclerView users = create.findViewById(R.id.rv_edit_relationship_users);
        assertTrue(AppHost.runUntil(() -> Screens.row(users, "Bob Baker") != null, 10000));
        Screens.row(users, "Bob Baker").performClick();
        Screens.row(users, "Dave Dunn").performClick();
        shadowOf(create).clickMenuItem(R.id.action_edit_relationship);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getManagedRelations", "", "Ops", "bob"), 10000));

        ListView list = groups.findViewById(R.id.lv_relationships);
        assertTrue(AppHost.runUntil(() -> ManagedUsersJobTest.row(list, "Ops") != null, 10000));
        list.performItemClick(ManagedUsersJobTest.row(list, "Ops"), list.indexOfChild(ManagedUsersJobTest.row(list, "Ops")), 0);
        Activity edit = Screens.next(groups);
        RecyclerView members = edit.findViewById(R.id.rv_edit_relationship_users);
        assertTrue(AppHost.runUntil(() -> Screens.row(members, "Carol Client") != null && ((CheckBox) Screens.row(members,
                "Bob Baker").findViewById(R.id.cb_edit_relationship_selected_user)).isChecked(), 10000));
        ((EditText) edit.findViewById(R.id.et_edit_relationship_name)).setText("Ops crew");
        Screens.row(members, "Carol Client").performClick();
        Screens.row(members, "Bob Baker").performClick();
        shadowOf(edit).clickMenuItem(R.id.action_edit_relationship);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getManagedRelations", "", "Ops crew", "carol")
                && !Screens.serverHas("getManagedRelations", "", "Ops crew", "bob"), 10000));

        assertTrue(AppHost.runUntil(() -> ManagedUsersJobTest.row(list, "Ops crew") != null, 10000));
        list.getOnItemLongClickListener().onItemLongClick(list, ManagedUsersJobTest.row(list, "Ops crew"),
                list.indexOfChild(ManagedUsersJobTest.row(list, "Ops crew")), 0);
        Screens.confirm();
        assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getManagedRelations", "", "Ops crew"), 10000));
        assertTrue(AppHost.runUntil(() -> ManagedUsersJobTest.row(list, "Ops crew") == null, 10000));
    }
}
