/*
 * Presenter for a screen that creates a new memo or edits an existing one, and keeps its
 * attachment list in `files`. In create mode a message id is first fetched from the interactor.
 * Uploads, vault copies and saves all use that id, so vault files that arrive earlier are parked
 * in `presetVaultFiles` until the id exists. Attachments are added to `files` unloaded and are
 * marked loaded as the upload or vault streams report each one. Any entry still unloaded when a
 * stream ends is dropped. Event streams subscribed in `onViewAttached`, like every request, go
 * into `mCompositeDisposable`, and the flags `isFileUploading`, `isFilesAddedFromVault` and
 * `isAttachmentChanged` steer what save, back and cancel do.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.create;

import android.text.Html;
import android.text.SpannableStringBuilder;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AccountInactiveException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UploadFileExceedLimitException;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileSubscriptionLimitEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadedConverseFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreatedMemoPresenter extends BasePresenter<CreatedMemoView> {
    private final Router router;
    private final ResourceManager resourceManager;
    private final MemoInteractor interactor;
    /**
     * Chosen at construction; in edit mode `memo` supplies the message id, subject, message and
     * attachments shown on the screen.
     */
    private final boolean isEditMode;
    private final Memo memo;
    private final Observable<PreviewFileAction> observablePreviewFileAction;
    private final Observable<UploadFileEvent> observableUploadFileEvent;
    private final Observable<MemoUpdateEvent> memoUpdateEventObservable;
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;
    private ShareContent shareContent;
    private String msgId;
    /**
     * Attachments as shown to the view. Entries with `isLoaded()` false are still being uploaded
     * or copied from the vault, and the cleanup loops remove them when their stream ends.
     */
    private final ArrayList<FileInfo> files;
    /**
     * Batch of files accepted for the current upload. It is refilled by `composeUploadFiles` or
     * the `List` overload of `uploadFileSelected`, and appended to `files` once the upload starts.
     */
    private ArrayList<FileInfo> uploadList;
    /**
     * Set by `removeAttachmentClicked` and read later, when the user confirms, by
     * `removeAttachmentConfirmed`.
     */
    private FileInfo removedFile;
    /**
     * Vault files received before the message id exists. `massageIdPrepared` attaches them once
     * the id arrives; a later call overwrites an earlier list.
     */
    private ArrayList<FileInfo> presetVaultFiles;
    /**
     * Starts true. Attaching and removing attachments and saving are skipped while this is false.
     */
    private boolean isInternetConnected;
    /**
     * Non-null while a preview is being opened. It blocks a second open until `previewClosed` or
     * `previewPermissionDenied` clears it.
     */
    private PreviewData previewData;
    private boolean isFileUploading, isAttachmentChanged, isFilesAddedFromVault;
    private Disposable addFilesFromVaultDisposable;
    /**
     * Subject and message saved by `saveMemoClicked` when the cancel-upload dialog is shown, so
     * that `cancelUpload` can save them afterwards; null if that path never ran.
     */
    private String subject, htmlMessage;

    public CreatedMemoPresenter(Router router,
                                ResourceManager resourceManager,
                                MemoInteractor interactor,
                                boolean isEditMode,
                                Memo memo,
                                Observable<PreviewFileAction> observablePreviewFileAction,
                                Observable<UploadFileEvent> observableUploadFileEvent,
                                Observable<MemoUpdateEvent> memoUpdateEventObservable, Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {
        this.router = router;
        this.resourceManager = resourceManager;
        this.interactor = interactor;
        this.isEditMode = isEditMode;
        this.memo = memo;
        this.observablePreviewFileAction = observablePreviewFileAction;
        this.observableUploadFileEvent = observableUploadFileEvent;
        this.memoUpdateEventObservable = memoUpdateEventObservable;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
        files = new ArrayList<>();
        uploadList = new ArrayList<>();
        presetVaultFiles = null;
        isInternetConnected = true;
        previewData = null;
        isFileUploading = false;
        isFilesAddedFromVault = false;
        addFilesFromVaultDisposable = null;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        // This stream is used without `observeOn`, so `handlePreviewFileAction` runs on whatever
        // thread the action observable emits on.
        mCompositeDisposable.add(observablePreviewFileAction.subscribe(this::handlePreviewFileAction));

        mCompositeDisposable.add(observableUploadFileEvent.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // An uploaded file is matched to the first entry in `files` that has no id yet and
            // whose cleaned base name appears in the event's local path. Example: "notes.v2.pdf"
            // becomes base "notes.v2" and then "notes_v2".
            if (event instanceof UploadedConverseFileEvent) {
                UploadedConverseFileEvent converseFileEvent = (UploadedConverseFileEvent) event;
                for (FileInfo fileInfo : files) {
                    // the uploaded file's local path contains the base name with '.' and ':' replaced by '_'
                    int extIndex = fileInfo.name.lastIndexOf(".");
                    String fileName = (extIndex >= 0 ? fileInfo.name.substring(0, extIndex) : fileInfo.name).replace(".", "_").replace(":", "_");
                    // The `id == null` check keeps an entry that is already matched from taking a
                    // second event when two files share a base name.
                    if (converseFileEvent.getFileInfo().localPath.contains(fileName) && fileInfo.id == null) {
                        fileInfo.id = converseFileEvent.getFileInfo().id;
                        fileInfo.localPath = converseFileEvent.getFileInfo().localPath;

                        MimeType attachmentMime = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
                        boolean isAudio = MimeTypeResolver.isAudio(attachmentMime);

                        // Audio files get no preview paths. For other files a thumbnail path ("T")
                        // and a large path ("L") are built from the message id and the new file
                        // id.
                        if (!isAudio) {
                            String thumbViewPath = IOUtils.getConverseFilePreview(PrefsUtils.getSoloRelId(), "M", msgId, fileInfo.id, "Y", "T");
                            String largeViewPath = IOUtils.getConverseFilePreview(PrefsUtils.getSoloRelId(), "M", msgId, fileInfo.id, "Y", "L");
                            fileInfo.previewPath = thumbViewPath;
                            fileInfo.largePreviewPath = largeViewPath;
                        }
                        // Marking the entry loaded is what keeps it in `files` when `uploadFile`
                        // finishes and drops any entry that is still unloaded.
                        fileInfo.setLoaded(true);
                        mView.updateAttachment(fileInfo);
                        // Stopping after the first match also ends the for-each before anything
                        // else could touch the list.
                        break;
                    }
                }
            } else if (event instanceof UploadFileSubscriptionLimitEvent) {
                mView.showSubscriptionLimitDialog(null);
            }
        }));

        mCompositeDisposable.add(memoUpdateEventObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(memoUpdateEvent -> {
            // An update for the message being edited or created means the memo changed elsewhere,
            // so the user is told it is gone.
            if (memoUpdateEvent.getMsgId() != null && memoUpdateEvent.getMsgId().equals(msgId)) {
                mView.showMemoNoLongerAvailableDialog();
            }
        }));

        mCompositeDisposable.add(observableUpdateFilePreviewEvent
                .observeOn(AndroidSchedulers.mainThread()).subscribe(updateFilePreviewEvent -> {
                    // Only last-update timestamps for the current relationship id are applied. The
                    // matching file gets the new time, and the whole list is refreshed even if no
                    // file matched.
                    if (updateFilePreviewEvent.getUpdateType() == UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS
                            && updateFilePreviewEvent.getRelId().equals(PrefsUtils.getSoloRelId())) {
                        for (FileInfo fileInfo : files) {
                            if (fileInfo.id != null && fileInfo.id.equals(updateFilePreviewEvent.getFileId())) {
                                fileInfo.lastUpdateDataInMillis = updateFilePreviewEvent.getLastUpdateDataInMillis();
                                break;
                            }
                        }
                        mView.updateAttachments(files);
                    }
                }));
    }

    /**
     * Applies preview-screen actions to `files`. A download sets the entry's local path; a server
     * delete removes the entry and, in edit mode, re-saves the memo.
     */
    private void handlePreviewFileAction(PreviewFileAction action) {
        switch (action.getActionType()) {
            case DOWNLOAD: {
                for (FileInfo fileInfo : files) {
                    if (fileInfo.id != null && fileInfo.id.equals(action.getId())) {
                        fileInfo.localPath = action.getLocalPath();
                        mView.updateAttachment(fileInfo);
                        break;
                    }
                }
            }
            break;
            case DELETE_FROM_SERVER: {
                for (FileInfo fileInfo : files) {
                    if (fileInfo.id != null && fileInfo.id.equals(action.getId())) {
                        // In edit mode, unless the screen was opened from a share, the memo is
                        // saved with its stored subject and message. With `isAttachmentChanged`
                        // set, `editMemo` shows no loading and does not leave the screen.
                        if (isEditMode && shareContent == null) {
                            isAttachmentChanged = true;
                            editMemo(memo.getSubject(), memo.getMessage());
                        }
                        // Removing inside the for-each is followed directly by `break`, so the
                        // iterator is never advanced over the changed list.
                        files.remove(fileInfo);
                        if (files.size() == 0) mView.setAttachmentsVisibility(false);
                        mView.updateAttachments(files);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Fills the screen. Edit mode copies fields from `memo`; create mode clears the edit date and
     * asks the interactor for a new message id.
     */
    public void viewCreated() {
        mView.setAttachmentsVisibility(false);
        if (this.isEditMode) {
            msgId = memo.getMsgId();
            mView.setSubject(memo.getSubject() != null ? memo.getSubject() : "");
            mView.setMessage(memo.getMessage() != null ? memo.getMessage() : "");
            // Attachments are loaded only when the memo has any, so `files` stays empty and the
            // attachment area stays hidden otherwise.
            if (memo.getAttachments().size() > 0) adjustFileInfo();
            String editDateText = resourceManager.getLocalizedString(R.string.n_last_edited) + " " + DateTimeFormatter.formatTimeDateString(memo.getTimeMemoModifiedUTC());
            mView.setLastEditDate(editDateText);
            // Accounts marked inactive ("N") get the `setEditFieldsEnable` call here. The same
            // check blocks saving and attaching in the methods below.
            if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N"))
                mView.setEditFieldsEnable();
        } else {
            mView.setLastEditDate("");
            massageIdPrepared();
        }
    }

    /**
     * Requests local paths for the memo's attachments on the io scheduler. On success `files` is
     * replaced by `memo.getAttachments()` and shown.
     */
    private void adjustFileInfo() {
        mCompositeDisposable.add(
                interactor.getFilesLocalPath(memo.getAttachments())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fileInfos -> {
                                    files.clear();
                                    files.addAll(memo.getAttachments());
                                    mView.setAttachmentsVisibility(true);
                                    mView.updateAttachments(files);
                                }
                                ,
                                err -> {
                                    showErrorMessage(err);
                                }
                        )
        );
    }


    /**
     * Gets a message id for a new memo. Pending share files and parked vault files are attached
     * only here, because uploads and vault copies both need `msgId`.
     */
    private void massageIdPrepared() {
        mCompositeDisposable.add(interactor
                .prepareMessageId(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            msgId = response;
                            if (shareContent != null) {
                                // The argument's static type is `ArrayList`, so the overload with
                                // count and size limits runs, not the `List` one.
                                uploadFileSelected(new ArrayList<FileInfo>(shareContent.getFiles()));
                            }
                            if (presetVaultFiles != null) {
                                for (FileInfo fileInfo : presetVaultFiles) {
                                    fileInfo.setLoaded(false);
                                }
                                files.addAll(presetVaultFiles);
                                mView.setAttachmentsVisibility(true);
                                mView.updateAttachments(files);
                                isFilesAddedFromVault = true;
                                addFilesFromVault(presetVaultFiles);
                            }
                        },
                        err -> {
                            showErrorMessage(err);
                        })
        );
    }


    /**
     * Vault files picked before the message id exists are parked for `massageIdPrepared`;
     * otherwise they are added unloaded and copied right away.
     */
    void receivedFilesFromVault(ArrayList<FileInfo> filesList) {
        if (msgId == null) {
            presetVaultFiles = filesList;
        } else {
            for (FileInfo fileInfo : filesList) {
                fileInfo.setLoaded(false);
            }
            files.addAll(filesList);
            mView.setAttachmentsVisibility(true);
            mView.updateAttachments(files);
            isFilesAddedFromVault = true;
            addFilesFromVault(filesList);
        }

    }


    /**
     * Only stores the share. Its files are uploaded once the message id is ready, and its presence
     * hides the attachment and delete controls and skips edit-mode auto-saves.
     */
    void openFromShare(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Treats null and whitespace-only strings as empty, for example "  \n" is empty.
     */
    private boolean isStringNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Resumes the action that asked for permission. The preview case relies on `previewData`
     * having been built by `openPreviewClicked` before the request.
     */
    public void permissionGranted(int requestCode) {
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
                if (isInternetConnected) mView.showAttachDialog();
                break;
            case RequestPermissionHelper.REQUEST_PREVIEW:
                router.navigateFromMemoToPreviewView(
                        previewData,
                        isEditMode,
                        shareContent != null);
                break;
        }
    }

    void previewPermissionDenied(){
        previewData = null;
    }


    /**
     * In edit mode save is enabled only when the memo has a subject, a message or files, and is
     * never disabled here. Delete shows when the memo allows it.
     */
    public void menuCreated() {
        if (isEditMode) {
            if (!isStringNullOrEmpty(memo.getSubject()) || !isStringNullOrEmpty(memo.getMessage()) || files.size() > 0) {
                mView.setSaveEnabled(true);
            }

            mView.setDeleteVisibility(memo.isCanDeleteFlag());

        } else {
            mView.setSaveEnabled(false);
            mView.setDeleteVisibility(false);
        }

        // A screen opened from a share never shows attachment or delete controls, whatever the
        // mode.
        if (shareContent != null) {
            mView.setAttachmentButtonVisibility(false);
            mView.setDeleteVisibility(false);
        }

    }

    /**
     * Builds the preview data once and opens the preview, or asks for permission and lets
     * `permissionGranted` open it later.
     */
    void openPreviewClicked(FileInfo selectedFile, ArrayList<FileInfo> fileInfos) {
        if (previewData == null) {
            composePreviewData(selectedFile, fileInfos, "M", msgId);
            if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_PREVIEW)) {
                router.navigateFromMemoToPreviewView(
                        previewData,
                        isEditMode,
                        shareContent != null);
            } else {
                mView.requestPermission(RequestPermissionHelper.REQUEST_PREVIEW);
            }

        }
    }

    /**
     * Builds one preview item per file and records the selected index as a string. For example,
     * the third file selected gives "2"; a file not in the list gives "-1".
     */
    private void composePreviewData(FileInfo selectedFile, ArrayList<FileInfo> fileInfos, String entityTypeName, String entityId) {
        ArrayList<PreviewItem> previewItems = new ArrayList<>();
        String selectedPosition = String.valueOf(fileInfos.indexOf(selectedFile));

        for (FileInfo fileInfo : fileInfos) {
            previewItems.add(new PreviewItem(
                    PrefsUtils.getPickedRelationshipId(),
                    fileInfo.id,
                    fileInfo.name,
                    fileInfo.previewPath,
                    entityTypeName,
                    entityId,
                    fileInfo.localPath,
                    entityTypeName,
                    fileInfo.largePreviewPath,
                    null,
                    fileInfo.getLastUpdateDataInMillis()));
        }

        previewData = new PreviewData(previewItems, selectedPosition);
    }

    void previewClosed() {
        previewData = null;
    }

    /**
     * Only remembers the file and asks for confirmation; the delete happens in
     * `removeAttachmentConfirmed`.
     */
    void removeAttachmentClicked(FileInfo fileInfo) {
        removedFile = fileInfo;
        mView.showDeleteAttachmentDialog();
    }

    void removeAttachmentConfirmed() {
        if (isInternetConnected) {
            // Deletes the attachment on the server. Only on success is it removed from `files`; in
            // edit mode (not a share) the memo is then re-saved silently.
            mCompositeDisposable.add(interactor.deleteAttachment(removedFile.id, removedFile.localPath, "M", msgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        if (isEditMode && shareContent == null) {
                            isAttachmentChanged = true;
                            editMemo(memo.getSubject(), memo.getMessage());
                        }
                        files.remove(removedFile);
                        if (files.size() == 0) mView.setAttachmentsVisibility(false);
                        mView.updateAttachments(files);
                    },
                    err -> {
                        showErrorMessage(err);
                    }));
        }
    }

    void saveMemoClicked(String subjectNotTrimmed, String messageNotTrimmed, String messageNotTrimmedHtml) {
        if (!isInternetConnected) return;
        // A message counts as present only if something other than whitespace remains once all
        // whitespace is removed.
        boolean isMessage = !messageNotTrimmed.replaceAll("\\s", "").trim().isEmpty();
        String subject = subjectNotTrimmed;
        String messageHtml = messageNotTrimmedHtml;

        // Blank subject and blank message: with no files this becomes a delete prompt. With files
        // the memo is saved with an empty subject and an HTML body built from an empty text.
        if (subjectNotTrimmed.trim().isEmpty() && !isMessage) {
            if (files.size() == 0) {
                mView.showDeleteConformationDialog();
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(messageNotTrimmed.replaceAll("\\s", "").trim());
            subject = subjectNotTrimmed.trim();
            messageHtml = Html.toHtml(builder);

        } else if (subjectNotTrimmed.trim().isEmpty() && isMessage) {
            subject = subjectNotTrimmed.trim();

        } else if (!subjectNotTrimmed.trim().isEmpty() && !isMessage) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(messageNotTrimmed.replaceAll("\\s", "").trim());
            subject = subjectNotTrimmed.trim();
            messageHtml = Html.toHtml(builder);
        }
        // While an upload or vault copy is running, the values are kept in the fields and the user
        // decides in the cancel dialog. `cancelUpload` then saves them.
        if (isFileUploading || isFilesAddedFromVault) {
            this.subject = subject;
            this.htmlMessage = messageHtml;
            mView.showCancelUploadDialog(resourceManager.getLocalizedString(R.string.n_upload_cancel_title), resourceManager.getLocalizedString(R.string.n_upload_cancel_save_note), resourceManager.getLocalizedString(R.string.n_upload_cancel_save_anyway));
        } else if (isEditMode) editMemo(subject, messageHtml);
        else saveMemo(subject, messageHtml);
    }

    /**
     * Saves changes to the existing message id. With `isAttachmentChanged` set it runs silently:
     * no loading indicator and no navigation, and the flag is cleared on success.
     */
    private void editMemo(String subject, String message) {
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }
        mCompositeDisposable.add(interactor.editMemo(subject, message, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (!isAttachmentChanged) {
                        mView.showLoading(true);
                    }
                })
                .doOnEvent((throwable) -> mView.hideLoading(true))
                .doOnComplete(() -> mView.hideLoading(true))
                .subscribe(() -> {
                            if (isAttachmentChanged) {
                                isAttachmentChanged = false;
                            } else {
                                mView.navigateBack(true);
                            }
                        }
                        ,
                        err -> {
                            // Inactive-account and subscription-limit errors get their own
                            // dialogs; any other error goes to the generic error message.
                            if (err instanceof AccountInactiveException) {
                                mView.showAccountInactiveDialog();
                            } else if (err instanceof SubscriptionLimitException) {
                                SubscriptionLimitException slEx = (SubscriptionLimitException) err;
                                mView.showSubscriptionLimitDialog(slEx.getDetails());
                            } else {
                                showErrorMessage(err);
                            }
                        }
                )
        );
    }

    /**
     * Sends a new memo under the prepared message id, showing loading while it runs and leaving
     * the screen on success. Errors are handled as in `editMemo`.
     */
    private void saveMemo(String subject, String message) {
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }
        mCompositeDisposable.add(interactor.sendMemo(subject, message, msgId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent(throwable -> mView.hideLoading(true))
                .doOnComplete(() -> mView.hideLoading(true))
                .subscribe(() -> mView.navigateBack(true)
                        ,
                        err -> {
                            if (err instanceof AccountInactiveException) {
                                mView.showAccountInactiveDialog();
                            } else if (err instanceof SubscriptionLimitException) {
                                SubscriptionLimitException slEx = (SubscriptionLimitException) err;
                                mView.showSubscriptionLimitDialog(slEx.getDetails());
                            } else {
                                showErrorMessage(err);
                            }
                        }
                )
        );
    }

    /**
     * Checks in order: inactive account, upload permission, then connectivity. A permission grant
     * resumes through `permissionGranted`.
     */
    void attachItemClicked() {

        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_UPLOAD_FILE)) {
            if (isInternetConnected) mView.showAttachDialog();

        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_UPLOAD_FILE);
        }
    }

    /**
     * Overload for a static `List` type. It blocks inactive accounts and uploads all given paths,
     * with none of the count or size checks and without adding the files to `files`.
     */
    public void uploadFileSelected(List<FileInfo> fileInfos) {
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }
        uploadList.clear();
        uploadList.addAll(fileInfos);
        uploadFile(FileInfo.obtainPaths(fileInfos));

    }

    /**
     * Overload for an `ArrayList`. It rejects the whole batch if the count exceeds the limit;
     * otherwise only the files accepted by `composeUploadFiles` are added and uploaded.
     */
    public void uploadFileSelected(ArrayList<FileInfo> fileInfos) {
        if (fileInfos.size() > PrefsUtils.getNumberOfSFilesLimit()) {
            String messageBody = String.format(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_body), PrefsUtils.getNumberOfSFilesLimit(), fileInfos.size());
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_title), messageBody);
        } else {
            ArrayList<String> paths = composeUploadFiles(fileInfos);
            // An empty path list is the signal that a limit dialog was shown, so nothing is added
            // or uploaded.
            if (paths.size() != 0) {
                files.addAll(uploadList);
                mView.setAttachmentsVisibility(true);
                mView.updateAttachments(files);
                isFileUploading = true;
                uploadFile(paths);
            }
        }
    }

    /**
     * Sorts files into `uploadList` or the too-large list and returns the paths to upload, or an
     * empty list when a dialog must be shown first.
     */
    private ArrayList<String> composeUploadFiles(ArrayList<FileInfo> fileInfos) {
        ArrayList<String> wrongSizes = new ArrayList<>();
        uploadList.clear();
        int totalFileSize = 0;
        for (FileInfo fileInfo : fileInfos) {
            // Sizes are whole megabytes and the test is strict. With a 10 MB limit, a 10.9 MB file
            // counts as 10 and is rejected; a 9.9 MB file counts as 9 and is accepted.
            if (getUploadedFileSizeMb(fileInfo.localPath) < PrefsUtils.getFileSizeLimitMb()) {
                fileInfo.setLoaded(false);
                uploadList.add(fileInfo);
            } else {
                wrongSizes.add(IOUtils.getFileNameFromPath(fileInfo.localPath));
            }
            // The total counts every file, rejected ones too. The total limit is checked before
            // the per-file result.
            totalFileSize += getUploadedFileSizeMb(fileInfo.localPath);
        }
        if (totalFileSize > PrefsUtils.getTotalSizeLimit()) {
            String messageBody = String.format(resourceManager.getLocalizedString(R.string.n_total_size_limit_body), PrefsUtils.getTotalSizeLimit(), totalFileSize);
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_total_size_limit_title), messageBody);
            return new ArrayList<>();
        }
        // If every file is too large, the dialog has no button to upload the rest. If only some
        // are, the dialog offers that, and accepting it leads to `uploadFileExcludedExceedLimit`.
        if (wrongSizes.size() > 0) {
            if (wrongSizes.size() == fileInfos.size()) {
                mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(wrongSizes, false));
                return new ArrayList<>();
            }
            mView.showFileSizeLimitationIsExceededDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(wrongSizes, true));
            return new ArrayList<>();

        }

        return FileInfo.obtainPaths(uploadList);
    }

    private int getUploadedFileSizeMb(String path) {
        // Integer division twice truncates toward zero. For example 3,500,000 bytes / 1024 = 3417,
        // then / 1024 = 3 MB, so anything under 1 MiB counts as 0.
        return (IOUtils.getFileSize(path) / 1024) / 1024;
    }

    /**
     * Message: the limit line, a blank line, one file name per line, and, when the rest can still
     * be uploaded, a final note after another blank line.
     */
    private String composeMessageForFileSizeLimitationIsExceededDialog(ArrayList<String> wrongSizeFiles, boolean isUploadUnExceedFilesButtonVisible) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_a), PrefsUtils.getFileSizeLimitMb()));
        builder.append("\n").append("\n");
        for (String file : wrongSizeFiles) {
            builder.append(file).append("\n");
        }
        if (isUploadUnExceedFilesButtonVisible)
            builder.append("\n").append(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_b));
        return builder.toString();
    }

    /**
     * Runs after the user agrees to skip the oversized files. `uploadList` still holds only the
     * accepted files from `composeUploadFiles`.
     */
    void uploadFileExcludedExceedLimit() {
        mView.setAttachmentsVisibility(true);
        files.addAll(uploadList);
        mView.updateAttachments(files);
        isFileUploading = true;
        uploadFile(FileInfo.obtainPaths(uploadList));
    }

    /**
     * Items emitted by the upload are ignored; entries are marked loaded by the
     * `UploadedConverseFileEvent` stream instead. When the upload ends, either way, every entry
     * that is not yet loaded is dropped.
     */
    private void uploadFile(ArrayList<String> paths) {
        mCompositeDisposable.add(interactor
                .uploadFile(paths, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResponseBody -> {
                        }
                        ,
                        err -> {
                            if (err instanceof AccountInactiveException) {
                                mView.showAccountInactiveDialog();
                            } else if (err instanceof SubscriptionLimitException) {
                                SubscriptionLimitException slEx = (SubscriptionLimitException) err;
                                mView.showSubscriptionLimitDialog(slEx.getDetails());
                            } else if (err instanceof UploadFileExceedLimitException) {
                                UploadFileExceedLimitException fileExceedLimitException = (UploadFileExceedLimitException) err;
                                ArrayList<String> wrongSizes = new ArrayList<>();
                                wrongSizes.add(fileExceedLimitException.getDetails());
                                mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(wrongSizes, false));
                            } else {
                                showErrorMessage(err);
                            }
                            for (Iterator<FileInfo> iterator = files.iterator(); iterator.hasNext(); ) {
                                FileInfo fileInfo = iterator.next();
                                if (!fileInfo.isLoaded()) {
                                    iterator.remove();
                                }

                            }
                            if (files.size() == 0) mView.setAttachmentsVisibility(false);
                            else mView.setAttachmentsVisibility(true);

                            mView.updateAttachments(files);
                            isFileUploading = false;
                        },
                        () -> {
                            for (Iterator<FileInfo> iterator = files.iterator(); iterator.hasNext(); ) {
                                FileInfo fileInfo = iterator.next();
                                if (!fileInfo.isLoaded()) {
                                    iterator.remove();
                                }

                            }
                            mView.updateAttachments(files);
                            // After a successful upload in edit mode (not from a share), the memo
                            // is saved silently so the new attachments stay with it.
                            if (isEditMode && shareContent == null) {
                                isAttachmentChanged = true;
                                editMemo(memo.getSubject(), memo.getMessage());
                            }
                            isFileUploading = false;
                        }
                )
        );
    }


    public void internetConnectedStateChanged(boolean isConnected) {
        isInternetConnected = isConnected;
    }


    /**
     * Save is enabled once there is any subject, message or file. In edit mode an empty form never
     * disables it, so saving an empty memo can reach the delete prompt.
     */
    public void enteredDataChanged(String subject, String message) {
        boolean isEmpty = isStringNullOrEmpty(subject) && isStringNullOrEmpty(message) && files.size() <= 0;
        if (!isEmpty) mView.setSaveEnabled(true);
        else if (!isEditMode) {
            mView.setSaveEnabled(false);
        }

    }

    /**
     * In edit mode the stored HTML message is turned into plain text before being compared with
     * the entered text. Unchanged content still asks first if an upload or vault copy is running.
     */
    public void backPressed(String subject, String message) {
        boolean isEmpty = isStringNullOrEmpty(subject) && isStringNullOrEmpty(message) && files.size() == 0;
        if (isEditMode) {
            if (isEmpty) mView.showDeleteConformationDialog();
            else {
                String memoSubject = memo.getSubject() == null ? "" : memo.getSubject();
                String memoMessage = memo.getMessage() != null ? Html.fromHtml(memo.getMessage()).toString() : "";
                if (!isDataChanged(memoSubject, subject) && !isDataChanged(memoMessage, message)) {
                    if (isFileUploading || isFilesAddedFromVault) {
                        mView.showCancelUploadDialog(resourceManager.getLocalizedString(R.string.n_upload_cancel_title), resourceManager.getLocalizedString(R.string.n_upload_cancel_close_note), resourceManager.getLocalizedString(R.string.n_upload_cancel_close_anyway));
                    } else {
                        mView.navigateBack(false);
                    }
                } else {
                    mView.showSaveChangesDialog();
                }
            }
        } else {

            if (isEmpty) mView.navigateBack(false);
            else mView.showSaveChangesDialog();
        }
    }

    /**
     * Null and "" count as equal. For example old "a" and new "" counts as changed, and old null
     * and new "" does not.
     */
    private boolean isDataChanged(String oldData, String newData) {
        if (oldData == null) {
            return newData != null && !newData.isEmpty();
        }
        if (newData == null) return !oldData.isEmpty();

        if (newData.isEmpty() && oldData.isEmpty()) return false;

        if (!newData.isEmpty() && oldData.isEmpty()) return true;

        return !newData.equals(oldData);
    }

    void deleteMemoClicked() {
        mView.showDeleteConformationDialog();
    }

    /**
     * Deletes the memo under the current message id and, on success, leaves the screen with
     * `navigateBack(true)`.
     */
    void deleteMemoConfirmed() {
        mCompositeDisposable.add(interactor.deleteMemo(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            mView.navigateBack(true);
                        }
                        ,
                        err -> {
                            showErrorMessage(err);
                        }
                )
        );
    }

    /**
     * An empty memo with no files leads to the delete prompt. Otherwise the activity is finished,
     * and then a running upload is cancelled or the vault copy disposed.
     */
    void discardSavingClicked() {
        if (memo != null
                && (memo.getMessage() == null || (memo.getMessage() != null && memo.getMessage().isEmpty()))
                && (memo.getSubject() == null || (memo.getSubject() != null && memo.getSubject().isEmpty()))
                && files.size() == 0) {
            mView.showDeleteConformationDialog();
            return;
        } else {
            mView.finishActivity();
        }

        if (isFileUploading) {
            mCompositeDisposable.add(interactor.cancelUpload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        mView.finishActivity();
                    }));
        } else {
            if (addFilesFromVaultDisposable != null) {
                // CompositeDisposable.remove disposes the copy, as in cancelUpload.
                mCompositeDisposable.remove(addFilesFromVaultDisposable);
            }
            mView.finishActivity();
        }
    }

    public void showSubscriptionClicked() {
        router.navigateToSubscription();
    }

    /**
     * Same steps as attaching vault files once the message id exists: mark them unloaded, show
     * them, then start the copy.
     */
    void selectFilesFromVault(ArrayList<FileInfo> selectedFiles) {
        for (FileInfo fileInfo : selectedFiles) {
            fileInfo.setLoaded(false);
        }
        files.addAll(selectedFiles);
        mView.setAttachmentsVisibility(true);
        mView.updateAttachments(files);
        isFilesAddedFromVault = true;
        addFilesFromVault(selectedFiles);

    }

    /**
     * Copies the chosen vault files into this message. The handle is kept so cancel and discard
     * can stop it.
     */
    private void addFilesFromVault(ArrayList<FileInfo> selectedFiles) {
        addFilesFromVaultDisposable = interactor.obtainConverseFileFromVault(PrefsUtils.getPickedRelationshipId(), "M", msgId, null, selectedFiles).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fileInfo -> {
            for (FileInfo localFile : files) {
                // Each result is matched by name to the first unloaded entry with a non-null id.
                // That entry takes the new id, preview paths (non-audio only) and the current time
                // as its update time.
                if (localFile.id != null && localFile.name.equals(fileInfo.name) && !localFile.isLoaded()) {
                    localFile.id = fileInfo.id;
                    MimeType attachmentMime = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
                    boolean isAudio = MimeTypeResolver.isAudio(attachmentMime);

                    if (!isAudio) {
                        String thumbViewPath = IOUtils.getConverseFilePreview(PrefsUtils.getSoloRelId(), "M", msgId, fileInfo.id, "Y", "T");
                        String largeViewPath = IOUtils.getConverseFilePreview(PrefsUtils.getSoloRelId(), "M", msgId, fileInfo.id, "Y", "L");
                        localFile.previewPath = thumbViewPath;
                        localFile.largePreviewPath = largeViewPath;
                    }


                    localFile.lastUpdateDataInMillis = String.valueOf(System.currentTimeMillis());
                    localFile.setLoaded(true);
                    mView.updateAttachment(localFile);
                    break;
                }

            }


        }, err -> {
            showErrorMessage(err);
            for (Iterator<FileInfo> iterator = files.iterator(); iterator.hasNext(); ) {
                FileInfo localFile = iterator.next();
                if (!localFile.isLoaded()) {
                    iterator.remove();
                }

            }
            if (files.size() == 0) mView.setAttachmentsVisibility(false);
            else mView.setAttachmentsVisibility(true);
            isFilesAddedFromVault = false;
            mView.updateAttachments(files);

        }, () -> {
            for (Iterator<FileInfo> iterator = files.iterator(); iterator.hasNext(); ) {
                FileInfo localFile = iterator.next();
                if (!localFile.isLoaded()) {
                    iterator.remove();
                }

            }
            isFilesAddedFromVault = false;
            mView.updateAttachments(files);
        });
        mCompositeDisposable.add(addFilesFromVaultDisposable);
    }

    void selectAttachmentClicked() {
        router.navigateToVaultWithSelectAttachmentMode();
    }

    /**
     * Runs after the user agrees to cancel. If an upload is running, it is cancelled on the server
     * first; otherwise the vault copy is disposed right away.
     */
    public void cancelUpload() {
        if (isFileUploading) {
            mCompositeDisposable.add(interactor.cancelUpload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        isFileUploading = false;
                        for (Iterator<FileInfo> iterator = files.iterator(); iterator.hasNext(); ) {
                            FileInfo fileInfo = iterator.next();
                            if (!fileInfo.isLoaded()) {
                                iterator.remove();
                            }

                        }
                        // Uses the subject and message saved by `saveMemoClicked`. If they were
                        // never set they are null, and only the remaining files decide whether
                        // anything is saved.
                        boolean isNotEmpty = !isStringNullOrEmpty(subject) || !isStringNullOrEmpty(htmlMessage) || files.size() > 0;
                        if (isNotEmpty) {
                            if (isEditMode) {
                                String memoSubject = memo.getSubject() == null ? "" : memo.getSubject();
                                String memoMessage = memo.getMessage() != null ? Html.fromHtml(memo.getMessage()).toString() : "";
                                // In edit mode the memo is saved only if the kept values differ
                                // from the stored ones; otherwise the screen just closes. In
                                // create mode the memo is always sent.
                                if ((subject != null || htmlMessage != null) && (isDataChanged(memoSubject, subject) || isDataChanged(memoMessage, htmlMessage))) {
                                    editMemo(subject, htmlMessage);
                                } else {
                                    mView.finishActivity();
                                }
                            } else {
                                saveMemo(subject, htmlMessage);
                            }
                        } else {
                            mView.finishActivity();
                        }

                    }));
        } else {
            // Same steps as the upload branch, but run at once because there is no server upload
            // to cancel.
            mCompositeDisposable.remove(addFilesFromVaultDisposable);
            for (Iterator<FileInfo> iterator = files.iterator(); iterator.hasNext(); ) {
                FileInfo fileInfo = iterator.next();
                if (!fileInfo.isLoaded()) {
                    iterator.remove();
                }
            }
            boolean isNotEmpty = !isStringNullOrEmpty(subject) || !isStringNullOrEmpty(htmlMessage) || files.size() > 0;
            if (isNotEmpty) {
                if (isEditMode) {
                    String memoSubject = memo.getSubject() == null ? "" : memo.getSubject();
                    String memoMessage = memo.getMessage() != null ? Html.fromHtml(memo.getMessage()).toString() : "";
                    if ((subject != null || htmlMessage != null) && (isDataChanged(memoSubject, subject) || isDataChanged(memoMessage, htmlMessage))) {
                        editMemo(subject, htmlMessage);
                    } else {
                        mView.finishActivity();
                    }
                } else {
                    saveMemo(subject, htmlMessage);
                }
            } else {
                mView.finishActivity();
            }
        }
    }

}
