/*
 * Drives an item-details screen for message attachments or a single vault file, holding one shared
 * `files` list. That list is filled by `setAttachments` or `adjustFileInfo`, patched in place by
 * download and e-sign handlers, and read by the preview, reply, forward, delete and move-to-vault
 * flows. Each interactor call runs on the io scheduler, delivers on the main thread and joins
 * `mCompositeDisposable`. Many flows take two steps: a first call stores state such as
 * `previewData`, `deletedVaultFile`, `newESingStatus` or the forward fields. A later dialog answer
 * or `permissionGranted` then uses that stored state. Event-bus handlers receive events only
 * between view attach and detach.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFileActionType;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileVersioned;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FileToOpenDownloadedEvent;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageESignEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageESignRecipientListUpdateEvent;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.SendMessageHelper;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for item details
 * Decide what View to show depending on user permissions or Presenter state
 * Get data from Interactor
 * Subscribe to events
 */

public class ItemDetailsPresenter extends BasePresenter<ItemDetailsView> {

    /**
     * Source of all background work; every call made on it here subscribes on Schedulers.io() and
     * observes on the Android main thread.
     */
    private final ItemDetailsInteractor interactor;

    private final Router router;
    /**
     * Subscribed once in the constructor; only DOWNLOAD actions change state.
     */
    private final Observable<PreviewFileAction> observablePreviewFileAction;
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;
    private final ResourceManager resourceManager;

    private boolean isOpenFromVault;

    private boolean isOpenFromVersionHistory;

    /**
     * Shared attachment list. `setAttachments` and `adjustFileInfo` clear and refill it rather
     * than replacing it. Download, preview and e-sign handlers mutate its entries in place, and
     * the same instance is handed to the view and router.
     */
    private ArrayList<FileInfo> files;
    /**
     * Built by `deleteClicked` and consumed later by `deleteVaultFileConfirm` or
     * `deleteVaultVersionedFileConfirm`, so those must follow it.
     */
    private VaultFile deletedVaultFile;
    /**
     * Set only by the first `adjustFileInfo` result while null. The upload, versioning and
     * `versionedFileUploaded` paths read its name, id and parent folder.
     */
    private FileInfo fileInfo;
    /**
     * File that must be downloaded before it can be e-signed. It is stored by accept/reject and
     * read by `downloadESignedFileClicked` and by `permissionGranted` for REQUEST_DOWNLOAD_FILE.
     */
    private FileInfo downloadedFileInfo;

    /**
     * Filters `UpdateFilePreviewEvent`s and is passed to the interactor's download, e-sign,
     * transfer and receiver calls.
     */
    private String relId;
    private String converseId;
    private boolean isESignDialogDisplayed;

    /**
     * File id paired with the ESignStatus name (A for accept, R for reject) that
     * `eSignConfirmClicked` will send.
     */
    private Pair<String, String> newESingStatus;
    /**
     * Starts false. It marks preview items as e-sign receiver files and is passed to the download
     * call.
     */
    private boolean isMsgRoleReceiver;

    /**
     * Path of the file picked for a new version, kept so the non-matching-name dialog answer can
     * still use it.
     */
    private String uploadedFileLocalPath;

    /**
     * Reply subject, body and message type are stored by `replyClicked` so that
     * `replyEmailConfirm` can navigate after the reply options dialog.
     */
    private String replySubject;
    private String msgType;
    private String replyMessageBody;

    /**
     * Forward fields are stored by `forwardEmail` because `navigateToQuickEmail` may run later
     * from `permissionGranted` once contacts permission arrives.
     */
    private String forwardSubject;
    private String forwardMessageBody;
    private String msgRole;
    private String personalName;
    private long timestamp;

    /**
     * Message id found by `checkESignEmailExisted`, used by `openESingEmailClicked`.
     */
    private String msgDbId;
    /**
     * Set by `fileVersionedSet`. It is attached to every preview item, passed into the VaultFile
     * built for deletion, and decides which delete dialog and call are used.
     */
    private VaultFileVersioned vaultFileVersioned;
    /**
     * Rebuilt by each `composePreviewData` and kept so navigation can happen after a preview
     * permission request returns.
     */
    private PreviewData previewData;

    public ItemDetailsPresenter(ItemDetailsInteractor interactor, Observable<PreviewFileAction> observablePreviewFileAction,
                                Router router, ResourceManager resourceManager, Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {
        this.interactor = interactor;
        this.router = router;
        this.observablePreviewFileAction = observablePreviewFileAction;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
        this.resourceManager = resourceManager;

        // Starts empty, so events that arrive before attachments load match nothing.
        files = new ArrayList<>();
        isMsgRoleReceiver = false;

        // Both stream subscriptions go into `mCompositeDisposable` alongside every other
        // subscription in this presenter.
        mCompositeDisposable.add(observablePreviewFileAction
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        previewAction -> {
                            // Any action type other than DOWNLOAD leaves the switch without
                            // effect.
                            switch (previewAction.getActionType()) {
                                case DOWNLOAD:
                                    // Marks only the first file with the action's id as downloaded
                                    // (flag "Y" plus its local path). The view is updated with the
                                    // whole list even when no id matches.
                                    for (FileInfo fi : files) {
                                        if (fi.id.equals(previewAction.getId())) {
                                            fi.localPath = previewAction.getLocalPath();
                                            fi.hasDownloadedFlag = "Y";
                                            break;
                                        }
                                    }
                                    mView.updateOfflineFileState(previewAction, files);
                            }
                        }));

        mCompositeDisposable.add(observableUpdateFilePreviewEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        updateFilePreviewEvent -> {
                            // Events for another relationship are ignored. For the current one,
                            // the view refreshes once if the event's file id is in `files`.
                            if (updateFilePreviewEvent.getRelId().equals(relId)) {
                                for (FileInfo fi : files) {
                                    if (fi.id.equals(updateFilePreviewEvent.getFileId())) {
                                        mView.updateEvent();
                                        break;
                                    }
                                }
                            }
                        }));
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();

        BusProvider.getInstance().unregister(this);
    }

    public void openFromVaultSet(boolean isOpenFromVault) {
        this.isOpenFromVault = isOpenFromVault;
    }

    public void openFromVersionHistorySet(boolean isOpenFromVersionHistory) {
        this.isOpenFromVersionHistory = isOpenFromVersionHistory;
    }

    /**
     * Loads local info for the list, then expands edited files before opening the preview. A file
     * whose `editedId` is non-null, not "-" and different from its own id gets an "Edited: " copy
     * (id = editedId) inserted before it, and the original is renamed "Original: ". Example:
     * [A(editedId E)] becomes [Edited: A (id E), Original: A].
     */
    public void itemClicked(FileInfo fileInfo, ArrayList<FileInfo> files, String converseType, String relType, String securityInd, String attachedSignReq) {
        mCompositeDisposable.add(interactor.getLocalInfo(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fileInfos -> {
                            for (int i = 0; i < fileInfos.size(); i++) {
                                // A non-null `attachedSignReq` is copied onto every returned file;
                                // `composePreviewData` later keeps it only for the start item.
                                if (attachedSignReq != null) {
                                    fileInfos.get(i).attachedSignReq = attachedSignReq;
                                }
                                if (fileInfos.get(i).editedId != null) {
                                    if (!fileInfos.get(i).editedId.equals("-")) {
                                        if (!fileInfos.get(i).editedId.equals(fileInfos.get(i).id)) {
                                            Log.e("xxx", fileInfos.get(i).editedId);
                                            Log.e("xxx", "-");
                                            Log.e("xxx", Boolean.toString(!fileInfos.get(i).editedId.equals("-")));


                                            // The copy takes the edited preview paths as its own
                                            // preview paths. Its `localPath`, download flag and
                                            // e-sign fields are not copied.
                                            FileInfo copyFile = new FileInfo();
                                            copyFile.name = "Edited: " + (fileInfos.get(i).name);
                                            fileInfos.get(i).name = "Original: " + (fileInfos.get(i).name);
                                            copyFile.id = fileInfos.get(i).editedId;
                                            copyFile.type = fileInfos.get(i).type;
                                            copyFile.editedId = fileInfos.get(i).editedId;
                                            copyFile.desc = fileInfos.get(i).desc;
                                            copyFile.sizeMB = fileInfos.get(i).sizeMB;
                                            copyFile.previewPath = fileInfos.get(i).editedPreview;
                                            copyFile.largePreviewPath = fileInfos.get(i).editedPreviewL;

                                            copyFile.hasFullPdfPreviewFlag = fileInfos.get(i).hasFullPdfPreviewFlag;


                                            // Inserting at i shifts the original to i+1, and the
                                            // extra increment makes the loop step past it. Without
                                            // that step the original would be visited again and
                                            // get copied on every pass.
                                            fileInfos.add(i, copyFile);
                                            i = i + 1;
                                        }


                                    }
                                }
                            }


                            // On success a fresh ArrayList of the expanded result is previewed.
                            openPreview(fileInfo, new ArrayList<>(fileInfos), converseType, relType, securityInd);
                        },
                        throwable -> {
                            // If local info fails, the preview opens with the unexpanded list that
                            // was passed in.
                            openPreview(fileInfo, files, converseType, relType, securityInd);
                        }));
    }

    /**
     * Builds `previewData` before checking permission, so a later
     * `permissionGranted(REQUEST_PREVIEW)` navigates with the same data.
     */
    private void openPreview(FileInfo fileInfo, ArrayList<FileInfo> files, String converseType, String relType, String securityInd) {
        composePreviewData(fileInfo, files, converseType, relType, securityInd);

        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_PREVIEW)) {
            router.navigateFromItemDetailsToPreviewView(previewData, isOpenFromVault, isOpenFromVersionHistory);
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_PREVIEW);
        }
    }

    /**
     * Produces one PreviewItem per file plus the start position as a string index. If `fileInfo`
     * is not found in the list, `indexOf` yields -1 and the position is "-1".
     */
    private void composePreviewData(FileInfo fileInfo, ArrayList<FileInfo> files, String converseType, String relType, String securityInd) {
        ArrayList<PreviewItem> previewItems = new ArrayList<>();

        String currentPosit = String.valueOf(files.indexOf(fileInfo));
        Log.e("Posit", currentPosit);

        if (fileInfo.editedId != null) {
            // Example: files = [Edited copy (id E), Original (editedId E)] with the original
            // clicked at index 1; its `editedId` matches the id at index 0, so the position
            // becomes "0".
            if (!fileInfo.editedId.equals("-") && files.indexOf(fileInfo) > 0 && fileInfo.editedId.equals(files.get(files.indexOf(fileInfo) - 1).id)) {
                // When the clicked file has an edited id other than "-" and its copy precedes it,
                // the start position moves back one. This is the slot itemClicked fills with the "Edited" copy just ahead
                // of the original.
                currentPosit = String.valueOf(files.indexOf(fileInfo) - 1);
                Log.e("Posit", currentPosit);
            }
        }




        for (FileInfo fi : files) {
            // The relationship id comes from PrefsUtils, not from `relId`, and `converseType`
            // fills two argument slots.
            PreviewItem previewItem = new PreviewItem(PrefsUtils.getPickedRelationshipId(), fi.id, fi.name, fi.previewPath,
                    converseType, relType, fi.localPath, converseType, fi.largePreviewPath, null, fi.getLastUpdateDataInMillis());
            if (fi.getRecordFileStatus() != null) {
                previewItem.setRecordFileStatus(fi.getRecordFileStatus());
            }
            // Only the item at the start position keeps its `attachedSignReq`; all others get "N".
            // The comparison uses `indexOf(fi)`, which finds the first equal element.
            if (fi.attachedSignReq != null && currentPosit.equals(String.valueOf(files.indexOf(fi)))) {
                previewItem.setAttachedSignReq(fi.attachedSignReq);
            } else {
                previewItem.setAttachedSignReq("N");
            }
            if (vaultFileVersioned != null) {
                previewItem.setVaultFileVersioned(vaultFileVersioned);
            }
            // Flags a receiver file only when the role is receiver, the file requires an e-sign
            // ("Y") and it has not been downloaded ("N").
            if (isMsgRoleReceiver && "Y".equals(fi.reqESignFlag) && "N".equals(fi.hasDownloadedFlag)) {
                previewItem.setESignReceiverFile(true);
            }
            if (securityInd != null) {
                previewItem.setSecurityInd(securityInd);
            }

            // "Y" gives true and any other value false; a null flag leaves the item's default.
            if (fi.hasFullPdfPreviewFlag != null) {
                previewItem.setHasFullPdfPreviewFlag(fi.hasFullPdfPreviewFlag.equals("Y"));
            }

            previewItems.add(previewItem);
        }

        previewData = new PreviewData(previewItems, currentPosit);
    }

    /**
     * Resumes whichever flow requested the permission, using state stored by that flow. Unknown
     * request codes do nothing.
     */
    public void permissionGranted(int requestType) {
        switch (requestType) {
            case RequestPermissionHelper.REQUEST_PREVIEW:
                router.navigateFromItemDetailsToPreviewView(previewData, isOpenFromVault, isOpenFromVersionHistory);
                break;

            case RequestPermissionHelper.REQUEST_CONTACTS_INVITE:
                navigateToQuickEmail();
                break;

            case RequestPermissionHelper.REQUEST_DOWNLOAD_FILE:
                downloadConverseFile(downloadedFileInfo);
                break;
        }
    }

    /**
     * Builds FileInfo entries from parallel lists plus a map of local paths fetched for the file
     * ids and destination vault ids.
     */
    public void setAttachments(String relId, String converseType, String converseId, List<String> fileIds, List<String> fileNames,
                               List<String> destVaultFileIds, List<String> reqESignFlags, List<String> eSignStatuses, List<String> hasDownloadedFlags, String lastUpdateDataInMillis, List<String> hasFullPdfFlags, List<String> editedIds) {

        mCompositeDisposable.add(interactor.getFilesLocalPath(fileIds, destVaultFileIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        localPathMap -> {
                            boolean isAtLeastOneCurrentEsignFile = false;
                            List<FileInfo> attachments = new ArrayList<>();
                            // fileIds drives the loop, and the other lists are read in parallel by
                            // the same index. Any shorter list falls back to a default: "" for
                            // names and ids, "N" for the flags.
                            for (int i = 0; i < fileIds.size(); i++) {
                                FileInfo info = new FileInfo();
                                info.id = String.valueOf(fileIds.get(i));
                                info.name = i < fileNames.size() ? fileNames.get(i) : "";
                                info.editedId = i < editedIds.size() ? editedIds.get(i) : "";
                                info.destVaultFileId = i < destVaultFileIds.size() ? String.valueOf(destVaultFileIds.get(i)) : "";
                                info.name = i < fileNames.size() ? fileNames.get(i) : "";
                                // The two preview paths differ only in the last argument: "T" for
                                // `previewPath` and "L" for `largePreviewPath`.
                                info.previewPath = IOUtils.getConverseFilePreview(relId, converseType, converseId, info.id, "Y", "T");
                                info.largePreviewPath = IOUtils.getConverseFilePreview(relId, converseType, converseId, info.id, "Y", "L");
                                // A local path is looked up by the file id first, then by the
                                // destination vault id; with neither key present, `localPath`
                                // stays unset.
                                if (localPathMap.containsKey(info.id)) {
                                    info.localPath = localPathMap.get(info.id);
                                } else if (localPathMap.containsKey(info.destVaultFileId)) {
                                    info.localPath = localPathMap.get(info.destVaultFileId);
                                }
                                info.reqESignFlag = i < reqESignFlags.size() ? reqESignFlags.get(i) : "N";
                                info.eSignStatusInd = i < eSignStatuses.size() ? eSignStatuses.get(i) : "N";
                                info.hasDownloadedFlag = i < hasDownloadedFlags.size() ? hasDownloadedFlags.get(i) : "N";
                                info.lastUpdateDataInMillis = lastUpdateDataInMillis;
                                info.hasFullPdfPreviewFlag = i < hasFullPdfFlags.size() ? hasFullPdfFlags.get(i) : "N";
                                // Only "-" takes the else branch, which blanks all five
                                // original/edited fields. Any other value, including the ""
                                // default, gets edited preview paths built from `editedId`.
                                if (!info.editedId.equals("-")){
                                    info.originalId = info.id;
                                    info.originalPreview = info.previewPath;
                                    info.originalPreviewL = info.largePreviewPath;
                                    info.editedPreview = IOUtils.getConverseFilePreview(relId, converseType, converseId, info.editedId, "Y", "T");
                                    info.editedPreviewL = IOUtils.getConverseFilePreview(relId, converseType, converseId, info.editedId, "Y", "L");
                                } else{
                                    info.originalId = "";
                                    info.originalPreview = "";
                                    info.originalPreviewL = "";
                                    info.editedPreview = "";
                                    info.editedPreviewL = "";

                                }
                                attachments.add(info);

                                // Once true it stays true; until then it becomes true when this
                                // file's status is ESignStatus.P. Example: statuses [A, P, R] give
                                // false, true, true.
                                isAtLeastOneCurrentEsignFile = !isAtLeastOneCurrentEsignFile ?
                                        ESignStatus.valueOf(info.eSignStatusInd).equals(ESignStatus.P) : true;
                            }
                            // Clearing and refilling keeps the same list instance that the
                            // constructor's handlers and the view use.
                            files.clear();
                            files.addAll(attachments);
                            mView.addAttachedFiles(files, isAtLeastOneCurrentEsignFile);
                        }));
    }

    public void fileVersionedSet(VaultFileVersioned fileVersioned) {
        this.vaultFileVersioned = fileVersioned;
    }

    /**
     * Single-file mode: `files` becomes just this file with its local path filled in, and
     * `fileInfo` is set only on the first call.
     */
    public void adjustFileInfo(FileInfo info) {
        mCompositeDisposable.add(interactor.getFileLocalPath(info.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pair -> {
                            // The second element of the interactor's pair is used as the local
                            // path.
                            info.localPath = pair.second;
                            if (fileInfo == null) {
                                fileInfo = info;
                            }
                            files.clear();
                            files.add(info);
                            mView.addFile(info);
                        }));
    }


    public void uploadNewVersionClicked() {
        mView.chooseFileToUpload();
    }

    /**
     * More than one selected file shows an error. Otherwise the first file must pass the size
     * checks before upload starts.
     */
    public void uploadNewVersionFileSelected(List<FileInfo> selectedFiles) {
        if (selectedFiles.size() > 1) {
            mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_upload_new_version_error_message));
        } else {
            ArrayList<String> fileList = composeUploadFiles(selectedFiles.get(0).localPath);

            // An empty list means `composeUploadFiles` already showed its dialog.
            if (fileList.size() == 0) return;

            uploadedFileLocalPath = selectedFiles.get(0).localPath;
            uploadFile();
        }
    }

    /**
     * Requires `fileInfo` to be set (by `adjustFileInfo`). The interactor compares the chosen file
     * with `fileInfo.name`, and one of three outcomes follows.
     */
    private void uploadFile() {
        mCompositeDisposable.add(interactor.isUploadFileSupportVersioned(fileInfo.name, uploadedFileLocalPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                            VaultVersionAction action = pair.first;
                            if (action == VaultVersionAction.DIFFERENT_EXTENSION) {
                                mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_incorrect_file_extension));
                            } else if (action == VaultVersionAction.SAME_NAME) {
                                // With the same name, the name taken from the local path already
                                // matches the existing one.
                                router.navigateFromFileInfoToVersionedCreated(composeVaultVersionedCreateArguments(false, uploadedFileLocalPath));

                            } else {
                                // The user's answer comes back through
                                // `nonMatchingDialogResultSelected`.
                                mView.showNonMatchingFilenameDialog();
                            }
                        },
                        this::showErrorMessage
                ));
    }

    /**
     * Returns a one-element list with the path, or an empty list after showing a dialog. The
     * total-size check runs before the per-file message. Example: with a 25 MB per-file limit and
     * a 20 MB total limit, a 30 MB file shows only the total-size dialog.
     */
    private ArrayList<String> composeUploadFiles(String path) {
        ArrayList<String> fileList = new ArrayList<>();
        ArrayList<String> oversizedFileNames = new ArrayList<>();


        int sizeMb = getUploadedFileSizeMb(path);
        // The comparison is strict, so a file exactly at the limit counts as oversized.
        if (sizeMb < PrefsUtils.getFileSizeLimitMb()) {
            fileList.add(path);
        } else {
            oversizedFileNames.add(IOUtils.getFileNameFromPath(path));
        }

        // The total is just this one file's size, since only one path is checked.
        int totalSizeMb = sizeMb;
        if (totalSizeMb > PrefsUtils.getTotalSizeLimit()) {
            String body = String.format(resourceManager.getLocalizedString(R.string.n_total_size_limit_body), PrefsUtils.getTotalSizeLimit(), totalSizeMb);
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_total_size_limit_title), body);
            return new ArrayList<>();
        }


        if (oversizedFileNames.size() > 0) {
            String messge = composeMessageForFileSizeLimitationIsExceededDialog(oversizedFileNames);
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), messge);

            return new ArrayList<>();
        }
        return fileList;
    }

    /**
     * Integer division truncates: 1,572,864 bytes gives 1 MB, and anything under 1,048,576 bytes
     * gives 0.
     */
    private int getUploadedFileSizeMb(String path) {
        int sizeBytes = IOUtils.getFileSize(path);
        return sizeBytes / 1024 / 1024;
    }

    /**
     * Builds the header formatted with the per-file limit, a blank line, then one file name per
     * line.
     */
    private String composeMessageForFileSizeLimitationIsExceededDialog(ArrayList<String> oversizedFileNames) {
        StringBuilder errMessage = new StringBuilder();
        String body = resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_a);
        String formattedBody = String.format(body, PrefsUtils.getFileSizeLimitMb());
        errMessage.append(formattedBody).append("\n\n");
        for (String fn : oversizedFileNames) {
            errMessage.append(fn).append("\n");
        }
        return errMessage.toString();
    }

    /**
     * A parent folder id of "-1" becomes null. The name is the existing file's name or the name
     * taken from the new local path.
     */
    private VaultVersionedCreateArguments composeVaultVersionedCreateArguments(boolean isUsingExistingFileFileName, String localFilePath) {
        String parentFolderId = fileInfo.parentFolderId.equals("-1") ? null : fileInfo.parentFolderId;
        return new VaultVersionedCreateArguments(fileInfo.id, localFilePath, parentFolderId, isUsingExistingFileFileName ? fileInfo.name : IOUtils.getFileNameFromPath(localFilePath));
    }

    /**
     * `true` keeps the existing file name; `false` uses the uploaded file's own name.
     */
    public void nonMatchingDialogResultSelected(boolean shouldUseExistingFile) {
        router.navigateFromFileInfoToVersionedCreated(composeVaultVersionedCreateArguments(shouldUseExistingFile, uploadedFileLocalPath));
    }


    /**
     * Asks the view to refresh the file held in `fileInfo`.
     */
    public void versionedFileUploaded(String fileId) {
        mView.updateFileInfo(fileInfo.id);
    }

    /**
     * Stores the file to delete and picks the dialog. Only the current version of a versioned file
     * gets the versioned-delete dialog; older versions and unversioned files get the plain one.
     */
    public void deleteClicked(FileInfo fileInfo) {
        VaultFile deletegedFile = new VaultFile(fileInfo.id, fileInfo.type,
                MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F"),
                fileInfo.sizeMB, vaultFileVersioned);


        deletegedFile.setLocalPath(fileInfo.localPath);
        deletegedFile.setName(fileInfo.name);

        this.deletedVaultFile = deletegedFile;

        if (vaultFileVersioned.isVersioned()) {
            if (vaultFileVersioned.isCurrentVersion()) {
                mView.showDeleteVersionedFileDialog();
            } else {
                mView.showDeleteDialog();
            }

        } else {
            mView.showDeleteDialog();
        }

    }

    /**
     * Called from the plain dialog; a versioned file is deleted with `deleteAfterVersion` false.
     */
    public void deleteVaultFileConfirm() {
        mView.setDeleteFlow();

        if (vaultFileVersioned.isVersioned()) {
            deleteVaultVersionedFile(deletedVaultFile, false);

        } else {
            deleteVaultFile(deletedVaultFile);
        }

    }

    /**
     * The snackbar receives the first id returned by the interactor.
     */
    private void deleteVaultVersionedFile(VaultFile deletedVaultFile, boolean deleteAfterVersion) {
        mCompositeDisposable.add(interactor.deleteVersionedFile(deletedVaultFile, deleteAfterVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fileIds -> {
                            String msg = String.format(resourceManager.getLocalizedString(R.string.n_and_vault_successdeleted_msg), deletedVaultFile.getName());
                            mView.showDeleteFileSnackbar(msg, fileIds.get(0));
                        }, this::showErrorMessage));
    }

    /**
     * An unversioned delete gives the snackbar no file id.
     */
    private void deleteVaultFile(VaultFile vaultFile) {
        mCompositeDisposable.add(interactor.deleteFile(vaultFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fileIds -> {
                            String msg = String.format(resourceManager.getLocalizedString(R.string.n_and_vault_successdeleted_msg), vaultFile.getName());
                            mView.showDeleteFileSnackbar(msg, null);
                        }, this::showErrorMessage));
    }

    /**
     * Called from the versioned dialog with the user's choice for `deleteAfterVersion`.
     */
    public void deleteVaultVersionedFileConfirm(boolean delteAfterVersion) {
        mView.setDeleteFlow();
        deleteVaultVersionedFile(deletedVaultFile, delteAfterVersion);

    }

    public void loadESignResponseInfoList(List<String> fileIds) {
        mCompositeDisposable.add(interactor.getESignRecipients(fileIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eSignResponseInfoVMS ->
                                mView.setESignResponseVisible(eSignResponseInfoVMS),
                        this::showErrorMessage));
    }

    /**
     * A non-empty result is stored and reveals the open-email control; an empty result changes
     * nothing.
     */
    public void checkESignEmailExisted(String emailId) {
        mCompositeDisposable.add(interactor.getESignEmailId(emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageDbId -> {
                    if (!messageDbId.isEmpty()) {
                        msgDbId = messageDbId;
                        mView.setOpenESignEmailVisible();
                    }
                }, this::showErrorMessage));
    }

    /**
     * `msgDbId` is only set once `checkESignEmailExisted` found a message.
     */
    public void openESingEmailClicked() {
        router.navigateFromItemDetailsToMessageItemDetails(msgDbId);
    }

    public void converseIdInitialized(String converseId) {
        this.converseId = converseId;
    }

    public void relIdInitialized(String relId) {
        this.relId = relId;
    }

    /**
     * `downloadedFileInfo` was stored by the accept or reject handler that showed the download
     * dialog.
     */
    public void downloadESignedFileClicked() {
        downloadConverseFile(downloadedFileInfo);
    }

    /**
     * The dialog guard is cleared when the download completes or fails.
     */
    private void downloadConverseFile(FileInfo fileInfo) {

        // Without permission the request is made, and `permissionGranted(REQUEST_DOWNLOAD_FILE)`
        // retries with `downloadedFileInfo`.
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_DOWNLOAD_FILE)) {
            mView.showStartDownloadMessage();
            mCompositeDisposable.add(interactor.downloadConverseFile(true, relId, "E", converseId,
                    fileInfo.name, fileInfo.id, isMsgRoleReceiver)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                                isESignDialogDisplayed = false;
                            },
                            throwable -> {
                                isESignDialogDisplayed = false;
                                showErrorMessage(throwable);
                            }));
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_DOWNLOAD_FILE);
        }


    }

    /**
     * A null local path on the downloaded file means the download failed.
     */
    @Subscribe
    public void onFileToOpenDownloaded(FileToOpenDownloadedEvent event) {
        FileInfo fileInfo = event.file;

        if (fileInfo.localPath == null) {
            mView.showFileDownloadFailed();
            return;
        } else {
            mView.showFileDownloadFinished();
        }

        // Only the first file with a matching id is marked downloaded and pushed to the view.
        for (FileInfo fi : files) {
            if (fi.id.equals(fileInfo.id)) {
                fi.localPath = fileInfo.localPath;
                fi.hasDownloadedFlag = "Y";
                mView.updateFile(fi);
                break;
            }
        }
    }

    /**
     * Each update pair holds a converse id first and a file id second. At most one refresh happens
     * per event.
     */
    @Subscribe
    public void onMessageESignEvent(MessageESignEvent event) {
        for (Pair<String, String> messageESign : event.getESingUpdates()) {
            if (messageESign.first.equals(converseId) && FileInfo.obtainIds(files).contains(messageESign.second)) {
                mView.updateItemDetails();
                break;
            }
        }
    }

    /**
     * An `allowedRepInd` of "N" blocks the reply. Otherwise the reply fields are stored. With the
     * options dialog visible, the answer comes through `replyEmailConfirm`; if not, navigation
     * happens at once.
     */
    public void replyClicked(boolean isReplyToSetVisible, String subject, String senderName, String msgReqRead, String sender, String msgType, long timestamp, String allowedRepInd) {

        if ((allowedRepInd != null) && (allowedRepInd.equals("N"))) {
            mView.showEmailInfoDialog(resourceManager.getLocalizedString(R.string.n_not_allowed_to_reply_to));

        } else {
            this.msgType = msgType;
            replySubject = SendMessageHelper.prepareReplySubject(subject);
            replyMessageBody = SendMessageHelper.prepareReplyBody(resourceManager, msgReqRead, sender, timestamp, subject, senderName);

            if (isReplyToSetVisible) {
                mView.showReplyOptionsDialog();
            } else {

                if (files.size() > 0) {
                    ArrayList<FileInfo> editedFiles = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        // A file counts as edited when its `editedId` is neither "-" nor "". If
                        // any such file exists, the edited-PDF route receives only those files.
                        if (!"-".equals(files.get(i).editedId) && !"".equals(files.get(i).editedId)) {
                            editedFiles.add(files.get(i));
                        }
                    }

                    if (editedFiles.size() > 0){
                        router.navigateToSendMessageEditedPdf(replySubject, replyMessageBody, msgType, true, editedFiles);
                    }else{
                        router.navigateToSendMessage(replySubject, replyMessageBody, msgType, true);
                    }
                } else {
                    router.navigateToSendMessage(replySubject, replyMessageBody, msgType, true);

                }
            }

        }
    }

    /**
     * Excluding the original message sends an empty body.
     */
    public void replyEmailConfirm(boolean shouldIncludeOriginalMessage) {
        router.navigateToSendMessage(replySubject, shouldIncludeOriginalMessage ? replyMessageBody : "", msgType, true);
    }

    /**
     * isESignDialogDisplayed stops repeated taps from opening a second dialog. It is cleared by
     * eSignConfirmClicked, eSignCanceled, downloadRejected or a finished or failed download. A file whose
     * hasDownloadedFlag is "N" must be downloaded first, and it is remembered for that download.
     */
    public void acceptESignClicked(FileInfo fileInfo) {
        // Without this guard, repeated taps would open a second dialog.
        if (!isESignDialogDisplayed) {
            isESignDialogDisplayed = true;
            if (fileInfo.hasDownloadedFlag.equals("N")) {
                downloadedFileInfo = fileInfo;
                mView.showESignRequestDownloadDialog();
            } else {
                // Accept stores status A for confirmation.
                newESingStatus = new Pair<>(fileInfo.id, ESignStatus.A.name());
                mView.showESignConfirmDialog(resourceManager.getLocalizedString(R.string.msg_e_sign_confirmation_accept));
            }
        }
    }

    public void rejectESignClicked(FileInfo fileInfo) {
        if (!isESignDialogDisplayed) {
            isESignDialogDisplayed = true;
            if (fileInfo.hasDownloadedFlag.equals("N")) {
                downloadedFileInfo = fileInfo;
                mView.showESignRequestDownloadDialog();
            } else {
                // Reject stores status R for confirmation.
                newESingStatus = new Pair<>(fileInfo.id, ESignStatus.R.name());
                mView.showESignConfirmDialog(resourceManager.getLocalizedString(R.string.msg_e_sign_confirmation_reject));
            }
        }
    }

    /**
     * The guard clears as soon as the request is issued, not when it completes.
     */
    public void eSignConfirmClicked() {
        changeESignStatus(newESingStatus.first, newESingStatus.second);
        isESignDialogDisplayed = false;
    }

    /**
     * On success, the local copy's status is updated and pushed to the view. On failure, the whole
     * screen reloads so stale status is not shown.
     */
    private void changeESignStatus(String fileId, String eSignStatusInd) {
        mCompositeDisposable.add(interactor.changeESignStatus(relId, converseId, fileId, eSignStatusInd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            for (FileInfo fi : files) {
                                if (fi.id.equals(fileId)) {
                                    fi.eSignStatusInd = eSignStatusInd;
                                    mView.updateFile(fi);
                                    break;
                                }
                            }
                        }, throwable -> {
                            showErrorMessage(throwable);
                            mView.updateItemDetails();
                        }));
    }

    public void eSignCanceled() {
        isESignDialogDisplayed = false;
    }


    public void downloadRejected() {
        isESignDialogDisplayed = false;
    }

    public void msgRoleReceiverInitialized(boolean isMsgRoleReceiver) {
        this.isMsgRoleReceiver = isMsgRoleReceiver;
    }

    /**
     * Every message id equal to `converseId` triggers a reload of the recipients for all current
     * files.
     */
    @Subscribe
    public void onMessageESignRecipientListUpdateEvent(MessageESignRecipientListUpdateEvent event) {
        for (String msgId : event.getMsgIds()) {
            if (msgId.equals(converseId)) {
                loadESignResponseInfoList(FileInfo.obtainIds(files));
            }
        }
    }

    /**
     * An `allowedUploadInd` of "S" blocks the move. Exactly one file transfers directly with a
     * loading indicator; any other count, including zero, opens the move-to-vault screen.
     */
    public void moveToVaultClicked(String allowedUploadInd) {
        if ((allowedUploadInd != null) && (allowedUploadInd.equals("S"))) {
            mView.showEmailInfoDialog(resourceManager.getLocalizedString(R.string.n_is_secure_email));
        } else {
            if (files.size() == 1) {
                mCompositeDisposable.add(interactor.transferConverseFileToVault(relId, "E", converseId, FileInfo.obtainIds(files))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEvent(throwable -> mView.hideLoading(true))
                        .doOnSubscribe(ignore -> mView.showLoading(true))
                        .subscribe(
                                () -> {
                                    mView.hideLoading(true);
                                    mView.showSucceededMessage(resourceManager.getLocalizedString(R.string.n_and_vault_successmoved_msg));
                                }, this::showErrorMessage));
            } else {
                router.navigateFromItemDetailsToMoveToVault(converseId, "E", this.relId, files);
            }
        }
    }

    /**
     * A NoInternetException gets its own dialog; other errors go to the generic handler.
     */
    public void checkESignDataCorrect(Uri dataUri) {
        mCompositeDisposable.add(interactor.checkESignDataCorrect(dataUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            mView.updateEvent();
                        }, throwable -> {
                            if (throwable instanceof NoInternetException) {
                                mView.showESignUpdateFailedDialog();
                            } else {
                                showErrorMessage(throwable);
                            }
                        }));
    }

    /**
     * The forward fields are stored first because navigation may be deferred. The order is fixed:
     * a personal company at registration level "N" is sent to register, invite capture "Y" needs
     * contacts permission, and otherwise navigation happens at once.
     */
    public void forwardEmail(String forwardSubject, String forwardMessageBody, String msgRole, String personalName,
                             long timestamp, String converseId, String allowedRepInd) {

        if ((allowedRepInd != null) && (allowedRepInd.equals("N"))) {
            mView.showEmailInfoDialog(resourceManager.getLocalizedString(R.string.n_not_allowed_to_forward));
        } else {
            this.forwardSubject = forwardSubject;
            this.forwardMessageBody = forwardMessageBody;

            this.msgRole = msgRole;
            this.converseId = converseId;
            this.personalName = personalName;
            this.timestamp = timestamp;

            if (Utils.isPersonalCompany() && PrefsUtils.getRegistrationLevelCode().equals("N")) {
                mView.showRegistrationNowDialog();
            } else if (PrefsUtils.getInviteCaptureMobile().equals("Y")) {
                if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_CONTACTS_INVITE)) {
                    navigateToQuickEmail();
                } else {
                    mView.requestPermission(RequestPermissionHelper.REQUEST_CONTACTS_INVITE);
                }

            } else {
                navigateToQuickEmail();
            }
        }
    }

    /**
     * Reads only the stored forward fields and `files`, so it works the same when called from
     * `permissionGranted`.
     */
    private void navigateToQuickEmail() {
        router.navigateToQuickEmailForForwardMessage(SendMessageHelper.prepareForwardSubject(forwardSubject),
                SendMessageHelper.prepareForwardBody(resourceManager, msgRole, personalName, timestamp, forwardSubject, forwardMessageBody),
                converseId, files);
    }

    public void onRegistrationNowClicked() {
        router.navigateToRegistration();
    }

    /**
     * If user lookup fails, the given sender name is shown with an empty second value.
     */
    public void getEmailSender(String sender,String senderName) {
        mCompositeDisposable.add(interactor.getUserInfo(sender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                            mView.setSender(pair);
                        },
                        throwable -> {
                            mView.setSender(new Pair<>(senderName, ""));
                        }));
    }

    /**
     * The contact list is available when `obo` and `sender` are both non-null and equal, or else
     * when `relId` equals the solo relationship id. Example: `obo` "a" with `sender` "b" depends
     * only on `relId`.
     */
    public void getEmailReceivers(boolean isIncoming, String obo, String sender, String receivers, String ccReceivers) {
        boolean isContactListAvailable;
        if (obo == null || sender == null || !obo.equals(sender)) {
            isContactListAvailable = !(relId == null || !relId.equals(PrefsUtils.getSoloRelId()));
        } else {
            isContactListAvailable = true;

        }
        mCompositeDisposable.add(interactor.getEmailReceivers(relId, isIncoming, isContactListAvailable, receivers, ccReceivers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        emailReceiverInfoVMS -> mView.setReceivers(emailReceiverInfoVMS),
                        this::showErrorMessage));
    }

    /**
     * Resolves the CC string through the interactor and hands the result to the view.
     */
    public void getCcReceivers(String ccReceivers) {
        mCompositeDisposable.add(interactor.getCcReceivers(ccReceivers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ccReceiverInfoVMS -> mView.setCcReceivers(ccReceiverInfoVMS),
                        this::showErrorMessage));
    }
}
