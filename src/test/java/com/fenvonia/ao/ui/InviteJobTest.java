/*
 * Exercises the invite flows under Robolectric: making a group from the teams list, and inviting
 * one new contact from the new-contact screen. Robolectric records intents for result without
 * starting their activities, so the test builds each one from its captured intent, drives it, and
 * passes its result back with receiveResult. It repeats this chain of main, invite form,
 * new-contact screen and contact pickers, back to main. The server's getUserRelations and
 * getRelatedUsers answers confirm the outcome. Process state is ended before and after each test.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsFragment;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserActivity;
import com.fenvonia.ao.ui.fragments.DeprecatedInviteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Invite new contacts and create a group from the relationships tab; the group lists after the server's event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class InviteJobTest {

    @Before
    public void newProcess() throws Exception {
        AppHost.endProcess();
    }

    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void createGroupWithNewAndExistingContacts() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.loginAs("alice", "alice-pass-1");
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        main.findViewById(R.id.rbtn_teams).performClick();
        RecyclerView teams = main.findViewById(R.id.elv_relationships);
        assertTrue(AppHost.runUntil(() -> Screens.row(teams, "Project team") != null, 10000));
        assertTrue(main.findViewById(R.id.itv_contact_action_add_relation).isShown());
        main.findViewById(R.id.itv_contact_action_add_relation).performClick();
        // The relation-type choice is a dialog fragment that appears after the click, so the app
        // is run for 200 ms before the fragment is looked up by tag.
        AppHost.runUntil(() -> false, 200);
        Fragment typeDialog = main.getSupportFragmentManager().findFragmentByTag("NewRelationTypeDialog");
        typeDialog.getView().findViewById(R.id.bsdi_new_relation_group).performClick();
        ShadowActivity.IntentForResult toInvite = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(InviteActivity.class.getName(), toInvite.intent.getComponent().getClassName());
        // InviteActivity is built from the intent main asked to start, so it receives the same
        // extras the app would pass.
        FragmentActivity invite = Robolectric.buildActivity(InviteActivity.class, toInvite.intent).setup().get();
        DeprecatedInviteFragment form = (DeprecatedInviteFragment) invite.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // The invite form's menu handler is called directly with a RoboMenuItem rather than
        // through a shown menu.
        form.onMenuItemClick(new RoboMenuItem(R.id.action_enter_new_contact_details));
        ShadowActivity.IntentForResult toNewUser = shadowOf(invite).getNextStartedActivityForResult();
        Activity newUser = Robolectric.buildActivity(NewUserActivity.class, toNewUser.intent).setup().get();
        ((EditText) newUser.findViewById(R.id.et_email)).setText("erin@example.test");
        ((EditText) newUser.findViewById(R.id.et_name)).setText("Erin Evans");
        shadowOf(newUser).clickMenuItem(R.id.action_new_user_save);
        assertTrue(newUser.isFinishing());
        // The new contact's result is handed back to the invite form the way the framework would,
        // using the request intent and the result code and intent from the finished screen.
        shadowOf(invite).receiveResult(toNewUser.intent, shadowOf(newUser).getResultCode(), shadowOf(newUser).getResultIntent());
        AppHost.runUntil(() -> false, 300);
        // A new contact in the selected list offers Edit and Remove.
        assertTrue(Screens.holds(invite.findViewById(R.id.lv_selected_users), "Edit") && Screens.holds(invite.findViewById(R.id.lv_selected_users), "Remove"));

        form.onMenuItemClick(new RoboMenuItem(R.id.action_add_from_existing_contact_list));
        ShadowActivity.IntentForResult toPick = shadowOf(invite).getNextStartedActivityForResult();
        FragmentActivity pick = Robolectric.buildActivity(SelectContactsActivity.class, toPick.intent).setup().get();
        RecyclerView contacts = pick.findViewById(R.id.rv_invite_vertical_contacts);
        assertTrue(AppHost.runUntil(() -> Screens.row(contacts, "Bob Baker") != null, 10000));
        Screens.row(contacts, "Bob Baker").performClick();
        // A pull to refresh reloads the list and keeps the pick.
        ((InviteContactsFragment) pick.getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
        AppHost.runUntil(() -> false, 1000);
        shadowOf(pick).clickMenuItem(R.id.action_invite_contact_add);
        assertTrue(pick.isFinishing());
        shadowOf(invite).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The private contact list opens the same picker activity, which this time lists Dave
        // Dunn.
        form.onMenuItemClick(new RoboMenuItem(R.id.action_add_from_private_contact_list));
        ShadowActivity.IntentForResult toDirectory = shadowOf(invite).getNextStartedActivityForResult();
        FragmentActivity directory = Robolectric.buildActivity(SelectContactsActivity.class, toDirectory.intent).setup().get();
        RecyclerView entries = directory.findViewById(R.id.rv_invite_vertical_contacts);
        assertTrue(AppHost.runUntil(() -> Screens.row(entries, "Dave Dunn") != null, 10000));
        Screens.row(entries, "Dave Dunn").performClick();
        shadowOf(directory).clickMenuItem(R.id.action_invite_contact_add);
        shadowOf(invite).receiveResult(toDirectory.intent, shadowOf(directory).getResultCode(), shadowOf(directory).getResultIntent());
        ((EditText) invite.findViewById(R.id.et_group_name)).setText("Launch crew");
        invite.findViewById(R.id.btn_create).performClick();
        // Creating the group is asynchronous, so the test waits up to 10 s for the invite screen
        // to finish before asserting it.
        AppHost.runUntil(invite::isFinishing, 10000);
        assertTrue(invite.isFinishing());
        shadowOf(main).receiveResult(toInvite.intent, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        // The server's relations must hold the group name and all three members: the picked bob,
        // the new erin and the directory's dave.
        assertTrue(Screens.serverHas("getUserRelations", "", "Launch crew", "bob", "erin", "dave"));
        // The teams list gets the group only after the server's event arrives, hence the long 30 s
        // wait.
        assertTrue(AppHost.runUntil(() -> Screens.row(teams, "Launch crew") != null, 30000));
    }

    /** The new-contact screen opened on its own, as the relationships tab opens it: it invites and shows the summary. */
    @Test
    public void inviteOneContactShowsTheSummary() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        // ARG_EDIT_MODE false opens the screen for a new contact rather than for editing one.
        Activity newUser = Robolectric.buildActivity(NewUserActivity.class,
                new Intent(main, NewUserActivity.class).putExtra("ARG_EDIT_MODE", false)).setup().get();
        ((EditText) newUser.findViewById(R.id.et_email)).setText("ivy@example.test");
        ((EditText) newUser.findViewById(R.id.et_name)).setText("Ivy Irwin");
        ((EditText) newUser.findViewById(R.id.et_phone)).setText("7");
        ((EditText) newUser.findViewById(R.id.et_phone)).setText("");
        assertTrue(shadowOf(newUser).getOptionsMenu().findItem(R.id.action_new_user_save).isEnabled());
        shadowOf(newUser).clickMenuItem(R.id.action_new_user_save);
        // The invite call finishes in the background, so the test waits for a shown dialog whose
        // window holds the invited text.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your contact has been invited"), 10000));
        assertTrue(Screens.serverHas("getRelatedUsers", "", "Ivy Irwin", "ivy@example.test"));
        Screens.confirm();
        assertTrue(newUser.isFinishing());
        // After the dialog is confirmed the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(newUser).getResultCode());
    }
}
