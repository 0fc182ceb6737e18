/*
 * Exercises the relationship settings screen opened from a hub's info menu item. The first test
 * has a group created straight on the server, waits for it to reach the local provider, renames it
 * and adds dave through SelectContactsActivity, whose result is handed back by hand. It then
 * blocks and removes the single client relationship with carol. The second test switches on the
 * company's default-client flag in the stored user info, turns the setting on for Carol Client,
 * and checks both the server and the clients list. Every check on a change reads the server's
 * answers, and each test runs in a fresh process.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Relationship settings from the hub: rename, add a member, remove and block a member, set the default client channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RelationshipSettingsJobTest {

    @Before
    public void newProcess() throws Exception {
        AppHost.endProcess();
    }

    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void renameAddMemberThenBlockAndRemoveContact() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        // Alice starts a group with Bob on her other device; the server tells this one.
        post("createRelationship", "CreateRelAsGroupFlag=Y&RelUserList=alice;bob&RelDisplayName=Side+project");
        // The group was made on the server, not on this device, so the test waits until it arrives
        // in the local relationships provider.
        assertTrue(AppHost.runUntil(() -> {
            try (Cursor c = main.getContentResolver().query(AoContract.RelationshipsContract.CONTENT_URI, null,
                    "display_name = ?", new String[]{"Side project"}, null)) {
                return c.getCount() > 0;
            }
        }, 10000));
        Activity hub = Screens.openHub(main, R.id.rbtn_teams, "Side project");
        shadowOf(hub).clickMenuItem(R.id.menu_item_info);
        Activity settings = Screens.next(hub);
        // With the company flag unset, the default-client section is hidden; the second test shows
        // it once the flag is set.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_relationship_settings_default_client_container).getVisibility());
        ((EditText) settings.findViewById(R.id.tiet_relationship_settings_edit_name)).setText("Side crew");
        RecyclerView users = settings.findViewById(R.id.rv_relationship_settings_users);
        assertTrue(Screens.row(users, "Group members") != null);
        Screens.row(users, "Bob Baker");
        // The add row is the one holding the add-preview view, and clicking it starts the contact
        // picker for a result.
        for (int i = 0; i < users.getChildCount(); i++) {
            if (users.getChildAt(i).findViewById(R.id.cav_list_item_relationship_settings_add_preview) != null) {
                users.getChildAt(i).performClick();
            }
        }
        // The picker is built from the intent the settings screen started, and its result is
        // handed back through receiveResult below.
        ShadowActivity.IntentForResult toPick = shadowOf(settings).getNextStartedActivityForResult();
        FragmentActivity pick = Robolectric.buildActivity(SelectContactsActivity.class, toPick.intent).setup().get();
        RecyclerView contacts = pick.findViewById(R.id.rv_invite_vertical_contacts);
        assertTrue(AppHost.runUntil(() -> Screens.row(contacts, "Dave Dunn") != null, 10000));
        // Only people not yet in the group are offered; Carol Client must not be listed.
        assertTrue(Screens.row(contacts, "Carol Client") == null);
        Screens.row(contacts, "Dave Dunn").performClick();
        shadowOf(pick).clickMenuItem(R.id.action_invite_contact_add);
        shadowOf(settings).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Saving sends the new name and the new member together, and the server must then show
        // both "Side crew" and dave.
        shadowOf(settings).clickMenuItem(R.id.action_relationship_settings_save);
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getUserRelations", "", "Side crew", "dave"), 10000));

        Screens.close(settings);
        Screens.close(hub);
        // Cast to FragmentActivity because the block/delete sheet is found through its support
        // fragment manager.
        FragmentActivity contact = (FragmentActivity) Screens.openHub(main, R.id.rbtn_clients, "Carol Client");
        shadowOf(contact).clickMenuItem(R.id.menu_item_info);
        FragmentActivity single = (FragmentActivity) Screens.next(contact);
        shadowOf(single).clickMenuItem(R.id.action_relationship_settings_leave);
        // The 300 ms wait lets the "ContactBlockDelete" sheet attach, since getView is empty until
        // it has.
        AppHost.runUntil(() -> false, 300);
        single.getSupportFragmentManager().findFragmentByTag("ContactBlockDelete").getView()
                .findViewById(R.id.bsdi_block_delete_contact).performClick();
        Screens.confirm();
        // Both results are required: carol appears on the blocked list and the Carol Client
        // relationship is gone.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getSPMailBlockedList", "", "carol")
                && !Screens.serverHas("getUserRelations", "", "Carol Client"), 10000));
    }

    /** Where the company asks for a default client channel, the owner sets it on a client relationship. */
    @Test
    public void setDefaultClientChannel() throws Exception {
        // The first test removes Carol Client, so the relationship is recreated on the server when
        // it is missing.
        if (!Screens.serverAs("alice", "alice-pass-1", "getUserRelations", "").contains("Carol Client")) {
            Screens.serverAs("alice", "alice-pass-1", "createRelationship", "RelUserList=alice;carol");
        }
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        UserController user = AOApplication.getApplication(main).getUserController();
        // The user info arrives some time after login, so the test waits for it before changing
        // it.
        assertTrue(AppHost.runUntil(() -> user.getUserInfo() != null, 10000));
        // The company asks for a default client channel (the server replacement's company does not).
        user.getUserInfo().reqDefRelationInd = "Y";
        // Stores the changed info again so the screens below read the raised flag.
        user.setUserInfo(user.getUserInfo());
        Activity hub = Screens.openHub(main, R.id.rbtn_clients, "Carol Client");
        shadowOf(hub).clickMenuItem(R.id.menu_item_info);
        Activity settings = Screens.next(hub);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_relationship_settings_default_client_container).getVisibility());
        // Alice may send invitations, so she may add people to the client relationship too.
        RecyclerView users = settings.findViewById(R.id.rv_relationship_settings_users);
        // A first row holding the add preview shows that alice may add people here.
        assertTrue(AppHost.runUntil(() -> users.getChildCount() > 0
                && users.getChildAt(0).findViewById(R.id.cav_list_item_relationship_settings_add_preview) != null, 5000));
        settings.findViewById(R.id.swc_relationship_settings_default_client).performClick();
        shadowOf(settings).clickMenuItem(R.id.action_relationship_settings_save);
        // The server's relationship answer must carry IsClientDefault "Y".
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getUserRelations", "", "Carol Client", "\"IsClientDefault\": \"Y\""), 10000));
        // The clients list marks the default client channel.
        Screens.close(settings);
        Screens.close(hub);
        main.findViewById(R.id.rbtn_clients).performClick();
        assertTrue(AppHost.runUntil(() -> Screens.holds(Screens.row(main.findViewById(R.id.elv_relationships), "Carol Client"), "Default"), 10000));
    }

    /**
     * Posts a form signed with the stored user name and the URL-encoded token, as the logged-in
     * user. The caller's form must already be encoded, for example "RelDisplayName=Side+project".
     * Any status other than 200 fails the test.
     */
    private static void post(String script, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StubServer.address() + "/ao_ws/api/" + script + ".php").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("UserName=" + PrefsUtils.getSystemUserName() + "&AuthToken="
                + URLEncoder.encode(PrefsUtils.getUserAuthToken(), "UTF-8") + "&" + form).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
    }
}
