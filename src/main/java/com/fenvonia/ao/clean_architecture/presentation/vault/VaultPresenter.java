/*
 * Drives the vault file browser screen: it loads the files of one folder through VaultInteractor
 * on an io thread, hands them to VaultView on the main thread, and reacts to clicks, dialogs and
 * permission results coming back from the view. Folder position is kept in folderNavigation, a
 * stack whose last element is the folder on screen, with an empty stack meaning the root shown as
 * "Vault". The selectedItems map, keyed by file id, is the shared state that choice mode, the
 * action dialogs, rename, delete, download, upload-new-version and attachment flows all read.
 * Actions that need a permission ask the view for it and are replayed through permissionGranted,
 * some using state saved before the request. Event-bus and Rx subscriptions are set up in
 * onViewAttached, and the bus registration is removed again in onViewDetached.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AccountInactiveException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UploadFileExceedLimitException;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileSubscriptionLimitEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.comparators.SortByCreateTimeAsc;
import com.fenvonia.ao.clean_architecture.presentation.vault.comparators.SortByCreateTimeDesc;
import com.fenvonia.ao.clean_architecture.presentation.vault.comparators.SortByFileSizeAsc;
import com.fenvonia.ao.clean_architecture.presentation.vault.comparators.SortByFileSizeDesc;
import com.fenvonia.ao.clean_architecture.presentation.vault.comparators.SortByNameAsc;
import com.fenvonia.ao.clean_architecture.presentation.vault.comparators.SortByNameDesc;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileClickInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileRequest;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFolderNavigationElement;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.CancelUploadEvent;
import com.fenvonia.ao.eventbus.FileToOpenDownloadedEvent;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileDeletedEvent;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Every asynchronous chain below is added to mCompositeDisposable, inherited from BasePresenter,
 * and switches back to the main thread before it touches mView.
 */
public class VaultPresenter extends BasePresenter<VaultView> {

    /**
     * Path picked during the upload-new-version flow; uploadNewVersion stores it so
     * nonMatchingDialogResultSelected can still use it after the user answers the non-matching
     * filename dialog.
     */
    private String uploadNewVersionFilePath;
    /**
     * Set by uploadNewVersionClicked so that uploadSelectedFiles sends the chosen files to
     * uploadNewVersion instead of a normal upload; it is reset on cancel, on error, on a wrong
     * extension and once the versioned create screen is opened.
     */
    private boolean isUploadNewVersionFlow;
    /**
     * Non-null when the screen was opened to receive shared content: it puts requests into share
     * mode, shows the share menu, and is cleared after an upload completes.
     */
    private ShareContent shareContent;
    private final VaultInteractor interactor;
    private final Router router;
    private final ResourceManager resourceManager;
    /**
     * Handed to the file chooser and to the camera intents and not read here.
     */
    private final PublishSubject<PinCodeAction> pinCodeActionSubject;
    /**
     * Sent with file requests, uploads-by-versioning checks and downloads, and compared with the
     * relation id of preview update events.
     */
    private final String relationId;
    /**
     * False means the relationship header is loaded in viewCreated.
     */
    private final boolean isMyAreaSelected;
    private final boolean isSelectAttachmentMode;
    /**
     * Holds the open-after-download choice only while REQUEST_VAULT_DOWNLOAD_FILE is pending, so
     * permissionGranted can pass it back to downloadFile.
     */
    private boolean needOpenFileAfterDownloading;
    /**
     * Breadcrumb stack of folders; loadFiles appends, backPressed and navigationItemClicked pop,
     * loadFoldersPath and homeNavigationClicked rebuild it. The contains checks keep an equal
     * element from being appended twice.
     */
    private final LinkedList<VaultFolderNavigationElement> folderNavigation = new LinkedList<>();
    /**
     * Current selection keyed by file id. Most single-item actions take the first value of this
     * map, so they expect exactly one entry; with several entries HashMap iteration order decides
     * which one is used.
     */
    private HashMap<String, VaultFile> selectedItems;
    /**
     * Starts empty and is sent with every file request, so a search stays applied while moving
     * between folders.
     */
    private String searchQuery;
    /**
     * True while multi-selection is active; entered by fileLongClicked and left whenever the
     * selection empties or is cleared.
     */
    private boolean isChoiceMode;
    /**
     * Remembers which button started the attachment flow, since the relation picker answers later
     * through relationForAttachmentSelected.
     */
    private boolean isSendByEmail;
    /**
     * Files whose download finished, by id, so onFileToOpenDownloaded can find the VaultFile
     * object to give its new local path.
     */
    private HashMap<String, VaultFile> downloadedFiles;
    /**
     * Paths that passed the per-file size limit when some others did not; kept until the user
     * chooses to continue via uploadFileExcludedExceedLimit.
     */
    private ArrayList<String> filePathsWithinSizeLimit;
    /**
     * Lets vaultUpdated ignore its first call and reload on every later one.
     */
    private boolean isActivityStarted;
    /**
     * Each event triggers a cancel through the interactor followed by a reload of the current
     * folder.
     */
    private final Observable<CancelUploadEvent> cancelUploadEventObservable;
    /**
     * The click and a copy of the list, kept while permission REQUEST_PREVIEW is requested so
     * permissionGranted can open the preview afterwards.
     */
    private VaultFileClickInfo vaultFileClickInfo;
    private ArrayList<VaultFile> vaultFiles;
    /**
     * Set when the save-file flow starts, so the next FileToOpenDownloadedEvent is consumed
     * without updating any list item.
     */
    private boolean isSavedFileLocallyFlow;
    /**
     * Only its subscription-limit events are acted on.
     */
    private final Observable<UploadFileEvent> observableUploadFileEvent;
    /**
     * Reloads the list when a preview for this relation changed.
     */
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;

    /**
     * Stores the collaborators and flags, and starts with an empty selection, empty search, no
     * downloaded files and no saved paths; other booleans start false and the share content null.
     */
    public VaultPresenter(VaultInteractor interactor, Router router, ResourceManager resourceManager, PublishSubject<PinCodeAction> pinCodeActionSubject, String relationId, boolean isMyAreaSelected, boolean isSelectAttachmentMode, Observable<CancelUploadEvent> cancelUploadEventObservable, Observable<UploadFileEvent> observableUploadFileEvent, Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {
        this.interactor = interactor;
        this.router = router;
        this.resourceManager = resourceManager;
        this.pinCodeActionSubject = pinCodeActionSubject;
        this.relationId = relationId;
        this.isSelectAttachmentMode = isSelectAttachmentMode;
        this.isMyAreaSelected = isMyAreaSelected;
        selectedItems = new HashMap<>();
        searchQuery = "";
        downloadedFiles = new HashMap<>();
        filePathsWithinSizeLimit = new ArrayList<>();
        this.cancelUploadEventObservable = cancelUploadEventObservable;
        this.observableUploadFileEvent = observableUploadFileEvent;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
    }

    /**
     * Returns a new list of the selected ids, so callers can change it without touching
     * selectedItems.
     */
    private ArrayList<String> getFileIds() {
        return new ArrayList<>(selectedItems.keySet());
    }

    /**
     * Gives the single selected item's name, or null when zero or several items are selected; the
     * move and copy screens receive this value.
     */
    private String getFileName() {
        if (selectedItems.size() == 1) {
            return selectedItems.entrySet().iterator().next().getValue().getName();
        }
        return null;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        BusProvider.getInstance().register(this);

        // The cancel call is subscribed inside the event handler and added to the same composite;
        // after it completes the current folder is reloaded without clearing the cache.
        mCompositeDisposable.add(cancelUploadEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vaultUploadCanceledEvent -> mCompositeDisposable.add(
                        interactor.cancelUpload()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> updateFilesInFolder(false))))
        );

        // The empty error handler keeps an error on this stream from reaching RxJava's global
        // error handler; a subscription-limit event opens the dialog with null details.
        mCompositeDisposable.add(observableUploadFileEvent
                .subscribe(uploadFileEvent -> {
                    if (uploadFileEvent instanceof UploadFileSubscriptionLimitEvent) {
                        mView.showSubscriptionLimitDialog(null);
                    }
                }, throwable -> {
                })
        );

        // Events for another relation are ignored, so only the screen showing that relation
        // reloads.
        mCompositeDisposable.add(observableUpdateFilePreviewEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateFilePreviewEvent -> {
                    if (updateFilePreviewEvent.getRelId().equals(relationId)) {
                        updateFilesInFolder(false);
                    }
                })
        );
    }

    /**
     * loadFiles reads shareContent each time it builds a request, so calling this before
     * viewCreated makes the first load a share-mode load.
     */
    public void openFromShare(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Sets up the first screen: loads the given folder, rebuilds the breadcrumb when a folder id
     * is given, and loads the relationship header outside the user's own area.
     */
    public void viewCreated(String folderId, String folderName) {
        // A null folder name is shown as "Vault"; a null folder id requests the root.
        loadFiles(false, folderId, folderName == null ? "Vault" : folderName);
        // The path lookup clears folderNavigation and rebuilds it from the server path, replacing
        // the single entry loadFiles just added.
        if (folderId != null) {
            loadFoldersPath(folderId);
        }
        if (!isMyAreaSelected) {
            getRelationshipInfo(relationId);
        }
        // A new screen never starts inside the save-file flow.
        isSavedFileLocallyFlow = false;
        if (isSelectAttachmentMode) {
            mView.setBottomBarSelectAttachmentModeButtonsVisibility();
        }
    }

    /**
     * Makes the given folder current and requests its files; the list is shown through showFiles
     * and the loading indicator is hidden on completion or error.
     */
    private void loadFiles(final boolean isRefresh, String folderId, String folderName) {
        boolean isShareMode = shareContent != null;
        VaultFolderNavigationElement folder = new VaultFolderNavigationElement(folderId, folderName);
        // Appends the folder only if an equal element is not already on the stack, so reloading
        // the current folder does not grow it.
        if (!folderNavigation.contains(folder)) {
            folderNavigation.addLast(folder);
        }

        // A refresh does not show the loading indicator; the refresh flag is still sent in the
        // request.
        if (!isRefresh) {
            mView.showLoading(false);
        }
        // The request carries share mode, the refresh flag, the current search text, the folder id
        // (null for root) and the relation id.
        VaultFileRequest request = new VaultFileRequest(isShareMode, isRefresh, searchQuery, folderId, relationId);
        mCompositeDisposable.add(interactor.getVaultFiles(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(this::showFiles, throwable -> {
                    mView.hideLoading(false);
                    showErrorMessage(throwable);
                }, () -> mView.hideLoading(false)));
    }

    /**
     * While in choice mode, items in the reloaded list whose id is already selected are marked
     * selected again, so a reload does not visually drop the selection.
     */
    private void showFiles(List<VaultFile> vaultFiles) {
        if (isChoiceMode) {
            for (VaultFile vaultFile : vaultFiles) {
                if (selectedItems.containsKey(vaultFile.getId())) {
                    vaultFile.setSelected(true);
                }
            }
        }
        // An empty list switches the view to its empty state; any other size hides it before the
        // list is shown.
        if (vaultFiles.size() == 0) {
            mView.showEmptyState(true);
            mView.showEmptyState(true);
        } else {
            mView.showEmptyState(false);
        }
        mView.showFiles(vaultFiles);
    }

    /**
     * Each pair carries a folder name in first and a folder id in second, ordered as the path from
     * the top down.
     */
    private void loadFoldersPath(String folderId) {
        mCompositeDisposable.add(interactor.getVaultFoldersPath(folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The stack is rebuilt from scratch so it matches the server path exactly.
                    folderNavigation.clear();
                    for (Pair<String, String> pair : list) {
                        VaultFolderNavigationElement folder = new VaultFolderNavigationElement(pair.second, pair.first);
                        if (!folderNavigation.contains(folder)) {
                            folderNavigation.addLast(folder);
                        }
                        // An entry with a null id is kept on the stack but not added to the
                        // breadcrumb view; every other id must be numeric because it is parsed
                        // with Long.valueOf.
                        if (pair.second != null) {
                            VaultPathItem vaultPathItem = new VaultPathItem(Long.valueOf(pair.second), pair.first);
                            mView.updateNavigationView(vaultPathItem);
                        }
                    }
                }, this::showErrorMessage));
    }

    /**
     * The first call only marks the screen as started; every later call reloads the current folder
     * with the cache cleared. Deletion results call this too, so a deletion before the first call
     * does not reload.
     */
    public void vaultUpdated() {
        if (!isActivityStarted) {
            isActivityStarted = true;
            return;
        }
        updateFilesInFolder(true);
    }

    /**
     * Pops the current folder; with [root, A, B] it loads A and leaves [root, A], while with only
     * [root] the stack empties and the view navigates back.
     */
    public void backPressed() {
        folderNavigation.pollLast();
        if (!folderNavigation.isEmpty()) {
            VaultFolderNavigationElement element = folderNavigation.getLast();
            loadFiles(false, element.getId(), element.getName());
        } else {
            mView.navigateBack();
        }
    }

    /**
     * A pull-to-refresh reloads the current folder with the cache cleared.
     */
    public void onRefreshCalled() {
        updateFilesInFolder(true);
    }

    /**
     * Reloads the folder on top of the stack, or the root as "Vault" with a null id when the stack
     * is empty; clearCache becomes the refresh flag of the request.
     */
    private void updateFilesInFolder(boolean clearCache) {
        if (folderNavigation.isEmpty()) {
            loadFiles(clearCache, null, "Vault");
        } else {
            VaultFolderNavigationElement element = folderNavigation.getLast();
            loadFiles(clearCache, element.getId(), element.getName());
        }
    }

    /**
     * Reloads without clearing the cache.
     */
    public void filesWasChanged() {
        updateFilesInFolder(false);
    }

    @Override
    protected void onViewDetached() {
        // Bus registration made in onViewAttached is removed here so events stop reaching a
        // detached presenter.
        super.onViewDetached();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Stores the filter and reloads the current folder with it; the filter stays in effect for
     * later folder loads until changed.
     */
    public void searchChanged(String filter) {
        searchQuery = filter;
        if (folderNavigation.isEmpty()) {
            loadFiles(false, null, "Vault");
        } else {
            VaultFolderNavigationElement element = folderNavigation.getLast();
            loadFiles(false, element.getId(), element.getName());
        }
    }

    /**
     * On failure the view falls back to showing only the relationship name.
     */
    private void getRelationshipInfo(String relationId) {
        mCompositeDisposable.add(interactor.getRelationshipInfo(relationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<RelationshipInfo>() {
                    @Override
                    public void onSuccess(RelationshipInfo info) {
                        mView.showRelationshipInfo(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showRelationshipName();
                    }
                }));
    }

    /**
     * Handles a tap. A tap on a selected item while something is selected deselects it; a file tap
     * in choice mode adds it through fileLongClicked; a file tap outside choice mode previews it
     * or, in attachment mode, offers it as an attachment; a folder tap opens the folder.
     */
    public void fileClicked(VaultFileClickInfo item, ArrayList<VaultFile> files) {
        VaultFile file = item.getFile();
        if (selectedItems.size() > 0 && file.isSelected()) {
            file.setSelected(false);
            selectedItems.remove(file.getId());
            mView.changeSelectedFilesBarInfo(selectedItems.size());
            // The animation is chosen from the new selection size with no mode change, so removing
            // one of two items plays the second-item animation.
            showBottomViewAnimation(selectedItems.size(), false, item);
            // Removing the last selected item leaves choice mode; otherwise only the tapped row is
            // redrawn.
            if (selectedItems.size() == 0) {
                isChoiceMode = false;
                mView.setChoiceMode(false);
            } else {
                mView.notifyPressedItemChanged(item.getPosition());
            }
        } else {
            if (file.isFile()) {
                if (isChoiceMode) {
                    // Marks the click as an addition and reuses the long-click path, which selects
                    // the file and updates the bar and animation.
                    item.setFileAdded(true);
                    fileLongClicked(item);
                } else {
                    if (!isSelectAttachmentMode) {
                        // The selection is replaced by this single file so later actions on it,
                        // such as download or rename, act on the tapped item.
                        selectedItems.clear();
                        selectedItems.put(file.getId(), file);
                        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_PREVIEW)) {
                            // The existence check runs in the background and only sets the shared
                            // VaultFile's local path to null when the file is missing;
                            // composePreviewData is called without waiting for that result.
                            if (file.getLocalPath() != null) {
                                mCompositeDisposable.add(interactor.isFileLocallyExist(file.getLocalPath())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new DisposableSingleObserver<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean isExists) {
                                                if (!isExists) {
                                                    file.setLocalPath(null);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showErrorMessage(e);
                                            }
                                        }));
                            }

                            composePreviewData(file, files);
                        } else {
                            // Saved for permissionGranted(REQUEST_PREVIEW). The list is copied so
                            // later changes to the caller's list don't affect the replay.
                            vaultFileClickInfo = item;
                            vaultFiles = new ArrayList<>(files);
                            mView.requestPermission(RequestPermissionHelper.REQUEST_PREVIEW);
                        }
                    } else {
                        // In attachment mode a tap selects just this file and opens the
                        // confirmation dialog with the same flags selectAsAttachmentClicked uses.
                        selectedItems.clear();
                        selectedItems.put(file.getId(), file);
                        mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachment), resourceManager.getLocalizedString(R.string.n_select_as_attachment_body), false, false, true, false);
                    }
                }
            } else {
                // A folder row opens only when its parent folder matches the folder on top of the
                // stack, which isNavigationAllowed decides.
                String currentFolderId = folderNavigation.getLast().getId();
                String clickedItemFolderId = file.getFolderId();

                if (!isNavigationAllowed(currentFolderId, clickedItemFolderId)) {
                    return;
                }
                // The folder id is parsed with Long.valueOf for the breadcrumb item, then
                // loadFiles pushes the folder and loads its contents.
                VaultPathItem vaultPathItem = new VaultPathItem(Long.valueOf(file.getId()), file.getName());
                mView.updateNavigationView(vaultPathItem);
                loadFiles(false, file.getId(), file.getName());
            }
        }
    }

    /**
     * Picks the bottom bar animation: size 1 with a mode change plays the first-item animation,
     * any other positive size the second-item one, and 0 the end animation.
     */
    private void showBottomViewAnimation(int size, boolean modeChanged, VaultFileClickInfo clickInfo) {
        if (size == 1 && modeChanged) {
            mView.showFirstItemAnimation(clickInfo);
        } else if (size > 0) {
            mView.showSecondItemAnimation(clickInfo);
        } else if (size == 0) {
            mView.showEndItemAnimation();
        }
    }

    /**
     * Adds an item to the selection and enters choice mode if needed. Entering choice mode first
     * clears any leftover single-item selection, for example one left by fileMoreActionsClicked,
     * and an item already selected is left as it is.
     */
    public void fileLongClicked(VaultFileClickInfo item) {
        boolean choiceModeStarted;
        if (!isChoiceMode) {
            selectedItems.clear();
            choiceModeStarted = true;
        } else {
            choiceModeStarted = false;
        }
        VaultFile file = item.getFile();
        if (!file.isSelected()) {
            file.setSelected(true);
            selectedItems.put(file.getId(), file);
            mView.changeSelectedFilesBarInfo(selectedItems.size());
            showBottomViewAnimation(selectedItems.size(), choiceModeStarted, item);
        }
        // Entering choice mode redraws the whole list through setChoiceMode; within choice mode
        // only the pressed row is redrawn.
        if (!isChoiceMode) {
            isChoiceMode = true;
            mView.setChoiceMode(true);
        } else {
            mView.notifyPressedItemChanged(item.getPosition());
        }
    }

    /**
     * Replaces the selection with this one item so the chosen action applies to it; the file
     * dialog gets whether a local copy exists and whether the file is versioned.
     */
    public void fileMoreActionsClicked(VaultFile file) {
        selectedItems.clear();
        selectedItems.put(file.getId(), file);
        if (file.isFile()) {
            mView.showFileActionsDialog(file.getLocalPath() != null, file.getVersioned().isVersioned(), selectedItems.size() == 1);
        } else {
            mView.showFolderActionsDialog();
        }
    }

    /**
     * With several selected items no type or download state is sent, and the fourth flag is true
     * only when none of them is a folder; with one item its type and local-copy state are sent;
     * with none nothing is shown.
     */
    public void bottomBarMoreActionsClicked() {
        if (selectedItems.size() > 1) {
            boolean hasFolder = false;
            for (VaultFile vaultFile : selectedItems.values()) {
                if (vaultFile.isFolder()) {
                    hasFolder = true;
                    break;
                }
            }
            mView.showBottomBarActionsDialog(null, false, isSelectAttachmentMode, !hasFolder, selectedItems.size() == 1);
        } else if (selectedItems.size() == 1) {
            VaultFile vaultFile = selectedItems.entrySet().iterator().next().getValue();
            String fileType = vaultFile.getType();
            boolean isDownloaded = vaultFile.getLocalPath() != null;
            mView.showBottomBarActionsDialog(fileType, isDownloaded, isSelectAttachmentMode, false, selectedItems.size() == 1);
        }
    }

    /**
     * The target screen gets the id and parent folder of each selected item, plus a name only when
     * exactly one is selected.
     */
    public void moveToActionClicked() {
        mView.showMoveToActivity(getMovedFilesInfo(), getFileName());
    }

    public void copyToActionClicked() {
        mView.showCopyToActivity(getMovedFilesInfo(), getFileName());
    }

    public void moveToOtherAreaActionClicked() {
        mView.showMoveToOtherAreaActivity(getMovedFilesInfo(), getFileName());
    }

    public void copyToOtherAreaActionClicked() {
        mView.showCopyToOtherAreaActivity(getMovedFilesInfo(), getFileName());
    }

    /**
     * Builds one entry per selected item holding its id and current parent folder id.
     */
    private ArrayList<MovedVaultFileInfo> getMovedFilesInfo() {
        ArrayList<MovedVaultFileInfo> info = new ArrayList<>();
        for (VaultFile file : selectedItems.values()) {
            info.add(new MovedVaultFileInfo(file.getId(), file.getFolderId()));
        }
        return info;
    }

    /**
     * Clears the selection and choice mode first, then reloads the current folder to show the
     * transfer.
     */
    public void transferToVaultCompleted() {
        clearSelectedFilesActionClicked();
        updateFilesInFolder(false);
    }

    /**
     * Folders are offered for rename under their full name, files without their extension;
     * renameFile adds the extension back.
     */
    public void renameActionClicked() {
        VaultFile file = selectedItems.entrySet().iterator().next().getValue();
        if (file.isFolder()) {
            mView.showRenameDialog(file.getName(), resourceManager.getLocalizedString(R.string.n_rename_folder_to));
        } else {
            mView.showRenameDialog(composeFileNameWithoutExtension(file.getName()), resourceManager.getLocalizedString(R.string.misc_rename_file));
        }
    }

    /**
     * Only a selected folder opens the gallery dialog; a selected file does nothing here.
     */
    public void galleryActionClicked() {
        VaultFile file = selectedItems.entrySet().iterator().next().getValue();
        if (file.isFolder()) {
            mView.showGalleryDialog(file.getId(), file.getName(), "Create Viewing Gallery");
        }
    }

    /**
     * Cuts at the last dot: "report.pdf" becomes "report", "a.b.c" becomes "a.b", ".x" becomes "",
     * and a name of length 1 or without a dot is returned unchanged.
     */
    private String composeFileNameWithoutExtension(String fileName) {
        return (fileName.length() > 1 && fileName.contains(".")) ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
    }

    /**
     * With the storage permission it opens the save screen for the selected file and marks the
     * save flow, so the download event it causes is ignored in onFileToOpenDownloaded. Without it
     * the permission is requested and permissionGranted calls this method again.
     */
    public void saveActionClicked() {
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_SAVE_FILE)) {
            VaultFile file = selectedItems.entrySet().iterator().next().getValue();
            router.navigateFromVaultToSaveFile(file.getId(), file.getName());
            isSavedFileLocallyFlow = true;
            clearSelectedFilesActionClicked();

        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_SAVE_FILE);
        }
    }

    /**
     * Creates the gallery in the background behind a loading indicator; on success a second
     * gallery dialog shows a link built from the returned gallery id, and on failure the error is
     * shown.
     */
    public void createViewingGallery(String folderId, String galleryName, String galleryTime) {
        VaultFile vaultFile = selectedItems.entrySet().iterator().next().getValue();
        mView.showLoading(true);
        mCompositeDisposable.add(interactor.createGallery(folderId, galleryName, galleryTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(galleryId -> {
                    mView.hideLoading(true);
                    mView.showGalleryDialog("https://gallery-host.example/gallery/?id=" + galleryId, "", "Gallery Created");
                }, throwable -> {
                    mView.hideLoading(true);
                    showErrorMessage(throwable);
                }));
    }

    public void renameFileConfirmed(String name, String oldName) {
        renameFile(name, oldName);
    }

    /**
     * The typed name is kept for folders; for files the old extension is appended, so "report.PDF"
     * renamed to "summary" becomes "summary.pdf".
     */
    private void renameFile(String name, String oldName) {
        VaultFile file = selectedItems.entrySet().iterator().next().getValue();
        String newName = file.isFolder() ? name : name + getFileExtension(file.getName());

        mView.showLoading(true);
        mCompositeDisposable.add(interactor.renameFile(file.getId(), newName, file.getLocalPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The new name is written into the VaultFile object only after the server call
                    // succeeds.
                    file.setName(newName);
                    // Only for type "F" is the MIME type recalculated from the new name and the
                    // row redrawn.
                    if (file.getType().equals("F")) {
                        adjustFileMimeType(file);
                        mView.updateClickedItem(file);
                    }
                    // The message compares old and new extensions, then the selection is cleared
                    // before the indicator is hidden.
                    mView.showSuccessfullyRenameMessage(file.getId(), composeSuccessfullyRenameMessage(newName, oldName));
                    clearSelectedFilesActionClicked();
                    mView.hideLoading(true);
                }, throwable -> {
                    mView.hideLoading(true);
                    showErrorMessage(throwable);
                }));
    }

    /**
     * Returns the text from the last dot on, including the dot and lower-cased: "a.TAR.GZ" gives
     * ".gz", and a name without a dot gives "".
     */
    private String getFileExtension(String fileName) {
        if (fileName.contains(".")) {
            return fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
        }
        return "";
    }

    /**
     * Resolves a MIME type from the new name and type and replaces the stored one only when the
     * native MIME type string differs.
     */
    private void adjustFileMimeType(VaultFile fileToRename) {
        final MimeType oldMimeType = fileToRename.getMimeType();
        final MimeType newMimeType = MimeTypeResolver.getInstance().resolveMimeType(fileToRename.getName(), fileToRename.getType());
        if (!oldMimeType.getNativeMimeType().equals(newMimeType.getNativeMimeType())) {
            fileToRename.setMimeType(newMimeType);
        }
    }

    /**
     * Compares the text after the last dot of each name: "a.pdf" to "b.pdf" gives "File renamed.",
     * "a.pdf" to "a.doc" gives the type-changed string. A name without a dot is compared whole,
     * since lastIndexOf returns -1, so "notes" against "notes.txt" compares "notes" with "txt" and
     * gives the type-changed string.
     */
    private String composeSuccessfullyRenameMessage(String fileNameAfterRename, String fileNameBeforeRename) {
        if (isNeedCheckExtension(fileNameAfterRename, fileNameBeforeRename)) {
            return fileNameAfterRename.substring(fileNameAfterRename.lastIndexOf(".") + 1).equals(fileNameBeforeRename.substring(fileNameBeforeRename.lastIndexOf(".") + 1)) ? "File renamed." : resourceManager.getLocalizedString(R.string.misc_vault_file_renamed_type);
        }
        return "File renamed.";
    }

    /**
     * True whenever either name contains a dot; when neither does, the plain message is used.
     */
    private static boolean isNeedCheckExtension(String fileNameAfterRename, String fileNameBeforeRename) {
        return fileNameAfterRename.contains(".") || fileNameBeforeRename.contains(".") || (fileNameAfterRename.contains(".") && fileNameBeforeRename.contains("."));
    }

    public void noActionSelected() {
        clearSelectedFilesActionClicked();
    }

    /**
     * Clears the selection and, only if choice mode was on, leaves it with the end animation.
     */
    public void clearSelectedFilesActionClicked() {
        clearSelection();
        if (isChoiceMode) {
            isChoiceMode = false;
            mView.setChoiceMode(false);
            mView.showEndItemAnimation();
        }
    }

    /**
     * Opens the details screen for the single selected item, then clears the selection.
     */
    public void openFileInfoActionClicked() {
        VaultFile file = selectedItems.entrySet().iterator().next().getValue();
        router.navigateFromVaultToEventDetails(file.getId(), file.getType());
        clearSelectedFilesActionClicked();
    }

    /**
     * Removes the local copy of the selected file; on completion its local path is cleared, the
     * row redrawn and the selection cleared, all in doOnComplete before the empty completion
     * callback. Errors are shown and leave the item unchanged.
     */
    public void removeFromDeviceClicked() {
        VaultFile vaultFile = selectedItems.entrySet().iterator().next().getValue();
        mCompositeDisposable.add(interactor.removeFileFromDevice(vaultFile.getLocalPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    vaultFile.setLocalPath(null);
                    mView.updateClickedItem(vaultFile);
                    clearSelectedFilesActionClicked();
                }).subscribe(() -> {
                }, this::showErrorMessage));
    }

    /**
     * Returns without changes while no view is attached, leaving the selection in place.
     */
    private void clearSelection() {
        if (mView == null) {
            return;
        }
        for (VaultFile file : selectedItems.values()) {
            file.setSelected(false);
        }
        // The list handed to the view is copied from the map before the map is cleared, so the
        // view still receives the items it must redraw.
        mView.updateFilesAfterDeselection(new ArrayList<>(selectedItems.values()));
        selectedItems.clear();
    }

    /**
     * Any selection size other than one, including zero, uses the multi-item prompt: the history
     * warning if any item is versioned, otherwise a count. With one item, a file that is the
     * current version opens the versioned delete sheet, another file gets a simple prompt, and a
     * folder gets the folder prompt.
     */
    public void removeActionClicked() {
        if (selectedItems.size() != 1) {
            boolean hasVersionedFile = false;
            for (VaultFile vaultFile : selectedItems.values()) {
                if (vaultFile.getVersioned().isVersioned()) {
                    hasVersionedFile = true;
                    break;
                }
            }

            if (hasVersionedFile) {
                mView.showRemoveDialog(resourceManager.getLocalizedString(R.string.n_vault_history_action_will_delete_full_history));
            } else {
                mView.showRemoveDialog("Delete selected " + selectedItems.size() + " items?");
            }

        } else {
            VaultFile file = selectedItems.entrySet().iterator().next().getValue();
            if (file.isFile()) {
                if (file.getVersioned().isCurrentVersion()) {
                    mView.showDeleteVersionedFileActionSheet();
                } else {
                    mView.showRemoveDialog("Delete selected file?");
                }
            } else {
                mView.showRemoveDialog("Delete selected folder?");
            }
        }
    }

    /**
     * Deletes the versioned history of the single selected file; the returned ids are counted in
     * the message and removed from the list.
     */
    public void removeVersionedFilesConfirmed() {
        mView.showLoading(true);
        VaultFile vaultFile = selectedItems.entrySet().iterator().next().getValue();
        mCompositeDisposable.add(interactor.deleteVersionedVaultFiles(vaultFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> {
                    mView.showSuccessfullyDeleteMessage(String.format("%s file(s) deleted.", ids.size()));

                    ArrayList<String> deletedFiles = new ArrayList<>();
                    deletedFiles.addAll(ids);
                    mView.deleteFilesFromList(deletedFiles);
                    // Reloads through vaultUpdated, which clears the cache on reload but does
                    // nothing except set its flag on its first call.
                    vaultUpdated();
                    mView.hideLoading(true);
                    // The selection is cleared last, after the list has already dropped the
                    // deleted rows.
                    clearSelectedFilesActionClicked();
                }, throwable -> {
                    mView.hideLoading(true);
                    showErrorMessage(throwable);
                }));
    }

    /**
     * Deletes every selected item by handing the whole selection map to the interactor; success
     * and failure follow the same steps as removeVersionedFilesConfirmed.
     */
    public void removeFiles() {
        mView.showLoading(true);
        mCompositeDisposable.add(interactor.deleteFiles(selectedItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> {
                    mView.showSuccessfullyDeleteMessage(String.format("%s file(s) deleted.", ids.size()));
                    ArrayList<String> deletedFiles = new ArrayList<>();
                    deletedFiles.addAll(ids);
                    mView.deleteFilesFromList(deletedFiles);
                    vaultUpdated();
                    mView.hideLoading(true);
                    clearSelectedFilesActionClicked();
                }, throwable -> {
                    mView.hideLoading(true);
                    showErrorMessage(throwable);
                }));
    }

    /**
     * Reloads the folder on top of the stack without clearing the cache; with greenrobot's default
     * thread mode it runs on the thread that posted the event.
     */
    @Subscribe
    public void onVaultFileDeletedEvent(VaultFileDeletedEvent event) {
        VaultFolderNavigationElement element = folderNavigation.getLast();
        loadFiles(false, element.getId(), element.getName());
    }

    /**
     * Opens the version list for the single selected file in its parent folder.
     */
    public void versionedHistoryClicked() {
        VaultFile file = selectedItems.entrySet().iterator().next().getValue();
        router.navigateFromVaultToVersionList(file.getId(), file.getFolderId());
    }

    /**
     * True opens the versioned create screen with the given arguments; false uploads the file path
     * as a plain new file into the current folder.
     */
    public void versionedCreateClicked(boolean isUploadNewVersion, VaultVersionedCreateArguments vaultVersionedCreateArguments) {
        if (isUploadNewVersion) {
            router.navigateFromVaultToVersionedCreated(vaultVersionedCreateArguments);
        } else {
            String path = vaultVersionedCreateArguments.getFilePath();
            uploadFile(new ArrayList<>(Collections.singletonList(path)));
        }
    }

    /**
     * Singular or plural texts follow the selection size; the first of the four flags is set here,
     * while the quick email, attachment and memo actions each set a different one.
     */
    public void sendByEmailClicked() {
        if (selectedItems.size() > 1) {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachments), resourceManager.getLocalizedString(R.string.n_select_as_attachments_body), true, false, false, false);
        } else {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachment), resourceManager.getLocalizedString(R.string.n_select_as_attachment_body), true, false, false, false);
        }
    }

    /**
     * A personal company at registration level "N" is sent to the registration prompt instead of
     * the dialog.
     */
    public void sendByQuickEmailClicked() {
        if (Utils.isPersonalCompany() && PrefsUtils.getRegistrationLevelCode().equals("N")) {
            mView.showRegistrationNowDialog();
        } else if (selectedItems.size() > 1) {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachments), resourceManager.getLocalizedString(R.string.n_select_as_attachments_body), false, true, false, false);
        } else {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachment), resourceManager.getLocalizedString(R.string.n_select_as_attachment_body), false, true, false, false);
        }
    }

    public void selectAsAttachmentClicked() {
        if (selectedItems.size() > 1) {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachments), resourceManager.getLocalizedString(R.string.n_select_as_attachments_body), false, false, true, false);
        } else {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachment), resourceManager.getLocalizedString(R.string.n_select_as_attachment_body), false, false, true, false);
        }
    }

    public void sendByMemoClicked() {
        if (selectedItems.size() > 1) {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachments), resourceManager.getLocalizedString(R.string.n_select_as_attachments_body), false, false, false, true);
        } else {
            mView.showSelectAsAttachmentDialog(resourceManager.getLocalizedString(R.string.n_select_as_attachment), resourceManager.getLocalizedString(R.string.n_select_as_attachment_body), false, false, false, true);
        }
    }

    /**
     * Reports the current selection size so the view can finish its bar animation.
     */
    public void animationCompleted() {
        mView.completeAnimation(selectedItems.size());
    }

    public void attachItemClicked() {
        mView.showAttachDialog();
    }

    public void createFolderActionClicked() {
        mView.showCreateFolderDialog();
    }

    /**
     * An account marked inactive with "N" gets the inactive dialog without a server call;
     * otherwise the folder is created in the folder on top of the stack, or at root with a null
     * id.
     */
    public void createFolderConfirmed(String folderName) {
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }
        mView.showLoading(true);
        String folderId = folderNavigation.isEmpty() ? null : folderNavigation.getLast().getId();
        mCompositeDisposable.add(interactor.createFolder(folderName, folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<CreateVaultFolder>() {
                    @Override
                    public void onSuccess(CreateVaultFolder createVaultFolder) {
                        mView.showSuccessfullyCreateFolderMessage(String.format("Folder %s created.", createVaultFolder.getFolderName()));
                        // After creation the current folder is reloaded so the new folder appears.
                        updateFilesInFolder(false);
                        mView.hideLoading(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading(true);
                        // Server errors are mapped: inactive account and subscription limit get
                        // their own dialogs, the limit dialog receiving the exception's details;
                        // anything else is shown as a general error.
                        if (e instanceof AccountInactiveException) {
                            mView.showAccountInactiveDialog();
                        } else if (e instanceof SubscriptionLimitException) {
                            SubscriptionLimitException exception = (SubscriptionLimitException) e;
                            mView.showSubscriptionLimitDialog(exception.getDetails());
                        } else {
                            showErrorMessage(e);
                        }
                    }
                }));
    }

    /**
     * With the permission the file chooser opens and its result comes back through
     * uploadSelectedFiles; otherwise the permission is requested and permissionGranted calls this
     * again.
     */
    public void uploadFileActionClicked() {
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_UPLOAD_FILE)) {
            mView.showFileChooserForResult(pinCodeActionSubject);
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_UPLOAD_FILE);
        }
    }

    /**
     * Routes picked files. In the new-version flow they go to uploadNewVersion. Several files are
     * checked against the count limit and then the size limits; a single file is size-checked and
     * then checked for an existing versioned match.
     */
    public void uploadSelectedFiles(List<String> files) {
        ArrayList<String> uploadFiles = new ArrayList<>(files);
        if (isUploadNewVersionFlow) {
            uploadNewVersion(uploadFiles);
        } else {
            if (files.size() > 1) {
                // Example: with a limit of 10 and 12 picked files, the dialog body is formatted
                // with 10 and 12 and nothing is uploaded.
                if (files.size() > PrefsUtils.getNumberOfSFilesLimit()) {
                    String message = String.format(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_body), PrefsUtils.getNumberOfSFilesLimit(), files.size());
                    mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_number_of_files_limit_title), message);
                } else {
                    ArrayList<String> filesToUpload = composeUploadFiles(uploadFiles);
                    // An empty result means composeUploadFiles already showed a dialog, so nothing
                    // is uploaded here.
                    if (filesToUpload.size() == 0) return;
                    uploadFile(filesToUpload);
                }
            } else {
                ArrayList<String> filesToUpload = composeUploadFiles(uploadFiles);
                if (filesToUpload.size() == 0) return;
                // With one path, composeUploadFiles passes a null path through unchanged, so a
                // null path reaches the plain upload below.
                String filePathToUpload = files.get(0);
                if (filePathToUpload != null) {
                    String parentFolderId = folderNavigation.isEmpty() ? null : folderNavigation.getLast().getId();
                    // If the check emits a name and id, the user is asked whether to add a version
                    // of that file; if it completes without a value, the file is uploaded as a new
                    // file.
                    mCompositeDisposable.add(interactor.isUploadFileSupportVersioned(filePathToUpload, parentFolderId, relationId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(nameAndId -> {
                                        VaultVersionedCreateArguments versionedCreateArguments = new VaultVersionedCreateArguments(nameAndId.getId(), filePathToUpload, parentFolderId, nameAndId.getName());
                                        mView.showCreateVersionedDialog(versionedCreateArguments);
                                    }
                                    , throwable -> showErrorMessage(throwable)
                                    , () -> uploadFile(uploadFiles)));
                } else {
                    uploadFile(uploadFiles);
                }
            }
        }
    }

    /**
     * Uploads to the folder on top of the stack, or root when empty. Each emitted progress body
     * updates the progress dialog; on error or completion the folder is reloaded and the dialog
     * dismissed, and completion in share mode reports the share as done and clears shareContent.
     */
    private void uploadFile(final ArrayList<String> filePaths) {
        // The same inactive-account check as createFolderConfirmed runs before any upload.
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            mView.showAccountInactiveDialog();
            return;
        }

        String folderId = folderNavigation.isEmpty() ? null : folderNavigation.getLast().getId();
        // A one-element array lets the lambda change the flag: the first progress update is shown
        // with true, all later ones with false.
        final boolean[] firstUpdate = {true};
        mCompositeDisposable.add(interactor.uploadFile(filePaths, folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vaultUploadFileResponseBody -> {
                            // The last argument is true only outside share mode.
                            mView.showProgressDialog(firstUpdate[0], vaultUploadFileResponseBody, shareContent == null);
                            firstUpdate[0] = false;
                        }, throwable -> {
                            updateFilesInFolder(false);
                            mView.dismissProgressDialog();
                            if (throwable instanceof AccountInactiveException) {
                                mView.showAccountInactiveDialog();
                            } else if (throwable instanceof SubscriptionLimitException) {
                                SubscriptionLimitException exception = (SubscriptionLimitException) throwable;
                                mView.showSubscriptionLimitDialog(exception.getDetails());
                            } else if (throwable instanceof UploadFileExceedLimitException) {
                                UploadFileExceedLimitException exception = (UploadFileExceedLimitException) throwable;
                                ArrayList<String> exceedLimitFiles = new ArrayList<>();
                                exceedLimitFiles.add(exception.getDetails());
                                mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(exceedLimitFiles, false));
                            } else {
                                showErrorMessage(throwable);
                            }
                        }, () -> {
                            updateFilesInFolder(false);
                            mView.dismissProgressDialog();
                            if (shareContent != null) {
                                mView.shareCompleted();
                                shareContent = null;
                            }
                        }
                ));
    }

    /**
     * Splits paths by the per-file limit in whole megabytes and returns the ones to upload, or an
     * empty list after showing a dialog. With a 10 MB limit a 10.5 MB file counts as 10, is not
     * below 10, and is excluded.
     */
    private ArrayList<String> composeUploadFiles(ArrayList<String> filePaths) {
        ArrayList<String> files = new ArrayList<>();
        ArrayList<String> exceedLimitFiles = new ArrayList<>();
        int size = 0;
        for (String filePath : filePaths) {
            // A null path is kept and ends the loop, so paths after it are neither checked nor
            // returned.
            if (filePath == null) {
                files.add(filePath);
                break;
            }
            if (getUploadedFileSizeMb(filePath) < PrefsUtils.getFileSizeLimitMb()) {
                files.add(filePath);
            } else {
                exceedLimitFiles.add(IOUtils.getFileNameFromPath(filePath));
            }
            // The total adds truncated sizes of every path, including excluded ones.
            size += getUploadedFileSizeMb(filePath);
        }
        // Exceeding the total limit stops everything, even when each file alone would fit.
        if (size > PrefsUtils.getTotalSizeLimit()) {
            String message = String.format(resourceManager.getLocalizedString(R.string.n_total_size_limit_body), PrefsUtils.getTotalSizeLimit(), size);
            mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_total_size_limit_title), message);
            return new ArrayList<>();
        }
        if (exceedLimitFiles.size() > 0) {
            // When every path was excluded there is nothing to offer, so only the limit dialog is
            // shown.
            if (exceedLimitFiles.size() == filePaths.size()) {
                mView.showUploadInterruptedDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(exceedLimitFiles, false));
                return new ArrayList<>();
            } else {
                // When only some were excluded, the remaining paths are saved and an empty list is
                // returned; they are uploaded only if the user continues through
                // uploadFileExcludedExceedLimit.
                mView.showFileSizeLimitationIsExceededDialog(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_title), composeMessageForFileSizeLimitationIsExceededDialog(exceedLimitFiles, true));
                filePathsWithinSizeLimit.clear();
                filePathsWithinSizeLimit.addAll(files);
                return new ArrayList<>();
            }
        }
        return files;
    }

    /**
     * Two integer divisions truncate to whole megabytes: 3,500,000 bytes gives 3417 KB and then 3
     * MB.
     */
    private int getUploadedFileSizeMb(String filePath) {
        return IOUtils.getFileSize(filePath) / 1024 / 1024;
    }

    /**
     * Builds the body as the formatted limit text, a blank line, one file name per line, and the
     * continue text only when continueActionNeeded is true.
     */
    private String composeMessageForFileSizeLimitationIsExceededDialog(ArrayList<String> files, boolean continueActionNeeded) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_a), PrefsUtils.getFileSizeLimitMb())).append("\n\n");
        for (String fileName : files) {
            builder.append(fileName).append("\n");
        }
        if (continueActionNeeded) builder.append("\n").append(resourceManager.getLocalizedString(R.string.n_file_size_limit_exceeded_body_b));
        return builder.toString();
    }

    /**
     * Uploads the paths saved by composeUploadFiles when some files were over the per-file limit.
     */
    public void uploadFileExcludedExceedLimit() {
        uploadFile(filePathsWithinSizeLimit);
    }

    /**
     * Uses the normal chooser; the flag makes uploadSelectedFiles treat the result as a new
     * version of the selected file.
     */
    public void uploadNewVersionClicked() {
        isUploadNewVersionFlow = true;
        uploadFileActionClicked();
    }

    /**
     * The flag is cleared so the next chooser result is a normal upload again.
     */
    public void uploadFilesCanceled() {
        if (isUploadNewVersionFlow) {
            isUploadNewVersionFlow = false;
        }
    }

    /**
     * Accepts exactly one path, size-checks it, then compares it with the selected file. A
     * different extension ends the flow with an error, a same name opens the versioned create
     * screen with the picked file's name, and any other answer shows the non-matching filename
     * dialog, leaving the flag set until nonMatchingDialogResultSelected.
     */
    private void uploadNewVersion(ArrayList<String> filePaths) {
        if (filePaths.size() > 1) {
            isUploadNewVersionFlow = false;
            mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_upload_new_version_error_message));
        } else {
            ArrayList<String> filesToUpload = composeUploadFiles(filePaths);
            if (filesToUpload.size() == 0) {
                isUploadNewVersionFlow = false;
                return;
            }
            // The picked path is stored because the dialog answer arrives later in another call.
            uploadNewVersionFilePath = filePaths.get(0);
            VaultFile file = selectedItems.entrySet().iterator().next().getValue();
            mCompositeDisposable.add(interactor.isUploadFileSupportVersioned(file.getName(), uploadNewVersionFilePath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(action -> {
                        // The interactor's answer is a pair whose first value is the
                        // VaultVersionAction compared here.
                        if (action.first == VaultVersionAction.DIFFERENT_EXTENSION) {
                            isUploadNewVersionFlow = false;
                            mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_incorrect_file_extension));
                        } else if (action.first == VaultVersionAction.SAME_NAME) {
                            router.navigateFromVaultToVersionedCreated(composeVaultVersionedCreateArguments(false, uploadNewVersionFilePath, file));
                            clearSelection();
                            isUploadNewVersionFlow = false;
                        } else {
                            mView.showNonMatchingFilenameDialog();
                        }
                    }, throwable -> {
                        isUploadNewVersionFlow = false;
                        showErrorMessage(throwable);
                    }));
        }
    }

    /**
     * The arguments target the selected file's id in the current folder; the version name is
     * either the existing file name or the picked file's own name taken from its path.
     */
    private VaultVersionedCreateArguments composeVaultVersionedCreateArguments(boolean useExistingFileName, String filePath, VaultFile file) {
        String parentFolderId = folderNavigation.isEmpty() ? null : folderNavigation.getLast().getId();
        return new VaultVersionedCreateArguments(file.getId(), filePath, parentFolderId, useExistingFileName ? file.getName() : IOUtils.getFileNameFromPath(filePath));
    }

    /**
     * True keeps the existing file name, false uses the picked file's name; either way the flow
     * ends and the selection is cleared.
     */
    public void nonMatchingDialogResultSelected(boolean isSameName) {
        VaultFile file = selectedItems.entrySet().iterator().next().getValue();
        router.navigateFromVaultToVersionedCreated(composeVaultVersionedCreateArguments(isSameName, uploadNewVersionFilePath, file));
        isUploadNewVersionFlow = false;
        clearSelection();
    }

    /**
     * With the camera permission a temporary video file is created in the background and passed to
     * the record intent; without it the permission is requested and replayed by permissionGranted.
     */
    public void recordVideoActionClicked() {
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_CAMERA_VIDEO)) {
            mCompositeDisposable.add(interactor.createTempVideoFile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<File>() {
                        @Override
                        public void onSuccess(File file) {
                            mView.sendRecordVideoIntent(file, pinCodeActionSubject);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorMessage(e);
                        }
                    }));
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_CAMERA_VIDEO);
        }
    }

    /**
     * No permission check is made here before the audio intent is sent.
     */
    public void recordAudioActionClicked() {
        mView.sendRecordAudioIntent();
    }

    /**
     * Same pattern as video recording, with a temporary photo file.
     */
    public void takePictureActionClicked() {
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_CAMERA_PHOTO)) {
            mCompositeDisposable.add(interactor.createTempPhotoFile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<File>() {
                        @Override
                        public void onSuccess(File file) {
                            mView.sendTakePhotoIntent(file, pinCodeActionSubject);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorMessage(e);
                        }
                    }));
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_CAMERA_PHOTO);
        }
    }

    /**
     * Replays the action that asked for this request code. Codes REQUEST_PREVIEW and
     * REQUEST_VAULT_DOWNLOAD_FILE rely on state saved before the request.
     */
    public void permissionGranted(int requestCode) {
        switch (requestCode) {
            // Replays the quick email step of selectAsAttachmentConfirmed with the current
            // selection, then clears it.
            case RequestPermissionHelper.REQUEST_CONTACTS_INVITE:
                router.navigateFromVaultToQuickEmail(composeSelectedAttachment());
                clearSelectedFilesActionClicked();
                break;
            case RequestPermissionHelper.REQUEST_PREVIEW:
                // Uses the click and list copy saved by fileClicked, so the preview opens on the
                // item the user tapped.
                composePreviewData(vaultFileClickInfo.getFile(), vaultFiles);
                break;
            case RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE:
                // Uses the open-after-download choice saved by downloadFile before the request.
                downloadFile(needOpenFileAfterDownloading);
                break;
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
                uploadFileActionClicked();
                break;
            case RequestPermissionHelper.REQUEST_SAVE_FILE:
                saveActionClicked();
                break;
            // The write-storage request comes only from shareButtonClicked, which is replayed.
            case RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE:
                shareButtonClicked();
                break;
            case RequestPermissionHelper.REQUEST_CAMERA_VIDEO:
                recordVideoActionClicked();
                break;
            case RequestPermissionHelper.REQUEST_CAMERA_PHOTO:
                takePictureActionClicked();
                break;
            case RequestPermissionHelper.REQUEST_RECORD_AUDIO:
                recordAudioActionClicked();
                break;
        }
    }

    /**
     * Outside choice mode the selection holds only the single item set for one action, so a
     * cancelled result drops it; a multi-selection in choice mode is kept.
     */
    public void activityResultCanceled() {
        if (!isChoiceMode) {
            clearSelection();
        }
    }

    /**
     * Maps the dialog's sort type to a comparator, falling back to name ascending for unknown
     * values, and passes both to the view.
     */
    public void newSortSelected(int sortType) {
        Comparator<VaultFile> comparator;

        switch (sortType) {
            case VaultSortDialog.SORT_BY_NAME:
                comparator = new SortByNameAsc();
                break;
            case VaultSortDialog.SORT_BY_NAME_REVERS:
                comparator = new SortByNameDesc();
                break;
            case VaultSortDialog.SORT_BY_CREATE_TIME:
                comparator = new SortByCreateTimeAsc();
                break;
            case VaultSortDialog.SORT_BY_CREATE_TIME_REVERS:
                comparator = new SortByCreateTimeDesc();
                break;
            case VaultSortDialog.SORT_BY_FILE_SIZE:
                comparator = new SortByFileSizeAsc();
                break;
            case VaultSortDialog.SORT_BY_FILE_SIZE_REVERS:
                comparator = new SortByFileSizeDesc();
                break;
            default:
                comparator = new SortByNameAsc();
        }

        mView.sortAdapter(sortType, comparator);
    }

    /**
     * Uploads the local paths of all shared files into the current folder; shareContent must have
     * been set by openFromShare, and a null file list uploads nothing.
     */
    public void shareButtonClicked() {
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE)) {
            List<FileInfo> files = shareContent.getFiles();
            ArrayList<String> items = new ArrayList<>();
            if (files == null) return;
            for (FileInfo file : files) {
                items.add(file.localPath);
            }
            uploadFile(items);
        } else {
            mView.requestPermission(RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * The share menu appears only in share mode.
     */
    public void onCreateOptionsMenu() {
        if (shareContent != null) mView.showShareMenu();
    }

    /**
     * Resets the saved choice first so a value from an earlier denied request is not reused; when
     * the permission is missing it stores the new choice for permissionGranted to pass back.
     */
    public void downloadFile(boolean needOpenFile) {
        needOpenFileAfterDownloading = false;
        if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE)) {
            downloadFileInternal(needOpenFile);
        } else {
            needOpenFileAfterDownloading = needOpenFile;
            mView.requestPermission(RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE);
        }
    }

    /**
     * Downloads the single selected file with a log path built from its vault file URI, then
     * remembers it and deselects it.
     */
    private void downloadFileInternal(boolean needOpenFile) {
        VaultFile file = selectedItems.entrySet().iterator().next().getValue();
        String logPath = String.valueOf(AoContract.FileAccessLogContract.buildVaultFileUri(file.getId()));

        mCompositeDisposable.add(interactor.downloadFile(needOpenFile, logPath, file, relationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> {
                    showErrorMessage(throwable);
                    return Completable.never();
                })
                .subscribe(() -> {
                    downloadedFiles.put(file.getId(), file);
                    clearSelectionAfterDownload(file.getId());
                }));
        // The start message is shown right after subscribing, not after the download ends.
        mView.showStartDownloadMessage();
    }

    /**
     * Ignores events without a file. In the save-file flow the event only ends that flow;
     * otherwise a file this presenter downloaded gets its local path and its row is updated.
     */
    @Subscribe
    public void onFileToOpenDownloaded(FileToOpenDownloadedEvent event) {
        FileInfo fileInfo = event.file;
        if (fileInfo == null) return;
        VaultFile file = downloadedFiles.get(fileInfo.id);
        if (isSavedFileLocallyFlow) {
            isSavedFileLocallyFlow = false;
        } else {
            if (file != null) {
                file.setLocalPath(fileInfo.localPath);
                mView.showFileDownloadFinished();
                mView.updateDownloadedItem(file);
            }
        }
    }

    /**
     * Removes only the downloaded file from the selection; if that empties it in choice mode,
     * choice mode ends with the end animation.
     */
    private void clearSelectionAfterDownload(String fileId) {
        VaultFile selectedFile = selectedItems.remove(fileId);
        if (selectedFile != null) selectedFile.setSelected(false);
        if (isChoiceMode && selectedItems.size() == 0) {
            isChoiceMode = false;
            mView.setChoiceMode(false);
            mView.showEndItemAnimation();
        }
    }

    /**
     * Empties the stack so the reload goes to root, and loadFiles then pushes the root element
     * again.
     */
    public void homeNavigationClicked() {
        folderNavigation.clear();
        updateFilesInFolder(false);
    }

    /**
     * Pops folders from the top but never index 0 until an id matches the clicked item. Example:
     * [root, 5, 8, 12] and a click on 8 gives [root, 5, 8]; with no match the stack ends at [root]
     * and loadFiles pushes the clicked folder.
     */
    public void navigationItemClicked(VaultPathItem item) {
        for (int i = folderNavigation.size() - 1; i > 0; i--) {
            if (!folderNavigation.get(i).getId().equals(String.valueOf(item.getFolderId()))) {
                folderNavigation.remove(i);
            } else {
                break;
            }
        }
        loadFiles(false, String.valueOf(item.getFolderId()), item.getFolderName());
    }

    /**
     * Builds one preview item per listed file and opens the preview on the tapped file's index,
     * sent as a string. The index comes from indexOf, so a file not found in the list gives "-1".
     */
    public void composePreviewData(VaultFile vaultFile, ArrayList<VaultFile> files) {
        ArrayList<PreviewItem> pItems = new ArrayList<>();
        int selectedFileIndex = files.indexOf(vaultFile);
        String selectedFileItemId = String.valueOf(selectedFileIndex);
        for (VaultFile file : files) {
            PreviewItem previewItem = new PreviewItem(PrefsUtils.getPickedRelationshipId(), file.getId(), file.getName(), file.getPreviewUrl(), null, null, file.getLocalPath(), null, file.getPreviewLargePath(), null, file.getLastUpdateDataInMillis());
            previewItem.setVaultFileVersioned(file.getVersioned());
            // The string flag becomes true only for "Y".
            previewItem.setHasFullPdfPreviewFlag(file.hasFullPdfPreviewFlag.equals("Y"));
            pItems.add(previewItem);
        }
        router.navigateFromVaultToPreviewView(new PreviewData(pItems, selectedFileItemId));
    }

    /**
     * Checks the flags in order and acts on the first true one. Email goes to the relation picker
     * and continues in relationForAttachmentSelected; quick email may need the contacts
     * permission; attachment mode returns the selection to the caller; memo opens the memo screen.
     */
    public void selectAsAttachmentConfirmed(boolean isSendByEmail, boolean isQuickEmail, boolean isAttachment, boolean isSendByMemo) {
        this.isSendByEmail = isSendByEmail;
        if (isSendByEmail) {
            router.navigateToSelectRelation(true);
        } else if (isQuickEmail) {
            if (mView.isPermissionGranted(RequestPermissionHelper.REQUEST_CONTACTS_INVITE)) {
                router.navigateFromVaultToQuickEmail(composeSelectedAttachment());
                clearSelectedFilesActionClicked();
            } else {
                mView.requestPermission(RequestPermissionHelper.REQUEST_CONTACTS_INVITE);
            }
        } else if (isAttachment) {
            mView.returnSelectAttachments(composeSelectedAttachment());
            clearSelectedFilesActionClicked();
        } else if (isSendByMemo) {
            router.navigateFromVaultToMemo(composeSelectedAttachment());
        }
    }

    /**
     * Builds one FileInfo per selected item, with its id, name, previews, local path, and flags
     * marking it loaded and from the vault.
     */
    private ArrayList<FileInfo> composeSelectedAttachment() {
        ArrayList<FileInfo> fileInfoArrayList = new ArrayList<>();

        for (VaultFile file : selectedItems.values()) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = file.getId();
            fileInfo.name = file.getName();
            fileInfo.previewPath = file.getPreviewPath();
            // The large preview address is built from the file id with "L" instead of using a
            // stored path.
            fileInfo.largePreviewPath = IOUtils.getVaultFilePreviewUrl(file.getId(), "L");
            fileInfo.localPath = file.getLocalPath();
            fileInfo.setLoaded(true);
            fileInfo.setVaultFile(true);

            fileInfoArrayList.add(fileInfo);
        }
        return fileInfoArrayList;
    }

    /**
     * For email the message screen is opened for the chosen relation; otherwise that relation is
     * stored as the picked one and the chat screen opened. Either way the selection is cleared
     * afterwards.
     */
    public void relationForAttachmentSelected(String relationshipId) {
        ArrayList<FileInfo> fileInfoArrayList = composeSelectedAttachment();
        if (isSendByEmail) {
            router.navigateFromVaultToSendMessage(fileInfoArrayList, relationshipId);
        } else {
            PrefsUtils.setPickedRelationshipId(relationshipId);
            router.navigateFromVaultToChat(fileInfoArrayList);
        }
        clearSelectedFilesActionClicked();
    }

    /**
     * Treats "-1" the same as null, both meaning root. A current folder null with a clicked parent
     * "-1" is allowed; "7" with "7" is allowed; "7" with null, or null with "7", is refused.
     */
    private static boolean isNavigationAllowed(String currentFolderId, String clickedItemFolderId) {
        currentFolderId = currentFolderId != null && currentFolderId.equals("-1") ? null : currentFolderId;
        clickedItemFolderId = clickedItemFolderId != null && clickedItemFolderId.equals("-1") ? null : clickedItemFolderId;
        if (currentFolderId == null && clickedItemFolderId == null) {
            return true; //allowed navigation from root to root
        } else if (currentFolderId == null || clickedItemFolderId == null) {
            return false; //disallowed - navigating from root to item or from item to root
        }
        return currentFolderId.equals(clickedItemFolderId);
    }

    public void showSubscriptionClicked() {
        router.navigateToSubscription();
    }

    /**
     * Opens sharing for the first value of the selection, so at least one item must be selected.
     */
    void shareClicked() {
        ArrayList<VaultFile> files = new ArrayList<>(selectedItems.values());

        mView.openShareActivity(files.get(0));
    }

    /**
     * Opens registration after the registration prompt shown by sendByQuickEmailClicked.
     */
    public void onRegistrationNowClicked() {
        router.navigateToRegistration();
    }
}
