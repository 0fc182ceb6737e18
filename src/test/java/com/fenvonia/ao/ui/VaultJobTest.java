/*
 * Exercises the vaults of the stub relationships 100 to 103 on an app that starts against the stub
 * server. Helpers act for the user by calling the vault fragment's click and onActivityResult
 * callbacks directly, with the request codes and button indexes its dialogs would send. The shown
 * items are read from the adapter's mItemsMap by reflection. openVault logs in, picks the
 * relationship and keeps the activity controller in the static vaultScreen, which backToVault
 * later resumes, so openVault must run first in each test. Most checks poll through waitFor or
 * refreshUntil, since uploads, downloads and server calls finish asynchronously.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.file.upload.UploadService;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultAdapter;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.fragments.FileDestinationFragment;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The vault of relationship 101 (alice and bob; bob's Documents/welcome.txt is seeded). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class VaultJobTest {

    /** The test's app process ends: the screens it left registered on the app-wide event bus go with it, and the file roots it cached. */
    @After
    public void endProcess() throws Exception {
        // Lets 1.5 s of pending app work run first, so work the test left queued can finish before
        // its subscribers are removed.
        AppHost.runUntil(() -> false, 1500);
        // EventBus keeps its subscribers as the keys of its non-public typesBySubscriber map, and
        // reflection reads that map from the default bus.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied first because unregister removes entries from that same map, which
        // would break iteration over the live key set.
        for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        // FileProvider caches its path roots in a static map, read here with a null target.
        // Clearing it makes the next test's application resolve the roots again instead of reusing
        // this test's directories.
        java.lang.reflect.Field fileRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
    }

    /**
     * Set by openVault and used by backToVault. It is static so the static helpers share it, and
     * each test overwrites it.
     */
    static org.robolectric.android.controller.ActivityController<VaultActivity> vaultScreen;

    /** The screen opened over the vault is closed: the vault comes back to the front. */
    static void backToVault() {
        // Pausing and then resuming the controller replays the lifecycle the vault goes through
        // when a screen above it closes.
        vaultScreen.pause().resume();
    }

    /** Logs in from the app's start, picks the relationship (as the hub does) and opens its vault as the hub's action does. */
    static FragmentActivity openVault(String relId) throws Exception {
        AppHost.loginAs("alice", "alice-pass-1");
        pickRelationship(relId);
        vaultScreen = Robolectric.buildActivity(VaultActivity.class).setup();
        FragmentActivity vault = vaultScreen.get();
        // The vault is ready once the content provider's vault-loaded table holds a row for this
        // vault id. The cursor is closed after each poll.
        waitFor(() -> {
            try (android.database.Cursor loaded = vault.getContentResolver().query(AoContract.VaultLoadedContract.CONTENT_URI, null, "vault_id = ?", new String[]{relId}, null)) {
                return loaded.getCount() > 0;
            }
        });
        // A short plain wait follows, so the list can draw the loaded items.
        AppHost.runUntil(() -> false, 300);
        return vault;
    }

    /** The relationships tab's row is tapped: its id and name become the picked relationship. */
    static void pickRelationship(String relId) {
        // The id is stored first. The display name is then read from the relationship row with
        // that same id.
        PrefsUtils.setPickedRelationshipId(relId);
        try (android.database.Cursor row = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(
                AoContract.RelationshipsContract.CONTENT_URI, null, "rel_id = ?", new String[]{relId}, null)) {
            // The relationship row must exist; with no row, the name read that follows cannot
            // succeed.
            row.moveToFirst();
            PrefsUtils.setPickedRelationshipName(row.getString(row.getColumnIndex("display_name")));
        }
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Fails the test unless the condition holds within 15 s.
        assertTrue(AppHost.runUntil(condition, 15000));
    }

    static VaultFragment fragment(FragmentActivity vault) {
        // The vault fragment sits directly in the activity's content view.
        return (VaultFragment) vault.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The folders and files the list shows, in its order. */
    @SuppressWarnings("unchecked")
    static List<VaultFile> files(Activity vault) {
        RecyclerView list = vault.findViewById(R.id.rv_vault_files);
        try {
            // mItemsMap is the adapter's non-public item map. Its values are copied into a new
            // list, so later changes to the adapter's map do not alter the caller's list.
            java.lang.reflect.Field items = VaultAdapter.class.getDeclaredField("mItemsMap");
            items.setAccessible(true);
            return new ArrayList<>(((java.util.Map<String, VaultFile>) items.get(list.getAdapter())).values());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static VaultFile file(Activity vault, String name) {
        // Returns the first listed item with exactly this name, or null. The waitFor conditions
        // use that null to see an item appear or disappear.
        for (VaultFile f : files(vault)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    static List<String> names(Activity vault) {
        List<String> names = new ArrayList<>();
        for (VaultFile f : files(vault)) {
            names.add(f.getName());
        }
        return names;
    }

    /** The user taps an item of the list. */
    static void tap(FragmentActivity vault, String name) {
        // Position 0 is passed for every item. The fragment receives the item itself and the list
        // view.
        fragment(vault).onFileClick(file(vault, name), 0, vault.findViewById(R.id.rv_vault_files));
    }

    /** A bottom-sheet or attach dialog answers with the button the user pressed. */
    static void dialogButton(FragmentActivity vault, int requestCode, int button) {
        // Delivers the request code and the pressed button's index as the dialog would, with
        // RESULT_OK and the ARG_VAULT_DIALOG_BUTTON extra.
        fragment(vault).onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("ARG_VAULT_DIALOG_BUTTON", button));
    }

    /** The user opens the item's actions and picks one (VaultBottomActionsDialog's button index). */
    static void fileAction(FragmentActivity vault, String name, int button) {
        // The more-actions call comes first, as it does on screen, so the button answer on request
        // 29 follows it for the same item.
        fragment(vault).onFileMoreActionsClick(file(vault, name), 0);
        dialogButton(vault, 29, button);
    }

    static DialogFragment shownDialog(FragmentActivity vault, String tag) throws Exception {
        // Lets 100 ms pass so a dialog that was just requested is committed before the lookup.
        // Returns null if the dialog is not shown yet.
        AppHost.runUntil(() -> false, 100);
        return (DialogFragment) vault.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types into the shown EditDialog; returns its positive button. */
    static android.widget.Button typeInEditDialog(FragmentActivity vault, String text) throws Exception {
        AlertDialog dialog = (AlertDialog) shownDialog(vault, "EditDialog").getDialog();
        EditText edit = dialog.findViewById(R.id.et_edit_label);
        // The dialog reacts to the typed text itself, which is how createFolderRefusesEmptyName
        // sees the button become disabled.
        edit.setText(text);
        return dialog.findViewById(R.id.btn_dialog_alert_positive);
    }

    static File deviceFile(String name, byte[] data) throws Exception {
        // Writes into the app's external files directory. The chooser result then points at that
        // file through a file URI.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** The system's file chooser hands the picked file back to the vault (request 3). */
    static void pickFile(FragmentActivity vault, File file) {
        fragment(vault).onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void createFolder(FragmentActivity vault, String name) throws Exception {
        // Request 33 with button 1 opens the EditDialog that names the new folder.
        dialogButton(vault, 33, 1);
        typeInEditDialog(vault, name).performClick();
        waitFor(() -> file(vault, name) != null);
    }

    /** The user pulls to refresh until the list shows what the condition waits for. */
    static void refreshUntil(FragmentActivity vault, BooleanSupplier condition) throws Exception {
        // Makes at most 10 refreshes, each waiting up to 1 s for the condition, then checks once
        // more. If the condition already holds, no refresh is made.
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            fragment(vault).onRefresh();
            AppHost.runUntil(condition, 1000);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void upload(FragmentActivity vault, String name, byte[] data) throws Exception {
        // The upload service binding is served before the file is picked, because picking a file
        // starts its upload.
        AppHost.serveBinding(UploadService.class);
        pickFile(vault, deviceFile(name, data));
        waitFor(() -> file(vault, name) != null);
    }

    /** Starts the screen the app asked for, as the system does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        // Reads the activity the application was last asked to start and checks its class. It then
        // builds that activity from the same intent through create, start and resume.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void browseFolders() throws Exception {
        FragmentActivity vault = openVault("101");
        // The root of relationship 101 holds only the Documents folder, and the seeded file is
        // inside it.
        assertEquals(List.of("Documents"), names(vault));
        assertEquals("Home", ((TextView) vault.findViewById(R.id.fa_navigation_home)).getText().toString());
        assertEquals("Add", ((TextView) vault.findViewById(R.id.btn_add_channel)).getText().toString());
        tap(vault, "Documents");
        waitFor(() -> file(vault, "welcome.txt") != null);
        assertEquals(List.of("welcome.txt"), names(vault));

        SearchView search = (SearchView) shadowOf(vault).getOptionsMenu().findItem(R.id.action_vault_search).getActionView();
        // A query that matches nothing empties the list, and a prefix of the name brings the file
        // back. The empty query then restores the folder view.
        search.setQuery("zzz", false);
        waitFor(() -> files(vault).isEmpty());
        search.setQuery("welc", false);
        waitFor(() -> file(vault, "welcome.txt") != null);
        search.setQuery("", false);
        AppHost.runUntil(() -> false, 500);

        // The home button returns to the root listing.
        vault.findViewById(R.id.fa_navigation_home).performClick();
        waitFor(() -> file(vault, "Documents") != null);
        assertEquals(List.of("Documents"), names(vault));
    }

    @Test
    public void createFolderRefusesEmptyName() throws Exception {
        FragmentActivity vault = openVault("102");
        // The positive button follows the typed text: it is enabled for x and disabled for an
        // empty name.
        dialogButton(vault, 33, 1);
        android.widget.Button create = typeInEditDialog(vault, "x");
        assertTrue(create.isEnabled());
        typeInEditDialog(vault, "");
        assertFalse(create.isEnabled());
        typeInEditDialog(vault, "Reports").performClick();
        waitFor(() -> file(vault, "Reports") != null);
        assertTrue(file(vault, "Reports").isFolder());
    }

    @Test
    public void uploadFileListsWithSize() throws Exception {
        FragmentActivity vault = openVault("103");
        UploadService service = AppHost.serveBinding(UploadService.class);
        List<Integer> progress = new ArrayList<>();
        // Records every progress value the service emits. Errors are taken and dropped.
        service.getObservable().subscribe(b -> progress.add(b.getProgress()), e -> { });
        pickFile(vault, deviceFile("scan.pdf", new byte[300 * 1024]));
        waitFor(() -> file(vault, "scan.pdf") != null);
        // The last progress value reported is 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Worked size: 300 × 1024 = 307200 bytes, and 307200 / 1048576 ≈ 0.29297. That value must
        // lie within 0.0001 of 0.2930.
        assertEquals(0.2930, Double.parseDouble(file(vault, "scan.pdf").getSizeMB()), 0.0001);
        // A file this small raises no limit dialog, unlike the one in
        // uploadOverSubscriptionLimitShowsDialog.
        assertNull(vault.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment"));
        // Tapping the finished upload's notification opens this vault.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) vault.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits for the Upload complete notification, then checks that tapping it opens
        // VaultActivity for relationship 103.
        waitFor(() -> notifications.getAllNotifications().stream().anyMatch(n -> "Upload complete".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        PendingIntent tap = notifications.getAllNotifications().stream().filter(n -> "Upload complete".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get().contentIntent;
        assertNotNull("the notification opens nothing", tap);
        assertEquals(VaultActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        assertEquals("103", shadowOf(tap).getSavedIntent().getStringExtra("rel_id"));

        // A new version of another type is refused; the next upload is an ordinary one again.
        grantStorage();
        // Action 15 on the PDF, answered with a picked .txt file, is refused. The plain wait gives
        // the refusal time to happen, and the next upload must then list agenda.txt as an ordinary
        // file.
        fileAction(vault, "scan.pdf", 15);
        pickFile(vault, deviceFile("scan.txt", "text".getBytes()));
        AppHost.runUntil(() -> false, 500);
        upload(vault, "agenda.txt", "agenda".getBytes());
    }

    @Test
    public void uploadOverSubscriptionLimitShowsDialog() throws Exception {
        FragmentActivity vault = openVault("103");
        AppHost.serveBinding(UploadService.class);
        // 11 × 1024 × 1024 = 11534336 bytes. The limit dialog must appear, and the file must not
        // be listed.
        pickFile(vault, deviceFile("movie.mp4", new byte[11 * 1024 * 1024]));
        waitFor(() -> vault.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null);
        assertNull(file(vault, "movie.mp4"));
    }

    @Test
    public void uploadAfterAFailedUploadGoesThrough() throws Exception {
        FragmentActivity vault = openVault("103");
        createFolder(vault, "Gone");
        // The folder's id is taken before the folder is deleted directly on the server.
        String folderId = file(vault, "Gone").getId();
        tap(vault, "Gone");
        AppHost.runUntil(() -> false, 500);
        // The folder is deleted from alice's other device, so an upload into it fails; the app stays bound to the service.
        new java.net.URL(com.fenvonia.ao.StubServer.address() + "/ao_ws/api/deleteVaultFileFolder.php?UserName=alice&AuthToken="
                + PrefsUtils.getUserAuthToken() + "&RelationId=103&FolderIdList=" + folderId).openStream().close();
        // With the folder already gone on the server, the upload of lost.txt into it is expected
        // to fail. The 2 s wait lets that failure run its course.
        AppHost.serveBinding(UploadService.class);
        pickFile(vault, deviceFile("lost.txt", "lost".getBytes()));
        AppHost.runUntil(() -> false, 2000);
        // Going back to the root gives the next upload a folder that exists. That upload must be
        // listed and must raise the completion notification.
        vault.findViewById(R.id.fa_navigation_home).performClick();
        AppHost.runUntil(() -> false, 1000);
        pickFile(vault, deviceFile("after.txt", "after".getBytes()));
        waitFor(() -> file(vault, "after.txt") != null);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) vault.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.getAllNotifications().stream().anyMatch(n -> "Upload complete".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }

    @Test
    public void renameFile() throws Exception {
        FragmentActivity vault = openVault("100");
        // After createFolder, the tap enters Notes so the upload lands inside it.
        createFolder(vault, "Notes");
        tap(vault, "Notes");
        AppHost.runUntil(() -> false, 500);
        upload(vault, "notes.txt", "first notes".getBytes());
        fileAction(vault, "notes.txt", 4);
        // Worked example: typing minutes for notes.txt gives minutes.txt, so the rename keeps the
        // extension.
        typeInEditDialog(vault, "minutes").performClick();
        waitFor(() -> file(vault, "minutes.txt") != null);
        // Leaving and reentering the folder checks a fresh listing, where the old name must be
        // gone.
        vault.findViewById(R.id.fa_navigation_home).performClick();
        waitFor(() -> file(vault, "Notes") != null);
        AppHost.runUntil(() -> false, 500);
        tap(vault, "Notes");
        waitFor(() -> file(vault, "minutes.txt") != null);
        assertNull(file(vault, "notes.txt"));

        // Its copy on the device is gone: the rename still goes through.
        refreshUntil(vault, () -> file(vault, "minutes.txt").getLocalPath() != null);
        assertTrue(new File(file(vault, "minutes.txt").getLocalPath()).delete());
        fileAction(vault, "minutes.txt", 4);
        typeInEditDialog(vault, "summary").performClick();
        waitFor(() -> file(vault, "summary.txt") != null);
    }

    @Test
    public void deleteFolderFileAndLocalCopy() throws Exception {
        FragmentActivity vault = openVault("100");
        createFolder(vault, "Old");
        // Action 3 on the folder, then request 30 answered with result code 1, removes the folder
        // from the list.
        fileAction(vault, "Old", 3);
        fragment(vault).onActivityResult(30, 1, new Intent());
        waitFor(() -> file(vault, "Old") == null);

        upload(vault, "kept.txt", "kept".getBytes());
        refreshUntil(vault, () -> file(vault, "kept.txt").getLocalPath() != null);
        String local = file(vault, "kept.txt").getLocalPath();
        assertTrue(new File(local).exists());
        // Action 10 deletes only the device copy. The file is gone from disk but is still listed
        // after a refresh.
        fileAction(vault, "kept.txt", 10);
        AppHost.runUntil(() -> !new File(local).exists(), 5000);
        assertFalse(new File(local).exists());
        fragment(vault).onRefresh();
        AppHost.runUntil(() -> false, 1000);
        assertNotNull(file(vault, "kept.txt"));

        // Action 3 with the same request-30 answer removes the file from the server, so a refresh
        // no longer lists it.
        fileAction(vault, "kept.txt", 3);
        fragment(vault).onActivityResult(30, 1, new Intent());
        waitFor(() -> file(vault, "kept.txt") == null);
        fragment(vault).onRefresh();
        AppHost.runUntil(() -> false, 1000);
        assertNull(file(vault, "kept.txt"));
    }

    @Test
    public void moveFileToFolder() throws Exception {
        FragmentActivity vault = openVault("100");
        createFolder(vault, "Archive");
        upload(vault, "plan.txt", "plan".getBytes());
        fileAction(vault, "plan.txt", 1);
        // Action 1 opens the transfer screen. Its destination fragment is then handed the Archive
        // folder as if the user tapped it.
        TransferVaultFilesActivity transfer = next(TransferVaultFilesActivity.class);
        FileDestinationFragment destination = (FileDestinationFragment) transfer.getSupportFragmentManager().findFragmentById(android.R.id.content);
        AppHost.runUntil(() -> false, 1500);
        // Only the id and the name are filled in on the FileInfo given to the destination.
        FileInfo archive = new FileInfo();
        archive.id = file(vault, "Archive").getId();
        archive.name = "Archive";
        destination.onFolderItemClick(archive);
        AppHost.runUntil(() -> false, 1500);
        transfer.findViewById(R.id.btn_paste_destination_fragment).performClick();
        waitFor(transfer::isFinishing);
        // The transfer screen's result code and intent are fed to the vault on request 7, as on
        // return from that screen.
        fragment(vault).onActivityResult(7, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        waitFor(() -> file(vault, "plan.txt") == null);
        AppHost.runUntil(() -> false, 1500);
        tap(vault, "Archive");
        waitFor(() -> file(vault, "plan.txt") != null);
    }

    @Test
    public void versionHistoryUploadListDelete() throws Exception {
        FragmentActivity vault = openVault("101");
        tap(vault, "Documents");
        waitFor(() -> file(vault, "welcome.txt") != null);
        AppHost.runUntil(() -> false, 300);
        pickFile(vault, deviceFile("welcome.txt", "Welcome, second edition.\n".getBytes()));
        DialogFragment ask = null;
        // Polls up to 50 times, each lookup waiting 100 ms, for the dialog that picking a file
        // with an existing name raises. Its positive button leads to the version creation screen.
        for (int i = 0; i < 50 && ask == null; i++) {
            ask = shownDialog(vault, "AlertDialogFragment");
        }
        ask.getDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        FragmentActivity create = next(com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateActivity.class);
        ((EditText) create.findViewById(R.id.hedt_vault_versioned_create_notes)).setText("second edition");
        AppHost.serveBinding(UploadService.class);
        // The upload service is already served before Done, so the new version can upload. The
        // vault is then resumed as if the creation screen closed.
        shadowOf(create).clickMenuItem(R.id.mi_vault_versioned_create_done);
        AppHost.runUntil(create::isFinishing, 5000);
        backToVault();
        waitFor(() -> file(vault, "welcome.txt") != null && file(vault, "welcome.txt").getVersioned().isVersioned());

        fileAction(vault, "welcome.txt", 14);
        FragmentActivity versions = next(com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListActivity.class);
        RecyclerView list = versions.findViewById(R.id.rv_vault_versioned_list_files);
        // Two versions are listed, newest first: number 2 with its notes, then number 1.
        waitFor(() -> ((com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListAdapter) list.getAdapter()).getFileList().size() == 2);
        List<VaultFile> listed = ((com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListAdapter) list.getAdapter()).getFileList();
        assertEquals(2, listed.get(0).getVersioned().getNumber());
        assertEquals("second edition", listed.get(0).getVersioned().getNotes());
        assertEquals(1, listed.get(1).getVersioned().getNumber());

        com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListFragment history =
                (com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListFragment) versions.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The older version is passed with position 1. Button 3 on request 29 and then the confirm
        // dialog delete it, after which the list screen finishes.
        history.onFileMoreActionsClick(listed.get(1), 1);
        history.onActivityResult(29, Activity.RESULT_OK, new Intent().putExtra("ARG_VAULT_DIALOG_BUTTON", 3));
        shownDialog(versions, "AlertDialogFragment").getDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        waitFor(versions::isFinishing);
        backToVault();
        waitFor(() -> !file(vault, "welcome.txt").getVersioned().isVersioned());
        // With one version left, the file is no longer marked versioned, yet it keeps number 2.
        assertEquals(2, file(vault, "welcome.txt").getVersioned().getNumber());
    }

    /** The device's storage is mounted and the user has allowed the app to use it. */
    static void grantStorage() {
        // External storage counts as mounted, and its root is the parent of the app's files
        // directory. Paths the app builds from the storage root therefore land beside the app's
        // own files.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile().toPath());
        // Creating DCIM/Screenshots makes sure the DCIM folder exists for screens that list
        // storage folders.
        new File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM + "/Screenshots").mkdirs();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void shareFileToAnotherApp() throws Exception {
        FragmentActivity vault = openVault("100");
        byte[] data = "shared text".getBytes();
        upload(vault, "share.txt", data);
        refreshUntil(vault, () -> file(vault, "share.txt").getLocalPath() != null);
        fileAction(vault, "share.txt", 12);
        // The share goes out as a chooser wrapping an ACTION_SEND intent. Its stream is a content
        // URI whose last segment is the local copy's file name, and that copy holds the uploaded
        // bytes.
        Intent chooser = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alwaysorg.pl", stream.getAuthority());
        assertEquals(new File(file(vault, "share.txt").getLocalPath()).getName(), stream.getLastPathSegment());
        org.junit.Assert.assertArrayEquals(data, Files.readAllBytes(new File(file(vault, "share.txt").getLocalPath()).toPath()));
    }

    @Test
    public void downloadAndOpenFile() throws Exception {
        grantStorage();
        FragmentActivity vault = openVault("102");
        byte[] data = new byte[40000];
        // Seed 7 gives the same 40000 random bytes on every run.
        new java.util.Random(7).nextBytes(data);
        upload(vault, "photo.png", data);
        String uploaded = file(vault, "photo.png").getLocalPath();
        // Action 11 downloads the file, and completeDownloads finishes the queued download. A new
        // local path holding the same bytes shows that the download landed.
        fileAction(vault, "photo.png", 11);
        AppHost.runUntil(() -> false, 1500);
        AppHost.completeDownloads();
        waitFor(() -> file(vault, "photo.png").getLocalPath() != null && !file(vault, "photo.png").getLocalPath().equals(uploaded));
        org.junit.Assert.assertArrayEquals(data, Files.readAllBytes(new File(file(vault, "photo.png").getLocalPath()).toPath()));

        // Tapping a file that has a local copy opens the preview, which must still be open after 1
        // s.
        tap(vault, "photo.png");
        Activity preview = next(com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity.class);
        AppHost.runUntil(() -> false, 1000);
        assertFalse(preview.isFinishing());
    }

    @Test
    public void createViewingGallery() throws Exception {
        FragmentActivity vault = openVault("100");
        createFolder(vault, "Gallery");
        // Action 20 on a folder opens the gallery dialog. After its positive button, the same
        // dialog must show a gallery link.
        fileAction(vault, "Gallery", 20);
        shownDialog(vault, "GalleryDialog").getDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        waitFor(() -> {
            DialogFragment link = (DialogFragment) vault.getSupportFragmentManager().findFragmentByTag("GalleryDialog");
            return link != null && link.getDialog() != null && ((android.widget.TextView) link.getDialog().findViewById(R.id.tv_gallery_name))
                    .getText().toString().contains("https://gallery-host.example/gallery/?id=");
        });
    }

    /** Rule: folders always come first; each group is ordered by the sort the user picks. */
    @Test
    public void sortKeepsFoldersFirst() throws Exception {
        FragmentActivity vault = openVault("103");
        createFolder(vault, "b-folder");
        createFolder(vault, "a-folder");
        upload(vault, "small.txt", new byte[10]);
        upload(vault, "big.txt", new byte[2000]);
        // Sort choices arrive on request 36. Type 6 orders files by size, larger first (2000 bytes
        // before 10), and keeps both folders above them. Type 2 puts b-folder before a-folder and
        // small.txt before big.txt, so names run in descending order within each group.
        fragment(vault).onActivityResult(36, Activity.RESULT_OK, new Intent().putExtra("ARG_DIALOG_SORT_TYPE", 6));
        List<String> bySize = names(vault);
        assertTrue(bySize.indexOf("a-folder") < bySize.indexOf("big.txt"));
        assertTrue(bySize.indexOf("big.txt") < bySize.indexOf("small.txt"));
        fragment(vault).onActivityResult(36, Activity.RESULT_OK, new Intent().putExtra("ARG_DIALOG_SORT_TYPE", 2));
        List<String> byName = names(vault);
        assertTrue(byName.indexOf("b-folder") < byName.indexOf("a-folder"));
        assertTrue(byName.indexOf("a-folder") < byName.indexOf("small.txt"));
        assertTrue(byName.indexOf("small.txt") < byName.indexOf("big.txt"));
    }

    @Test
    public void offlineFilesOpenShareRemove() throws Exception {
        grantStorage();
        FragmentActivity vault = openVault("100");
        upload(vault, "offline.txt", "kept offline".getBytes());
        refreshUntil(vault, () -> file(vault, "offline.txt").getLocalPath() != null);
        String local = file(vault, "offline.txt").getLocalPath();
        FragmentActivity offline = Robolectric.buildActivity(com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesActivity.class).setup().get();
        com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesFragment files =
                (com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesFragment) offline.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = offline.findViewById(R.id.rv_offlineFiles_files);
        // A one-element array lets the lambda below store the item it finds.
        com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItem[] item = {null};
        waitFor(() -> {
            for (com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItem i
                    : ((com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesAdapter) list.getAdapter()).getFileList()) {
                // Matches the offline item by local path, which it shares with the vault's file.
                if (i.getLocalPath().equals(local)) {
                    item[0] = i;
                }
            }
            return item[0] != null;
        });
        // The row for the file shows the Offline mark.
        TextView offlineMark = Screens.row(list, "offline.txt").findViewById(R.id.ifawtv_offline_file_big_icon);
        assertTrue(offlineMark.isShown());
        assertEquals("Offline", offlineMark.getText().toString());
        files.onFileClick(item[0], 0, list);
        next(com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity.class);

        files.onFileMoreActionsClick(item[0], 0);
        // Button 13 starts a chooser that wraps ACTION_VIEW of the local file. Button 12 starts
        // one that wraps ACTION_SEND with a stream from the files provider, and button 10 deletes
        // the local copy.
        files.onActivityResult(29, Activity.RESULT_OK, new Intent().putExtra("ARG_VAULT_DIALOG_BUTTON", 13));
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(new File(local).getName(), open.getData().getLastPathSegment());

        files.onActivityResult(29, Activity.RESULT_OK, new Intent().putExtra("ARG_VAULT_DIALOG_BUTTON", 12));
        Intent send = shadowOf(offline).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("example.files.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        files.onActivityResult(29, Activity.RESULT_OK, new Intent().putExtra("ARG_VAULT_DIALOG_BUTTON", 10));
        AppHost.runUntil(() -> false, 2000);
        assertFalse(new File(local).exists());
        // After removal, either the list is hidden or the item is no longer in it.
        assertTrue(list.getVisibility() != View.VISIBLE || !((com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesAdapter) list.getAdapter()).getFileList().contains(item[0]));
    }

    /** Vault item actions "Copy/Move to other area" (button 6 or 7): the user ticks the relationship, Done, then Copy/Move here (its root). */
    static void toOtherVault(FragmentActivity vault, String name, int button, String relId) throws Exception {
        // Goes through the transfer screen: rows whose checkbox tag equals the relationship id are
        // clicked, the add action confirms, and the paste button sends the file to that vault's
        // root.
        fileAction(vault, name, button);
        TransferVaultFilesActivity transfer = next(TransferVaultFilesActivity.class);
        android.widget.ListView relationships = transfer.findViewById(R.id.lv_relationships);
        waitFor(() -> relationships.getChildCount() > 0);
        for (int i = 0; i < relationships.getChildCount(); i++) {
            if (relId.equals(relationships.getChildAt(i).findViewById(R.id.cb_relationship).getTag())) {
                relationships.getChildAt(i).performClick();
            }
        }
        shadowOf(transfer).clickMenuItem(R.id.action_add);
        AppHost.runUntil(() -> false, 1500);
        transfer.findViewById(R.id.btn_paste_destination_fragment).performClick();
        waitFor(transfer::isFinishing);
        // The transfer result reaches the vault on request 7, as it does in moveFileToFolder.
        fragment(vault).onActivityResult(7, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
    }

    @Test
    public void copyAndMoveFileToAnotherRelationshipsVault() throws Exception {
        FragmentActivity vault = openVault("100");
        upload(vault, "budget.txt", "budget".getBytes());
        // Copy (button 6) leaves budget.txt listed here, while move (button 7) removes it. Both
        // other vaults must then list the file on the server.
        toOtherVault(vault, "budget.txt", 6, "101");
        AppHost.runUntil(() -> false, 1000);
        assertNotNull(file(vault, "budget.txt"));
        toOtherVault(vault, "budget.txt", 7, "102");
        waitFor(() -> file(vault, "budget.txt") == null);
        waitFor(() -> Screens.serverHas("getVaultFileList", "RelationId=101", "\"Name\": \"budget.txt\"")
                && Screens.serverHas("getVaultFileList", "RelationId=102", "\"Name\": \"budget.txt\""));
    }

    static com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment previewOf(FragmentActivity preview) throws Exception {
        // After 1 s, returns the first PreviewFragment the preview activity holds, or null if
        // there is none.
        AppHost.runUntil(() -> false, 1000);
        for (androidx.fragment.app.Fragment f : preview.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment) {
                return (com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment) f;
            }
        }
        return null;
    }

    /** The device's audio effects engine, which the host lacks: it reports the capture sizes and rate a device gives. */
    @org.robolectric.annotation.Implements(android.media.audiofx.Visualizer.class)
    public static class DeviceVisualizer {
        /**
         * A Robolectric shadow that answers the two static Visualizer queries with fixed values.
         * Only the test that plays audio enables it.
         */
        @org.robolectric.annotation.Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @org.robolectric.annotation.Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    @Test
    @Config(shadows = DeviceVisualizer.class)
    public void openPdfInViewerAndAudioInPlayer() throws Exception {
        grantStorage();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        FragmentActivity vault = openVault("102");
        // A minimal one-page PDF built inline. The viewer view must be visible, and the local copy
        // must hold the same bytes.
        byte[] pdf = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes();
        upload(vault, "manual.pdf", pdf);
        refreshUntil(vault, () -> file(vault, "manual.pdf").getLocalPath() != null);
        tap(vault, "manual.pdf");
        FragmentActivity preview = next(com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity.class);
        View pdfView = previewOf(preview).getView().findViewById(R.id.pdf_viewer);
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        org.junit.Assert.assertArrayEquals(pdf, Files.readAllBytes(new File(file(vault, "manual.pdf").getLocalPath()).toPath()));
        // Finishing the preview and resuming the vault brings the list back before the audio part.
        preview.finish();
        backToVault();

        byte[] wav = wav();
        upload(vault, "voice.wav", wav);
        refreshUntil(vault, () -> file(vault, "voice.wav").getLocalPath() != null);
        tap(vault, "voice.wav");
        preview = next(com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity.class);
        previewOf(preview).getView().findViewById(R.id.ib_play).performClick();
        Activity player = next(PlayerActivity.class);
        // The player gets the local file's path in the _uri extra. That file must hold the
        // uploaded WAV, and the player must stay open.
        String played = player.getIntent().getStringExtra("_uri");
        org.junit.Assert.assertArrayEquals(wav, Files.readAllBytes(new File(played).toPath()));
        AppHost.runUntil(() -> false, 1000);
        assertFalse(player.isFinishing());
    }

    /** A second of silence, 8 kHz 16-bit mono PCM, in a WAV container. */
    static byte[] wav() {
        // 44 header bytes plus 16000 data bytes: 8000 samples a second × 2 bytes × 1 channel × 1
        // second.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 16000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length less 8, that is 36 + 16000. The fmt chunk follows with
        // 16 bytes: format 1 (PCM), 1 channel, 8000 Hz, 16000 bytes a second, block align 2 and 16
        // bits. Then comes the data chunk's size, and its bytes stay zero.
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
        // The array is the whole file, since the buffer was allocated to exactly its size.
        return b.array();
    }

    @Test
    public void saveFileIntoChosenDeviceFolder() throws Exception {
        grantStorage();
        FragmentActivity vault = openVault("100");
        byte[] data = "signed contract".getBytes();
        upload(vault, "contract.txt", data);
        // Action 5 opens the save screen, which lists device folders.
        fileAction(vault, "contract.txt", 5);
        com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity save =
                next(com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity.class);
        RecyclerView folders = save.findViewById(R.id.rv_dirs);
        waitFor(() -> folders.getAdapter().getItemCount() > 0);
        File root = android.os.Environment.getExternalStorageDirectory();
        // mFolders is the adapter's non-public list of folder names. DCIM's index in that list is
        // used as its adapter position.
        java.lang.reflect.Field shown = com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileAdapter.class.getDeclaredField("mFolders");
        shown.setAccessible(true);
        int dcim = ((List<?>) shown.get(folders.getAdapter())).indexOf("DCIM");
        // Scrolling first makes a view holder exist for that position, so its row can be read and
        // clicked.
        folders.scrollToPosition(dcim);
        AppHost.runUntil(() -> false, 300);
        assertEquals("Folder", ((TextView) folders.findViewHolderForAdapterPosition(dcim).itemView.findViewById(R.id.itv_folder_icon)).getText().toString());
        folders.findViewHolderForAdapterPosition(dcim).itemView.performClick();
        AppHost.runUntil(() -> false, 500);
        // The save button is looked up through the window's decor view rather than the content
        // view.
        save.getWindow().getDecorView().findViewById(R.id.tv_save).performClick();
        assertTrue(save.isFinishing());
        File saved = new File(root, "DCIM/contract.txt");
        // Runs up to 20 rounds of a 300 ms wait plus completing downloads, and stops once
        // DCIM/contract.txt exists. The file must then hold the uploaded bytes.
        for (int i = 0; i < 20 && !saved.exists(); i++) {
            AppHost.runUntil(() -> false, 300);
            AppHost.completeDownloads();
        }
        org.junit.Assert.assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
    }

    /** Bob, on his own device, sends alice an e-mail with these files attached. */
    static void bobSendsFile(String subject, byte[] data, String... names) throws Exception {
        String base = com.fenvonia.ao.StubServer.address() + "/ao_ws/api/";
        // Logs in from another device identifier, then passes the PIN. The token from the PIN step
        // authorizes every later call.
        String login = new String(new java.net.URL(base + "authUserLogin.php?CompanyIdent=stayprivatemail&DeviceIdentifier=desk&UserName=bob&UserPwd=bob-pass-1")
                .openStream().readAllBytes());
        // (?s) lets the dot span the reply's line breaks, so replaceAll with this whole-text
        // pattern leaves only the captured token. If nothing matches, the reply is returned
        // unchanged.
        String token = "(?s).*\"AuthToken\": \"(\\w+)\".*";
        String pin = new String(new java.net.URL(base + "processPinForLogin.php?UserName=bob&UserPin=2468&AuthToken=" + login.replaceAll(token, "$1"))
                .openStream().readAllBytes());
        String auth = "UserName=bob&AuthToken=" + pin.replaceAll(token, "$1");
        // The subject goes into the URL as given, so callers pass single words. The reply's MsgId
        // names the message the files are attached to.
        String sent = new String(new java.net.URL(base + "sendMessage.php?" + auth + "&RelationId=101&MsgType=E&MsgSubject=" + subject + "&MsgBody=See%20file")
                .openStream().readAllBytes());
        String msgId = sent.replaceAll("(?s).*\"MsgId\": \"(\\w+)\".*", "$1");
        for (String name : names) {
            // Each name gets its own upload of the same bytes in a hand-built multipart body with
            // boundary b0, and each upload must answer 200.
            java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(base + "uploadConverseFile.php?" + auth + "&ConverseId=" + msgId).openConnection();
            upload.setDoOutput(true);
            upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
            try (java.io.OutputStream out = upload.getOutputStream()) {
                out.write(("--b0\r\nContent-Disposition: form-data; name=\"UploadFileInd\"; filename=\"" + name + "\"\r\n\r\n").getBytes());
                out.write(data);
                out.write("\r\n--b0--\r\n".getBytes());
            }
            assertEquals(200, upload.getResponseCode());
        }
    }

    /** From the app's start: alice opens Bob's item from his hub and chooses to move it to the vault. */
    private static Activity moveToVaultFromHub(String subject) throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        // Waits up to 5 s for the hub's recent events to show the message with this subject, then
        // opens it.
        AppHost.runUntil(() -> Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), subject) != null, 5000);
        Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), subject).performClick();
        Activity details = Screens.next(hub);
        AppHost.runUntil(() -> false, 1500);
        // Picks the move-to-vault menu item and returns the details screen, so callers can follow
        // what it opens.
        shadowOf(details).clickMenuItem(R.id.menu_item_move_to_vault);
        return details;
    }

    @Test
    public void moveConversationAttachmentIntoVault() throws Exception {
        bobSendsFile("Agenda", "1. Budget".getBytes(), "agenda.txt");
        Activity details = moveToVaultFromHub("Agenda");
        // With one attachment the file moves directly. The server must list it anywhere under
        // relationship 101, and a snackbar confirms the move.
        waitFor(() -> Screens.serverHas("getVaultFileList", "RelationId=101&OnlyDirectChildrenFlag=N", "\"Name\": \"agenda.txt\""));
        waitFor(() -> details.findViewById(R.id.snackbar_text) != null);
        assertEquals("The file has been moved to the vault.", ((android.widget.TextView) details.findViewById(R.id.snackbar_text)).getText().toString());
    }

    /** Two or more attachments: the move-to-vault screen lists them; both are picked and moved. */
    @Test
    public void moveSeveralAttachmentsIntoVault() throws Exception {
        bobSendsFile("Minutes", "a,b".getBytes(), "minutes.txt", "figures.csv");
        Activity details = moveToVaultFromHub("Minutes");
        // With two attachments, the menu item opens a picking screen, and both rows are clicked
        // before its move item.
        Activity move = Screens.next(details);
        RecyclerView list = move.findViewById(R.id.rv_files);
        for (String name : new String[]{"minutes.txt", "figures.csv"}) {
            Screens.row(list, name).performClick();
        }
        AppHost.runUntil(() -> false, 300);
        move.findViewById(R.id.menu_item_move_to_vault).performClick();
        waitFor(move::isFinishing);
        for (String name : new String[]{"minutes.txt", "figures.csv"}) {
            assertTrue(name, Screens.serverHas("getVaultFileList", "RelationId=101&OnlyDirectChildrenFlag=N", "\"Name\": \"" + name + "\""));
        }
    }

    /** The listed file whose name starts with the prefix (names the device gives, e.g. photo_<date>.png). */
    static VaultFile fileStarting(Activity vault, String prefix) {
        // Returns the first item whose name starts with the prefix, or null if there is none.
        for (VaultFile f : files(vault)) {
            if (f.getName().startsWith(prefix)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void uploadCameraPhotoAndVoiceRecording() throws Exception {
        grantStorage();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // Registers a resolve entry for image capture, so the app finds a camera activity to
        // start.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        FragmentActivity vault = openVault("103");
        AppHost.serveBinding(UploadService.class);

        // Button 5 on request 33 starts image capture for a result.
        dialogButton(vault, 33, 5);
        AppHost.runUntil(() -> false, 500);
        Intent capture = shadowOf(vault).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] photo = new byte[5000];
        new java.util.Random(3).nextBytes(photo);
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the capture would go: the app's external files directory, then
        // the app name without spaces, then upload, then the output URI's last segment. The result
        // then arrives on request 1 with no data.
        Files.write(new File(vault.getExternalFilesDir(null), vault.getString(R.string.app_name).replace(" ", "") + "/upload/" + output.getLastPathSegment()).toPath(), photo);
        fragment(vault).onActivityResult(1, Activity.RESULT_OK, null);
        waitFor(() -> fileStarting(vault, "photo_") != null);
        // Worked size: 5000 / 1048576 ≈ 0.00477.
        assertEquals(photo.length / 1048576.0, Double.parseDouble(fileStarting(vault, "photo_").getSizeMB()), 0.0001);

        // Button 4 opens the recorder. Setting the calling activity lets the recorder deliver a
        // result.
        dialogButton(vault, 33, 4);
        ActionActivity recorder = next(ActionActivity.class);
        shadowOf(recorder).setCallingActivity(vault.getComponentName());
        assertTrue(Screens.holds(recorder.findViewById(R.id.ibtn_record), "Record"));
        recorder.findViewById(R.id.ibtn_record).performClick();
        AppHost.runUntil(() -> false, 1200);
        // Once recording starts, pause and stop are shown, and stop finishes the recorder.
        assertTrue(Screens.holds(recorder.findViewById(R.id.ibtn_pause_resume), "Pause") && Screens.holds(recorder.findViewById(R.id.ibtn_stop), "Stop"));
        recorder.findViewById(R.id.ibtn_stop).performClick();
        assertTrue(recorder.isFinishing());
        Intent recorded = shadowOf(recorder).getResultIntent();
        String path = ((com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo.RecordMsgItem) recorded.getSerializableExtra("ARG_DATA")).path;
        // The recording's path is overwritten with a valid WAV before the result reaches the vault
        // on request 4. The file is then listed under that path's file name.
        Files.write(new File(path).toPath(), wav());
        fragment(vault).onActivityResult(4, Activity.RESULT_OK, recorded);
        String name = new File(path).getName();
        waitFor(() -> file(vault, name) != null);
    }
}
