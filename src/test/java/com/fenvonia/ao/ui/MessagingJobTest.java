/*
 * Robolectric tests for messaging paths beyond CommunicationJobTest. Each logs in, drives a screen
 * to a send or save, then checks the stub server's history, the vault list or what the other
 * member receives. They reuse a CommunicationJobTest instance for setup and teardown, and its
 * static helpers for opening, following and closing screens. shareTwoFiles is the common start of
 * the three share tests: it feeds two files in through an ACTION_SEND_MULTIPLE intent and returns
 * the screen the chosen option opens. oneEntryHas checks history answers entry by entry, so every
 * expected text must sit in the same entry.
 */
package com.fenvonia.ao.ui;

import static com.fenvonia.ao.ui.CommunicationJobTest.backTo;
import static com.fenvonia.ao.ui.CommunicationJobTest.open;
import static com.fenvonia.ao.ui.CommunicationJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoActivity;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListActivity;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The messaging parts CommunicationJobTest leaves: drafts and vault files in the quick e-mail, memo edit/delete, reminders, sharing several files into each target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MessagingJobTest {

    /**
     * Used for its setup and teardown steps, which run around every test here.
     */
    private final CommunicationJobTest host = new CommunicationJobTest();

    @Before
    public void setUp() throws Exception {
        // Both steps run before each test, ahead of any login.
        host.soundsPlay();
        host.forgetEarlierSubscribers();
    }

    @After
    public void tearDown() throws Exception {
        host.forgetEarlierScreens();
    }

    /** The clickable row around the text on screen. */
    static View row(android.app.Activity a, String text) {
        // Climbs from the view showing the text to the nearest ancestor with a click listener,
        // because the tap handler sits on that ancestor. Returns null when the text is not shown.
        View v = shown(a, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void memoIsEditedThenDeleted() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        ((ContactActionsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactActionsFragment).findFirst().get()).onClick(8);
        // open returns the MemoListActivity that the fragment's action started.
        MemoListActivity list = open(main, MemoListActivity.class);
        assertTrue(AppHost.runUntil(() -> row(list, "Team memo") != null, 10000));
        // Tapping the memo opens it for editing.
        row(list, "Team memo").performClick();
        CreateMemoActivity edit = open(list, CreateMemoActivity.class);
        // Lets the edit screen load the memo before the subject is replaced.
        AppHost.runUntil(() -> false, 500);
        ((EditText) edit.findViewById(R.id.het_subject)).setText("Kick-off moved");
        shadowOf(edit).clickMenuItem(R.id.mi_done);
        // The save is taken as done once the edit screen finishes; backTo then resumes the list.
        assertTrue(AppHost.runUntil(edit::isFinishing, 10000));
        backTo(edit, list);
        assertTrue(AppHost.runUntil(() -> row(list, "Kick-off moved") != null, 10000));
        // The server's history for the memo's relationship must hold the new subject.
        assertTrue(Screens.serverHas("getConverseHist", "RelationId=103", "Kick-off moved"));

        // A long click followed by the confirm deletes the memo.
        row(list, "Kick-off moved").performLongClick();
        Screens.confirm();
        assertTrue(AppHost.runUntil(() -> shown(list, "Kick-off moved") == null, 10000));
        // Checked once, without waiting, after the row has left the screen.
        assertTrue(!Screens.serverHas("getConverseHist", "RelationId=103", "Kick-off moved"));
    }

    @Test
    public void reminderIsSetForBob() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        CommunicationJobTest.OtherSide bob = new CommunicationJobTest.OtherSide("bob", "bob-pass-1", "2468");
        // since marks where reading starts, so the later check covers only messages that arrive
        // after this point.
        String since = bob.listen("ao_stayprivatemail_101");
        ContactActionsActivity hub = CommunicationJobTest.openHub(main, "Bob Baker");
        // open picks up the OfficeToolsActivity that this hub action started.
        CommunicationJobTest.action(hub, 7);
        OfficeToolsActivity tools = open(hub, OfficeToolsActivity.class);
        ((android.widget.RadioButton) tools.findViewById(R.id.rb_reminder)).setChecked(true);
        // Choosing a reminder hides the event description and shows the public reminder button.
        assertTrue(!tools.findViewById(R.id.rl_event_description).isShown() && tools.findViewById(R.id.btn_public_reminder).isShown());
        // Keeps only the date part of the start field: a trailing time such as "03:40 PM" is cut
        // off.
        String day = ((android.widget.TextView) tools.findViewById(R.id.start_date_tv)).getText().toString().replaceAll("\\d\\d:\\d\\d [AP]M$", "");
        tools.findViewById(R.id.itv_set_end_date).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so this sets January 15.
        date.updateDate(2031, 0, 15);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the date button posted on the main thread before the start time is
        // changed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tools.findViewById(R.id.itv_set_start_time).performClick();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        time.updateTime(9, 15);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String when = ((android.widget.TextView) tools.findViewById(R.id.start_date_tv)).getText().toString();
        // The start field must still begin with its old date and now end with the picked time, so
        // setting the end date left the start date alone. The text is the failure message.
        assertTrue(when, when.startsWith(day) && when.endsWith("09:15 AM"));
        ((EditText) tools.findViewById(R.id.et_event_name)).setText("Pay the rent");
        tools.findViewById(R.id.btn_public_reminder).performClick();
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationId=101", "Event: Pay the rent", "09:15 AM"), 10000));
        // A one-slot array lets the lambda keep the last received text for the final assertion's
        // message.
        String[] got = new String[1];
        AppHost.runUntil(() -> {
            try {
                // A read that throws is rethrown unchecked instead of being counted as not yet
                // received.
                return (got[0] = bob.received("ao_stayprivatemail_101", since)).contains("Pay the rent with");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        // Checked again outside the poll, whose result is ignored, so a failure prints what was
        // received.
        assertTrue(got[0], got[0].contains("Pay the rent with"));
    }

    /**
     * Another app shares two files (ACTION_SEND_MULTIPLE); the user picks Bob Baker and the way
     * to share (one of the bsdi_share_to_* rows); the screen that receives the files opens.
     */
    static com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity shareTwoFiles(int way) throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        // Storage and media permissions are granted before the share screen starts.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        AppHost.serveBinding(com.fenvonia.ao.clean_architecture.data.file.upload.UploadService.class);
        java.util.ArrayList<android.net.Uri> files = new java.util.ArrayList<>();
        for (String name : new String[]{"agenda.txt", "budget.txt"}) {
            // Two small text files in the external cache, each holding "Contents of" and its name,
            // shared as file URIs.
            java.io.File file = new java.io.File(main.getExternalCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), ("Contents of " + name + "\n").getBytes());
            files.add(android.net.Uri.fromFile(file));
        }
        // EXTRA_STREAM carries the URI list that ACTION_SEND_MULTIPLE sends.
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, files);
        org.robolectric.android.controller.ActivityController<ShareWithRelationshipActivity> c =
                org.robolectric.Robolectric.buildActivity(ShareWithRelationshipActivity.class, send).setup();
        ShareWithRelationshipActivity share = c.get();
        // Its controller is stored in CommunicationJobTest.screens under the activity.
        CommunicationJobTest.screens.put(share, c);
        share.findViewById(R.id.btn_shared).performClick();
        // The contact list loads asynchronously, so the member's row is tapped only once shown.
        assertTrue(AppHost.runUntil(() -> row(share, "Bob Baker") != null, 10000));
        row(share, "Bob Baker").performClick();
        // Gives the how-to-share dialog time to appear before it is looked up by its tag.
        AppHost.runUntil(() -> false, 300);
        androidx.fragment.app.DialogFragment how = (androidx.fragment.app.DialogFragment) share.getSupportFragmentManager()
                .findFragmentByTag("SelectHowToShareDialog");
        how.getDialog().findViewById(way).performClick();
        com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity target =
                open(share, com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity.class);
        // Lets the target screen run for a second before it is returned.
        AppHost.runUntil(() -> false, 1000);
        return target;
    }

    @Test
    public void filesSharedFromAnotherAppGoToTheVault() throws Exception {
        com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity vault = shareTwoFiles(R.id.bsdi_share_to_vault);
        // The vault share control is the menu item's action view, so its inner text view is
        // clicked and not the menu item.
        shadowOf(vault).getOptionsMenu().findItem(R.id.menu_item_vault_share).getActionView()
                .findViewById(R.id.tv_vault_share).performClick();
        // Both files must be listed in the relationship's vault; names are matched without their
        // extension.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getVaultFileList", "RelationId=101", "agenda")
                && Screens.serverHas("getVaultFileList", "RelationId=101", "budget"), 15000));
        assertTrue(AppHost.runUntil(vault::isFinishing, 5000));
    }

    /** One entry of a history answer holds all these texts. */
    static boolean oneEntryHas(String history, String... texts) {
        // Splitting on the marker that starts each entry leaves one piece per entry, plus any text
        // before the first entry, and a match needs all texts in one piece. A subject in one entry
        // and a file name in another gives false.
        return java.util.Arrays.stream(history.split("\\{\"ItemType")).anyMatch(e -> java.util.Arrays.stream(texts).allMatch(e::contains));
    }

    /** What Bob's app gets from the server: the history with Alice holds an entry with all these texts. */
    static boolean bobSees(String... texts) {
        try {
            // A new OtherSide on each call fetches the history; the checked exception is wrapped
            // so callers can poll this inside a lambda.
            return oneEntryHas(new CommunicationJobTest.OtherSide("bob", "bob-pass-1", "2468").call("getConverseHist.php", "RelationId", "101"), texts);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void filesSharedFromAnotherAppGoByEmail() throws Exception {
        com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity email = shareTwoFiles(R.id.bsdi_share_to_email);
        ((EditText) email.findViewById(R.id.et_message_subject)).setText("Papers for Monday");
        // Waits up to 10 seconds for the send item to be enabled; the result is not checked.
        AppHost.runUntil(() -> shadowOf(email).getOptionsMenu().findItem(R.id.action_send).isEnabled(), 10000);
        shadowOf(email).clickMenuItem(R.id.action_send);
        assertTrue(AppHost.runUntil(email::isFinishing, 10000));
        // The subject and both file names must sit in one history entry that the other member
        // sees.
        assertTrue(AppHost.runUntil(() -> bobSees("Papers for Monday", "agenda", "budget"), 10000));
    }

    @Test
    public void filesSharedFromAnotherAppGoToAMemo() throws Exception {
        com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity memo = shareTwoFiles(R.id.bsdi_share_to_memo);
        ((EditText) memo.findViewById(R.id.het_subject)).setText("Papers to read");
        // Lets the app run for two seconds before the save.
        AppHost.runUntil(() -> false, 2000);
        shadowOf(memo).clickMenuItem(R.id.mi_done);
        assertTrue(AppHost.runUntil(memo::isFinishing, 10000));
        // Read once, after the screen has finished, from the history filtered with
        // ConverseTypeFilter=M.
        assertTrue(oneEntryHas(Screens.server("getConverseHist", "ConverseTypeFilter=M"), "Papers to read", "agenda", "budget"));
    }

    /** Alice, on her desktop, puts a file in her own vault (My office). */
    static void putInOwnVault(String name) throws Exception {
        // A multipart form with the user name, the stored token, the user's own relation id and
        // the file part, which has no media type.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("UserName", "alice").addFormDataPart("AuthToken", com.fenvonia.ao.utils.PrefsUtils.getUserAuthToken())
                .addFormDataPart("RelationId", com.fenvonia.ao.utils.PrefsUtils.getSoloRelId())
                .addFormDataPart("UploadFileInd", name, okhttp3.RequestBody.create(("Contents of " + name).getBytes(), null)).build();
        // The upload's response is closed without being read.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.fenvonia.ao.StubServer.address() + "/ao_ws/api/uploadVaultFile.php").post(body).build()).execute().close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draftIsReopenedGetsAVaultFileAndIsSent() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        // The file is uploaded before the mail screen opens, so the vault already holds it when it
        // is picked later.
        putInOwnVault("price-list.txt");
        main.startQuickEmail();
        QuickEmailActivity first = open(main, QuickEmailActivity.class);
        AppHost.runUntil(() -> false, 1000);
        CommunicationJobTest.addRecipient(first, "Bob");
        ((EditText) first.findViewById(R.id.et_message_subject)).setText("Offer for Bob");
        // Send, now usable, shows on the title bar: the middle of its mark is not the bar's colour.
        assertTrue(AppHost.runUntil(() -> shadowOf(first).getOptionsMenu().findItem(R.id.action_send).isEnabled(), 5000));
        View bar = first.findViewById(R.id.tb_email), send = first.findViewById(R.id.action_send);
        // A bitmap the size of the bar, drawn by the bar itself. This needs the NATIVE graphics
        // mode set on the test, under which Robolectric renders real pixels.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(drawn));
        // Pixel (1,1) stands for the bar's background. The send view's left is relative to its
        // parent, so the parent's left is added to get its middle in bar coordinates. A parent at
        // 900 and send at 10 with width 48 gives x 934.
        assertNotEquals(drawn.getPixel(1, 1), drawn.getPixel(send.getLeft() + ((View) send.getParent()).getLeft() + send.getWidth() / 2, bar.getHeight() / 2));
        // Going back brings up the dialog tagged CancelEmailBottomActionsDialog; after 300 ms its
        // save-to-draft row is clicked.
        first.onBackPressed();
        AppHost.runUntil(() -> false, 300);
        ((androidx.fragment.app.DialogFragment) first.getSupportFragmentManager().findFragmentByTag("CancelEmailBottomActionsDialog"))
                .getDialog().findViewById(R.id.bsdi_save_to_draft_actions).performClick();
        assertTrue(AppHost.runUntil(first::isFinishing, 5000));
        CommunicationJobTest.closed(first);

        main.startQuickEmail();
        QuickEmailActivity email = open(main, QuickEmailActivity.class);
        AppHost.runUntil(() -> false, 1000);
        // The drafts tab lists the saved mail, and tapping it loads the draft back into the form.
        email.findViewById(R.id.rb_drafts).performClick();
        assertTrue(AppHost.runUntil(() -> row(email, "Offer for Bob") != null, 5000));
        row(email, "Offer for Bob").performClick();
        AppHost.runUntil(() -> false, 500);
        // The restored subject shows that the draft came back.
        assertEquals("Offer for Bob", ((EditText) email.findViewById(R.id.et_message_subject)).getText().toString());

        // The dialog tagged AttachItemDialog is looked up after 300 ms, and its own-area row opens
        // the vault.
        shadowOf(email).clickMenuItem(R.id.action_attach);
        AppHost.runUntil(() -> false, 300);
        ((androidx.fragment.app.DialogFragment) email.getSupportFragmentManager().findFragmentByTag("AttachItemDialog"))
                .getDialog().findViewById(R.id.bsdi_attach_select_file_from_my_area).performClick();
        VaultActivity vault = open(email, VaultActivity.class);
        assertTrue(AppHost.runUntil(() -> VaultJobTest.file(vault, "price-list.txt") != null, 10000));
        // Tapping the file and confirming picks it; backTo then resumes the mail screen.
        VaultJobTest.tap(vault, "price-list.txt");
        Screens.confirm();
        backTo(vault, email);
        // Runs the app for two seconds before sending.
        AppHost.runUntil(() -> false, 2000);
        shadowOf(email).clickMenuItem(R.id.action_send);
        assertTrue(AppHost.runUntil(email::isFinishing, 10000));
        // The other member must see the subject and the attached file's name in one entry.
        assertTrue(AppHost.runUntil(() -> bobSees("Offer for Bob", "price-list"), 10000));
    }
}
