package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 21-33: the vault of relationship 101 (alice and bob; bob's Documents/welcome.txt is seeded). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class VaultJobTest {

    /** The test's app process ends: the screens it left registered on the app-wide event bus go with it. */
    @After
    public void endProcess() throws Exception {
        AppHost.runUntil(() -> false, 1500);
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    static org.robolectric.android.controller.ActivityController<VaultActivity> vaultScreen;

    /** The screen opened over the vault is closed: the vault comes back to the front. */
    static void backToVault() {
        vaultScreen.pause().resume();
    }

    /** Logs in from the app's start, picks the relationship (as the hub does) and opens its vault as the hub's action does. */
    static FragmentActivity openVault(String relId) throws Exception {
        AppHost.loginAs("alice", "alice-pass-1");
        PrefsUtils.setPickedRelationshipId(relId);
        vaultScreen = Robolectric.buildActivity(VaultActivity.class).setup();
        FragmentActivity vault = vaultScreen.get();
        waitFor(() -> {
            try (android.database.Cursor loaded = vault.getContentResolver().query(AoContract.VaultLoadedContract.CONTENT_URI, null, "vault_id = ?", new String[]{relId}, null)) {
                return loaded.getCount() > 0;
            }
        });
        AppHost.runUntil(() -> false, 300);
        return vault;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        assertTrue(AppHost.runUntil(condition, 15000));
    }

    static VaultFragment fragment(FragmentActivity vault) {
        return (VaultFragment) vault.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The folders and files the list shows, in its order. */
    @SuppressWarnings("unchecked")
    static List<VaultFile> files(Activity vault) {
        RecyclerView list = vault.findViewById(R.id.rv_vault_files);
        try {
            java.lang.reflect.Field items = VaultAdapter.class.getDeclaredField("mItemsMap");
            items.setAccessible(true);
            return new ArrayList<>(((java.util.Map<String, VaultFile>) items.get(list.getAdapter())).values());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static VaultFile file(Activity vault, String name) {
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
        fragment(vault).onFileClick(file(vault, name), 0, vault.findViewById(R.id.rv_vault_files));
    }

    /** A bottom-sheet or attach dialog answers with the button the user pressed. */
    static void dialogButton(FragmentActivity vault, int requestCode, int button) {
        fragment(vault).onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("ARG_VAULT_DIALOG_BUTTON", button));
    }

    /** The user opens the item's actions and picks one (VaultBottomActionsDialog's button index). */
    static void fileAction(FragmentActivity vault, String name, int button) {
        fragment(vault).onFileMoreActionsClick(file(vault, name), 0);
        dialogButton(vault, 29, button);
    }

    static DialogFragment shownDialog(FragmentActivity vault, String tag) throws Exception {
        AppHost.runUntil(() -> false, 100);
        return (DialogFragment) vault.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types into the shown EditDialog; returns its positive button. */
    static android.widget.Button typeInEditDialog(FragmentActivity vault, String text) throws Exception {
        AlertDialog dialog = (AlertDialog) shownDialog(vault, "EditDialog").getDialog();
        EditText edit = dialog.findViewById(R.id.et_edit_label);
        edit.setText(text);
        return dialog.findViewById(R.id.btn_dialog_alert_positive);
    }

    static File deviceFile(String name, byte[] data) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** The system's file chooser hands the picked file back to the vault (request 3). */
    static void pickFile(FragmentActivity vault, File file) {
        fragment(vault).onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void createFolder(FragmentActivity vault, String name) throws Exception {
        dialogButton(vault, 33, 1);
        typeInEditDialog(vault, name).performClick();
        waitFor(() -> file(vault, name) != null);
    }

    /** The user pulls to refresh until the list shows what the condition waits for. */
    static void refreshUntil(FragmentActivity vault, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            fragment(vault).onRefresh();
            AppHost.runUntil(condition, 1000);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void upload(FragmentActivity vault, String name, byte[] data) throws Exception {
        AppHost.serveBinding(UploadService.class);
        pickFile(vault, deviceFile(name, data));
        waitFor(() -> file(vault, name) != null);
    }

    /** Starts the screen the app asked for, as the system does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void browseFolders() throws Exception {
        FragmentActivity vault = openVault("101");
        assertEquals(List.of("Documents"), names(vault));
        tap(vault, "Documents");
        waitFor(() -> file(vault, "welcome.txt") != null);
        assertEquals(List.of("welcome.txt"), names(vault));

        SearchView search = (SearchView) shadowOf(vault).getOptionsMenu().findItem(R.id.action_vault_search).getActionView();
        search.setQuery("zzz", false);
        waitFor(() -> files(vault).isEmpty());
        search.setQuery("welc", false);
        waitFor(() -> file(vault, "welcome.txt") != null);
        search.setQuery("", false);
        AppHost.runUntil(() -> false, 500);

        vault.findViewById(R.id.fa_navigation_home).performClick();
        waitFor(() -> file(vault, "Documents") != null);
        assertEquals(List.of("Documents"), names(vault));
    }

    @Test
    public void createFolderRefusesEmptyName() throws Exception {
        FragmentActivity vault = openVault("102");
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
        service.getObservable().subscribe(b -> progress.add(b.getProgress()), e -> { });
        pickFile(vault, deviceFile("scan.pdf", new byte[300 * 1024]));
        waitFor(() -> file(vault, "scan.pdf") != null);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(0.2930, Double.parseDouble(file(vault, "scan.pdf").getSizeMB()), 0.0001);
        assertNull(vault.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment"));
    }

    @Test
    public void uploadOverSubscriptionLimitShowsDialog() throws Exception {
        FragmentActivity vault = openVault("103");
        AppHost.serveBinding(UploadService.class);
        pickFile(vault, deviceFile("movie.mp4", new byte[11 * 1024 * 1024]));
        waitFor(() -> vault.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null);
        assertNull(file(vault, "movie.mp4"));
    }

    @Test
    public void renameFile() throws Exception {
        FragmentActivity vault = openVault("100");
        createFolder(vault, "Notes");
        tap(vault, "Notes");
        AppHost.runUntil(() -> false, 500);
        upload(vault, "notes.txt", "first notes".getBytes());
        fileAction(vault, "notes.txt", 4);
        typeInEditDialog(vault, "minutes").performClick();
        waitFor(() -> file(vault, "minutes.txt") != null);
        vault.findViewById(R.id.fa_navigation_home).performClick();
        waitFor(() -> file(vault, "Notes") != null);
        tap(vault, "Notes");
        waitFor(() -> file(vault, "minutes.txt") != null);
        assertNull(file(vault, "notes.txt"));
    }

    @Test
    public void deleteFolderFileAndLocalCopy() throws Exception {
        FragmentActivity vault = openVault("100");
        createFolder(vault, "Old");
        fileAction(vault, "Old", 3);
        fragment(vault).onActivityResult(30, 1, new Intent());
        waitFor(() -> file(vault, "Old") == null);

        upload(vault, "kept.txt", "kept".getBytes());
        refreshUntil(vault, () -> file(vault, "kept.txt").getLocalPath() != null);
        String local = file(vault, "kept.txt").getLocalPath();
        assertTrue(new File(local).exists());
        fileAction(vault, "kept.txt", 10);
        AppHost.runUntil(() -> !new File(local).exists(), 5000);
        assertFalse(new File(local).exists());
        fragment(vault).onRefresh();
        AppHost.runUntil(() -> false, 1000);
        assertNotNull(file(vault, "kept.txt"));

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
        TransferVaultFilesActivity transfer = next(TransferVaultFilesActivity.class);
        FileDestinationFragment destination = (FileDestinationFragment) transfer.getSupportFragmentManager().findFragmentById(android.R.id.content);
        AppHost.runUntil(() -> false, 1500);
        FileInfo archive = new FileInfo();
        archive.id = file(vault, "Archive").getId();
        archive.name = "Archive";
        destination.onFolderItemClick(archive);
        AppHost.runUntil(() -> false, 1500);
        transfer.findViewById(R.id.btn_paste_destination_fragment).performClick();
        waitFor(transfer::isFinishing);
        fragment(vault).onActivityResult(7, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        waitFor(() -> file(vault, "plan.txt") == null);
        AppHost.runUntil(() -> false, 1500);
        tap(vault, "Archive");
        waitFor(() -> file(vault, "plan.txt") != null);
    }

    @Test
    public void uploadNewVersionAndListVersions() throws Exception {
        FragmentActivity vault = openVault("101");
        tap(vault, "Documents");
        waitFor(() -> file(vault, "welcome.txt") != null);
        AppHost.runUntil(() -> false, 300);
        pickFile(vault, deviceFile("welcome.txt", "Welcome, second edition.\n".getBytes()));
        DialogFragment ask = null;
        for (int i = 0; i < 50 && ask == null; i++) {
            ask = shownDialog(vault, "AlertDialogFragment");
        }
        ask.getDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        FragmentActivity create = next(com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateActivity.class);
        ((EditText) create.findViewById(R.id.hedt_vault_versioned_create_notes)).setText("second edition");
        AppHost.serveBinding(UploadService.class);
        shadowOf(create).clickMenuItem(R.id.mi_vault_versioned_create_done);
        AppHost.runUntil(create::isFinishing, 5000);
        backToVault();
        waitFor(() -> file(vault, "welcome.txt") != null && file(vault, "welcome.txt").getVersioned().isVersioned());

        fileAction(vault, "welcome.txt", 14);
        FragmentActivity versions = next(com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListActivity.class);
        RecyclerView list = versions.findViewById(R.id.rv_vault_versioned_list_files);
        waitFor(() -> ((com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListAdapter) list.getAdapter()).getFileList().size() == 2);
        List<VaultFile> listed = ((com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListAdapter) list.getAdapter()).getFileList();
        assertEquals(2, listed.get(0).getVersioned().getNumber());
        assertEquals("second edition", listed.get(0).getVersioned().getNotes());
        assertEquals(1, listed.get(1).getVersioned().getNumber());
    }

    /** The device's storage is mounted and the user has allowed the app to use it. */
    static void grantStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile().toPath());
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
        new java.util.Random(7).nextBytes(data);
        upload(vault, "photo.png", data);
        String uploaded = file(vault, "photo.png").getLocalPath();
        fileAction(vault, "photo.png", 11);
        AppHost.runUntil(() -> false, 1500);
        AppHost.completeDownloads();
        waitFor(() -> file(vault, "photo.png").getLocalPath() != null && !file(vault, "photo.png").getLocalPath().equals(uploaded));
        org.junit.Assert.assertArrayEquals(data, Files.readAllBytes(new File(file(vault, "photo.png").getLocalPath()).toPath()));

        tap(vault, "photo.png");
        Activity preview = next(com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity.class);
        AppHost.runUntil(() -> false, 1000);
        assertFalse(preview.isFinishing());
    }

    @Test
    public void createViewingGallery() throws Exception {
        FragmentActivity vault = openVault("100");
        createFolder(vault, "Gallery");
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
    public void offlineFilesListsLocalCopies() throws Exception {
        grantStorage();
        FragmentActivity vault = openVault("100");
        upload(vault, "offline.txt", "kept offline".getBytes());
        refreshUntil(vault, () -> file(vault, "offline.txt").getLocalPath() != null);
        Activity offline = Robolectric.buildActivity(com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesActivity.class).setup().get();
        RecyclerView list = offline.findViewById(R.id.rv_offlineFiles_files);
        waitFor(() -> {
            for (com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItem item
                    : ((com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesAdapter) list.getAdapter()).getFileList()) {
                if (item.getLocalPath().equals(file(vault, "offline.txt").getLocalPath())) {
                    return true;
                }
            }
            return false;
        });
    }
}
