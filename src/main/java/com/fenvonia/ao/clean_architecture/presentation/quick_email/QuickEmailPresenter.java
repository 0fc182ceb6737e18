/*
 * Drives a quick-email compose screen with a drafts tab. It tracks the To and Cc recipient chips,
 * the attachment list, the forwarding-encryption choice and a baseline used to spot unsaved edits,
 * and pushes each change to the view. Interactor work runs on the io scheduler, and results are
 * applied on the Android main thread. The files list is shared state: device uploads, vault
 * copies, shares, forwards, drafts and preview actions add, fill in or remove entries, and a file
 * counts as ready once it is marked loaded. Uploads are keyed by the msgId that prepareMessageId
 * returns, so files that arrive before it are parked and attached when it comes back.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.RelationshipNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UploadFileFailedException;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EncryptionType;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileSubscriptionLimitEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadedConverseFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsResult;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessageMapper;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipsMapper;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactType;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.Chip;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible to pass data to QuickEmailView from Interactor
 **/
public class QuickEmailPresenter extends BasePresenter<QuickEmailView> {

    //region Variables
    private static final int CONTACTS_PERMISSION_REQUEST_CODE = 1000;
    /**
     * Request code used when opening the preview screen needs a permission; onPreviewActionClicked
     * asks for it, and once it is granted permissionGranted opens the preview with the stored
     * previewData.
     */
    private static final int PREVIEW_READ_PERMISSION_REQUEST_CODE = 1013;
    /**
     * Menu item ids that onPreviewActionClicked compares against the item picked from the preview
     * bottom action dialog.
     */
    private static final int OPEN_ON_NEW_SCREEN_MENU_ITEM = 1002;
    private static final int REMOVE_ATTACHMENT_MENU_ITEM = 1005;
    private static final int SWITCH_VERSION_MENU_ITEM = 1006;

    private final QuickEmailInteractor interactor;
    private final ContactChipsMapper contactChipsMapper;
    private final ResourceManager resourceManager;
    /**
     * Preview actions coming from outside this presenter; handleLocalState applies download paths
     * and server deletions from them to the files list.
     */
    private final Observable<PreviewFileAction> observablePreviewFileAction;
    private final Router router;
    private final UserController userController;
    /**
     * Upload events; onViewAttached matches each finished upload by name to an unloaded file and
     * gives that file its server id.
     */
    private final Observable<UploadFileEvent> observableUploadFileEvent;
    /**
     * Preview update events; only last-update timestamps for the solo relationship are applied to
     * files.
     */
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;
    /**
     * Turns the compose state into a DraftMessage inside saveToDraft.
     */
    private final DraftMessageMapper draftMessageMapper;
    /**
     * Server message id that uploads, vault copies, previews and the send are tied to. It stays
     * null until prepareMessageId returns and is replaced when a draft is opened.
     */
    private String msgId;
    /**
     * Picked relationship id, or null when the screen was opened without one; set in viewCreated
     * and read by most interactor calls.
     */
    private String relId;
    /**
     * Attachment list shown by the view. Entries are added unloaded and switched to loaded by
     * upload or vault events; error and completion handlers drop the ones that are still unloaded.
     */
    private ArrayList<FileInfo> files;
    /**
     * Files that passed the per-file size check in the last composeUploadFiles call;
     * uploadFileExcludedExceedLimit reuses them when only those are to be uploaded.
     */
    private ArrayList<FileInfo> uploadList;
    /**
     * All contacts loaded so far. Chips typed or picked by the user are matched against this list
     * so the full contact can be reused.
     */
    private ArrayList<ContactChipItem> contacts;
    /**
     * Recipients currently selected in the To field; composeContacts also uses this list to filter
     * newly added contacts.
     */
    private ArrayList<ContactChipItem> selectedContacts;
    /**
     * Recipients currently selected in the Cc field.
     */
    private ArrayList<ContactChipItem> selectedCcContacts;
    /**
     * Set only by internetConnectedStateChanged and false by default, so uploadFileSelected
     * ignores files until a connection is reported or a message id exists.
     */
    private boolean isInternetConnected;
    /**
     * True only when the user may both edit and delete relations; it is passed to contact loading.
     */
    private boolean canDisplayManagedUsers;
    /**
     * Records whether private contacts were requested, so reloadContacts fetches them at most
     * once.
     */
    private boolean isPrivateContactsLoaded;
    /**
     * Set when sending starts; once it is true sendClicked returns early, so a second tap does not
     * send twice.
     */
    private boolean isEmailSending = false;
    /**
     * Becomes true once an initial value, vault file, share or forward is supplied. From then on
     * backPressed and saveToDraft compare against the init fields instead of only checking for
     * emptiness.
     */
    private boolean hasInitialArgs = false;
    /**
     * True while a device upload started by uploadFile is in flight; cleared by that upload's
     * error or completion handler or by cancelUpload.
     */
    private boolean isFileUploading = false;
    /**
     * True while a vault copy from addFilesFromVault is in flight; while it is set, the upload
     * completion handler leaves unloaded files alone.
     */
    private boolean isFilesAddedFromVault = false;
    private boolean isOpenFromShare = false;
    /**
     * Index into files of the forwarded file chosen in itemClicked, or -1 when the chosen file is
     * not forwarded; it selects the local-only removal path in onPreviewActionClicked.
     */
    private int forwardFile = -1;
    /**
     * Vault files received before msgId exists; massageIdPrepared attaches and copies them once
     * the id arrives.
     */
    private ArrayList<FileInfo> presetVaultFiles = null;
    /**
     * Source conversation id and type, set together by initSrcConverseId and passed on by
     * sendQuickEmail; otherwise both stay null.
     */
    private String srcConverseId = null;
    private String srcConverseType = null;
    /**
     * Baseline values for detecting edits, set from arguments or from an opened draft and compared
     * in backPressed.
     */
    private String initSubject = "";
    private String initMessage = "";
    private String initGroupName = "";
    private String initTrustedDomainFwdInd = "";
    private String initInternalOnlyFlag = "";
    /**
     * Baseline attachment list. draftClicked sets it to the draft's attachments, and backPressed
     * and saveToDraft compare files with it using list equality.
     */
    private ArrayList<FileInfo> initFiles;
    /**
     * Shared files waiting for msgId; filled by transformShareFiles and uploaded by
     * massageIdPrepared or by the photo transform callback.
     */
    private ArrayList<FileInfo> presetShareFiles;
    /**
     * Draft picked by a long click; deleteDraftClicked deletes this one, so draftLongClicked must
     * run first.
     */
    private DraftMessage draftMessage;
    /**
     * Files attached by forwarding: initForwardFiles shows them in files without uploading them,
     * composePreviewData leaves them out, and composeConvFileIds sends their ids.
     */
    private Set<FileInfo> forwardFiles;
    /**
     * Preview items and chosen position built by composePreviewData during itemClicked; read by
     * the preview menu actions and by permissionGranted.
     */
    private PreviewData previewData;
    /**
     * Which field, To or Cc, the add-contact menu was opened for; set by addToClicked or
     * addCcClicked and read by newContactedAdded.
     */
    private ContactType contactType;
    /**
     * Becomes "Y" after e-sign is picked in attachTypeSelected and is "N" otherwise. It is stamped
     * onto each file added afterwards and passed to upload and vault calls.
     */
    private String reqESignFlag = "N";
    /**
     * When true, the next contact load re-applies selectedContacts and selectedCcContacts to the
     * view and then clears the flag.
     */
    private boolean isContactsReload;
    /**
     * Null until the first vault copy starts; each later copy replaces it, so only the newest
     * stream can be reached from cancelUpload.
     */
    private Disposable addFilesFromVault = null;
    //endregion

    //region Constructor
    public QuickEmailPresenter(QuickEmailInteractor interactor,
                               ContactChipsMapper contactChipsMapper,
                               ResourceManager resourceManager,
                               Observable<PreviewFileAction> observablePreviewFileAction,
                               Router router,
                               UserController userController,
                               Observable<UploadFileEvent> observableUploadFileEvent,
                               Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent,
                               DraftMessageMapper draftMessageMapper) {
        // Only stores dependencies and creates empty collections; no view calls are made here.
        this.interactor = interactor;
        this.contactChipsMapper = contactChipsMapper;
        this.resourceManager = resourceManager;
        this.observablePreviewFileAction = observablePreviewFileAction;
        this.router = router;
        this.userController = userController;
        this.observableUploadFileEvent = observableUploadFileEvent;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
        this.draftMessageMapper = draftMessageMapper;
        files = new ArrayList<>();
        uploadList = new ArrayList<>();
        // Read once, at construction.
        canDisplayManagedUsers = userController.canEditRelation() && userController.canDeleteRelation();
        contacts = new ArrayList<>();
        selectedContacts = new ArrayList<>();
        selectedCcContacts = new ArrayList<>();
        initFiles = new ArrayList<>();
        presetShareFiles = new ArrayList<>();
        forwardFiles = new HashSet<>();
    }
    //endregion

    //region BasePresenter
    @Override
    protected void onViewAttached() {
        // These subscriptions go into mCompositeDisposable alongside the interactor calls made
        // later.
        super.onViewAttached();

        // There is no observeOn here, so handleLocalState runs on whatever thread emits the
        // action.
        mCompositeDisposable.add(observablePreviewFileAction.subscribe(this::handleLocalState));

        // Each finished-upload event updates at most one file; a subscription-limit event shows
        // the dialog with no details.
        mCompositeDisposable.add(observableUploadFileEvent.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (event instanceof UploadedConverseFileEvent) {
                for (FileInfo fileInfo : files) {

                    UploadedConverseFileEvent uploadedConverseFileEvent = (UploadedConverseFileEvent) event;
                    // The file's base name is compared after removing its last extension and
                    // replacing dots and colons with underscores; for example, "report.v2.pdf"
                    // becomes "report_v2". A match needs that text inside the uploaded local path
                    // and a file id that is still null.
                    String fileName = fileInfo.name.lastIndexOf(".") >= 0 ? fileInfo.name.substring(0, fileInfo.name.lastIndexOf(".")) : fileInfo.name;
                    fileName = fileName.replace(".", "_");
                    fileName = fileName.replace(":", "_");

                    if (uploadedConverseFileEvent.getFileInfo().localPath.contains(fileName) && fileInfo.id == null) {

                        fileInfo.id = uploadedConverseFileEvent.getFileInfo().id;
                        fileInfo.localPath = uploadedConverseFileEvent.getFileInfo().localPath;
                        // Audio files get no thumbnail or large preview paths; other types get
                        // both, built from relId, msgId and the new file id.
                        if (!MimeTypeResolver.isAudio(MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F"))) {
                            fileInfo.previewPath = IOUtils.getConverseFilePreview(relId, "E", msgId, fileInfo.id, "Y", "T");
                            fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(relId, "E", msgId, fileInfo.id, "Y", "L");
                        }
                        fileInfo.setLoaded(true);
                        // The break stops after one file, so two files with the same base name are
                        // filled by separate events.
                        mView.updateAttachments(files);
                        break;
                    }
                }
            } else if (event instanceof UploadFileSubscriptionLimitEvent) {
                mView.showSubscriptionLimitDialog(null);
            }

        }));

        mCompositeDisposable.add(observableUpdateFilePreviewEvent.observeOn(AndroidSchedulers.mainThread()).subscribe(updateFilePreviewEvent -> {
            // Only timestamp updates for the solo relationship are applied, and the view is
            // refreshed even when no file id matched.
            if (updateFilePreviewEvent.getUpdateType() == UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS && updateFilePreviewEvent.getRelId().equals(PrefsUtils.getSoloRelId())) {
                for (FileInfo file : files) {
                    if (file.id != null && file.id.equals(updateFilePreviewEvent.getFileId())) {
                        file.lastUpdateDataInMillis = updateFilePreviewEvent.getLastUpdateDataInMillis();
                        break;
                    }
                }
                mView.updateAttachments(files);
            }
        }));
    }
    //endregion

    //region Private Methods
    private void handleLocalState(PreviewFileAction action) {
        // Both branches break after the first match, because continuing a for-each after removing
        // from the list would throw ConcurrentModificationException.
        switch (action.getActionType()) {
            case DOWNLOAD: {
                for (FileInfo file : files) {
                    if (file.id.equals(action.getId())) {
                        file.localPath = action.getLocalPath();
                        mView.updateAttachment(file);
                        break;
                    }
                }
            }
            break;
            case DELETE_FROM_SERVER: {
                for (FileInfo file : files) {
                    if (file.id.equals(action.getId())) {
                        files.remove(file);
                        // Hides the attachment area when the last file is removed.
                        if (files.size() == 0) {
                            mView.setAttachmentsVisibility(false);
                        }
                        mView.updateAttachments(files);
                        break;
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the drafts tab title with its count; for example, a count of 3 gives the localized
     * title followed by " (3)".
     */
    private void setDraftMessagesCount(boolean canDisplayManagedItems, String relationId) {
        mCompositeDisposable.add(interactor.getDraftMessagesCount(canDisplayManagedItems, relationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    StringBuilder builder = new StringBuilder();
                    builder.append(resourceManager.getLocalizedString(R.string.ao_messages_drafts_tab_title)).append(" (").append(count).append(")");
                    mView.setDraftMessagesCount(builder.toString());
                }, e -> {
                    showErrorMessage(e);
                }));
    }

    /**
     * Images are transformed by the interactor before being queued, and other files are queued as
     * they are; if the transform fails, the original image paths are queued instead.
     */
    private void transformShareFiles(ArrayList<FileInfo> fileInfos) {
        ArrayList<Uri> photos = new ArrayList<>();

        for (FileInfo fileInfo : fileInfos) {
            MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
            if (MimeTypeResolver.isImage(mimeType)) {
                photos.add(Uri.fromFile(new File(fileInfo.localPath)));
            } else {
                presetShareFiles.add(fileInfo);
            }
        }

        if (photos.size() > 0) {
            mCompositeDisposable.add(interactor.transformPhotos(photos)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uris -> {
                        for (Uri uri : uris) {
                            presetShareFiles.add(FileInfo.from(uri));
                        }
                        // Uploads here only when msgId already exists; otherwise massageIdPrepared
                        // uploads presetShareFiles when the id arrives.
                        if (msgId != null) {
                            uploadFileSelected(presetShareFiles);
                        }
                    }, e -> {
                        for (Uri uri : photos) {
                            presetShareFiles.add(FileInfo.from(uri));
                        }
                        if (msgId != null) {
                            uploadFileSelected(presetShareFiles);
                        }
                    }));
        }
    }

    /**
     * Puts the picked relationship in the To field. With quick-email rights, its group members are
     * fetched and added as chips; without them, the relationship chip itself is selected.
     * isContactsReload makes the next contact load push the selection to the view.
     */
    private void setRelationContact() {
        ContactChipItem relationChip = new ContactChipItem(PrefsUtils.getPickedRelationshipName(), PrefsUtils.getPickedRelationshipId(), null, null, null);
        relationChip.setFilterable(true);
        isContactsReload = true;
        if (userController.canSendQuickEmail()) {
            relationAdded(relationChip, true);

        } else {
            selectedContacts.add(relationChip);
        }
    }

    private void loadContacts(boolean includePrivateContacts) {

        // Phone contacts are read only when the invite-capture setting is "Y" and the contacts
        // permission is granted.
        boolean canReadPhoneContacts = PrefsUtils.getInviteCaptureMobile().equals("Y") && mView.isPermissionGranted(CONTACTS_PERMISSION_REQUEST_CODE);

        // map comes after observeOn, so the chip transform runs on the main thread.
        mCompositeDisposable.add(interactor.loadContacts(canDisplayManagedUsers, includePrivateContacts, canReadPhoneContacts, relId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(contactChipsMapper::transform)
                .subscribe(list -> {
                    // The To field gets the list only when no relationship is picked, while Cc
                    // always gets it; contacts keeps growing across loads.
                    if (relId == null) {
                        mView.setContacts(list);
                    }
                    mView.setCcContacts(list);
                    contacts.addAll(list);
                    // Re-applies both selections after a reload so chips chosen before the load
                    // stay shown.
                    if (isContactsReload) {
                        mView.setSelectedChips(selectedContacts);
                        mView.setCcSelectedChips(selectedCcContacts);
                        isContactsReload = false;
                    }
                }, e -> {
                    showErrorMessage(e);
                }));
    }

    /**
     * Fetches the message id for this compose, then attaches any vault or shared files that
     * arrived before it.
     */
    private void massageIdPrepared() {
        mCompositeDisposable.add(interactor.prepareMessageId("E", null, null, relId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(preparedMsgId -> {
                    msgId = preparedMsgId;
                    // Same steps as receivedFilesFromVault with an id present: mark the files
                    // unloaded, show them, then start the vault copy.
                    if (presetVaultFiles != null) {
                        for (FileInfo file : presetVaultFiles) {
                            file.reqESignFlag = reqESignFlag;
                            file.setLoaded(false);
                        }
                        files.addAll(presetVaultFiles);
                        mView.setAttachmentsVisibility(true);
                        mView.updateAttachments(files);
                        isFilesAddedFromVault = true;
                        addFilesFromVault(presetVaultFiles);
                    }
                    if (presetShareFiles != null && !presetShareFiles.isEmpty()) {
                        uploadFileSelected(presetShareFiles);
                    }
                }, e -> {
                    showErrorMessage(e);
                }));

    }

    /**
     * Decides whether a known contact matches a chip by comparing title and subtitle. A contact
     * without a display name matches when its email or phone equals the chip title. When the
     * display name equals the title, a relation id or user name is enough; otherwise the email or
     * phone must equal the chip subtitle. A different display name does not match.
     */
    private boolean isChipEqualsContactChipItem(ContactChipItem contactChipItem, Chip chip) {
        if (contactChipItem.getDisplayName() == null) {
            return (contactChipItem.getEmail() != null && contactChipItem.getEmail().equals(chip.getTitle())) || (contactChipItem.getPhone() != null && contactChipItem.getPhone().equals(chip.getTitle()));
        } else if (contactChipItem.getDisplayName().equals(chip.getTitle())) {
            if (contactChipItem.getRelationId() != null || contactChipItem.getUserName() != null || contactChipItem.getEmail() != null || contactChipItem.getPhone() != null) {
                return contactChipItem.getRelationId() != null || contactChipItem.getUserName() != null || (contactChipItem.getEmail() != null && contactChipItem.getEmail().equals(chip.getSubtitle())) || (contactChipItem.getPhone() != null && contactChipItem.getPhone().equals(chip.getSubtitle()));
            } else {
                return contactChipItem.getRelationId() == null && contactChipItem.getUserName() != null && contactChipItem.getEmail() == null && contactChipItem.getPhone() == null && chip.getSubtitle() == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Uploads the given local paths for msgId. onNext is ignored: files become loaded through the
     * upload events handled in onViewAttached, and the handlers here drop whichever files stayed
     * unloaded.
     */
    private void uploadFile(ArrayList<String> uploadList) {

        mCompositeDisposable.add(interactor.uploadFile(uploadList, msgId, reqESignFlag, relId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResponseBody -> {

                }, e -> {
                    // On a subscription limit, the dialog shows the exception's details and every
                    // unloaded file is dropped.
                    if (e instanceof SubscriptionLimitException) {
                        mView.showSubscriptionLimitDialog(((SubscriptionLimitException) e).getDetails());
                        int count = files.size();
                        // Walks backwards so that removing by index does not skip the element that
                        // slides into the freed slot.
                        for (int i = count - 1; i >= 0; i--) {
                            FileInfo fileInfo = files.get(i);
                            if (!fileInfo.isLoaded()) {
                                files.remove(i);
                            }
                        }
                    } else if (e instanceof UploadFileFailedException) {

                        // For a named failure, only unloaded files whose base name (last extension
                        // removed) appears in the failed file name are dropped.
                        for (Iterator<FileInfo> iterator = files.iterator(); iterator.hasNext(); ) {
                            FileInfo fileInfo = iterator.next();
                            String fileName = fileInfo.name.lastIndexOf(".") >= 0 ? fileInfo.name.substring(0, fileInfo.name.lastIndexOf(".")) : fileInfo.name;
                            if (((UploadFileFailedException) e).getFileName().contains(fileName)) {
                                if (!fileInfo.isLoaded()) {
                                    iterator.remove();
                                }
                            }
                        }

                    } else {
                        // On any other error, the message is shown and every unloaded file is
                        // dropped.
                        showErrorMessage(e);
                        int count = files.size();
                        for (int i = count - 1; i >= 0; i--) {
                            FileInfo fileInfo = files.get(i);
                            if (!fileInfo.isLoaded()) {
                                files.remove(i);
                            }
                        }
                    }

                    if (files.size() == 0) {
                        mView.setAttachmentsVisibility(false);
                    } else {
                        mView.setAttachmentsVisibility(true);
                    }

                    // Cleared on both error and completion, so saveToDraftClicked and
                    // discardClicked stop asking to cancel.
                    isFileUploading = false;
                    mView.updateAttachments(files);
                }, () -> {

                    // While a vault copy is still running, its files are also unloaded, so they
                    // are kept. Otherwise, unloaded files left at completion never received an
                    // upload event and are dropped.
                    if (!isFilesAddedFromVault) {
                        int count = files.size();
                        for (int i = count - 1; i >= 0; i--) {
                            FileInfo fileInfo = files.get(i);
                            if (!fileInfo.isLoaded()) {
                                files.remove(i);
                            }
                        }
                    }
                    isFileUploading = false;
                    mView.updateAttachments(files);
                }));

    }

    /**
     * Splits files by the per-file limit and checks the total size. It returns the paths to
     * upload, or an empty list after showing the matching dialog when any file is too big or the
     * total is too large. uploadList always ends up holding the under-limit files, marked
     * unloaded.
     */
    private ArrayList<String> composeUploadFiles(ArrayList<FileInfo> fileInfos) {
        int fileSizeLimitMb = PrefsUtils.getFileSizeLimitMb();
        ArrayList<String> fileNameExceedFileSizeLimits = new ArrayList<>();
        ArrayList<String> uploadFilenames = new ArrayList<>();
        uploadList.clear();
        int totalSizeMb = 0;

        for (FileInfo fileInfo : fileInfos) {
            // Sizes are whole megabytes rounded down and must be strictly below the limit: with a
            // 10 MB limit, a 9.9 MB file (counted as 9) passes and a 10.2 MB file (counted as 10)
            // does not.
            if (getUploadedFileSizeMb(fileInfo.localPath) < fileSizeLimitMb) {
                fileInfo.setLoaded(false);
                uploadList.add(fileInfo);
            } else {
                fileNameExceedFileSizeLimits.add(IOUtils.getFileNameFromPath(fileInfo.localPath));
            }

            // The total includes oversized files too, but it is only checked when no file was
            // oversized; for example, a total limit of 50 with files of 30 and 25 MB gives 55, so
            // the total-size dialog is shown.
            totalSizeMb += getUploadedFileSizeMb(fileInfo.localPath);
        }

        // When every file is oversized, the interrupt dialog is shown. When only some are, the
        // text includes the extra line, and uploadFileExcludedExceedLimit can later upload the
        // files left in uploadList.
        if (fileNameExceedFileSizeLimits.size() > 0) {
            if (fileNameExceedFileSizeLimits.size() == fileInfos.size()) {
                mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(fileNameExceedFileSizeLimits, false));
            } else {
                mView.showFileSizeLimitationIsExceededDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(fileNameExceedFileSizeLimits, true));
            }
        } else if (totalSizeMb > PrefsUtils.getTotalSizeLimit()) {
            String uploadMessage = String.format(resourceManager.getLocalizedString(R.string.n_total_size_limit_body), PrefsUtils.getTotalSizeLimit(), totalSizeMb);
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_total_size_limit_title), uploadMessage);
        } else {
            uploadFilenames = FileInfo.obtainPaths(uploadList);
        }

        return uploadFilenames;
    }

    /**
     * Joins forwarded file ids with ";" in HashSet order; for example, ids a and b give "a;b". It
     * returns null when nothing is forwarded.
     */
    private String composeConvFileIds() {
        StringBuilder stringBuilder = new StringBuilder();
        if (forwardFiles.size() != 0) {
            for (Iterator<FileInfo> iterator = forwardFiles.iterator(); iterator.hasNext(); ) {
                FileInfo fileInfo = iterator.next();
                stringBuilder.append(fileInfo.id);
                if (iterator.hasNext()) {
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString().length() == 0 ? null : stringBuilder.toString();
    }

    /**
     * Send is allowed when there is at least one chip, all chips are valid, at least one of
     * subject, message or attachment is present, and no attachment is still loading. For example,
     * one valid chip with an empty subject and message and one loaded file gives true; the same
     * with that file unloaded gives false.
     */
    private boolean validateInfo(List<? extends Chip> selectedContacts, String subject, String message, ArrayList<FileInfo> files) {
        boolean containsChips = selectedContacts.size() > 0;
        boolean validateChips = chipsValidated(selectedContacts);
        boolean includeSubject = !subject.isEmpty();
        boolean includeMessage = !message.isEmpty();
        boolean validateFiles = true;

        for (FileInfo fileInfo : files) {
            if (!fileInfo.isLoaded()) {
                validateFiles = false;
                break;
            }
        }

        return containsChips && validateChips && (includeSubject || includeMessage || files.size() > 0) && validateFiles;
    }

    /**
     * An empty list counts as invalid, and the loop stops at the first invalid chip.
     */
    private boolean chipsValidated(List<? extends Chip> selectedChips) {
        if (selectedChips.size() == 0) {
            return false;
        }
        boolean validated = true;
        for (int i = 0; validated && i < selectedChips.size(); i++) {
            validated = selectedChips.get(i).isValid();
        }
        return validated;
    }

    /**
     * Integer division rounds down; for example, 5,767,168 bytes is 5,632 KB and then 5 MB.
     */
    private int getUploadedFileSizeMb(String fileName) {
        return IOUtils.getFileSize(fileName) / 1024 / 1024;
    }

    /**
     * Builds the size-limit text: the limit line, a blank line, one oversized file name per line
     * and, when some files can still be uploaded, a final line from
     * n_file_size_limit_exceeded_body_b.
     */
    private String composeMessageForFileSizeLimitationIsExceededDialog(ArrayList<String> fileNameExceedFileSizeLimits, boolean canUpload) {
        int fileSizeLimitMb = PrefsUtils.getFileSizeLimitMb();
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_a), fileSizeLimitMb));
        builder.append("\n\n");


        for (String fileName : fileNameExceedFileSizeLimits) {
            builder.append(fileName).append("\n");
        }

        if (canUpload) {
            builder.append("\n").append(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_b));
        }

        return builder.toString();
    }

    private boolean isEmail(String text) {
        return text.matches(Patterns.EMAIL_ADDRESS.pattern());
    }

    /**
     * Strips spaces from phone numbers (for example, "+1 555 0100" becomes "+15550100"), then
     * removes items already selected in the To field, for both To and Cc callers. The input list
     * is changed in place and returned.
     */
    private List<ContactChipItem> composeContacts(List<ContactChipItem> contactChipItems) {
        for (ContactChipItem contactChipItem : contactChipItems) {
            if (contactChipItem.getPhone() != null) {
                contactChipItem.setPhone(contactChipItem.getPhone().replaceAll("[ ]", ""));
            }
        }
        // removeAll checks membership through the set, so matching relies on ContactChipItem's
        // equals and hashCode.
        HashSet<ContactChipItem> hashSet = new HashSet<>(selectedContacts);
        contactChipItems.removeAll(hashSet);

        return contactChipItems;
    }

    /**
     * Turns a chip from the view into a ContactChipItem. A ContactChipItem is swapped for the
     * first matching loaded contact, if one exists. Any other chip becomes an email item when its
     * title is an email address, or a phone item otherwise. The chip's validity is copied onto the
     * result, including onto a shared contact taken from contacts.
     */
    private ContactChipItem composeSelectedContactAdded(Chip chip) {
        ContactChipItem newChip;
        if (chip instanceof ContactChipItem) {

            newChip = (ContactChipItem) chip;
            for (ContactChipItem contactChipItem : contacts) {
                if (isChipEqualsContactChipItem(contactChipItem, chip)) {
                    newChip = contactChipItem;
                    break;
                }
            }
        } else if (isEmail(chip.getTitle())) {
            newChip = new ContactChipItem(null, null, null, chip.getTitle(), null);
        } else {
            newChip = new ContactChipItem(null, null, null, null, chip.getTitle());
        }
        newChip.setValid(chip.isValid());
        return newChip;
    }

    /**
     * Returns at most one element: the first loaded contact matching the chip, or an empty list
     * when none matches.
     */
    private ArrayList<ContactChipItem> selectedFilterableContactAdded(Chip chip) {
        ContactChipItem contactChipItem = (ContactChipItem) chip;
        ArrayList<ContactChipItem> list = new ArrayList<>();

        for (ContactChipItem eachContact : contacts) {
            if (isChipEqualsContactChipItem(eachContact, chip)) {
                list.add(eachContact);
                break;
            }
        }

        return list;
    }

    /**
     * Removes only the first matching selection through the given iterator, so duplicates need one
     * call each.
     */
    private void selectedContactRemoved(Chip removedChip, Iterator<ContactChipItem> iterator) {
        for (; iterator.hasNext(); ) {
            ContactChipItem selectedContact = iterator.next();
            if (isChipEqualsContactChipItem(selectedContact, removedChip)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Drops unfinished attachments first, then saves a draft when a baseline value changed or any
     * subject, message or file is present; otherwise it just navigates back.
     */
    private void saveToDraft(String channelName, String subject, String message) {
        Iterator<FileInfo> iterator = files.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isLoaded()) {
                iterator.remove();
            }
        }
        // && binds tighter than ||, so each baseline comparison applies only when hasInitialArgs
        // is set, while a non-empty subject, message or file list is enough on its own. For
        // example, with no baseline, empty text and no files, the screen navigates back without
        // saving.
        if (hasInitialArgs && !subject.equals(initSubject) || hasInitialArgs && !message.equals(initMessage) || hasInitialArgs && !channelName.equals(initGroupName) || hasInitialArgs && !files.equals(initFiles) || !subject.isEmpty() || !message.isEmpty() || files.size() > 0) {
            DraftMessage draftMessage = draftMessageMapper.transform(msgId, channelName, subject, message, files, selectedContacts, selectedCcContacts);
            mCompositeDisposable.add(interactor.saveDraftMessage(draftMessage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        mView.hideKeyboard();
                        router.navigateBack();
                    }, e -> {
                        showErrorMessage(e);
                    }));
        } else {
            router.navigateBack();
        }
    }

    /**
     * For example, 3 chips give " and 2 more".
     */
    private String composeChipUnFocusedText(int chipCount) {
        StringBuilder builder = new StringBuilder(" and ");
        builder.append(chipCount - 1).append(" more");
        return builder.toString();
    }

    /**
     * Marks sending so that repeated taps are ignored, hands everything to the interactor and
     * closes the screen right after the call returns.
     */
    private void sendQuickEmail(String subject, String message, String channelName) {
        isEmailSending = true;
        // The first argument is true when no relationship is picked; recipients are mapped by
        // contactChipsMapper, and forwarded ids come from composeConvFileIds.
        interactor.sendQuickEmail(relId == null, subject, message, channelName, msgId, contactChipsMapper.transformContactChipItems(selectedContacts), srcConverseType, srcConverseId, composeConvFileIds(), contactChipsMapper.transformContactChipItems(selectedCcContacts));
        mView.finishActivity();
    }

    /**
     * Builds preview items only for loaded, non-forwarded files and stores the position as a
     * string. If the chosen file is forwarded, forwardFile is set to its index so the menu can
     * handle it locally. itemClicked passes msgId as the fourth argument.
     */
    private void composePreviewData(int position, List<FileInfo> fileInfos, String editedId, String fileId) {
        ArrayList<PreviewItem> items = new ArrayList<>();
        String positionOfChosenFile = String.valueOf(position);

        for (FileInfo fileInfo : fileInfos) {
            if (!forwardFiles.contains(fileInfo) && fileInfo.isLoaded()) {
                PreviewItem previewItem = new PreviewItem(null, fileInfo.id, fileInfo.name, fileInfo.previewPath, editedId, fileId, fileInfo.localPath, editedId, fileInfo.largePreviewPath, null, null);

                if (fileInfo.isVaultFile()) {
                    previewItem.setVaultFile(true);
                }

                if (fileInfo.stream != null) {
                    previewItem.setStreamUrl(fileInfo.stream);
                }

                items.add(previewItem);
            }
        }

        // Expects position to be valid for fileInfos; itemClicked checks the bounds before
        // calling.
        if (forwardFiles.contains(fileInfos.get(position))) {
            forwardFile = position;
        }

        previewData = new PreviewData(items, positionOfChosenFile);
    }

    /**
     * Copies vault files into msgId. Each emitted file fills the first unloaded entry that has a
     * non-null id and the same name. On error, unloaded files are dropped, either by failed name
     * or all of them; on completion, they are dropped only if no device upload is running.
     */
    private void addFilesFromVault(ArrayList<FileInfo> files) {
        // The disposable is kept so cancelUpload can dispose this stream.
        addFilesFromVault = interactor.obtainConverseFileFromVault(relId, "E", msgId, reqESignFlag, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileInfo -> {
                    for (FileInfo file : this.files) {
                        if (file.id != null && file.name.equals(fileInfo.name) && !file.isLoaded()) {
                            file.id = fileInfo.id;
                            file.stream = fileInfo.stream;
                            if (!MimeTypeResolver.isAudio(MimeTypeResolver.getInstance().resolveMimeType(file.name, "F"))) {
                                // Preview paths here are built from the picked relationship id
                                // stored in preferences.
                                file.previewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, file.id, "Y", "T");
                                file.largePreviewPath = IOUtils.getConverseFilePreview(PrefsUtils.getPickedRelationshipId(), "E", msgId, file.id, "Y", "L");
                            }
                            // Stamps the current time as the file's last update.
                            file.lastUpdateDataInMillis = String.valueOf(System.currentTimeMillis());
                            file.setLoaded(true);
                            // View calls are skipped when mView is null, but files is still
                            // updated.
                            if (mView != null) {
                                mView.updateAttachments(this.files);
                            }
                            break;
                        }
                    }
                }, e -> {
                    if (e instanceof UploadFileFailedException) {

                        for (Iterator<FileInfo> iterator = this.files.iterator(); iterator.hasNext(); ) {
                            FileInfo fileInfo = iterator.next();
                            String fileName = fileInfo.name.lastIndexOf(".") >= 0 ? fileInfo.name.substring(0, fileInfo.name.lastIndexOf(".")) : fileInfo.name;
                            if (((UploadFileFailedException) e).getFileName().contains(fileName)) {
                                if (!fileInfo.isLoaded()) {
                                    iterator.remove();
                                }
                            }
                        }

                    } else {
                        showErrorMessage(e);
                        Iterator<FileInfo> iterator = this.files.iterator();
                        while (iterator.hasNext()) {
                            FileInfo fileInfo = iterator.next();
                            if (!fileInfo.isLoaded()) {
                                iterator.remove();
                            }
                        }
                    }
                    if (mView != null) {
                        if (this.files.size() == 0) {
                            mView.setAttachmentsVisibility(false);
                        } else {
                            mView.setAttachmentsVisibility(true);
                        }
                        isFilesAddedFromVault = false;
                        mView.updateAttachments(this.files);
                    }
                }, () -> {
                    // Unloaded files may belong to a running device upload, so they are kept while
                    // isFileUploading is set.
                    if (!isFileUploading) {
                        Iterator<FileInfo> iterator = this.files.iterator();
                        while (iterator.hasNext()) {
                            FileInfo fileInfo = iterator.next();
                            if (!fileInfo.isLoaded()) {
                                iterator.remove();
                            }
                        }
                    }

                    isFilesAddedFromVault = false;
                    if (mView != null) {
                        mView.updateAttachments(this.files);
                    }
                });

        mCompositeDisposable.add(addFilesFromVault);
    }

    /**
     * Maps the two preference flags to an encryption option: internal N with forward F gives
     * reduced, Y with C gives enhanced, Y with N gives maximum, and anything else gives standard.
     * The first three are always marked selected; standard is selected only for Y with F, the pair
     * menuCreated sets when the default-encryption preference is on.
     */
    private EmailEncryptionTypeItem composeEncryptionTypeItem() {
        boolean isSelected;
        if (PrefsUtils.getInternalOnlyFlag().equals("N") && PrefsUtils.getTrustedDomainFwdInd().equals("F")) {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("N") && PrefsUtils.getTrustedDomainFwdInd().equals("F");
            return new EmailEncryptionTypeItem(EncryptionType.REDUCED_SECURITY, resourceManager.getLocalizedString(R.string.fwd_email_reduced_security), resourceManager.getLocalizedString(R.string.fwd_email_reduced_security_text), resourceManager.getLocalizedString(R.string.ic_email_security_type_reduced), isSelected);
        } else if (PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("C")) {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("C");
            return new EmailEncryptionTypeItem(EncryptionType.ENHANCED_SECURITY, resourceManager.getLocalizedString(R.string.fwd_email_enhanced_security), resourceManager.getLocalizedString(R.string.fwd_email_enhanced_security_text), resourceManager.getLocalizedString(R.string.ic_email_security_type_enhanced), isSelected);
        } else if (PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("N")) {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("N");
            return new EmailEncryptionTypeItem(EncryptionType.MAXIMUM_SECURITY, resourceManager.getLocalizedString(R.string.fwd_email_maximum_security), resourceManager.getLocalizedString(R.string.fwd_email_maximum_security_text), resourceManager.getLocalizedString(R.string.ic_email_security_type_maximum), isSelected);
        } else {
            isSelected = PrefsUtils.getInternalOnlyFlag().equals("Y") && PrefsUtils.getTrustedDomainFwdInd().equals("F");
            return new EmailEncryptionTypeItem(EncryptionType.STANDARD_SECURITY, resourceManager.getLocalizedString(R.string.fwd_email_standard_security), resourceManager.getLocalizedString(R.string.fwd_email_standard_security_text), resourceManager.getLocalizedString(R.string.ic_email_security_type_standard), isSelected);
        }
    }
    //endregion

    //region Public Methods
    public void viewCreated(boolean includePrivateContacts, boolean isPickedRelationship, boolean isAddingContactHidden) {
        // relId must be set before the draft count, message id and contact loads, because all
        // three read it. The draft count is requested with managed items when the user cannot send
        // quick email.
        mView.showEmailTab();
        if (!isPickedRelationship) {
            relId = null;
        } else {
            relId = PrefsUtils.getPickedRelationshipId();
        }
        setDraftMessagesCount(!userController.canSendQuickEmail(), relId);
        if (isPickedRelationship) {
            setRelationContact();
        } else {
            // Without a picked relationship, the stored one is cleared, so later reads of that
            // preference get null.
            PrefsUtils.setPickedRelationshipId(null);
        }
        massageIdPrepared();
        loadContacts(includePrivateContacts);
        // Recorded so that reloadContacts does not load private contacts a second time.
        isPrivateContactsLoaded = includePrivateContacts;
        if (PrefsUtils.getSignatureHtml() != null) {
            mView.setEmailSignature(PrefsUtils.getSignatureHtml());
        }

        // The add-contact area is shown only with quick-email rights and no picked relationship,
        // unless the caller hides it outright.
        if (!isAddingContactHidden) {
            mView.setAddingContactAreaVisibility(userController.canSendQuickEmail() && !isPickedRelationship);
        } else {
            mView.setAddingContactAreaVisibility(false);
        }

        // The To field is locked for a picked relationship when Utils.isPersonalCompany is true
        // and the registration level code is "N".
        if (!TextUtils.isEmpty(relId) && Utils.isPersonalCompany() && PrefsUtils.getRegistrationLevelCode().equals("N")) {
            mView.disableToField();
        }
    }

    /**
     * Each init setter marks hasInitialArgs, except setInitFiles.
     */
    public void setInitSubject(String subject) {
        if (!hasInitialArgs) {
            hasInitialArgs = true;
        }
        this.initSubject = subject;
    }

    public void setInitMessage(String message) {
        if (!hasInitialArgs) {
            hasInitialArgs = true;
        }
        this.initMessage = message;
    }

    public void setInitGroupName(String groupName) {
        if (!hasInitialArgs) {
            hasInitialArgs = true;
        }
        this.initGroupName = groupName;
    }

    /**
     * Does not set hasInitialArgs; the given list object itself becomes the baseline, not a copy
     * of it.
     */
    public void setInitFiles(ArrayList<FileInfo> files) {
        this.initFiles.clear();
        this.initFiles = files;
    }

    public void setInitTrustedDomainFwdInd(String trustedDomainFwdInd) {
        if (!hasInitialArgs) {
            hasInitialArgs = true;
        }
        this.initTrustedDomainFwdInd = trustedDomainFwdInd;
    }

    public void setInitInternalOnlyFlag(String internalOnlyFlag) {
        if (!hasInitialArgs) {
            hasInitialArgs = true;
        }
        this.initInternalOnlyFlag = internalOnlyFlag;
    }

    /**
     * Without msgId, the files are parked for massageIdPrepared; with it, they are shown as
     * loading and copied straight away.
     */
    public void receivedFilesFromVault(ArrayList<FileInfo> vaultFiles) {
        if (!hasInitialArgs) {
            hasInitialArgs = true;
        }
        if (msgId == null) {
            presetVaultFiles = vaultFiles;
        } else {
            for (FileInfo file : vaultFiles) {
                file.reqESignFlag = reqESignFlag;
                file.setLoaded(false);
            }
            files.addAll(vaultFiles);
            mView.setAttachmentsVisibility(true);
            mView.updateAttachments(files);
            isFilesAddedFromVault = true;
            addFilesFromVault(vaultFiles);
        }
    }

    /**
     * Hides the add-attachment action for a share. Before msgId exists, the files are transformed
     * and parked; afterwards, they are uploaded directly.
     */
    public void receivedFilesFromShare(ArrayList<FileInfo> fileInfos) {
        if (!hasInitialArgs) {
            hasInitialArgs = true;
        }
        mView.setAddAttachmentVisibility(false);
        if (msgId == null) {
            transformShareFiles(fileInfos);
        } else {
            uploadFileSelected(fileInfos);
        }
    }

    /**
     * Send starts disabled. With both forward controls off, the encryption option is hidden;
     * otherwise the flags are reset (internal-only from the default-encryption preference, forward
     * to F, signing to N) and the matching option is shown.
     */
    public void menuCreated() {
        mView.setSendEmailButtonEnabled(false);
        if (PrefsUtils.getShowNonTrustFwdCtrl().equals("N") && PrefsUtils.getShowTrustFwdCtrl().equals("N")) {
            mView.setEmailEncryption(false, null);
        } else {
            if (PreferencePrefs.getPreferenceSettingById("ao_settings_default_email_encryption")) {
                PrefsUtils.setInternalOnlyFlag("Y");
            } else {
                PrefsUtils.setInternalOnlyFlag("N");
            }

            PrefsUtils.setTrustedDomainFwdInd("F");
            PrefsUtils.setSigningFlag("N");
            mView.setEmailEncryption(true, composeEncryptionTypeItem());
        }
    }

    /**
     * Does nothing when offline while msgId is still null. Otherwise it stamps the e-sign flag,
     * enforces the file count limit, runs the size checks, then adds the accepted files as
     * unloaded and starts the upload. For example, a limit of 5 with 6 files shows the count
     * dialog and uploads none.
     */
    public void uploadFileSelected(ArrayList<FileInfo> fileInfos) {
        if (!isInternetConnected && msgId == null) {
            return;
        }
        for (FileInfo fileInfo : fileInfos) {
            fileInfo.reqESignFlag = reqESignFlag;
        }
        if (fileInfos.size() > PrefsUtils.getNumberOfSFilesLimit()) {
            String uploadMessage = String.format(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_body), PrefsUtils.getNumberOfSFilesLimit(), fileInfos.size());
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_title), uploadMessage);
        } else {
            ArrayList<String> uploadFiles = composeUploadFiles(fileInfos);
            // An empty result stops here and leaves files untouched.
            if (uploadFiles.size() == 0) {
                return;
            }
            // uploadList is added rather than fileInfos, so only files under the size limit
            // appear.
            files.addAll(uploadList);
            mView.setAttachmentsVisibility(true);
            mView.updateAttachments(files);
            isFileUploading = true;
            uploadFile(uploadFiles);
            // Send stays disabled while files upload; enteredDataChanged re-enables it only when
            // no file is unloaded.
            mView.setSendEmailButtonEnabled(false);
        }
    }

    /**
     * Uploads the under-limit files kept by the last composeUploadFiles call; ignored before msgId
     * exists.
     */
    public void uploadFileExcludedExceedLimit() {
        if (msgId != null) {
            mView.setAttachmentsVisibility(true);
            files.addAll(uploadList);
            mView.updateAttachments(files);
            isFileUploading = true;
            uploadFile(FileInfo.obtainPaths(uploadList));
        }
    }

    /**
     * Users allowed to send e-sign email choose the attach type first; attachTypeSelected then
     * sets reqESignFlag and opens the attach dialog.
     */
    public void attachItemClicked() {
        if (userController.canSendESignEmail()) {
            mView.showAttachTypeDialog();
        } else {
            mView.showAttachDialog();
        }
    }

    public void expanderClicked() {
        mView.toggleExpanderLayout(true, false);
    }

    /**
     * Returns at once if sending has already begun. An account marked "N" gets the inactive
     * dialog, while a null account flag counts as active. The stored signature HTML, if any, is
     * appended to the message.
     */
    public void sendClicked(String subject, String message, String channelName) {
        if (isEmailSending) {
            return;
        }
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
        } else {
            StringBuilder emailMessage = new StringBuilder();
            emailMessage.append(message).append(PrefsUtils.getSignatureHtml() == null ? "" : PrefsUtils.getSignatureHtml());
            sendQuickEmail(subject, emailMessage.toString(), channelName);
        }
    }

    /**
     * containsList comes from the view; when it is false, Send is disabled without checking
     * anything else.
     */
    public void enteredDataChanged(boolean containsList, List<? extends Chip> selectedChips, String subject, String message) {
        if (containsList) {
            boolean validation = validateInfo(selectedChips, subject, message, files);
            mView.setSendEmailButtonEnabled(validation);
        } else {
            mView.setSendEmailButtonEnabled(false);
        }
    }

    /**
     * Ignores out-of-range positions and files still loading. Otherwise it builds previewData,
     * resets forwardFile unless the file is forwarded, and opens the action dialog in mode edited,
     * original or none.
     */
    public void itemClicked(int position, List<FileInfo> list, String editedId) {
        if (position >= 0 && position < list.size()) {
            FileInfo fileInfo = list.get(position);
            if (fileInfo != null && fileInfo.isLoaded()) {
                forwardFile = -1;
                composePreviewData(position, list, editedId, msgId);
                String orgId = fileInfo.editedId;
                String fileId = fileInfo.id;
                // An editedId of null or "-" gives none; otherwise the mode is edited when the
                // current id is the edited id, and original if not.
                if (orgId != null && !orgId.equals("-")) {
                    if (fileId != null && fileId.equals(orgId)) {
                        mView.showPreviewBottomActionDialog(forwardFiles.contains(fileInfo), "edited");
                    } else {
                        mView.showPreviewBottomActionDialog(forwardFiles.contains(fileInfo), "original");
                    }
                } else {
                    mView.showPreviewBottomActionDialog(forwardFiles.contains(fileInfo), "none");
                }
            }
        }
    }

    /**
     * Handles the preview dialog choice for the file stored in previewData, which must come from
     * an earlier itemClicked.
     */
    public void onPreviewActionClicked(int itemId) {
        if (itemId == SWITCH_VERSION_MENU_ITEM) {
            // The stored position indexes files directly, so the list given to itemClicked must be
            // in the same order as files.
            int positionOfChosenFile = Integer.parseInt(previewData.getPositionOfChosenFile());
            // Toggles between versions: on the edited id, it switches the id and previews to the
            // original ones; on the original id, to the edited ones. A file matching neither is
            // left as it is.
            if (TextUtils.equals(files.get(positionOfChosenFile).id, files.get(positionOfChosenFile).editedId)) {
                files.get(positionOfChosenFile).id = files.get(positionOfChosenFile).originalId;
                files.get(positionOfChosenFile).previewPath = files.get(positionOfChosenFile).originalPreview;
                files.get(positionOfChosenFile).largePreviewPath = files.get(positionOfChosenFile).originalPreviewL;

            } else if (TextUtils.equals(files.get(positionOfChosenFile).id, files.get(positionOfChosenFile).originalId)) {
                files.get(positionOfChosenFile).id = files.get(positionOfChosenFile).editedId;
                files.get(positionOfChosenFile).previewPath = files.get(positionOfChosenFile).editedPreview;
                files.get(positionOfChosenFile).largePreviewPath = files.get(positionOfChosenFile).editedPreviewL;
            }
            mView.updateAttachments(files);
        } else if (itemId == REMOVE_ATTACHMENT_MENU_ITEM) {
            // A non-forwarded file is deleted on the server; a forwarded one (forwardFile set) is
            // just dropped locally.
            if (forwardFile == -1) {
                int chosenPosition = Integer.valueOf(previewData.getPositionOfChosenFile());
                int itemIndex = 0;
                // Preview items skip forwarded and unloaded files, so the position in files is
                // converted by counting earlier files that made it into the preview. For example,
                // with files [forwarded A, loaded B, unloaded C, loaded D] and D chosen at 3, only
                // B is counted, giving item 1.
                for (int i = 0; i < chosenPosition; i++) {
                    if (!forwardFiles.contains(files.get(i)) && files.get(i).isLoaded()) {
                        itemIndex++;
                    }
                }
                PreviewItem deletedItem = previewData.getItems().get(itemIndex);
                // Loading is shown on subscribe and hidden on success or error; the last argument
                // is true when a relationship is picked.
                mCompositeDisposable.add(interactor.deleteFile(deletedItem.getFileId(), deletedItem.getConverseType(), deletedItem.getConverseId(), deletedItem.getLocalPath(), relId != null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> mView.showLoading(true))
                        .doOnEvent((o, throwable) -> mView.hideLoading(true))
                        .subscribe(id -> {
                            // The call yields the deleted id, and the first file with that id is
                            // removed.
                            for (FileInfo file : files) {
                                if (file.id.equals(id)) {
                                    files.remove(file);
                                    if (files.size() == 0) {
                                        mView.setAttachmentsVisibility(false);
                                    }
                                    mView.updateAttachments(files);
                                    break;
                                }
                            }
                        }, e -> {
                            showErrorMessage(e);
                        }));
            } else {
                // Removes the file from both forwardFiles and files, then resets forwardFile.
                forwardFiles.remove(files.get(forwardFile));
                files.remove(forwardFile);
                mView.updateAttachments(files);
                forwardFile = -1;
            }
        } else if (itemId == OPEN_ON_NEW_SCREEN_MENU_ITEM) {
            // Forwarded files cannot be opened on a new screen. For other files, the permission is
            // requested first when needed, and permissionGranted finishes the navigation.
            if (forwardFile == -1) {
                if (mView.isPermissionGranted(PREVIEW_READ_PERMISSION_REQUEST_CODE)) {
                    router.navigateFromQuickEmailToPreviewView(previewData);
                } else {
                    mView.requestPermission(PREVIEW_READ_PERMISSION_REQUEST_CODE);
                }
            }
        }
    }

    /**
     * Resumes the action that asked for the permission: phone contact selection or the preview
     * screen.
     */
    public void permissionGranted(int requestCode) {
        if (requestCode == CONTACTS_PERMISSION_REQUEST_CODE) {
            router.navigateToSelectContactsActivity(InviteContactSourceType.TELEPHONE);
        } else if (requestCode == PREVIEW_READ_PERMISSION_REQUEST_CODE) {
            router.navigateFromQuickEmailToPreviewView(previewData);
        }
    }

    public void addContactsListClicked(InviteContactSourceType inviteContactSourceType) {
        router.navigateToSelectContactsActivity(inviteContactSourceType);
    }

    public void addNewUserClicked() {
        router.navigateToNewUserActivity();
    }

    /**
     * Contacts picked on the invite screen go to the field chosen by contactType. Those with a
     * relation id are expanded into their group members through relationAdded; the rest are
     * cleaned by composeContacts and added.
     */
    public void newContactedAdded(InviteContactsResult contactsResult) {
        ArrayList<ContactChipItem> chips = new ArrayList<>(contactChipsMapper.transformInviteContact(contactsResult.getContacts()));

        ArrayList<ContactChipItem> removedContacts = new ArrayList<>();

        for (ContactChipItem chip : chips) {
            if (chip.getRelationId() != null) {
                relationAdded(chip, contactType == ContactType.TO_CONTACT);
                removedContacts.add(chip);
            }
        }

        // Relation chips are removed after the loop, because removing them inside the for-each
        // would throw ConcurrentModificationException.
        chips.removeAll(removedContacts);

        if (chips.size() > 0) {
            if (contactType == ContactType.TO_CONTACT) {
                mView.addContacts(composeContacts(chips));
            } else {
                mView.addCcContacts(composeContacts(chips));
            }
        }

    }

    /**
     * Same routing as the other overload, applied to a newly created user.
     */
    public void newContactedAdded(InvitedUserInfo invitedUserInfo) {
        ArrayList<ContactChipItem> chips = new ArrayList<>(contactChipsMapper.transformInvitedUserInfo(invitedUserInfo));

        ArrayList<ContactChipItem> removedContacts = new ArrayList<>();

        for (ContactChipItem chip : chips) {
            if (chip.getRelationId() != null) {
                relationAdded(chip, contactType == ContactType.TO_CONTACT);
                removedContacts.add(chip);
            }
        }

        chips.removeAll(removedContacts);

        if (chips.size() > 0) {
            if (contactType == ContactType.TO_CONTACT) {
                mView.addContacts(composeContacts(chips));
            } else {
                mView.addCcContacts(composeContacts(chips));
            }
        }
    }

    /**
     * Stores the normalized chip rather than the view's chip, so later matching and sending use
     * the full contact when one is known.
     */
    public void selectedToContactAdded(Chip chip) {
        selectedContacts.add(composeSelectedContactAdded(chip));
    }

    public void selectedCcContactAdded(Chip chip) {
        selectedCcContacts.add(composeSelectedContactAdded(chip));
    }

    /**
     * A relation chip is expanded into its group members for To. A plain chip is replaced by its
     * matching loaded contact, and nothing is added when none matches.
     */
    public void selectedToFilterableContactAdded(Chip chip) {
        ContactChipItem contactChipItem = (ContactChipItem) chip;
        if (contactChipItem.getRelationId() != null) {
            relationAdded(contactChipItem, true);
        } else {
            ArrayList<ContactChipItem> chips = selectedFilterableContactAdded(chip);
            if (chips.size() > 0) {
                mView.addContacts(chips);
            }
        }
    }

    /**
     * Cc counterpart of selectedToFilterableContactAdded.
     */
    public void selectedCcFilterableContactAdded(Chip chip) {
        ContactChipItem contactChipItem = (ContactChipItem) chip;
        if (contactChipItem.getRelationId() != null) {
            relationAdded(contactChipItem, false);
        } else {
            ArrayList<ContactChipItem> chips = selectedFilterableContactAdded(chip);
            if (chips.size() > 0) {
                mView.addCcContacts(chips);
            }
        }
    }


    /**
     * Fetches the relation's group members and adds them to To or Cc. Each member takes the
     * relation chip's validity and is marked one-to-one and filterable. A missing relationship
     * shows its own message; other errors show the generic one.
     */
    public void relationAdded(ContactChipItem contactChipItem, boolean isSelectedAsToContact) {
        mCompositeDisposable.add(interactor.getContactsFromGroup(contactChipItem.getRelationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(contactChipsMapper::transform)
                .subscribe(ccContacts -> {
                    for (ContactChipItem newContactChipItem : ccContacts) {
                        newContactChipItem.setValid(contactChipItem.isValid());
                        newContactChipItem.setOneToOneRelation(true);
                        newContactChipItem.setFilterable(true);
                    }
                    if (isSelectedAsToContact) {
                        mView.addContacts(ccContacts);
                    } else {
                        mView.addCcContacts(ccContacts);
                    }
                }, e -> {
                    if (e instanceof RelationshipNotFoundException) {
                        mView.showRelationshipNotFoundMessage();
                    } else {
                        showErrorMessage(e);
                    }
                }));
    }

    /**
     * Removal goes through the list's own iterator, so the match is removed in place without a
     * ConcurrentModificationException.
     */
    public void selectedToContactRemoved(Chip chip) {
        selectedContactRemoved(chip, selectedContacts.iterator());
    }

    public void selectedCcContactRemoved(Chip chip) {
        selectedContactRemoved(chip, selectedCcContacts.iterator());
    }

    /**
     * Loads private contacts once, only when asked for and only when no relationship is picked;
     * existing selections are re-applied after the load.
     */
    public void reloadContacts(boolean includePrivateContacts) {

        if (isPrivateContactsLoaded) {
            return;
        }
        if (includePrivateContacts && relId == null) {
            isContactsReload = true;
            loadContacts(true);
            isPrivateContactsLoaded = true;
        }
    }

    /**
     * Collapses the chip row only when there are two or more chips, and returns whether it did.
     */
    public boolean chipsUnfocused(String chipsText, int selectedChipsSize) {
        if (selectedChipsSize >= 2) {
            mView.setChipsReplacerText(chipsText, composeChipUnFocusedText(selectedChipsSize));
            return true;
        }
        return false;
    }

    public boolean ccChipsUnfocused(String chipsText, int selectedChipsSize) {
        if (selectedChipsSize >= 2) {
            mView.setCcChipsReplacerText(chipsText, composeChipUnFocusedText(selectedChipsSize));
            return true;
        }
        return false;
    }

    public void selectAttachmentClicked() {
        router.navigateToVaultWithSelectAttachmentMode();
    }

    public void addToClicked() {
        contactType = ContactType.TO_CONTACT;
        mView.showAddContactPopupMenu();
    }

    public void addCcClicked() {
        contactType = ContactType.CC_CONTACT;
        mView.showAddCcContactPopupMenu();
    }

    /**
     * Adds vault picks as loading entries and starts their copy; unlike receivedFilesFromVault, it
     * does not wait for msgId.
     */
    public void selectFilesFromVault(ArrayList<FileInfo> files) {
        for (FileInfo file : files) {
            file.reqESignFlag = reqESignFlag;
            file.setLoaded(false);
        }
        this.files.addAll(files);
        mView.setAttachmentsVisibility(true);
        mView.updateAttachments(this.files);
        isFilesAddedFromVault = true;
        addFilesFromVault(files);
    }

    /**
     * Re-reads the preference flags and shows the matching encryption option.
     */
    void updateEmailEncryptionState() {
        mView.setEmailEncryption(true, composeEncryptionTypeItem());
    }

    public void emailEncryptionClicked() {
        router.navigateToEmailEncryption();
    }

    public void showSubscriptionClicked() {
        router.navigateToSubscription();
    }

    public void internetConnectedStateChanged(boolean connected) {
        isInternetConnected = connected;
    }

    /**
     * The source type is always "E" once an id is given.
     */
    public void initSrcConverseId(String id) {
        srcConverseId = id;
        srcConverseType = "E";
    }

    /**
     * An empty list changes nothing. Forwarded files are added without an upload and with e-sign
     * off, and forwardFiles is replaced rather than extended.
     */
    public void initForwardFiles(ArrayList<FileInfo> files) {
        if (files.size() != 0) {
            if (!hasInitialArgs) {
                hasInitialArgs = true;
            }
            for (FileInfo fileInfo : files) {
                fileInfo.reqESignFlag = "N";
            }
            forwardFiles.clear();
            forwardFiles.addAll(files);
            this.files.addAll(files);
            mView.setAttachmentsVisibility(true);
            mView.updateAttachments(this.files);
        }
    }

    /**
     * The choice applies to files added after this call.
     */
    public void attachTypeSelected(boolean isEsign) {
        reqESignFlag = isEsign ? "Y" : "N";
        mView.showAttachDialog();
    }

    public void emailTabClicked() {
        mView.showEmailTab();
        mView.setEmailEncryption(true, composeEncryptionTypeItem());
        mView.setAddAttachmentVisibility(true);
        mView.setCcMenuItemVisibility(true);
    }

    /**
     * Switching to drafts disables Send and hides encryption, attachments and Cc, then loads the
     * draft list.
     */
    public void draftTabClicked() {
        mView.showDraftsTab();
        mView.setSendEmailButtonEnabled(false);
        mView.setEmailEncryption(false, null);
        mView.setAddAttachmentVisibility(false);
        mView.setCcMenuItemVisibility(false);
        loadDraftMessage();
    }

    public void backPressed(String subject, String message, String channelName) {
        if (isOpenFromShare) {
            discardClicked();
        }
        // With a baseline, leaving is silent only if subject, message, channel, attachments and
        // both encryption flags all match it; otherwise the save-to-drafts dialog is offered.
        if (hasInitialArgs) {
            if (subject.equals(initSubject) && message.equals(initMessage) && channelName.equals(initGroupName) && files.equals(initFiles) && PrefsUtils.getTrustedDomainFwdInd().equals(initTrustedDomainFwdInd) && PrefsUtils.getInternalOnlyFlag().equals(initInternalOnlyFlag)) {
                router.navigateBack();
            } else {
                mView.showSaveToDraftsDialog();
            }
        } else if (subject.isEmpty() && message.isEmpty() && files.size() <= 0) {
            router.navigateBack();
        } else {
            mView.showSaveToDraftsDialog();
        }
    }

    /**
     * While a device upload or vault copy runs, the user is asked to cancel first, and
     * cancelUpload then saves or discards.
     */
    public void saveToDraftClicked(String channelName, String subject, String message) {
        if (isFileUploading || isFilesAddedFromVault) {
            mView.showCancelUploadDialog(resourceManager.getLocalizedString(R.string.n_upload_cancel_title), resourceManager.getLocalizedString(R.string.n_upload_cancel_close_draft), resourceManager.getLocalizedString(R.string.n_upload_cancel_save_anyway));
        } else {
            saveToDraft(channelName, subject, message);
        }
    }

    /**
     * Device uploads are cancelled through the interactor before continuing. Vault copies are
     * disposed. The draft is then saved unless the user discarded.
     */
    public void cancelUpload(String channelName, String subject, String message, boolean isDiscarded) {
        // The device-upload cancel runs whenever one is active, even if a vault copy is also
        // running; nothing happens when neither flag is set.
        if (isFileUploading) {
            mCompositeDisposable.add(interactor.cancelUpload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        isFileUploading = false;
                        if (!isDiscarded) {
                            saveToDraft(channelName, subject, message);
                        } else {
                            router.navigateBack();
                        }
                    }));
        } else if (isFilesAddedFromVault) {
            // CompositeDisposable.remove also disposes the stream, so no more vault results reach
            // files.
            mCompositeDisposable.remove(addFilesFromVault);
            if (!isDiscarded) {
                saveToDraft(channelName, subject, message);
            } else {
                router.navigateBack();
            }
        }
    }

    /**
     * Empty texts are passed because a discarded compose is not saved.
     */
    public void discardClicked() {
        if (isFileUploading || isFilesAddedFromVault) {
            cancelUpload("", "", "", true);
        } else {
            router.navigateBack();
        }
    }

    /**
     * Loads a draft into the compose tab and makes it the new baseline, so backPressed prompts
     * only if the user changes it.
     */
    public void draftClicked(DraftMessage draftMessage) {
        // Both selections are emptied so recipients from the current compose do not stay selected.
        selectedContacts.clear();
        selectedCcContacts.clear();
        mView.addContacts(new ArrayList<>());
        mView.addContacts(draftMessage.getContacts());
        mView.addCcContacts(new ArrayList<>());
        mView.addCcContacts(draftMessage.getContactsCc());

        // files is cleared even when the draft has no attachments, and setInitFiles then uses the
        // draft's own list as the baseline.
        files.clear();
        if (draftMessage.getAttachments().size() > 0) {
            files.addAll(draftMessage.getAttachments());
            mView.setAttachmentsVisibility(true);
            mView.updateAttachments(files);
            setInitFiles(draftMessage.getAttachments());
        }

        // The channel section is expanded only when the draft has a channel name.
        mView.toggleExpanderLayout(!draftMessage.getChannelName().isEmpty(), true);
        mView.setChannelName(draftMessage.getChannelName());
        mView.setMessage(draftMessage.getMessage());
        mView.setSubject(draftMessage.getSubject());
        // From here on, uploads, vault copies and the send use the draft's message id.
        msgId = draftMessage.getMessageId();
        mView.showEmailTab();

        setInitGroupName(draftMessage.getChannelName());
        setInitMessage(draftMessage.getMessage());
        setInitSubject(draftMessage.getSubject());
        setInitTrustedDomainFwdInd(draftMessage.getTrustedDomainFwdInd());
        setInitInternalOnlyFlag(draftMessage.getInternalOnlyFlag());

        // The draft's flags are written to preferences before composeEncryptionTypeItem reads
        // them.
        PrefsUtils.setTrustedDomainFwdInd(draftMessage.getTrustedDomainFwdInd());
        PrefsUtils.setInternalOnlyFlag(draftMessage.getInternalOnlyFlag());

        if (PrefsUtils.getShowNonTrustFwdCtrl().equals("N") && PrefsUtils.getShowTrustFwdCtrl().equals("N")) {
            mView.setEmailEncryption(false, null);
        } else {
            mView.setEmailEncryption(true, composeEncryptionTypeItem());
        }
    }

    public void draftLongClicked(DraftMessage draftMessage) {
        this.draftMessage = draftMessage;
        mView.showDeleteDraftMessageDialog();
    }

    /**
     * Deletes the long-clicked draft, then reloads the list and the count for the picked
     * relationship stored in preferences.
     */
    public void deleteDraftClicked() {
        mCompositeDisposable.add(interactor.deleteDraftMessage(draftMessage.getMessageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    loadDraftMessage();
                    setDraftMessagesCount(!userController.canSendQuickEmail(), PrefsUtils.getPickedRelationshipId());
                }, e -> {
                    showErrorMessage(e);
                }));
    }

    /**
     * The resize dialog gets the transformed path, or the original path when the transform fails.
     */
    public void transformPhoto(Uri uri) {
        mCompositeDisposable.add(interactor.transformPhoto(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transformedUri -> {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(transformedUri.getPath());
                    mView.showResizeImageItemDialog(list);
                }, e -> {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(uri.getPath());
                    mView.showResizeImageItemDialog(list);
                }));
    }

    /**
     * Splits the picks into images and other files. Images are transformed, with the originals
     * used on failure. With showResizeDialog, only image paths go to the dialog; otherwise
     * everything is uploaded together. When there are no images, the other files are uploaded
     * straight away.
     */
    public void transformSelectedPhotos(ArrayList<FileInfo> files, boolean showResizeDialog) {
        ArrayList<Uri> photos = new ArrayList<>();
        ArrayList<FileInfo> nonPhotos = new ArrayList<>();

        for (FileInfo fileInfo : files) {
            MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
            if (MimeTypeResolver.isImage(mimeType)) {
                photos.add(Uri.fromFile(new File(fileInfo.localPath)));
            } else {
                nonPhotos.add(fileInfo);
            }
        }
        if (photos.size() > 0) {
            mCompositeDisposable.add(interactor.transformPhotos(photos)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uris -> {
                        if (showResizeDialog) {
                            ArrayList<String> list = new ArrayList<>();
                            for (Uri uri : uris) {
                                list.add(uri.getPath());
                            }
                            mView.showResizeImageItemDialog(list);
                        } else {
                            for (Uri uri : uris) {
                                nonPhotos.add(FileInfo.from(uri));
                            }
                            uploadFileSelected(nonPhotos);
                        }
                    }, e -> {
                        if (showResizeDialog) {
                            ArrayList<String> list = new ArrayList<>();
                            for (Uri uri : photos) {
                                list.add(uri.getPath());
                            }
                            mView.showResizeImageItemDialog(list);
                        } else {
                            for (Uri uri : photos) {
                                nonPhotos.add(FileInfo.from(uri));
                            }
                            uploadFileSelected(nonPhotos);
                        }
                    }));
        } else {
            uploadFileSelected(nonPhotos);
        }
    }

    /**
     * The call runs only when its own condition is false, so it can only hide the add-contact area
     * and never shows it.
     */
    public void controlToFieldsVisibility() {
        if (!(userController.canSendQuickEmail() && relId == null)) {
            mView.setAddingContactAreaVisibility(userController.canSendQuickEmail() && relId == null);
        }
    }

    /**
     * Loads drafts for the picked relationship stored in preferences, including managed items when
     * the user cannot send quick email.
     */
    private void loadDraftMessage() {
        mCompositeDisposable.add(interactor.getDraftMessages(!userController.canSendQuickEmail(), PrefsUtils.getPickedRelationshipId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    mView.showDraftMessages(messages);
                }, e -> {
                    showErrorMessage(e);
                }));
    }
    //endregion

}
