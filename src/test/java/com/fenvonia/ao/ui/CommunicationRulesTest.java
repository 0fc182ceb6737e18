/*
 * Checks the rules behind the app's communication features under Robolectric on the stub-server
 * application: recipient chip validation, chat event mapping, recipient equality, share-screen
 * gating, draft saving and the inactive-account gate. Setup and teardown go through a
 * CommunicationJobTest instance, so both classes prepare and clear each test with the same code.
 * The rule tests build the objects directly. The draft and inactive tests log in through AppHost,
 * drive the main screen and pump the looper with AppHost.runUntil between steps.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatEntityMapper;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.utils.ContactChipValidator;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.ChipsInputLayout;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.Recipient;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.TextChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Rules the communication jobs rest on: chips, drafts, chat mapping, share availability, the inactive gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CommunicationRulesTest {

    /**
     * Uses a throwaway CommunicationJobTest instance only for its setup routine, so state
     * registered by an earlier test does not carry into this one.
     */
    @Before
    public void forgetEarlierSubscribers() throws Exception {
        new CommunicationJobTest().forgetEarlierSubscribers();
    }

    /**
     * Shares CommunicationJobTest's teardown in the same way, so screens opened here are cleared
     * before the next test.
     */
    @After
    public void forgetEarlierScreens() throws Exception {
        new CommunicationJobTest().forgetEarlierScreens();
    }

    /**
     * Builds a detached ChipsInputLayout with the app's ContactChipValidator, types the text and
     * commits it as a custom chip, then returns the validity recorded on that chip. Reading index
     * 0 relies on the new layout holding no chip before this one.
     */
    private static boolean chipValid(String typed) {
        ChipsInputLayout to = new ChipsInputLayout(RuntimeEnvironment.getApplication(), null);
        to.setChipValidator(new ContactChipValidator());
        to.mChipsInput.setText(typed);
        to.addDefaultCustomChip();
        return to.getSelectedChips().get(0).isValid();
    }

    @Test
    public void typedRecipientsAreValidatedAsAddressesOrPhoneNumbers() {
        // With the mobile-capture preference at "Y", an e-mail address and an international number
        // with spaces and a dash both pass. Text with no @ form and a short bracketed number both
        // fail.
        PrefsUtils.setInviteCaptureMobile("Y");
        assertTrue(chipValid("dan@example.test"));
        assertTrue(chipValid("+44 7700-900123"));
        assertFalse(chipValid("dan at example"));
        assertFalse(chipValid("(770) 0900"));
        // Setting the preference to "N" makes the same number fail, so whether phone numbers are
        // accepted depends on this flag.
        PrefsUtils.setInviteCaptureMobile("N");
        assertFalse(chipValid("+44 7700-900123"));
    }

    @Test
    public void chatEventsMapToOwnAndOthersMessages() {
        // The body is built HTML-escaped. The mapper must decode the entity, so the UI body reads
        // with a plain ampersand.
        TChatEvent event = TextChatManager.getInstance(RuntimeEnvironment.getApplication())
                .buildChatTextMessage("Fish &amp; chips", "1003", "101", 1700000000000L, "Bob Baker", "Alice Archer", "bob");
        // The mapper holds the local user's display name. A message is mine only when the sender
        // name given to fromPubnubToUI equals it, as the two calls below show.
        ChatEntityMapper mapper = new ChatEntityMapper("Alice Archer");
        List<ChatMessage> fromBob = mapper.fromPubnubToUI(event.message, "Bob Baker");
        assertEquals(1, fromBob.size());
        assertEquals("Fish & chips", fromBob.get(0).getBody());
        assertFalse(fromBob.get(0).isMine());
        assertTrue(mapper.fromPubnubToUI(event.message, "Alice Archer").get(0).isMine());
        // The message ident is "actc-" followed by the unchanged millisecond timestamp:
        // 1700000000000 gives actc-1700000000000.
        assertEquals("actc-1700000000000", mapper.composeMessageIdent(1700000000000L));
    }

    @Test
    public void chatRecipientsCompareByTheirUserNames() {
        // Recipients compare by user name: a new object with the second name is found at index 1,
        // and one built with no name matches neither entry.
        List<Recipient> recipients = List.of(new Recipient("bob"), new Recipient("carol"));
        assertEquals(1, recipients.indexOf(new Recipient("carol")));
        assertFalse(recipients.contains(new Recipient()));
    }

    @Test
    public void sharingNeedsASendIntentAndASignedInUser() {
        // ACTION_VIEW is not a share, so the screen shows a dialog and places no fragment in its
        // content area.
        ShareWithRelationshipActivity view = Robolectric.buildActivity(ShareWithRelationshipActivity.class,
                new Intent(Intent.ACTION_VIEW).setType("text/plain")).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(view.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // A well-formed ACTION_SEND with text still gets no content fragment, because no user has
        // signed in during this test.
        ShareWithRelationshipActivity signedOut = Robolectric.buildActivity(ShareWithRelationshipActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi")).setup().get();
        assertNull(signedOut.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void unsentEmailIsKeptAsDraft() throws Exception {
        // Logs in and opens quick email. A condition that never holds makes runUntil simply pump
        // the looper for the given milliseconds, here one second to let the screen settle before
        // only a subject is typed.
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        main.startQuickEmail();
        QuickEmailActivity email = CommunicationJobTest.open(main, QuickEmailActivity.class);
        AppHost.runUntil(() -> false, 1000);
        ((EditText) email.findViewById(R.id.et_message_subject)).setText("Half-written");
        // Backing out with unsent content must bring up the cancel bottom sheet, found by its tag.
        // Choosing save-to-draft should write the message to the drafts provider.
        email.onBackPressed();
        AppHost.runUntil(() -> false, 300);
        DialogFragment ask = (DialogFragment) email.getSupportFragmentManager().findFragmentByTag("CancelEmailBottomActionsDialog");
        ask.getDialog().findViewById(R.id.bsdi_save_to_draft_actions).performClick();
        // Polls for up to five seconds and scans every column of every draft row for the typed
        // subject, so the check does not depend on the provider's column layout. Each polled
        // cursor is closed by try-with-resources.
        assertTrue(AppHost.runUntil(() -> {
            try (Cursor c = main.getContentResolver().query(AoContract.DraftMessageContract.buildMessageUri(), null, null, null, null)) {
                while (c.moveToNext()) {
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        if ("Half-written".equals(c.getString(i))) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }, 5000));
    }

    @Test
    public void inactiveAccountGetsTheDialogNotTheEmailScreen() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        // The account is marked inactive after login, so starting quick email must show the alert
        // dialog fragment instead of starting an activity.
        PrefsUtils.setAccountActive("N");
        main.startQuickEmail();
        AppHost.runUntil(() -> false, 300);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(
                com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment.TAG));
    }
}
