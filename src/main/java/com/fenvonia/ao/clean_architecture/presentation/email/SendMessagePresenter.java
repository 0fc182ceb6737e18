/*
 * Drives an email compose screen: it obtains a message id from the interactor, attaches vault,
 * shared or locally picked files to that id, and pushes the resulting attachment list to the view.
 * Attachments live in the shared files list. Uploads first pass count and size checks, then stage
 * their FileInfo entries in uploadList, where upload events fill in server ids before the end of
 * the upload copies them into files. Three streams subscribed in onViewAttached keep that list in
 * step with downloads, server deletions and preview timestamps. Preset files wait for the message
 * id, and the preview dialog's actions rely on previewData built earlier by itemClicked; the
 * stored forwarding flags are also turned into the encryption item shown in the menu.
 */
package com.fenvonia.ao.clean_architecture.presentation.email;

import android.util.Log;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageInteractor;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.PreviewActionDialog;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EncryptionType;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileSubscriptionLimitEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadedConverseFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SendMessagePresenter extends BasePresenter<SendMessageView> {

    private Observable<PreviewFileAction> observablePreviewFileAction;
    private Router router;
    private SendMessageInteractor interactor;
    private final Observable<UploadFileEvent> observableUploadFileEvent;
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;
    /**
     * Null until prepareMessageId emits or a draft id is set; every upload, vault attach and
     * preview path built here uses its value at that moment.
     */
    private String msgId;
    /**
     * Built by composePreviewData on each itemClicked and read by onPreviewActionClicked and
     * permissionGranted, so both expect an item click to have happened first.
     */
    private PreviewData previewData;
    private ResourceManager resourceManager;
    /**
     * Files handed over before a message id exists. They are only read when an id arrives in
     * massageIdPrepared, and are reset to null once used.
     */
    private List<FileInfo> presetShareFiles;
    /**
     * Vault files handed over while msgId is still null; a later call replaces an earlier buffer,
     * and massageIdPrepared attaches and clears it.
     */
    private ArrayList<FileInfo> presetVaultFiles;
    /**
     * Stored by viewCreated and only forwarded to the router when opening the preview.
     */
    private boolean isOpenFromShare;
    /**
     * Attachments currently shown; every updateAttachments call in this class passes this list, so
     * edits to its entries reach the view on the next refresh.
     */
    private ArrayList<FileInfo> files;
    /**
     * Files of the latest upload request. Upload events fill in their id and localPath, and when
     * the upload stream ends only entries with both set are copied into files.
     */
    private ArrayList<FileInfo> uploadList;
    /**
     * eSign flag of the latest uploadFileSelected call, reused when the user chooses to upload
     * only the files within the size limit.
     */
    private String reqESignFlag;

    /**
     * Both preset buffers and msgId start null; the two lists start empty and are later cleared
     * and refilled, never replaced.
     */
    public SendMessagePresenter(ResourceManager resourceManager, Observable<PreviewFileAction> observablePreviewFileAction, Router router,
                                SendMessageInteractor interactor, Observable<UploadFileEvent> observableUploadFileEvent, Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {
        this.resourceManager = resourceManager;
        this.observablePreviewFileAction = observablePreviewFileAction;
        this.router = router;
        this.interactor = interactor;
        this.observableUploadFileEvent = observableUploadFileEvent;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
        presetVaultFiles = null;
        msgId = null;
        presetShareFiles = null;
        files = new ArrayList<>();
        uploadList = new ArrayList<>();
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // No observeOn is applied here, so handleLocalState and its view calls run on whichever
        // thread the action stream emits on.
        mCompositeDisposable.add(observablePreviewFileAction.subscribe(this::handleLocalState));
        mCompositeDisposable.add(observableUploadFileEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Only these two event types are handled; any other UploadFileEvent is
                    // ignored.
                    if (event instanceof UploadedConverseFileEvent) {
                        UploadedConverseFileEvent converseFileEvent = (UploadedConverseFileEvent) event;
                        // Match the uploaded file by its base name with '.' and ':' replaced by '_'
                        for (FileInfo fileInfo : uploadList) {
                            // Example: "scan.v2.pdf" has its last dot before "pdf", giving base
                            // "scan.v2" and key "scan_v2"; a name without a dot is used whole. The
                            // first entry whose key occurs in the event's localPath takes the
                            // event's id and path, and the break stops further matching.
                            int dotIndex = fileInfo.name.lastIndexOf(".");
                            String baseName = dotIndex < 0 ? fileInfo.name : fileInfo.name.substring(0, dotIndex);
                            String name = baseName.replace(".", "_").replace(":", "_");
                            if (converseFileEvent.getFileInfo().localPath.contains(name)) {
                                fileInfo.id = converseFileEvent.getFileInfo().id;
                                fileInfo.localPath = converseFileEvent.getFileInfo().localPath;
                                break;
                            }
                        }
                    } else if (event instanceof UploadFileSubscriptionLimitEvent) {
                        // No details are available from this event, so the dialog gets null.
                        mView.showSubscriptionLimitDialog(null);
                    }
                }));

        mCompositeDisposable.add(observableUpdateFilePreviewEvent.observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Only last-update events for the currently picked relationship matter; the
                    // list is refreshed even when no file id matched.
                    if (event.getUpdateType() == UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS && event.getRelId().equals(PrefsUtils.getPickedRelationshipId())) {
                        for (FileInfo fileInfo : files) {
                            if (fileInfo.id.equals(event.getFileId())) {
                                fileInfo.lastUpdateDataInMillis = event.getLastUpdateDataInMillis();
                                break;
                            }
                        }
                        mView.updateAttachments(files);
                    }
                }));
    }

    /**
     * Applies preview-screen actions to the shown list; action types other than DOWNLOAD and
     * DELETE_FROM_SERVER are ignored, and an id not in files changes nothing.
     */
    private void handleLocalState(PreviewFileAction previewFileAction) {
        switch (previewFileAction.getActionType()) {
            case DOWNLOAD:
                for (FileInfo file : files) {
                    if (file.id.equals(previewFileAction.getId())) {
                        // The downloaded copy's path is stored on the matching entry and only that
                        // row is refreshed.
                        file.localPath = previewFileAction.getLocalPath();
                        mView.updateAttachment(file);
                        break;
                    }
                }
                break;
            case DELETE_FROM_SERVER:
                for (FileInfo file : files) {
                    if (file.id.equals(previewFileAction.getId())) {
                        // Removing inside the for-each loop works only because the break ends the
                        // iteration before the next step; continuing would throw
                        // ConcurrentModificationException. When the last attachment goes, the
                        // section is hidden before the empty list is pushed.
                        files.remove(file);
                        if (files.size() == 0) {
                            mView.setAttachmentsVisibility(false);
                        }
                        mView.updateAttachments(files);
                        break;
                    }
                }
                break;
        }

    }

    /**
     * Starts message id preparation, whose result also flushes any preset files, and shows the
     * stored HTML signature when one is set.
     */
    public void viewCreated(boolean isOpenFromShare) {
        this.isOpenFromShare = isOpenFromShare;
        massageIdPrepared();
        if (PrefsUtils.getSignatureHtml() != null) {
            mView.setEmailSignature(PrefsUtils.getSignatureHtml());
        }
    }

    /**
     * Only the first id is pushed to the view. A later emission, for example from
     * setMsgIdFromDraft, replaces msgId silently. Preset files are added only once.
     */
    private void massageIdPrepared() {
        mCompositeDisposable.add(interactor.prepareMessageId("E", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    boolean isNew = msgId == null;
                    msgId = id;
                    if (isNew) {
                        mView.setPreparedMessageId(msgId);
                    }
                    // Runs after msgId is assigned, so the preset files are attached to the id
                    // just received, each with the "N" eSign flag.
                    if (presetVaultFiles != null) {
                        addFilesFromVault(presetVaultFiles, "N");
                        presetVaultFiles = null;
                    }
                    if (presetShareFiles != null) {
                        uploadFileSelected(presetShareFiles, "N");
                        presetShareFiles = null;
                    }
                }, this::showErrorMessage));
    }

    /**
     * Only buffers the list, even when msgId is already known, so files handed over after the id
     * arrives wait for another id emission.
     */
    void shareFileReceived(List<FileInfo> presetShareFiles) {
        this.presetShareFiles = presetShareFiles;
    }

    /**
     * Example: before the id arrives the list is buffered, replacing any earlier one; once msgId
     * is set it is attached at once with the "N" flag.
     */
    void receivedFilesFromVault(ArrayList<FileInfo> presetVaultFiles) {
        if (msgId == null) {
            this.presetVaultFiles = presetVaultFiles;
        } else {
            addFilesFromVault(presetVaultFiles, "N");
        }
    }

    /**
     * Prepares previewData for the tapped file before opening the action dialog, whose choice
     * comes back through onPreviewActionClicked.
     */
    public void itemClicked(FileInfo fileInfo, ArrayList<FileInfo> files, String converseType, String converseId) {
        composePreviewData(fileInfo, files, converseType, converseId);
        mView.showPreviewBottomActionDialog();
    }

    private void composePreviewData(FileInfo fileInfo, ArrayList<FileInfo> files, String converseType, String converseId) {
        ArrayList<PreviewItem> items = new ArrayList<>();
        // indexOf matches by FileInfo.equals; the index is stored as a decimal string, so the
        // third file gives "2", which onPreviewActionClicked parses back.
        int position = files.indexOf(fileInfo);
        String positionOfChosenFile = String.valueOf(position);
        PreviewItem previewItem;
        // One PreviewItem per attachment in list order, so the stored position indexes the same
        // file; all items use the currently picked relationship id.
        for (FileInfo file : files) {
            previewItem = new PreviewItem(PrefsUtils.getPickedRelationshipId(), file.id, file.name, file.previewPath, converseType, converseId, file.localPath, converseType, file.largePreviewPath, null, null);
            // Only vault-sourced files get the vault flag set on their item.
            if (file.isVaultFile()) {
                previewItem.setVaultFile(true);
            }
            items.add(previewItem);
        }

        previewData = new PreviewData(items, positionOfChosenFile);
    }

    void onPreviewActionClicked(int actionId) {

        // REMOVE deletes the chosen file through the interactor with a loading indicator around
        // the call, and doOnEvent hides it on both success and error. On success the entry stays
        // in files and only its preview paths are switched back.
        if (actionId == PreviewActionDialog.REMOVE) {
            PreviewItem previewItem = previewData.getItems().get(Integer.valueOf(previewData.getPositionOfChosenFile()));
            mCompositeDisposable.add(interactor.deleteFile(previewItem.getFileId(), previewItem.getConverseType(), previewItem.getConverseId(), previewItem.getLocalPath())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> mView.showLoading(true))
                    .doOnEvent((s, throwable) -> mView.hideLoading(true))
                    .subscribe(fileId -> {
                        // The emitted id is matched against files; if no entry matches, nothing is
                        // refreshed.
                        for (FileInfo fileInfo : files) {
                            if (fileInfo.id.equals(fileId)) {
                                // When the deleted id is the original's, original previews return;
                                // when it is the edited copy's, edited previews return; any other
                                // id leaves the paths as they were but still refreshes the list.
                                if (fileInfo.id.equals(fileInfo.originalId)) {
                                    fileInfo.previewPath = fileInfo.originalPreview;
                                    fileInfo.largePreviewPath = fileInfo.originalPreviewL;
                                } else if (fileInfo.id.equals(fileInfo.editedId)) {
                                    fileInfo.previewPath = fileInfo.editedPreview;
                                    fileInfo.largePreviewPath = fileInfo.editedPreviewL;
                                }
                                Log.e("help1", "help1");
                                mView.updateAttachments(files);
                                break;
                            }
                        }
                    }, this::showErrorMessage));
        } else if (actionId == PreviewActionDialog.OPEN_PREVIEW) {
            // OPEN_PREVIEW navigates only with the preview permission; otherwise it requests it
            // and permissionGranted finishes the navigation with the same previewData. Other
            // action ids do nothing.
            if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_PREVIEW)) {
                router.navigateFromSendMessageToPreviewView(previewData, isOpenFromShare);
            } else {
                mView.requestPermission(RequestPermissionHelper.REQUEST_PREVIEW);
            }
        }
    }

    /**
     * Only REQUEST_PREVIEW resumes anything; other request codes are ignored.
     */
    public void permissionGranted(int requestCode) {
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_PREVIEW:
                router.navigateFromSendMessageToPreviewView(previewData, isOpenFromShare);
                break;
        }
    }

    /**
     * Validates and starts an upload of newly picked files. uploadList is reset to the selection
     * first so that upload events and the size-limit follow-up work on this batch.
     */
    void uploadFileSelected(List<FileInfo> files, String eSignFlag) {
        uploadList.clear();
        uploadList.addAll(files);
        reqESignFlag = eSignFlag;
        ArrayList<FileInfo> fileInfos = new ArrayList<>(uploadList);

        // The count limit applies only to multi-file selections. Example: with a limit of 5 and 7
        // files picked, the dialog reports 5 and 7 and nothing is uploaded, leaving all 7 in
        // uploadList.
        if (fileInfos.size() > 1) {
            if (fileInfos.size() > PrefsUtils.getNumberOfSFilesLimit()) {
                String message = String.format(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_body), PrefsUtils.getNumberOfSFilesLimit(), fileInfos.size());
                mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_title), message);
            } else {
                // composeUploadFiles returns an empty list whenever it showed a dialog; in the
                // partial-size case it also trims fileInfos in place to the files within the
                // limit.
                ArrayList<String> localPaths = composeUploadFiles(fileInfos);
                if (localPaths.size() == 0) {
                    uploadList.clear();
                    // Because fileInfos may have been trimmed, uploadList now holds just the files
                    // that uploadFileExcludedExceedLimit will send if the user accepts the partial
                    // upload. Example: of 3 files one is too large, so uploadList keeps the other
                    // 2.
                    uploadList.addAll(fileInfos);
                    return;
                }
                uploadList.clear();
                // Reaching here means every file passed, so this keeps the entries whose localPath
                // is among the returned paths.
                for (FileInfo fileInfo : fileInfos) {
                    if (localPaths.contains(fileInfo.localPath)) {
                        uploadList.add(fileInfo);
                    }
                }
                uploadFile(FileInfo.obtainPaths(files), eSignFlag);
            }
        } else {
            // The count check is skipped here. With a single file, exceeding the size limit means
            // all files exceed it, so the full-rejection dialog is shown and nothing uploads.
            ArrayList<String> localPaths = composeUploadFiles(fileInfos);
            if (localPaths.size() == 0) {
                return;
            }
            uploadFile(FileInfo.obtainPaths(files), eSignFlag);
        }
    }

    private void uploadFile(ArrayList<String> localPaths, String eSignFlag) {
        // A one-element array lets the lambda flip the flag: the first progress emission opens the
        // dialog with true, later ones update it with false.
        boolean[] isFirst = {true};
        mCompositeDisposable.add(interactor.uploadFile(localPaths, msgId, eSignFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResponseBody -> {
                            mView.showProgressDialog(isFirst[0], uploadResponseBody, false);
                            isFirst[0] = false;
                        },
                        throwable -> {
                            // On failure the progress dialog closes, a subscription limit gets its
                            // own dialog with the exception's details, and any file that already
                            // holds an id and path is still attached below.
                            mView.dismissProgressDialog();
                            if (throwable instanceof SubscriptionLimitException) {
                                mView.showSubscriptionLimitDialog(((SubscriptionLimitException) throwable).getDetails());
                            } else {
                                showErrorMessage(throwable);
                            }
                            for (FileInfo fileInfo : uploadList) {
                                if (fileInfo.id != null && fileInfo.localPath != null) {
                                    // Audio files get no preview paths; the others get small and
                                    // large preview paths built from the relationship, msgId and
                                    // the server file id.
                                    MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
                                    if (!MimeTypeResolver.isAudio(mimeType)) {
                                        fileInfo.previewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, fileInfo.id, "Y", "T");
                                        fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, fileInfo.id, "Y", "L");
                                    }
                                    files.add(fileInfo);
                                }
                            }
                            // After a failure the section is shown only if some attachment exists,
                            // old or new.
                            if (files.size() == 0) {
                                mView.setAttachmentsVisibility(false);
                            } else {
                                mView.setAttachmentsVisibility(true);
                            }
                            mView.updateAttachments(files);
                        },
                        () -> {
                            // On completion the same copying runs, but the section is always
                            // shown.
                            mView.dismissProgressDialog();
                            for (FileInfo fileInfo : uploadList) {
                                // Entries without both an id and a localPath are skipped, so a
                                // file that no upload event matched is attached only if it already
                                // carried both.
                                if (fileInfo.id != null && fileInfo.localPath != null) {
                                    MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
                                    if (!MimeTypeResolver.isAudio(mimeType)) {
                                        fileInfo.previewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, fileInfo.id, "Y", "T");
                                        fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, fileInfo.id, "Y", "L");
                                    }
                                    files.add(fileInfo);
                                }
                            }
                            mView.setAttachmentsVisibility(true);
                            mView.updateAttachments(files);
                        }));
    }

    void selectAttachmentClicked() {
        router.navigateToVaultWithSelectAttachmentMode();
    }

    /**
     * Replaces the shown list with the caller's files at once, then with the interactor's adjusted
     * copies when it returns any; an empty result keeps the caller's list.
     */
    void adjustAttachments(ArrayList<FileInfo> files) {
        this.files.clear();
        this.files.addAll(files);
        mCompositeDisposable.add(interactor.adjustedLocalPath(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileInfos -> {
                    if (fileInfos.size() > 0) {
                        this.files.clear();
                        this.files.addAll(fileInfos);
                    }
                    // Visibility follows whether any attachment remains after the adjustment.
                    if (this.files.size() == 0) {
                        mView.setAttachmentsVisibility(false);
                    } else {
                        mView.setAttachmentsVisibility(true);
                    }
                    mView.updateAttachments(this.files);
                }, this::showErrorMessage));
    }

    /**
     * Checks sizes in whole megabytes and returns the paths to upload, or an empty list after
     * showing a dialog. The total-size check runs first and wins over per-file problems. Example:
     * with a 10 MB file limit and a 20 MB total, files of 12, 5 and 4 MB total 21, so only the
     * total dialog appears; with 12, 5 and 2 the 12 MB file is listed and files is trimmed to the
     * other two.
     */
    private ArrayList<String> composeUploadFiles(ArrayList<FileInfo> files) {
        ArrayList<FileInfo> originalFiles = new ArrayList<>();
        ArrayList<String> filesExceedLimitSizeString = new ArrayList<>();
        int totalSize = 0;
        for (FileInfo fileInfo : files) {
            // Strict comparison: a file whose truncated size equals the limit counts as too large.
            // Example with limit 5: 5.9 MB truncates to 5 and is rejected, 4.9 MB truncates to 4
            // and passes.
            if (getUploadedFileSizeMb(fileInfo.localPath) < PrefsUtils.getFileSizeLimitMb()) {
                originalFiles.add(fileInfo);
            } else {
                filesExceedLimitSizeString.add(IOUtils.getFileNameFromPath(fileInfo.localPath));
            }
            // Every file counts toward the total, including those already over the per-file limit.
            totalSize += getUploadedFileSizeMb(fileInfo.localPath);
        }

        if (totalSize > PrefsUtils.getTotalSizeLimit()) {
            String message = String.format(resourceManager.getLocalizedString(R.string.n_total_size_limit_body), PrefsUtils.getTotalSizeLimit(), totalSize);
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_total_size_limit_title), message);
            return new ArrayList<>();
        }

        if (filesExceedLimitSizeString.size() > 0) {
            // When every file is too large there is nothing left to send, so only the interrupted
            // dialog is shown and files is left untouched.
            if (filesExceedLimitSizeString.size() == files.size()) {
                mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title),
                        composeMessageForFileSizeLimitationIsExceededDialog(filesExceedLimitSizeString, false));
                return new ArrayList<>();
            } else {
                mView.showFileSizeLimitationIsExceededDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title),
                        composeMessageForFileSizeLimitationIsExceededDialog(filesExceedLimitSizeString, true));
                // Partial case: the dialog offers sending the rest, and the caller's list is
                // trimmed in place to the passing files; the empty return keeps the upload from
                // starting until the user answers.
                files.clear();
                files.addAll(originalFiles);
                return new ArrayList<>();
            }
        } else {
            // No problems found: the paths of all files are returned.
            return FileInfo.obtainPaths(originalFiles);
        }
    }

    /**
     * Integer division truncates: 1,572,864 bytes gives 1, and anything under 1,048,576 bytes
     * gives 0, so small files add nothing to the total.
     */
    private int getUploadedFileSizeMb(String localPath) {
        int fileSize = IOUtils.getFileSize(localPath);
        return fileSize / 1024 / 1024;
    }

    /**
     * Message layout: a header formatted with the per-file limit, a blank line, one file name per
     * line, then, when requested, a blank line and the note about sending the remaining files.
     */
    private String composeMessageForFileSizeLimitationIsExceededDialog(ArrayList<String> fileNames, boolean addNoteAboutSending) {
        StringBuilder allBody = new StringBuilder();
        allBody.append(String.format(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_a), PrefsUtils.getFileSizeLimitMb())).append("\n\n");
        for (String fileName : fileNames) {
            allBody.append(fileName).append("\n");
        }
        if (addNoteAboutSending) {
            allBody.append("\n").append(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_b));
        }
        return allBody.toString();
    }

    /**
     * Continues after the partial-size dialog: uploads uploadList, which uploadFileSelected
     * trimmed to the files within the limit, with the stored eSign flag.
     */
    void uploadFileExcludedExceedLimit() {
        uploadFile(FileInfo.obtainPaths(uploadList), reqESignFlag);
    }

    public void menuCreated() {
        // Encryption is hidden when both forwarding controls are "N". Otherwise each menu creation
        // resets the internal-only flag from the default-encryption setting and the trusted-domain
        // indicator to "F", overwriting earlier choices, so the item starts as standard when the
        // setting is on and reduced when it is off.
        if (PrefsUtils.getShowNonTrustFwdCtrl().equals("N") && PrefsUtils.getShowTrustFwdCtrl().equals("N")) {
            mView.setEmailEncryption(false, null);
        } else {
            if (PreferencePrefs.getPreferenceSettingById("ao_settings_default_email_encryption")) {
                PrefsUtils.setInternalOnlyFlag("Y");
            } else {
                PrefsUtils.setInternalOnlyFlag("N");
            }
            PrefsUtils.setTrustedDomainFwdInd("F");
            mView.setEmailEncryption(true, composeEncryptionTypeItem());
        }
    }

    /**
     * Rebuilds the item from the current flags without resetting them, unlike menuCreated.
     */
    void updateEmailEncryptionState() {
        mView.setEmailEncryption(true, composeEncryptionTypeItem());
    }

    /**
     * Maps the flag pair (internal-only, trusted-domain) to a type: (N, F) reduced, (Y, C)
     * enhanced, (Y, N) maximum, any other pair standard. The first three are always selected;
     * standard is selected only for (Y, F), so (N, C) yields an unselected standard item.
     */
    private EmailEncryptionTypeItem composeEncryptionTypeItem() {
        boolean isSelected;
        if (PrefsUtils.getInternalOnlyFlag().equals("N") && PrefsUtils.getTrustedDomainFwdInd().equals("F")) {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("N") && PrefsUtils.getTrustedDomainFwdInd().equals("F");
            return new EmailEncryptionTypeItem(
                    EncryptionType.REDUCED_SECURITY,
                    resourceManager.getLocalizedString(R.string.fwd_email_reduced_security),
                    resourceManager.getLocalizedString(R.string.fwd_email_reduced_security_text),
                    resourceManager.getLocalizedString(R.string.ic_email_security_type_reduced),
                    isSelected
            );
        } else if (PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("C")) {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("C");
            return new EmailEncryptionTypeItem(
                    EncryptionType.ENHANCED_SECURITY,
                    resourceManager.getLocalizedString(R.string.fwd_email_enhanced_security),
                    resourceManager.getLocalizedString(R.string.fwd_email_enhanced_security_text),
                    resourceManager.getLocalizedString(R.string.ic_email_security_type_enhanced),
                    isSelected
            );
        } else if (PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("N")) {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("N");
            return new EmailEncryptionTypeItem(
                    EncryptionType.MAXIMUM_SECURITY,
                    resourceManager.getLocalizedString(R.string.fwd_email_maximum_security),
                    resourceManager.getLocalizedString(R.string.fwd_email_maximum_security_text),
                    resourceManager.getLocalizedString(R.string.ic_email_security_type_maximum),
                    isSelected
            );
        } else {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("F");
            return new EmailEncryptionTypeItem(
                    EncryptionType.STANDARD_SECURITY,
                    resourceManager.getLocalizedString(R.string.fwd_email_standard_security),
                    resourceManager.getLocalizedString(R.string.fwd_email_standard_security_text),
                    resourceManager.getLocalizedString(R.string.ic_email_security_type_standard),
                    isSelected
            );
        }
    }

    void emailEncryptionClicked() {
        router.navigateToEmailEncryption();
    }

    public void showSubscriptionClicked() {
        router.navigateToSubscription();
    }

    /**
     * A draft id replaces msgId without calling setPreparedMessageId and without flushing preset
     * files; a null draft id requests a fresh id instead.
     */
    void setMsgIdFromDraft(String msgId) {
        if (msgId != null) {
            this.msgId = msgId;
        } else {
            massageIdPrepared();
        }
    }

    /**
     * Vault files picked by the user carry the caller's eSign flag, unlike presets, which use "N".
     */
    void selectFilesFromVault(ArrayList<FileInfo> files, String eSignFlag) {
        addFilesFromVault(files, eSignFlag);
    }

    /**
     * Attaches vault files under the current msgId with a loading indicator. Returned entries
     * without an id are skipped, non-audio ones get preview paths as in uploadFile, and the
     * section is shown even if none were added.
     */
    private void addFilesFromVault(ArrayList<FileInfo> files, String eSignFlag) {
        mCompositeDisposable.add(interactor.obtainConverseFileFromVault(PrefsUtils.getPickedRelationshipId(), "E",
                msgId, eSignFlag, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent((s, throwable) -> mView.hideLoading(true))
                .subscribe(fileInfos -> {
                    for (FileInfo fileInfo : fileInfos) {
                        if (fileInfo.id != null) {
                            MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
                            if (!MimeTypeResolver.isAudio(mimeType)) {
                                fileInfo.previewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, fileInfo.id, "Y", "T");
                                fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, fileInfo.id, "Y", "L");
                            }
                            this.files.add(fileInfo);
                        }
                    }
                    mView.setAttachmentsVisibility(true);
                    mView.updateAttachments(this.files);
                }, this::showErrorMessage));
    }
}
