/*
 * Presenter for a screen that lists the versions of one vault file. It loads the list through the
 * interactor, keeps it in files, and drives the view for selection, preview, download, rename,
 * move or copy, delete and uploading a new version. Selection lives in selectedItems, keyed by
 * file id, together with the isActiveMode flag; most action handlers read the map's first entry,
 * so a file must be selected first by a long click, an active-mode click or
 * fileMoreActionsClicked. Loading has two steps: updateVersionedFiles resolves the current-version
 * id, then reloadFiles fetches the list for that id. Besides view callbacks, it reacts to
 * event-bus events while the view is attached and to two Rx streams of preview actions and
 * timestamp updates. Background work runs on the io scheduler, results are handled on the Android
 * main thread, and subscriptions are held in mCompositeDisposable.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileClickInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FileToOpenDownloadedEvent;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.VaultUpdateEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileDeletedEvent;
import com.fenvonia.ao.eventbus.vaultevents.utils.VaultDeleteType;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.ui.TransferVaultFilesActivity;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class VaultVersionedListPresenter extends BasePresenter<VaultVersionedListView> {

    private final Router router;
    private final VaultVersionedInteractor vaultVersionedInteractor;
    private final ResourceManager resourceManager;
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;

    /**
     * Id used to fetch the version list. updateVersionedFiles swaps it for the resolved
     * current-version id, and removing the current version swaps it for the id of the first
     * remaining entry.
     */
    private String vaultFileId;
    /**
     * In-memory copy of the list shown by the view. reloadFiles replaces it only when more than
     * one version comes back; deletes edit it in place.
     */
    private ArrayList<VaultFile> files;
    /**
     * Selected versions by id. HashMap order is undefined, so the entry that single-file actions
     * read as "first" is arbitrary when several are selected.
     */
    private HashMap<String, VaultFile> selectedItems;
    /**
     * Set only through internetConnectedStateChanged and starts as true; network actions return
     * without feedback while it is false.
     */
    private boolean isInternetConnected;
    /**
     * True from the start of deleteFile or deleteFiles until their request ends, so
     * onVaultFileDeletedEvent ignores delete events that arrive meanwhile.
     */
    private boolean isDeleteFlow;
    /**
     * Set when the save dialog opens; the next FileToOpenDownloadedEvent is then consumed without
     * touching the list, and that consumption resets the flag.
     */
    private boolean isSavedFileLocallyFlow;
    private boolean isActiveMode;

    /**
     * Folder id added to every move/copy entry; the value "-1" is sent as null when creating a new
     * version.
     */
    private String vaultFolderId;

    /**
     * Kept between uploadSelectedFiles and the non-matching-name dialog answer, which arrives
     * through nonMatchingDialogResultSelected.
     */
    private String uploadFilePath;

    /**
     * Non-null while a preview is pending permission or open, which keeps a second click from
     * opening another preview; previewClosed and previewPermissionDenied reset it.
     */
    private PreviewData previewData;


    public VaultVersionedListPresenter(VaultVersionedInteractor vaultVersionedInteractor, String vaultFileId, Router router, ResourceManager resourceManager, String vaultFolderId, Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {
        this.vaultVersionedInteractor = vaultVersionedInteractor;
        this.vaultFileId = vaultFileId;
        this.router = router;
        this.resourceManager = resourceManager;
        this.vaultFolderId = vaultFolderId;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
        files = new ArrayList<>();
        selectedItems = new HashMap<>();
        isSavedFileLocallyFlow = false;
        isInternetConnected = true;
        isActiveMode = false;
        previewData = null;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        BusProvider.getInstance().register(this);
        // Actions taken on the preview screen (delete, download, remove from device) come back
        // here and are applied to the local list by handlePreviewAction.
        mCompositeDisposable.add(vaultVersionedInteractor.observePreviewFileAction()
                .subscribe(this::handlePreviewAction));

        mCompositeDisposable.add(observableUpdateFilePreviewEvent.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // Only timestamp updates for the picked relationship count. The matching version's
            // timestamp is updated and the whole list re-shown, even when no id matched.
            if (event.getUpdateType() == UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS && event.getRelId().equals(PrefsUtils.getPickedRelationshipId())) {
                for (VaultFile file : files) {
                    if (file.getId().equals(event.getFileId())) {
                        file.setLastUpdateDataInMillis(event.getLastUpdateDataInMillis());
                        break;
                    }
                }
                mView.showFiles(files);
            }
        }));
    }

    /**
     * Ignores actions for ids that are not in files. Deleting a version can close the screen
     * because a history needs at least two entries.
     */
    private void handlePreviewAction(PreviewFileAction previewFileAction) {
        VaultFile file = getVaultFileFromId(previewFileAction.getId());
        if (file == null) return;
        switch (previewFileAction.getActionType()) {
            // The current version is gone, so the first remaining entry becomes the lookup id and
            // the list is reloaded. With three versions, two remain and a reload follows; with
            // two, one remains and the screen finishes.
            case DELETE_CURRENT_VERSION:
                files.remove(file);
                if (files.size() < 2) mView.finishActivity();
                else {
                    vaultFileId = files.get(0).getId();
                    reloadFiles();
                }
                break;
            // A non-current version removed from the server only needs the view updated, provided
            // at least two versions remain.
            case DELETE_FROM_SERVER:
                files.remove(file);
                if (files.size() < 2) mView.finishActivity();
                else mView.updateFiles(files);
                break;
            case DELETE_VERSION_HISTORY:
                mView.finishActivity();
                break;
            // Download and remove-from-device both copy the action's local path onto the list
            // entry and refresh that row; the file came from files, so indexOf finds it.
            case DOWNLOAD:
            case REMOVE_FROM_DEVICE:
                int index = files.indexOf(file);
                files.get(index).setLocalPath(previewFileAction.getLocalPath());
                mView.refreshFile(files.get(index));
                break;
        }
    }

    /**
     * Linear search that stops at the first id match; returns null when no entry has the id.
     */
    private VaultFile getVaultFileFromId(String id) {
        VaultFile vaultFile = null;
        for (int i = 0; vaultFile == null && i < files.size(); i++) {
            if (files.get(i).getId().equals(id)) vaultFile = files.get(i);
        }
        return vaultFile;
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The loading indicator shown here is hidden by reloadFiles or by the error branch of
     * updateVersionedFiles.
     */
    public void viewCreated() {
        mView.showLoading(true);
        updateVersionedFiles();
    }

    /**
     * Fetches the versions for vaultFileId and replaces the list. The early and late delete paths
     * call this directly, skipping the current-id lookup.
     */
    private void reloadFiles() {
        mCompositeDisposable.add(vaultVersionedInteractor.getVersionedFiles(vaultFileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(vaultFiles -> {
                    // Carries selection across the reload: a fetched version whose equal in the
                    // old list is selected is marked selected too. This matching depends on
                    // VaultFile equality.
                    if (files.size() > 0) {
                        ArrayList<VaultFile> localFiles = new ArrayList<>(files);
                        for (VaultFile file : vaultFiles) {
                            int index = localFiles.indexOf(file);
                            if(index != -1 && localFiles.get(index).isSelected()) {
                                file.setSelected(true);
                            }
                        }
                    }
                    // Only a history of two or more replaces the list. A single version closes the
                    // screen, and an empty result leaves the list as it was and just hides
                    // loading.
                    if (vaultFiles.size() > 1) {
                        files.clear();
                        files.addAll(vaultFiles);
                        mView.showFiles(vaultFiles);
                    } else if (vaultFiles.size() == 1) mView.finishActivity();
                    mView.hideLoading(true);
                }, throwable -> {
                    mView.hideLoading(true);
                    showErrorMessage(throwable);
                }));
    }

    public void internetConnectedStateChanged(boolean connected) {
        isInternetConnected = connected;
    }

    /**
     * Resumes whichever action asked for the permission; codes not listed are ignored.
     */
    public void permissionGranted(int permissionCode) {
        switch (permissionCode) {
            case RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE:
                downloadFile();
                break;
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
                mView.showFileChooserForResult();
                break;
            case RequestPermissionHelper.REQUEST_SAVE_FILE:
                saveActionClicked();
                break;
            case RequestPermissionHelper.REQUEST_PREVIEW:
                // previewData was already built in fileClicked before the permission request, so
                // the preview opens with the file that was clicked.
                router.navigateFromVersionHistoryToPreviewView(previewData);
                break;
        }
    }

    public void previewPermissionDenied() {
        previewData = null;
    }

    /**
     * In active mode a click toggles selection, and deselecting the last file leaves active mode.
     * Otherwise the click opens a preview of all versions, unless one is already pending.
     */
    public void fileClicked(VaultFileClickInfo clickInfo, ArrayList<VaultFile> allVaultFiles) {
        VaultFile file = clickInfo.getFile();
        if (isActiveMode) {
            if (file.isSelected()) {
                selectedItems.remove(file.getId());
                file.setSelected(false);
                if (selectedItems.isEmpty()) {
                    isActiveMode = false;
                    mView.setActiveMode(false);
                } else mView.notifyPressedItemChanged(clickInfo.getPosition());
            } else {
                selectedItems.put(file.getId(), file);
                file.setSelected(true);
                mView.notifyPressedItemChanged(clickInfo.getPosition());
                // Marks the click as an addition for the view; a deselect leaves the flag
                // untouched.
                clickInfo.setFileAdded(true);
            }
            mView.changeSelectedFilesBarInfo(selectedItems.size());
            // False is passed here, so a plain click never plays the first-item animation; a count
            // of zero after a deselect plays the end animation.
            showBottomViewAnimation(selectedItems.size(), false, clickInfo);
        } else {
            if (previewData == null) {
                previewData = composePreviewData(file, allVaultFiles);
                if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_PREVIEW))
                    router.navigateFromVersionHistoryToPreviewView(previewData);
                else mView.requestPermission(RequestPermissionHelper.REQUEST_PREVIEW);
            }
        }
    }

    /**
     * Wraps every version as a preview item and records the clicked one's index as a string.
     * Clicking the third of four versions gives "2"; a file missing from the list gives "-1".
     */
    private PreviewData composePreviewData(VaultFile selectedFile, ArrayList<VaultFile> allVaultFiles) {
        ArrayList<PreviewItem> previewItems = new ArrayList<>();
        int currentPosition = allVaultFiles.indexOf(selectedFile);
        for (VaultFile vaultFile : allVaultFiles) {
            PreviewItem previewItem = new PreviewItem(PrefsUtils.getPickedRelationshipId(), vaultFile.getId(), vaultFile.getName(), vaultFile.getPreviewUrl(), null, null, vaultFile.getLocalPath(), null, vaultFile.getPreviewLargePath(), null, vaultFile.getLastUpdateDataInMillis());
            previewItem.setVaultFileVersioned(vaultFile.getVersioned());
            previewItems.add(previewItem);
        }
        return new PreviewData(previewItems, String.valueOf(currentPosition));
    }

    public void previewClosed() {
        previewData = null;
    }

    /**
     * Already selected files are ignored. Outside active mode this clears any leftover selection,
     * such as one from fileMoreActionsClicked, and starts the mode; inside it, the file is added.
     */
    public void fileLongClicked(VaultFileClickInfo clickInfo) {
        VaultFile file = clickInfo.getFile();
        if (file.isSelected()) return;

        if (!isActiveMode) {
            selectedItems.clear();
        }

        selectedItems.put(file.getId(), file);
        file.setSelected(true);
        mView.changeSelectedFilesBarInfo(selectedItems.size());
        // Runs before isActiveMode flips, so !isActiveMode is true only for the long click that
        // starts the mode, which gets the first-item animation.
        showBottomViewAnimation(selectedItems.size(), !isActiveMode, clickInfo);

        if (!isActiveMode) {
            isActiveMode = true;
            mView.setActiveMode(true);
        } else {
            mView.notifyPressedItemChanged(clickInfo.getPosition());
        }
    }

    /**
     * A count of 1 that opened the mode plays the first-item animation, any other positive count
     * the second-item one, and 0 the end animation. For example, a long click from idle is (1,
     * true), giving first; a later click making 2 gives second.
     */
    private void showBottomViewAnimation(int selectedItemsCount, boolean isFirstSelectionInActiveMode, VaultFileClickInfo clickInfo) {
        if (selectedItemsCount == 1 && isFirstSelectionInActiveMode) {
            mView.showFirstItemAnimation(clickInfo);
        } else if (selectedItemsCount > 0) {
            mView.showSecondItemAnimation(clickInfo);
        } else if (selectedItemsCount == 0) {
            mView.showEndItemAnimation();
        }
    }

    public void animationCompleted() {
        mView.completeAnimation(selectedItems.size());
    }

    /**
     * Replaces the selection with this file alone without marking it selected or entering active
     * mode, so single-file dialog actions then target it.
     */
    public void fileMoreActionsClicked(VaultFile file) {
        selectedItems.clear();
        selectedItems.put(file.getId(), file);
        mView.showFileActionsDialog(file.getVersioned().isCurrentVersion(), file.getLocalPath() != null);
    }

    public void moveToActionClicked() {
        if (!isInternetConnected) {
            return;
        }
        // The same pattern repeats for the four transfer actions, which differ only in the
        // transfer mode constant.
        router.navigateToTransferFilesActivity(getMovedFileInfo(), getFileName(), TransferVaultFilesActivity.MOVE_TO_VAULT);
    }

    public void copyToActionClicked() {
        if (!isInternetConnected) {
            return;
        }
        router.navigateToTransferFilesActivity(getMovedFileInfo(), getFileName(), TransferVaultFilesActivity.COPY_TO_VAULT);
    }

    public void moveToOtherAreaActionClicked() {
        if (!isInternetConnected) {
            return;
        }
        router.navigateToTransferFilesActivity(getMovedFileInfo(), getFileName(), TransferVaultFilesActivity.MOVE_TO_ANOTHER_GROUP_VAULT);
    }

    public void copyToOtherAreaActionClicked() {
        if (!isInternetConnected) {
            return;
        }
        router.navigateToTransferFilesActivity(getMovedFileInfo(), getFileName(), TransferVaultFilesActivity.COPY_TO_ANOTHER_GROUP_VAULT);
    }

    /**
     * One entry per selected file, each paired with this screen's folder id.
     */
    private ArrayList<MovedVaultFileInfo> getMovedFileInfo() {
        ArrayList<MovedVaultFileInfo> vaultFileInfoList = new ArrayList<>();
        for (VaultFile vaultFile : selectedItems.values()) {
            vaultFileInfoList.add(new MovedVaultFileInfo(vaultFile.getId(), vaultFolderId));
        }
        return vaultFileInfoList;
    }

    /**
     * Returns a name only when exactly one file is selected, and null for several.
     */
    private String getFileName() {
        String fileName = null;
        if (selectedItems.size() == 1) {
            Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
            fileName = entry.getValue().getName();
        }
        return fileName;
    }

    /**
     * Reads the first selected entry, so a selection must exist before the rename dialog opens.
     */
    public void renameActionClicked() {
        if (!isInternetConnected) {
            return;
        }
        Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
        VaultFile file = entry.getValue();
        mView.showRenameDialog(file.getName());
    }

    public void renameFileConfirmed(String newName, String oldName) {
        renameFile(newName, oldName);
    }

    /**
     * Renames the first selected file. The loading indicator is shown on subscribe and hidden by
     * doOnEvent on both success and error.
     */
    private void renameFile(String newName, String oldName) {
        Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
        VaultFile file = entry.getValue();
        mCompositeDisposable.add(vaultVersionedInteractor.renameFile(file.getId(), newName, file.getLocalPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent((o, throwable) -> mView.hideLoading(true))
                .subscribe(o -> {
                    // The position is looked up before the rename. The new name and re-resolved
                    // mime type are copied to the list entry so the refreshed row shows both.
                    int position = files.indexOf(file);
                    file.setName(newName);
                    adjustFileMimeType(file);
                    files.get(position).setName(newName);
                    files.get(position).setMimeType(file.getMimeType());
                    mView.refreshFile(files.get(position));
                    mView.showSuccessfullyRenameMessage(composeSuccessfullyRenameMessage(newName, oldName));
                    clearSelectedFiles();
                }, this::showErrorMessage));
    }

    /**
     * Re-resolves the mime type from the new name and file type, and replaces it only when the
     * native mime type string differs.
     */
    private void adjustFileMimeType(VaultFile vaultFile) {
        MimeType mimeType = vaultFile.getMimeType();
        MimeType resolvedMimeType = MimeTypeResolver.getInstance().resolveMimeType(vaultFile.getName(), vaultFile.getType());
        if (!mimeType.getNativeMimeType().equals(resolvedMimeType.getNativeMimeType())) {
            vaultFile.setMimeType(resolvedMimeType);
        }
    }

    /**
     * Compares the text after the last dot. "a.pdf" to "a.txt" compares "pdf" with "txt" and gives
     * the type-changed message; "report" to "report.pdf" compares "report" with "pdf" and also
     * differs, because a name with no dot is used whole.
     */
    private String composeSuccessfullyRenameMessage(String newName, String oldName) {
        if (isNeedCheckExtension(newName, oldName)) {
            String newNameExtension = newName.substring(newName.lastIndexOf(".") + 1);
            String oldNameExtension = oldName.substring(oldName.lastIndexOf(".") + 1);
            if (!newNameExtension.equals(oldNameExtension)) {
                return resourceManager.getLocalizedString(R.string.misc_vault_file_renamed_type);
            }
        }
        return "File renamed.";
    }

    /**
     * In effect true when either name contains a dot.
     */
    private static boolean isNeedCheckExtension(String newName, String oldName) {
        return newName.contains(".") || oldName.contains(".") || newName.contains(".") && oldName.contains(".");
    }

    /**
     * With permission, the save dialog opens for the first selected file and the saved-locally
     * flag is set before the selection is cleared. Without it, permissionGranted calls this again
     * once granted.
     */
    public void saveActionClicked() {
        if (!isInternetConnected) {
            return;
        }
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_SAVE_FILE)) {
            Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
            VaultFile file = entry.getValue();
            mView.showSaveDialog(file.getId(), file.getName());
            isSavedFileLocallyFlow = true;
            clearSelectedFiles();
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_SAVE_FILE);
        }
    }

    /**
     * Opens the details screen for the first selected file and clears the selection right away.
     */
    public void openFileInfoActionClicked() {
        Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
        VaultFile vaultFile = entry.getValue();
        router.navigateFromVersionHistoryToEventDetails(vaultFile.getId(), vaultFile.getType());
        clearSelectedFiles();
    }

    /**
     * A non-null id means that version was deleted from the details screen: it is dropped locally
     * and the list is reloaded around the first remaining entry. A null id triggers a full
     * refresh. An id not in the list makes remove a no-op.
     */
    public void fileInfoClosed(String deletedFileId) {
        if (deletedFileId != null) {
            VaultFile file = getVaultFileFromId(deletedFileId);
            files.remove(file);
            if (files.size() < 2) mView.finishActivity();
            else {
                vaultFileId = files.get(0).getId();
                reloadFiles();
            }
        } else {
            updateVersionedFiles();
        }
    }

    /**
     * The local list copy shadows the field, so the callback uses this.files for the screen's
     * list. Null local paths are passed on as they are.
     */
    public void removeFromDeviceClicked() {
        ArrayList<VaultFile> files = new ArrayList<>(selectedItems.values());
        ArrayList<String> localPathsToRemove = new ArrayList<>();
        for (VaultFile file : files) {
            localPathsToRemove.add(file.getLocalPath());
        }
        mCompositeDisposable.add(vaultVersionedInteractor.removeFileFromDevice(localPathsToRemove)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Only entries still in the list are updated, since the list may have changed
                    // while the removal ran.
                    for (VaultFile file : files) {
                        int pos = this.files.indexOf(file);
                        if (pos != -1) {
                            this.files.get(pos).setLocalPath(null);
                            mView.refreshFile(this.files.get(pos));
                        }
                    }
                    clearSelectedFiles();
                }, this::showErrorMessage));
    }

    public void downloadFile() {
        if (!isInternetConnected) {
            return;
        }
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE)) {
            downloadFileInternal();
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE);
        }
    }

    /**
     * Downloads the first selected file and logs access under its vault-file URI. The start
     * message shows at once, without waiting for the download.
     */
    private void downloadFileInternal() {
        Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
        VaultFile vaultFile = entry.getValue();
        String vaultFileLog = String.valueOf(AoContract.FileAccessLogContract.buildVaultFileUri(vaultFile.getId()));
        mCompositeDisposable.add(vaultVersionedInteractor.downloadFile(true, vaultFileLog, vaultFile, PrefsUtils.getPickedRelationshipId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> {
                    showErrorMessage(throwable);
                    return Completable.never();
                })
                .subscribe(() -> {
                    clearSelectionAfterDownload(vaultFile.getId());
                }));

        mView.showStartDownloadMessage();
    }

    /**
     * Removes only the downloaded id, since other files may still be selected. Active mode ends
     * only when this was the last selection.
     */
    private void clearSelectionAfterDownload(String id) {
        VaultFile file = selectedItems.get(id);
        if (file != null) file.setSelected(false);
        selectedItems.remove(id);
        if (isActiveMode && selectedItems.size() == 0) {
            isActiveMode = false;
            mView.setActiveMode(false);
            mView.showEndItemAnimation();
        }
    }

    /**
     * A null file is ignored. In the normal flow the downloaded version gets its local path and
     * its row is refreshed.
     */
    @Subscribe
    public void onFileToOpenDownloaded(FileToOpenDownloadedEvent event) {
        FileInfo fileInfo = event.file;
        if (fileInfo == null) {
            return;
        }
        if (!isSavedFileLocallyFlow) {
            for (VaultFile file : files) {
                if (file.getId().equals(fileInfo.id)) {
                    int position = files.indexOf(file);
                    files.get(position).setLocalPath(fileInfo.localPath);
                    mView.showFileDownloadFinished();
                    mView.refreshFile(files.get(position));
                    break;
                }
            }
        } else {
            // A save-locally download is consumed here once, with no list update, and the flag is
            // reset for the next download.
            isSavedFileLocallyFlow = false;
        }
    }

    /**
     * Chooses the delete dialog. If a current version is selected along with every version, the
     * full-history warning shows; if it is selected with only part of the list, the versioned
     * dialog shows, told whether it is a single file; with no current version, a plain remove
     * prompt shows.
     */
    public void deleteFileClicked() {
        if (!isInternetConnected) {
            return;
        }
        boolean containsCurrentVersion = false;
        if (selectedItems.size() > 1) {
            Collection<VaultFile> vaultFiles = selectedItems.values();
            for (VaultFile file : vaultFiles) {
                if (containsCurrentVersion) break;
                if (file.getVersioned().isCurrentVersion()) containsCurrentVersion = true;
            }
        } else {
            // The single-file branch reads the first entry and so needs a non-empty selection.
            Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
            containsCurrentVersion = entry.getValue().getVersioned().isCurrentVersion();
        }

        if (containsCurrentVersion) {
            if (selectedItems.size() == files.size()) {
                mView.showRemoveDialog(resourceManager.getLocalizedString(R.string.n_vault_history_action_will_delete_full_history));
            } else mView.showDeleteVersionedFileDialog(selectedItems.size() == 1);
        } else {
            mView.showRemoveDialog("Delete selected file(s)?");
        }
    }

    /**
     * While the request runs, isDeleteFlow mutes bus delete events; doOnEvent resets it and hides
     * loading on both outcomes.
     */
    private void deleteFile(VaultFile vaultFile, boolean isFullyHistoryDeleteActionChecked) {
        isDeleteFlow = true;
        mCompositeDisposable.add(vaultVersionedInteractor.deleteVersionedFile(vaultFile, isFullyHistoryDeleteActionChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent((aBoolean, throwable) -> {
                    mView.hideLoading(true);
                    isDeleteFlow = false;
                })
                .subscribe(aBoolean -> {
                    // A full-history delete leaves the screen. Otherwise one remaining version
                    // also leaves it, losing the current version reloads around the first
                    // remaining entry, and losing an older version only updates the view.
                    if (isFullyHistoryDeleteActionChecked) {
                        router.navigateBack();
                    } else {
                        files.remove(vaultFile);
                        if (files.size() <= 1) router.navigateBack();
                        else if (vaultFile.getVersioned().isCurrentVersion()) {
                            vaultFileId = files.get(0).getId();
                            reloadFiles();
                        } else mView.updateFiles(files);
                        clearSelectedFiles();
                    }
                }, this::showErrorMessage));
    }

    /**
     * Batch form of deleteFile with the same flag and loading handling.
     */
    private void deleteFiles(List<VaultFile> vaultFiles, boolean isFullyHistoryDeleteActionChecked) {
        isDeleteFlow = true;
        mCompositeDisposable.add(vaultVersionedInteractor.deleteVersionedFiles(vaultFiles, isFullyHistoryDeleteActionChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent((aBoolean, throwable) -> {
                    mView.hideLoading(true);
                    isDeleteFlow = false;
                })
                .subscribe(aBoolean -> {
                    // Same outcomes as deleteFile, except the reload happens if any removed
                    // version was current.
                    if (isFullyHistoryDeleteActionChecked) {
                        router.navigateBack();
                    } else {
                        files.removeAll(vaultFiles);
                        if (files.size() <= 1) router.navigateBack();
                        else {
                            boolean containsCurrentVersion = false;
                            for (VaultFile vaultFile : vaultFiles) {
                                if (containsCurrentVersion) break;
                                if (vaultFile.getVersioned().isCurrentVersion())
                                    containsCurrentVersion = true;
                            }
                            if (containsCurrentVersion) {
                                vaultFileId = files.get(0).getId();
                                reloadFiles();
                            } else mView.updateFiles(files);
                            clearSelectedFiles();
                        }
                    }
                }, this::showErrorMessage));
    }

    /**
     * Answer from the versioned-delete dialog. Several selected files go as one batch request, and
     * one goes to the single-file call.
     */
    public void deleteVaultVersionedFileConfirm(boolean isFullyHistoryDeleteActionChecked) {
        if (selectedItems.size() > 1) {
            deleteFiles(new ArrayList<>(selectedItems.values()), isFullyHistoryDeleteActionChecked);
        } else {
            deleteFile(selectedItems.entrySet().iterator().next().getValue(), isFullyHistoryDeleteActionChecked);
        }
    }

    /**
     * Answer from the remove prompt. A batch holding a current version is sent as a full-history
     * delete; a single file never is.
     */
    public void removeFilesConfirmed() {
        if (selectedItems.size() > 1) {
            boolean isFullyHistoryDeleteActionChecked = false;
            for (VaultFile vaultFile : selectedItems.values()) {
                if (isFullyHistoryDeleteActionChecked) break;
                if (vaultFile.getVersioned().isCurrentVersion()) {
                    isFullyHistoryDeleteActionChecked = true;
                }
            }
            deleteFiles(new ArrayList<>(selectedItems.values()), isFullyHistoryDeleteActionChecked);
        } else {
            deleteFile(selectedItems.entrySet().iterator().next().getValue(), false);
        }
    }

    public void uploadNewVersionClicked() {
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_UPLOAD_FILE))
            mView.showFileChooserForResult();
        else mView.requestPermission(RequestPermissionHelper.REQUEST_UPLOAD_FILE);
    }

    /**
     * Only one file may become the new version. composeUploadFiles shows its own dialog and
     * returns an empty list when size limits block the upload, so the path is stored only after
     * the check passes.
     */
    public void uploadSelectedFiles(ArrayList<String> selectedFiles) {
        if (selectedFiles.size() > 1) {
            mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_upload_new_version_error_message));
        } else {
            if (composeUploadFiles(selectedFiles.get(0)).size() == 0) return;
            uploadFilePath = selectedFiles.get(0);
            uploadFile();
        }
    }

    /**
     * Compares the picked file with the first version's name. A different extension is rejected,
     * the same name goes straight to the create screen, and anything else asks the user which name
     * to keep.
     */
    private void uploadFile() {
        mCompositeDisposable.add(vaultVersionedInteractor.isUploadFileSupportVersioned(files.get(0).getName(), uploadFilePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vaultVersionActionPair -> {
                    if (vaultVersionActionPair.first == VaultVersionAction.DIFFERENT_EXTENSION) {
                        mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_incorrect_file_extension));
                    } else if (vaultVersionActionPair.first == VaultVersionAction.SAME_NAME) {
                        router.navigateFromVersionHistoryToVersionedCreated(composeVaultVersionedCreateArguments(false, uploadFilePath));
                    } else {
                        mView.showNonMatchingFilenameDialog();
                    }
                }, this::showErrorMessage));
    }

    /**
     * Checks one file against the per-file limit, which must be strictly under, and the total
     * limit, which is checked first. A 25 MB file with a 25 MB per-file limit is blocked. A
     * non-empty list means the upload may go on.
     */
    private ArrayList<String> composeUploadFiles(String selectedFile) {
        ArrayList<String> uploadFiles = new ArrayList<>();
        ArrayList<String> exceededFileSizeFiles = new ArrayList<>();
        if (getUploadedFileSizeMb(selectedFile) < PrefsUtils.getFileSizeLimitMb()) {
            uploadFiles.add(selectedFile);
        } else exceededFileSizeFiles.add(IOUtils.getFileNameFromPath(selectedFile));

        int totalSizeMb = getUploadedFileSizeMb(selectedFile);

        int totalSizeLimit = PrefsUtils.getTotalSizeLimit();
        if (totalSizeMb > totalSizeLimit) {
            String title = resourceManager.getLocalizedString(R.string.n_total_size_limit_title);
            String message = String.format(resourceManager.getLocalizedString(R.string.n_total_size_limit_body), PrefsUtils.getTotalSizeLimit(), totalSizeMb);
            mView.showUploadInterruptedDialog(title, message);
            return new ArrayList<>();
        }

        if (exceededFileSizeFiles.size() > 0) {
            String title = resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title);
            String message = composeMessageForFileSizeLimitationIsExceededDialog(exceededFileSizeFiles);
            mView.showUploadInterruptedDialog(title, message);
            return new ArrayList<>();
        }

        return uploadFiles;
    }

    private int getUploadedFileSizeMb(String filePath) {
        // Integer division truncates to whole megabytes: 5,000,000 bytes gives 4882 KB, then 4 MB.
        return IOUtils.getFileSize(filePath) / 1024 / 1024;
    }

    /**
     * Formatted header with the per-file limit, a blank line, then one file name per line.
     */
    private String composeMessageForFileSizeLimitationIsExceededDialog(ArrayList<String> fileNames) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_a), PrefsUtils.getFileSizeLimitMb()));
        sb.append("\n");
        sb.append("\n");
        for (String fileName : fileNames) {
            sb.append(fileName);
            sb.append("\n");
        }
        return sb.toString();
    }

    private VaultVersionedCreateArguments composeVaultVersionedCreateArguments(boolean isSameName, String selectedFile) {
        // Builds the arguments from the first version's id as the base, the picked path, the
        // folder id (null for "-1"), and either the existing first version's name or the picked
        // file's name.
        return new VaultVersionedCreateArguments(files.get(0).getId(), selectedFile, vaultFolderId.equals("-1") ? null : vaultFolderId, isSameName ? files.get(0).getName() : IOUtils.getFileNameFromPath(selectedFile));
    }

    /**
     * Reloads around the id of a newly created version, skipping the current-id lookup.
     */
    public void updateFiles(String newVersionId) {
        vaultFileId = newVersionId;
        reloadFiles();
    }

    public void nonMatchingDialogResultSelected(boolean isSameName) {
        router.navigateFromVersionHistoryToVersionedCreated(composeVaultVersionedCreateArguments(isSameName, uploadFilePath));
    }

    /**
     * With several files selected, the dialog offers no current/previous-version options, and the
     * local-copy option only if every file has a local path. One file takes all three flags from
     * itself. An empty selection shows nothing.
     */
    public void bottomBarMoreActionsClicked() {
        if (selectedItems.size() > 1) {
            boolean isAllFilesHaveLocalPath = true;
            List<VaultFile> vaultFiles = new ArrayList<>(selectedItems.values());
            int i = 0;
            while (isAllFilesHaveLocalPath && i < selectedItems.size()) {
                VaultFile vaultFile = vaultFiles.get(i);
                if (vaultFile.getLocalPath() == null) isAllFilesHaveLocalPath = false;
                i++;
            }
            mView.showBottomBarActionsDialog(false, false, isAllFilesHaveLocalPath);
        } else if (selectedItems.size() == 1) {
            Map.Entry<String, VaultFile> entry = selectedItems.entrySet().iterator().next();
            VaultFile vaultFile = entry.getValue();
            boolean isFileHasLocalPath = vaultFile.getLocalPath() != null;
            boolean isCurrentVersion = vaultFile.getVersioned().isCurrentVersion();
            boolean isPreviousVersion = vaultFile.getVersioned().isPreviousVersion();
            mView.showBottomBarActionsDialog(isCurrentVersion, isPreviousVersion, isFileHasLocalPath);
        }
    }

    public void clearSelectedFilesActionClicked() {
        clearSelectedFiles();
    }

    /**
     * Deselects everything and, if active mode was on, leaves it with the end animation.
     */
    private void clearSelectedFiles() {
        clearSelection();
        if (isActiveMode) {
            isActiveMode = false;
            mView.setActiveMode(false);
            mView.showEndItemAnimation();
        }
    }

    /**
     * The view is handed the deselected files before the map is cleared; clearing first would
     * leave it an empty list.
     */
    private void clearSelection() {
        for (VaultFile vaultFile : selectedItems.values()) {
            vaultFile.setSelected(false);
        }
        mView.updateFilesAfterDeselection(new ArrayList<>(selectedItems.values()));
        selectedItems.clear();
    }

    @Subscribe
    public void onVaultFileDeletedEvent(VaultFileDeletedEvent vaultFileDeletedEvent) {
        // Outside this presenter's own delete, a whole-file delete closes the screen, and any
        // other delete type removes just that version.
        if (!isDeleteFlow) {
            if (vaultFileDeletedEvent.getVaultDeleteType() == VaultDeleteType.DELETE_FILE)
                mView.finishActivity();
            else
                removeDeletedFile(vaultFileDeletedEvent.getFileId());
        }
    }

    /**
     * Ids not in the list are ignored. The version is removed from the database first and from the
     * list only after that succeeds.
     */
    private void removeDeletedFile(String fileId) {
        VaultFile vaultFile = null;
        for (VaultFile file : files) {
            if (vaultFile != null) break;
            if (file.getId().equals(fileId)) vaultFile = file;
        }
        if (vaultFile == null) return;

        VaultFile finalVaultFile = vaultFile;
        mCompositeDisposable.add(vaultVersionedInteractor.removeFileFromDb(vaultFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    files.remove(finalVaultFile);
                    if (files.size() <= 1) {
                        router.navigateBack();
                    } else {
                        // If the current version was removed, the selection is cleared and the
                        // list reloaded around the first remaining entry. For an older version the
                        // view is updated and the file dropped from the selection, with the bar
                        // count refreshed, but active mode is left as is.
                        if (finalVaultFile.getVersioned().isCurrentVersion()) {
                            vaultFileId = files.get(0).getId();
                            clearSelectedFiles();
                            reloadFiles();
                        } else {
                            mView.updateFiles(files);
                            if (selectedItems.get(finalVaultFile.getId()) != null) {
                                selectedItems.remove(finalVaultFile.getId());
                                mView.changeSelectedFilesBarInfo(selectedItems.size());
                            }
                        }
                    }
                }, this::showErrorMessage));
    }

    @Subscribe
    public void onVaultUpdatedEvent(VaultUpdateEvent vaultUpdateEvent) {
        updateVersionedFiles();
    }

    /**
     * Resolves the current-version id before reloading, since the stored id may point at an older
     * version. An IndexOutOfBoundsException means no current version was found, so the screen
     * navigates back; other errors are shown as messages.
     */
    private void updateVersionedFiles() {
        mCompositeDisposable.add(vaultVersionedInteractor.getCurrentVersionFileId(vaultFileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    vaultFileId = s;
                    reloadFiles();
                }, throwable -> {
                    mView.hideLoading(true);
                    boolean isCurrentVersionFileNotFound = throwable instanceof IndexOutOfBoundsException;
                    if (isCurrentVersionFileNotFound) router.navigateBack();
                    else showErrorMessage(throwable);
                }));
    }

    public void refreshCalled() {
        updateVersionedFiles();
    }
}
