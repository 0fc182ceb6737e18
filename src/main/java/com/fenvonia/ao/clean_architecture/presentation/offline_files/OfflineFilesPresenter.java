/*
 * Drives the offline-files screen: loadOfflineFiles fetches files from the interactor on an IO
 * thread, maps them to OfflineFileItem and stores them in files, which displayFiles then renders
 * on the view. The file chosen for the actions dialog is kept in selectedItems, and the open,
 * share and remove handlers read it back, so fileMoreActionsClicked must run before them. While a
 * view is attached, preview REMOVE_FROM_DEVICE actions drop the matching entry locally and
 * message-deletion events trigger a full reload. Tapping a file builds preview items for the whole
 * list and routes to the preview screen.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItem;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItemMapper;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFileActionType;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OfflineFilesPresenter extends BasePresenter<OfflineFilesView> {
    private OfflineFilesInteractor interactor;
    private Router router;
    private ResourceManager resourceManager;

    private OfflineFileItemMapper mapper;
    private Observable<PreviewFileAction> observablePreviewFileActin;
    /**
     * Cached list that displayFiles renders; each load replaces it wholesale and removals prune it
     * in place.
     */
    private ArrayList<OfflineFileItem> files;
    /**
     * Keyed by file id; holds at most one entry, since fileMoreActionsClicked clears it before
     * each put.
     */
    private HashMap<String, OfflineFileItem> selectedItems;
    private final Observable<MessageDeletedEvent> observableMessageDeletedEvent;


    public OfflineFilesPresenter(ResourceManager resourceManager, OfflineFilesInteractor interactor, Router router, Observable<PreviewFileAction> observablePreviewFileActin, OfflineFileItemMapper mapper, Observable<MessageDeletedEvent> observableMessageDeletedEvent) {
        this.resourceManager = resourceManager;
        this.interactor = interactor;
        this.router = router;
        this.mapper = mapper;
        this.observablePreviewFileActin = observablePreviewFileActin;
        this.observableMessageDeletedEvent = observableMessageDeletedEvent;
        selectedItems = new HashMap<>();
        files = new ArrayList<>();
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Subscriptions go into mCompositeDisposable, the same container that holds the load and
        // remove calls, so BasePresenter disposes them together.
        mCompositeDisposable.add(observablePreviewFileActin.subscribe(ra -> {
            if (ra.getActionType() == PreviewFileActionType.REMOVE_FROM_DEVICE) {
                final Iterator<OfflineFileItem> iterator = files.iterator();
                while (iterator.hasNext()) {
                    // Drops only the first file whose id matches the action's id, then re-renders
                    // even if nothing matched.
                    if (iterator.next().getId().equals(ra.getId())) {
                        iterator.remove();
                        break;
                    }
                }
                displayFiles();
            }
        }));

        // Any message-deletion event reloads the whole list from the interactor instead of
        // patching files.
        mCompositeDisposable.add(observableMessageDeletedEvent.subscribe(e -> loadOfflineFiles()));

    }

    public void viewCreated() {
        loadOfflineFiles();
    }

    private void loadOfflineFiles() {
        mCompositeDisposable.add(interactor.getOfflineFiles()
                .map(mapper::transform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    // The lambda parameter shadows the field, hence this.files; clearing first
                    // makes each load a full replacement.
                    this.files.clear();
                    this.files.addAll(files);
                    displayFiles();
                }, e -> showErrorMessage(e)));
    }

    public void removeFileFromDeviceClicked() {
        // Precondition: fileMoreActionsClicked has stored an item; on an empty map next() throws
        // NoSuchElementException.
        final OfflineFileItem item = selectedItems.entrySet().iterator().next().getValue();
        mCompositeDisposable.add(interactor.removeFileFromDevice(item.getLocalPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Runs only after the interactor completes, and matches the item through the
                    // equals that OfflineFileItem inherits from BaseFileItem.
                    files.remove(item);
                    displayFiles();
                }, e -> showErrorMessage(e)));


    }

    public void itemClicked(OfflineFileItem item, ArrayList<OfflineFileItem> files) {
        ArrayList<PreviewItem> previewItems = new ArrayList<>();
        // Index as a string, for example "2" for the third file; an item absent from the list
        // gives "-1".
        String previewPosition = String.valueOf(files.indexOf(item));
        // One preview item per file in list order, so previewPosition indexes straight into
        // previewItems.
        for (OfflineFileItem offlineFileItem : files) {
            previewItems.add(new PreviewItem(PrefsUtils.getPickedRelationshipId(), offlineFileItem.getId(), offlineFileItem.getName(), null, null, null, offlineFileItem.getLocalPath(), null, null, null, null));
        }
        router.navigateFromManagedOfflineFilesToPreviewView(new PreviewData(previewItems, previewPosition));
    }

    public void fileMoreActionsClicked(OfflineFileItem item) {
        selectedItems.clear();
        selectedItems.put(item.getId(), item);
        mView.showFileActionsDialog();
    }

    public void displayFiles() {
        if (!files.isEmpty()) {
            mView.showFiles(files);
            mView.showMenuAction(true);
        } else {
            mView.showEmptyState(true);
            mView.showMenuAction(false);
        }
    }

    public void optionsMenuCreated() {
        // Sets just the menu action from the current list, leaving the list and the empty state
        // untouched.
        if (!files.isEmpty()) {
            mView.showMenuAction(true);
        } else {
            mView.showMenuAction(false);
        }
    }

    public void openInClicked() {
        // Same single-selection precondition as removeFileFromDeviceClicked; shareClicked below
        // relies on it too.
        final OfflineFileItem item = selectedItems.entrySet().iterator().next().getValue();
        mView.openFile(item.getName(), item.getLocalPath(), item.getMimeType());
    }

    public void shareClicked() {
        final OfflineFileItem item = selectedItems.entrySet().iterator().next().getValue();
        mView.openShare(resourceManager.getLocalizedString(R.string.misc_share), item.getName(), item.getLocalPath());
    }
}
