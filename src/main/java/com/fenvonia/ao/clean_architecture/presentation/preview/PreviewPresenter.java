/*
 * Drives a single file preview screen: it reads the opened item and open-from flags in
 * viewCreated, picks a layout from the item's local path and MIME type, then shows the preview,
 * media playback, download, delete, move-to-vault and remove-from-device actions. viewCreated must
 * run before the other methods, because it sets mItem, the user controller and the vault-transfer
 * delegate that they use. setLoadMediaUrlDelegate must also have been called before playback or
 * detach. Interactor work runs on the io scheduler, its results arrive on the main thread, and the
 * subscriptions are added to the base presenter's composite disposable. Outcomes of deletions and
 * removals are pushed as PreviewFileAction events through the shared PublishSubject.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import android.content.Intent;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewPresenterArguments;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.utils.FileOptionsUtils;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.ui.delegate.LoadMediaUrlDelegate;
import com.fenvonia.ao.ui.delegate.TransferFilesToVaultDelegate;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.MimeTypes;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Holds one PreviewItem, whose preview and local paths change as the user acts. It also keeps a
 * set of open-from flags that together choose the menu items, the delete path and the layout.
 */
public class PreviewPresenter extends BasePresenter<PreviewView> {

    private final PreviewInteractor mInteractor;
    private final ResourceManager mResourceManager;
    /**
     * Receives a PreviewFileAction after each successful delete or remove-from-device, carrying
     * the file id and the kind of action.
     */
    private PublishSubject<PreviewFileAction> mPublishSubjectPreviewFileAction;
    private UserController mUserController;
    /**
     * Open-from flags are copied once from PreviewPresenterArguments in viewCreated and never
     * change afterwards.
     */
    private boolean isOpenFromEmail;
    private boolean isOpenFromChat;
    private boolean isOpenFromManagedOfflineFiles;
    private boolean isOpenFromQuickEmail;
    private boolean isOpenFromVersionHistory;
    private boolean isOpenFromVault;
    private boolean isOpenFromFileInfo;
    private boolean isOpenFromVersionedCreated;
    private boolean isOpenFromMemo;
    private boolean isOpenFromShare;
    /**
     * Starts false, is overwritten by the interactor's first-download lookup, and becomes true
     * once downloadPreviewFinished has recorded the first download.
     */
    private boolean isPubNubNeed;
    /**
     * Assumed true in viewCreated until internetStateChanged reports otherwise. While false,
     * download and delete buttons are disabled and removeClicked does nothing.
     */
    private boolean isInternetStateConnected;

    private PreviewItem mItem;
    private TransferFilesToVaultDelegate mTransferFilesToVaultDelegate;
    private LoadMediaUrlDelegate mLoadMediaUrlDelegate;
    private Router router;


    public PreviewPresenter(final ResourceManager resourceManager,
                            final PreviewInteractor interactor,
                            final PublishSubject<PreviewFileAction> publishSubjectPreviewFileAction,
                            final Router router) {

        this.mInteractor = interactor;
        this.mResourceManager = resourceManager;
        this.mPublishSubjectPreviewFileAction = publishSubjectPreviewFileAction;
        this.router = router;
    }


    @Override
    protected void onViewDetached() {
        // Both delegates are dereferenced without a check, so viewCreated and
        // setLoadMediaUrlDelegate must both have run before the view detaches.
        super.onViewDetached();
        mTransferFilesToVaultDelegate.onDetach();
        mLoadMediaUrlDelegate.onDetach();
    }


    public void setLoadMediaUrlDelegate(LoadMediaUrlDelegate mLoadMediaUrlDelegate){
        this.mLoadMediaUrlDelegate = mLoadMediaUrlDelegate;
        // Attaches at once, pairing with the onDetach call in onViewDetached.
        this.mLoadMediaUrlDelegate.onAttach();
    }


    public void viewCreated(PreviewPresenterArguments previewPresenterArguments,
                            UserController userController,
                            TransferFilesToVaultDelegate transferFilesToVaultDelegate) {

        mItem = previewPresenterArguments.getPreviewItem();
        mTransferFilesToVaultDelegate = transferFilesToVaultDelegate;
        mTransferFilesToVaultDelegate.onAttach();
        // Connectivity is assumed present on creation; a later internetStateChanged call corrects
        // it.
        isInternetStateConnected = true;
        isPubNubNeed = false;
        mUserController = userController;
        isOpenFromEmail = previewPresenterArguments.isOpenFromEmail();
        isOpenFromChat = previewPresenterArguments.isOpenFromChat();
        isOpenFromManagedOfflineFiles = previewPresenterArguments.isOpenFromManagedOfflineFiles();
        isOpenFromQuickEmail = previewPresenterArguments.isOpenFromQuickEmail();
        isOpenFromVersionHistory = previewPresenterArguments.isOpenFromVersionHistory();
        isOpenFromVault = previewPresenterArguments.isOpenFromVault();
        isOpenFromFileInfo = previewPresenterArguments.isOpenFromFileInfo();
        isOpenFromVersionedCreated = previewPresenterArguments.isOpenFromVersionedCreated();
        isOpenFromMemo = previewPresenterArguments.isOpenFromMemo();
        isOpenFromShare = previewPresenterArguments.isOpenFromShare();

        // For an item opened from versioned-created the first-download lookup is skipped, so
        // isPubNubNeed stays false.
        if (!isOpenFromVersionedCreated) {
            getPreviewInfo();
        }
        mView.setPreviewName(previewPresenterArguments.getPreviewItem().getFileName());
        // Sets the initial layout only; actual content is loaded later through updateLayout.
        composeLayout(previewPresenterArguments.getPreviewItem().getLocalPath(), previewPresenterArguments.getPreviewItem().getMimeType());

    }

    /**
     * Without a local copy, every non-audio type, PDF and video included, gets the image layout
     * with the remote thumbnail. With a local copy the layout follows the exact type. The offline
     * icon shows only when a local copy exists and the item did not come from versioned-created.
     */
    private void composeLayout(String localPath, MimeType mimeType) {
        if (localPath == null) {
            if (MimeTypeResolver.isAudio(mimeType)) {
                mView.setViewVisibilityForAudio();
            } else {
                mView.setViewVisibilityForImage(true);
                mView.displayPreviewThumbnail(mItem.getPreviewThumbnailUrl(), mItem.getLastUpdateDataInMillis());
            }
            mView.setOfflineFileIconVisible(false);

        } else {
            refreshViewVisibility(mimeType);
            if (isOpenFromVersionedCreated) {
                mView.setOfflineFileIconVisible(false);
            } else {
                mView.setOfflineFileIconVisible(true);
            }
        }
    }

    private void refreshViewVisibility(MimeType mimeType) {

        // The first matching type wins. Anything that is not audio, PDF, HTML, video or text,
        // including unsupported types, falls through to the image layout.
        if (MimeTypeResolver.isAudio(mimeType)) {
            mView.setViewVisibilityForAudio();
        } else if (MimeTypeResolver.isPdf(mimeType)) {
            mView.setViewVisibilityForPdf();
        } else if (MimeTypeResolver.isHtml(mimeType)) {
            mView.setViewVisibilityForHtml();
        } else if (MimeTypeResolver.isVideo(mimeType)) {
            mView.setViewVisibilityForVideo(true);
        } else if (MimeTypeResolver.isTxt(mimeType)) {
            mView.setViewVisibilityForTxt();

        } else {
            mView.setViewVisibilityForImage(true);
        }

    }

    /**
     * Asynchronous: isPubNubNeed keeps its old value until the result arrives on the main thread,
     * so a downloadPreviewFinished call made before then still sees false.
     */
    private void getPreviewInfo() {

        mCompositeDisposable.add(mInteractor.isPreviewDownloadedFirstTime(mItem.getFileId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPreviewDownloadedFirstTime -> isPubNubNeed = isPreviewDownloadedFirstTime,
                        error -> showErrorMessage(error)));

    }

    public void updateLayout() {
        // Everything is gated on permission 1013. When it is missing, a request is made and
        // permissionGranted(1013) later re-enters this method.
        if (mView.isPermissionGranted(1013)) {

            // The full-PDF flag overrides the MIME-type branches, whether or not a local copy
            // exists.
            if (mItem.isHasFullPdfPreviewFlag()) {
                handleFullPdfPreview();
            } else {
                if (mItem.getLocalPath() != null) {
                    if (MimeTypeResolver.isImage(mItem.getMimeType())) {
                        mView.displayLocalFilePreview(mItem.getLocalPath());
                    } else if (MimeTypeResolver.isPdf(mItem.getMimeType())) {
                        mView.displayPdf(mItem.getLocalPath());
                    } else if (MimeTypeResolver.isHtml(mItem.getMimeType())) {
                        mView.displayHtml();
                    } else if (MimeTypeResolver.isTxt(mItem.getMimeType())) {
                        mView.displayTxt();
                    } else if (!MimeTypeResolver.isAudio(mItem.getMimeType())) {
                        // With a local copy the large-quality path is rebuilt on every call. In
                        // the remote branch below it is built only when none is set yet.
                        mItem.setPreviewPath(composePreviewPath("L"));
                        mView.displayPreview(mItem.getPreviewPath(), mItem.getPreviewThumbnailUrl(), MimeTypeResolver.isVideo(mItem.getMimeType()), mItem.getLastUpdateDataInMillis());
                    }
                    // Same rule as composeLayout: the offline icon is hidden for versioned-created
                    // items.
                    mView.setOfflineFileIconVisible(!isOpenFromVersionedCreated);

                } else {
                    if (!MimeTypeResolver.isAudio(mItem.getMimeType())) {
                        if (mItem.getPreviewPath() == null) {
                            mItem.setPreviewPath(composePreviewPath("L"));
                        }
                        mView.displayPreview(mItem.getPreviewPath(), mItem.getPreviewThumbnailUrl(), MimeTypeResolver.isVideo(mItem.getMimeType()), mItem.getLastUpdateDataInMillis());
                    }
                    mView.setOfflineFileIconVisible(false);
                }

            }
        } else {
            mView.requestPermission(1013);
        }
    }

    /**
     * Builds a conversation preview URL only when both converse type and converse id are non-null;
     * if either is null it falls back to the vault URL from the file id. Quality is passed through
     * unchanged, and this class only uses "L".
     */
    private String composePreviewPath(String quality) {

        if (mItem.getConverseType() != null && mItem.getConverseId() != null) {
            return IOUtils.getConverseFilePreview(mItem.getRelId(), mItem.getConverseType(), mItem.getConverseId(), mItem.getFileId(), "Y", quality);
        } else {
            return IOUtils.getVaultFilePreviewUrl(mItem.getFileId(), quality);
        }
    }

    private void handleFullPdfPreview() {
        // Asks the interactor for a local path of the full PDF preview, passing "P" and "Y" along
        // with the item's ids and its last-update time.
        mCompositeDisposable.add(mInteractor.getFullPdfPreviewLocalPath(mItem.getRelId(),
                "P",
                mItem.getFileId(),
                mItem.getLastUpdateDataInMillis(),
                mItem.getConverseType(),
                mItem.getConverseId(),
                "Y")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    // An empty path leaves the view untouched. A failure instead falls back to the
                    // remote preview image, with the video argument forced to false.
                    if (!path.isEmpty()) {
                        mView.displayPdf(path);
                        mView.setViewVisibilityForPdf();
                    }
                }, error -> mView.displayPreview(mItem.getPreviewPath(), mItem.getPreviewThumbnailUrl(), false, mItem.getLastUpdateDataInMillis())));
    }

    // Request codes: 1013 preview, 1014 download, 1015 video playback, 1008 audio playback
    public void permissionGranted(int requestFrom) {
        // Maps a granted request code back to the action that asked for it. Each action checks its
        // permission again first, and any other code is ignored.
        switch (requestFrom) {
            case 1013:
                updateLayout();
                break;
            case 1014:
                downloadFile(true);
                break;
            case 1015:
                playVideoSelected();
                break;
            case 1008:
                playAudioSelected();
                break;

        }
    }

    /**
     * With a local copy, only unsupported types get a message (argument true). Without one, text,
     * PDF and HTML get the text-file message and unsupported types get the message with false.
     */
    public void previewDownloaded() {
        if (mItem.getLocalPath() != null) {
            if (MimeTypeResolver.isUnsupported(mItem.getMimeType()))
                mView.addInfoMessageForUnsupportedFile(true);
        } else if (MimeTypeResolver.isTxt(mItem.getMimeType()) || MimeTypeResolver.isPdf(mItem.getMimeType()) || MimeTypeResolver.isHtml(mItem.getMimeType())) {
            mView.addInfoMessageForTextFile();

        } else if (MimeTypeResolver.isUnsupported(mItem.getMimeType())) {
            mView.addInfoMessageForUnsupportedFile(false);
        }

        // Download and delete buttons are disabled again here, because the view may have just
        // re-enabled them.
        if (!isInternetStateConnected) {
            mView.setDownloadButtonEnabled(false);
            mView.setDeleteButtonEnabled(false);
        }
    }

    public void previewDownloadFailed() {
        // Only a local copy with no preview path falls back to showing the local file. A local
        // copy that already has a preview path goes to the remote-style branches below.
        if (mItem.getLocalPath() != null && mItem.getPreviewPath() == null) {
            if (mView.isPermissionGranted(1013)) {

                if (mItem.isHasFullPdfPreviewFlag()) {
                    handleFullPdfPreview();
                } else {
                    if (MimeTypeResolver.isImage(mItem.getMimeType())) {
                        mView.displayLocalFilePreview(mItem.getLocalPath());
                    } else if (MimeTypeResolver.isPdf(mItem.getMimeType())) {
                        mView.displayPdf(mItem.getLocalPath());
                    } else if (MimeTypeResolver.isHtml(mItem.getMimeType())) {
                        mView.displayHtml();
                    } else if (MimeTypeResolver.isTxt(mItem.getMimeType())) {
                        mView.displayTxt();
                    } else if (MimeTypeResolver.isUnsupported(mItem.getMimeType())) {
                        mView.addInfoMessageForUnsupportedFile(true);
                    } else if (MimeTypeResolver.isVideo(mItem.getMimeType())) {
                        // Video and audio both call setEnablePlayButton with true as the second
                        // argument when a local copy exists.
                        mView.setEnablePlayButton(true, true);
                    } else if (MimeTypeResolver.isAudio(mItem.getMimeType())) {
                        mView.setEnablePlayButton(false, true);
                    }

                }
            } else {
                mView.requestPermission(1013);
            }


        } else if (MimeTypeResolver.isAudio(mItem.getMimeType())) {
            // Remote audio gets false as the second argument, unlike the local case above. Remote
            // video's layout also follows connectivity.
            mView.setEnablePlayButton(false, false);
        } else if (MimeTypeResolver.isVideo(mItem.getMimeType())) {
            mView.setViewVisibilityForVideo(isInternetStateConnected);
            mView.setEnablePlayButton(true, true);
        } else if (MimeTypeResolver.isUnsupported(mItem.getMimeType())) {
            mView.addInfoMessageForUnsupportedFile(false);
        } else {
            // Every remaining type shows the refresh message, with the current connectivity state.
            mView.showRefreshPreviewMessage(true, isInternetStateConnected);
        }
    }

    public void playAudioSelected() {
        if (mView.isPermissionGranted(1008)) {

            // A local copy is opened directly; only remote items go through the media delegate.
            if (mItem.getLocalPath() != null) {
                IOUtils.openFile(mView.context(), mItem.getFileName(),
                        mItem.getLocalPath(), mItem.getMimeType());
            } else {

                // Returns without action while the delegate reports media loaded, so repeated taps
                // start no second load.
                if (mLoadMediaUrlDelegate.isMediaLoaded()) {
                    return;
                }
                FileInfo audio = new FileInfo();

                audio.id = mItem.getFileId();
                audio.name = mItem.getFileName();

                // With no known stream URL, the delegate first fetches one, using the record
                // status. With a known URL the file opens right away.
                if (mItem.getStreamUrl() == null) {
                    audio.setRecordFileStatus(mItem.getRecordFileStatus());
                    mLoadMediaUrlDelegate.startLoadMediaStreamUrl(audio, MimeTypes.AUDIO, true);

                } else {
                    audio.stream = mItem.getStreamUrl();
                    mLoadMediaUrlDelegate.openFile(audio);
                }
            }
        } else {
            mView.requestPermission(1008);
        }
    }

    /**
     * Same flow as playAudioSelected, but with permission 1015 and MimeTypes.VIDEO.
     */
    public void playVideoSelected() {
        if (mView.isPermissionGranted(1015)) {

            if (mItem.getLocalPath() != null) {
                IOUtils.openFile(mView.context(), mItem.getFileName(),
                        mItem.getLocalPath(), mItem.getMimeType());
            } else {

                if (mLoadMediaUrlDelegate.isMediaLoaded()) {
                    return;
                }
                FileInfo video = new FileInfo();

                video.id = mItem.getFileId();
                video.name = mItem.getFileName();

                if (mItem.getStreamUrl() == null) {
                    video.setRecordFileStatus(mItem.getRecordFileStatus());
                    mLoadMediaUrlDelegate.startLoadMediaStreamUrl(video, MimeTypes.VIDEO, true);

                } else {
                    video.stream = mItem.getStreamUrl();
                    mLoadMediaUrlDelegate.openFile(video);
                }
            }
        } else {
            mView.requestPermission(1015);
        }
    }

    public void downloadFile(boolean showMessage) {
        if (mView.isPermissionGranted(1014)) {
            // Only when opened from file info does the server first confirm the download is
            // allowed. Every other entry downloads straight away.
            if (isOpenFromFileInfo) {
                mCompositeDisposable.add(mInteractor.canFileBeDownloaded(mItem.getConverseType(),
                        mItem.getConverseId(),
                        mItem.getFileId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(canBeDownloaded -> {

                            if (canBeDownloaded) {
                                downloadFileInternal(showMessage);
                            } else {
                                mView.showErrorMessage(mResourceManager.getLocalizedString(R.string.msg_file_can_not_be_downloaded));

                            }
                        }, ex -> showErrorMessage(ex)));
            } else {
                downloadFileInternal(showMessage);
            }
        } else {
            mView.requestPermission(1014);
        }

    }

    private void downloadFileInternal(boolean showMessage) {
        // The interactor receives a vault file-access content URI built from the file id,
        // converted to a string.
        String fileUri = String.valueOf(AoContract.FileAccessLogContract.buildVaultFileUri(mItem.getFileId()));

        mCompositeDisposable.add(mInteractor.downloadFile(showMessage,
                fileUri,
                mItem.getRelId(),
                mItem.getConverseType(),
                mItem.getConverseId(),
                mItem.getFileName(),
                mItem.getFileId(),
                mItem.isESignReceiverFile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showStartDownloadMessage())
                .subscribe(() -> {
                }, error -> showErrorMessage(error)));
    }

    public void internetStateChanged(boolean isConnected) {
        // The state is stored even with no view attached, so later menu and button setup still
        // sees it.
        isInternetStateConnected = isConnected;
        if (mView != null) {
            if (isConnected) {
                mView.setDownloadButtonEnabled(true);
                mView.setDeleteButtonEnabled(true);
                // Reconnecting hides the refresh-preview message; losing the connection leaves it
                // as it is.
                mView.showRefreshPreviewMessage(false, isConnected);
            } else {
                mView.setDownloadButtonEnabled(false);
                mView.setDeleteButtonEnabled(false);
            }
        }

    }

    public boolean isVaultFile() {
        // A null converse type marks a vault file, whatever the open-from flags say.
        return mItem.getConverseType() == null;
    }

    public boolean isEmailFile() {
        // The type alone is not enough. For example, type "E" opened from chat gives false, and
        // type "T" with isOpenFromEmail gives false as well.
        return mItem.getConverseType() != null && mItem.getConverseType().equals("E") && isOpenFromEmail;

    }

    public boolean isChatFile() {
        return mItem.getConverseType() != null && mItem.getConverseType().equals("T") && isOpenFromChat;

    }

    public boolean isUnsupportedFile() {
        return MimeTypeResolver.isUnsupported(mItem.getMimeType());

    }

    public boolean isManagedOfflineFiles() {
        return isOpenFromManagedOfflineFiles;

    }

    public void removeFilesConfirmed() {
        // An older version of a vault file is deleted as a versioned file, and only that version.
        if (isVaultFile() && mItem.getVaultFileVersioned().isPreviousVersion()) {
            deleteVaultVersionedFile(composeVaultFile(), false);
        } else if ((isEmailFile() || isOpenFromQuickEmail)&& mItem.isVaultFile()) {
            mView.refreshActivity();
            mPublishSubjectPreviewFileAction.onNext(new PreviewFileAction(mItem.getFileId(), null, PreviewFileActionType.DELETE_FROM_SERVER));
        } else {
            deleteFile();
        }
    }

    private void deleteFile() {

        // The interactor receives both paths and both email flags, so one call covers vault,
        // conversation, email and quick-email files.
        mCompositeDisposable.add(mInteractor.deleteFile(mItem.getFileId(),
                mItem.getPreviewPath(),
                mItem.getConverseType(),
                mItem.getConverseId(),
                mItem.getLocalPath(),
                isEmailFile(),
                isOpenFromQuickEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .subscribe(s -> {
                    mView.hideLoading(true);
                    mView.refreshActivity();
                    // The event goes out only after the server delete succeeds; on error only the
                    // loading indicator is hidden.
                    mPublishSubjectPreviewFileAction.onNext(new PreviewFileAction(mItem.getFileId(), null, PreviewFileActionType.DELETE_FROM_SERVER));

                }, error -> {
                    mView.hideLoading(true);
                    showErrorMessage(error);
                }));
    }


    public void deleteVaultVersionedFileConfirm(boolean entireHistory) {
        deleteVaultVersionedFile(composeVaultFile(), entireHistory);

    }

    private VaultFile composeVaultFile() {
        // The fourth constructor argument is passed as null. Local path and name are set
        // afterwards from the item.
        VaultFile vaultFile = new VaultFile(mItem.getFileId(), mItem.getItemType(), mItem.getMimeType(), null, mItem.getVaultFileVersioned());
        vaultFile.setLocalPath(mItem.getLocalPath());
        vaultFile.setName(mItem.getFileName());
        return vaultFile;
    }

    private void deleteVaultVersionedFile(VaultFile vaultFile, boolean entireHistory) {

        mCompositeDisposable.add(mInteractor.deleteVersionedFile(vaultFile, entireHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((s, error) -> mView.hideLoading(true))
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .subscribe(s -> {

                    // Only a current version opened from version history gets the version-specific
                    // events. Deleting the whole history also closes the screen; anything else
                    // counts as a plain server delete.
                    if (vaultFile.getVersioned().isCurrentVersion() && isOpenFromVersionHistory) {
                        if (entireHistory) {
                            mPublishSubjectPreviewFileAction.onNext(new PreviewFileAction(mItem.getFileId(), null, PreviewFileActionType.DELETE_VERSION_HISTORY));
                            mView.finishActivityAfterDeleteVersionHistory();
                        } else {
                            mView.refreshActivity( );
                            mPublishSubjectPreviewFileAction.onNext(new PreviewFileAction(mItem.getFileId(), null, PreviewFileActionType.DELETE_CURRENT_VERSION));
                        }
                    } else {
                        mView.refreshActivity();
                        mPublishSubjectPreviewFileAction.onNext(new PreviewFileAction(mItem.getFileId(), null, PreviewFileActionType.DELETE_FROM_SERVER));
                    }

                }, error -> showErrorMessage(error)));
    }

    public void removeClicked() {
        // Offline, the tap is ignored and no dialog appears.
        if (isInternetStateConnected) {
            // The versioned dialog needs a current version plus any one of three contexts: a vault
            // file, a vault entry opened from file info, or a vault entry opened from version
            // history. Otherwise the plain confirmation is shown.
            if ((isVaultFile() || (isOpenFromVault && isOpenFromFileInfo) || (isOpenFromVault && isOpenFromVersionHistory)) && mItem.getVaultFileVersioned().isCurrentVersion()) {
                mView.showDeleteVersionedFileDialog();

            } else {
                mView.showRemoveDialog("Delete selected file?");
            }
        }
    }

    public void shareClicked() {
        mView.openShareActivity();
    }

    public void moveToVaultClicked() {
        FileInfo fileInfo = new FileInfo();
        fileInfo.id = mItem.getFileId();
        fileInfo.name = mItem.getFileName();

        // The delegate takes a list, so the single file is wrapped in one.
        ArrayList files = new ArrayList(Collections.singletonList(fileInfo));
        // Message type "T" and the item's converse id tell the delegate where the file comes from.
        // The delegate's result comes back through moveToVaultConfirmed.
        mTransferFilesToVaultDelegate.setMsgType("T");
        mTransferFilesToVaultDelegate.setConverseId(mItem.getConverseId());
        mTransferFilesToVaultDelegate.transferToVault(files, TransferFilesToVaultDelegate.MOVE_TO_VAULT);
    }

    public void openFileClicked(String fileName, String localPath, MimeType mimeType) {
        mView.openFile(fileName, localPath, mimeType);

    }

    public void moveToVaultConfirmed(int requestCode, int resultCode, Intent data) {
        mTransferFilesToVaultDelegate.onActivityResult(requestCode, resultCode, data);
    }

    public void downloadPreviewFinished() {
        // Records the first download only for remote previews, and only while isPubNubNeed is
        // false. After success the flag stays true, so later calls do nothing.
        if (!isPubNubNeed && (mItem.getLocalPath() == null)) {
            mCompositeDisposable.add(mInteractor.setPreviewDownloadedFirstTime(mItem.getFileId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        mView.setIsPubNubNeed();
                        isPubNubNeed = true;

                    }, error -> showErrorMessage(error)));
        }
    }

    /**
     * Only acts when a local copy exists and the download-and-share actions are present. It never
     * hides open-in; it can only show it for unsupported types.
     */
    public void refreshMenuVisibility(boolean isDownloadAndShareExist, boolean isOpenInExist) {

        if (isDownloadAndShareExist && mItem.getLocalPath() != null) {
            mView.setDownloadMenuItemVisible(false);
            mView.setRemoveFromDeviceMenuItemVisible(true);
            mView.setShareMenuItemVisible(FileOptionsUtils.isShareVisible());
            if (isOpenInExist && isUnsupportedFile()) {
                mView.setOpenInMenuItemVisible(true);
            }
        }
    }

    public void setInitialMenuVisibility() {
        // Every item is first reset to a default, and the rules below then only switch items on or
        // off. Later rules override earlier ones.
        mView.setDownloadMenuItemVisible(true);
        mView.setDeleteMenuItemVisible(false);
        mView.setMoveToVaultMenuItemVisible(false);
        mView.setMoveToEditMenuItemVisible(false);
        mView.setShareMenuItemVisible(false);
        mView.setOpenInMenuItemVisible(false);
        mView.setRemoveFromDeviceMenuItemVisible(false);

        if (!isInternetStateConnected) {
            mView.setDeleteButtonEnabled(false);
            mView.setDownloadButtonEnabled(false);
        }
        if (isVaultFile() && mUserController.isVaultAccessTypeFull() && !isOpenFromManagedOfflineFiles) {
            mView.setDeleteMenuItemVisible(true);
        }
        if (isEmailFile() || isOpenFromQuickEmail) {
            mView.setDeleteMenuItemVisible(true);
            mView.setDownloadMenuItemVisible(false);
        }

        if (isChatFile() && (mUserController.isVaultAccessTypeUploadNew() || mUserController.isVaultAccessTypeFull())) {
            mView.setMoveToVaultMenuItemVisible(true);
        }
        // The extension is the text after the last dot, lowercased; "Report.Final.PDF" gives
        // "pdf". A name without a dot is compared whole, and "report." gives "report" because
        // split drops trailing empty strings.
        if (Objects.equals(mItem.getFileName().split("\\.")[mItem.getFileName().split("\\.").length - 1].toLowerCase(), "pdf") || Objects.equals(mItem.getFileName().split("\\.")[mItem.getFileName().split("\\.").length - 1].toLowerCase(), "docx")) {

            if (!isOpenFromVault) {
                mView.setMoveToEditMenuItemVisible(true);
            }
        }
        // A local copy hides download, shows share when allowed, and shows remove-from-device
        // except for email, quick-email and memo items.
        if (mItem.getLocalPath() != null) {
            mView.setDownloadMenuItemVisible(false);
            if (FileOptionsUtils.isShareVisible()) {
                mView.setShareMenuItemVisible(true);
            }

            if (!isEmailFile() && !isOpenFromQuickEmail && !isOpenFromMemo) {
                mView.setRemoveFromDeviceMenuItemVisible(true);
            }
            if (isUnsupportedFile()) {
                mView.setOpenInMenuItemVisible(true);
            }
        }

        // Versioned-created hides nearly every action, but it does not reset move-to-edit, which
        // the extension rule may have shown.
        if (isOpenFromVersionedCreated) {
            mView.setDownloadMenuItemVisible(false);
            mView.setDeleteMenuItemVisible(false);
            mView.setMoveToVaultMenuItemVisible(false);
            mView.setShareMenuItemVisible(false);
            mView.setOpenInMenuItemVisible(false);
            mView.setRemoveFromDeviceMenuItemVisible(false);

        }
        // Security indicator "S" hides download last, so no earlier rule can bring it back.
        if (mItem.getSecurityInd() != null && mItem.getSecurityInd().equals("S")) {
            mView.setDownloadMenuItemVisible(false);
        }
    }

    public void removeFromDeviceClicked() {

        mCompositeDisposable.add(mInteractor.deleteFileFromDevice(mItem.getLocalPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Outside managed offline files, the item is updated in place and the screen
                    // refreshed for remote viewing. Inside that list the activity is simply
                    // refreshed.
                    if (!isOpenFromManagedOfflineFiles) {

                        // Compared before localPath is cleared. A preview path pointing at the
                        // deleted local file is dropped, so updateLayout rebuilds a remote one.
                        if (mItem.getLocalPath().equals(mItem.getPreviewPath())) {
                            mItem.setPreviewPath(null);
                        }
                        mItem.setLocalPath(null);

                        mView.refreshActivityAfterRemoveFileFromDevice();
                    } else {
                        mView.refreshActivity();
                    }
                    // In the in-place case the event carries the path after it was set to null; in
                    // the managed offline case it carries the original path.
                    mPublishSubjectPreviewFileAction.onNext(new PreviewFileAction(mItem.getFileId(), mItem.getLocalPath(),PreviewFileActionType.REMOVE_FROM_DEVICE));

                }, error -> showErrorMessage(error)));
    }

    public boolean isSetHasOptionsMenu() {
        // The options menu is suppressed only when the screen was opened from share.
        return !isOpenFromShare;
    }

}
