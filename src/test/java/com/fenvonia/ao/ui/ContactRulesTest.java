/*
 * Tests the rules behind inviting and relationship settings under Robolectric on the stub-server
 * app. Two tests feed RelationshipEditRulesResolver its settings and relationship types and check
 * which edits each resolved rule set allows. One test checks the combined drawable state of the
 * contact status view. The last runs the invite screen end to end: PhoneBook stands in for the
 * device contacts under the contacts authority, pick goes through the contact selection screen and
 * returns its result, and the server's related-user list shows which invitees were actually sent.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.StateSet;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipEditRules;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipEditRulesResolver;
import com.fenvonia.ao.ui.fragments.DeprecatedInviteFragment;
import com.fenvonia.ao.ui.views.ContactStatusIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** The rules inviting and relationship settings rest on: what a relationship's settings let its owner change; which invitees are sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ContactRulesTest {

    @Test
    public void groupsAreRenamedAndExtendedOnlyWithTheEditRight() {
        // With the edit index "Y" and the default-relationship index "N", a TEAM resolved with the
        // last argument true may be renamed and extended and excludes clients, but offers no
        // default client.
        RelationshipEditRulesResolver resolver = new RelationshipEditRulesResolver("STANDARD");
        resolver.setEditRelationshipIndex("Y");
        resolver.setReqDefaultRelationshipIndex("N");
        RelationshipEditRules team = resolver.resolve("TEAM", false, true);
        assertTrue(team.canEditName() && team.canAddUsers() && team.shouldExcludeClients());
        assertFalse(team.canSetDefaultClient() || team.shouldShowDefaultClientStatus());
        // A COLLEAGUE under the same settings allows neither renaming nor adding users.
        RelationshipEditRules colleague = resolver.resolve("COLLEAGUE", false, true);
        assertFalse(colleague.canEditName() || colleague.canAddUsers());
        // With the third resolve argument false, even a TEAM cannot be renamed, so that argument
        // also gates editing.
        assertFalse(resolver.resolve("TEAM", false, false).canEditName());
        // A null edit index removes the right to add users, so the settings flag is needed as well
        // as the type.
        resolver.setEditRelationshipIndex(null);
        assertFalse(resolver.resolve("TEAM", false, true).canAddUsers());
        // Built with "PERSONAL" instead, the resolver lets a COLLEAGUE be renamed, so the
        // constructor value changes the outcome for the same type. The double-brace block is an
        // anonymous subclass that calls the setter inline.
        assertTrue(new RelationshipEditRulesResolver("PERSONAL") {{ setEditRelationshipIndex("Y"); }}
                .resolve("COLLEAGUE", false, true).canEditName());
    }

    @Test
    public void defaultClientChannelOnlyWhereTheCompanyAsksForOne() {
        // When the company requires a default relationship ("Y"), a SALESCLIENT lets the owner set
        // the default client and shows its status, while a TEAM shows no such status.
        RelationshipEditRulesResolver resolver = new RelationshipEditRulesResolver("STANDARD");
        resolver.setEditRelationshipIndex("Y");
        resolver.setReqDefaultRelationshipIndex("Y");
        RelationshipEditRules client = resolver.resolve("SALESCLIENT", false, true);
        assertTrue(client.canSetDefaultClient() && client.shouldShowDefaultClientStatus());
        assertFalse(resolver.resolve("TEAM", false, true).shouldShowDefaultClientStatus());
        // With edit index "P" and the second argument true, a CLIENTGROUP still shows the
        // default-client status but no longer lets it be set.
        resolver.setEditRelationshipIndex("P");
        client = resolver.resolve("CLIENTGROUP", true, true);
        assertTrue(client.shouldShowDefaultClientStatus() && !client.canSetDefaultClient());
    }

    /** A contact online, connecting and enabled at once shows all three states. */
    @Test
    public void statusIndicatorHoldsAllThreeStates() {
        // Sets all three custom states, then checks the combined drawable state. stateSetMatches
        // passes only if every listed state is present in it.
        ContactStatusIndicator indicator = new ContactStatusIndicator(RuntimeEnvironment.getApplication(), null);
        indicator.setConnectingState(true);
        indicator.setOnlineState(true);
        indicator.setEnabledState(true);
        int[] states = indicator.getDrawableState();
        assertTrue(StateSet.stateSetMatches(new int[]{R.attr.state_contact_connecting, R.attr.state_contact_online, R.attr.state_enabled}, states));
    }

    /** A phone contact with a broken e-mail address is refused before anything is sent; a good one goes. */
    @Test
    public void invalidInviteeIsRefusedBeforeSending() throws Exception {
        // Registers PhoneBook under the contacts authority and grants READ_CONTACTS, so the picker
        // reads the fake phone book without a permission prompt.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        FragmentActivity main = (FragmentActivity) AppHost.loginAs("alice", "alice-pass-1");
        // Add-relation opens the relation-type sheet. Its user option starts the invite screen for
        // a result, and that screen is built here from the started intent.
        main.findViewById(R.id.itv_contact_action_add_relation).performClick();
        AppHost.runUntil(() -> false, 200);
        main.getSupportFragmentManager().findFragmentByTag("NewRelationTypeDialog").getView()
                .findViewById(R.id.bsdi_new_relation_user).performClick();
        FragmentActivity invite = Robolectric.buildActivity(InviteActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // The invite form is the fragment in the content area, and chosen invitees appear in the
        // selected-users list.
        DeprecatedInviteFragment form = (DeprecatedInviteFragment) invite.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListView selected = invite.findViewById(R.id.lv_selected_users);

        // The first contact's e-mail has no domain. Creating must keep the screen open, show the
        // error icon on that row and leave the server without that person.
        pick(invite, form, "Gina Green");
        invite.findViewById(R.id.btn_create).performClick();
        AppHost.runUntil(() -> false, 1000);
        assertFalse(invite.isFinishing());
        assertEquals(View.VISIBLE, ManagedUsersJobTest.row(selected, "Gina Green").findViewById(R.id.ib_error_info).getVisibility());
        assertFalse(Screens.serverHas("getRelatedUsers", "", "Gina Green"));

        // The bad row is removed before the second contact is picked, so the second create carries
        // only the valid invitee. The screen then closes, and the server lists that person
        // together with their address.
        ManagedUsersJobTest.row(selected, "Gina Green").findViewById(R.id.tv_remove).performClick();
        pick(invite, form, "Hal Hill");
        invite.findViewById(R.id.btn_create).performClick();
        assertTrue(AppHost.runUntil(invite::isFinishing, 10000));
        assertTrue(Screens.serverHas("getRelatedUsers", "", "Hal Hill", "hal@example.test"));
    }

    private static void pick(FragmentActivity invite, DeprecatedInviteFragment form, String name) throws Exception {
        // Triggers the form's add-from-mobile action and builds the selection screen from the
        // intent it started. It waits up to ten seconds for the named row, selects it, confirms
        // from the menu, and feeds the picker's result code and intent back to the invite screen
        // as a returned result.
        form.onMenuItemClick(new RoboMenuItem(R.id.action_add_from_mobile_contacts));
        ShadowActivity.IntentForResult toPick = shadowOf(invite).getNextStartedActivityForResult();
        FragmentActivity pick = Robolectric.buildActivity(SelectContactsActivity.class, toPick.intent).setup().get();
        RecyclerView contacts = pick.findViewById(R.id.rv_invite_vertical_contacts);
        assertTrue(AppHost.runUntil(() -> Screens.row(contacts, name) != null, 10000));
        Screens.row(contacts, name).performClick();
        shadowOf(pick).clickMenuItem(R.id.action_invite_contact_add);
        shadowOf(invite).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** The device's phone book: two people, one with a broken e-mail address. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each row holds id, name, e-mail and phone, and query reads index 1, 2 or 3 from it. An
         * empty entry means the person has none of that kind.
         */
        private static final String[][] PEOPLE = {{"1", "Gina Green", "gina@", ""}, {"2", "Hal Hill", "hal@example.test", "+44 7700 900111"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI chooses the column and index: the contacts list gives names, the e-mail URI
            // gives addresses, and any other URI gives phone numbers.
            String column = uri.equals(ContactsContract.Contacts.CONTENT_URI) ? ContactsContract.Contacts.DISPLAY_NAME
                    : uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) ? ContactsContract.CommonDataKinds.Email.DATA
                    : ContactsContract.CommonDataKinds.Phone.NUMBER;
            int field = uri.equals(ContactsContract.Contacts.CONTENT_URI) ? 1
                    : uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) ? 2 : 3;
            // Returns only the id and the chosen column, whatever projection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, column});
            for (String[] person : PEOPLE) {
                // With selection args, only the person whose id equals the first arg matches, and
                // null args match everyone. Empty entries are skipped, so a phone query with args
                // {"1"} returns an empty cursor.
                if ((args == null || args[0].equals(person[0])) && !person[field].isEmpty()) {
                    cursor.addRow(new Object[]{person[0], person[field]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Reports a successful start; the provider needs no setup.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: the type lookup and the write methods change nothing and
            // report nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
