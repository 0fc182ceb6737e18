/*
 * Drives a file preview screen: it keeps the list of previewed items and turns screen events into
 * data calls and view updates. When the view attaches, it subscribes to the injected update-event
 * stream on the main thread and passes each event to the view, either as a new last-update value
 * or as a full-PDF flag change. A detected screenshot is stored as an access record through the
 * file interactor, and then a vault activity event is sent. A finished download updates the
 * matching item and publishes a DOWNLOAD action on the shared subject. Going back deletes the full
 * PDF previews of security-"S" items before the screen closes.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public class PreviewViewerPresenter extends BasePresenter<PreviewViewerView> {
    private final FileInteractor fileInteractor;
    private final PublishSubject<PreviewFileAction> previewFileActionSubject;
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;
    /**
     * Starts as true, so a screenshot taken before any connectivity callback arrives is still
     * recorded.
     */
    private boolean isInternetStateConnected;
    /**
     * setItems stores the caller's list itself rather than a copy, so itemRemoved and
     * fileDownloaded change that same list object.
     */
    private ArrayList<PreviewItem> items;

    public PreviewViewerPresenter(FileInteractor fileInteractor, PublishSubject<PreviewFileAction> previewFileActionSubject, Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {
        this.fileInteractor = fileInteractor;
        this.previewFileActionSubject = previewFileActionSubject;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
        this.isInternetStateConnected = true;
        this.items = new ArrayList<>();
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // The subscription goes into the base class's composite disposable, so it lives only as
        // long as that container does.
        mCompositeDisposable.add(observableUpdateFilePreviewEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Any type other than LAST_UPDATE_DATA_IN_MILLIS goes to the else branch; with
                    // the current enum, that means FULL_PDF_PREVIEW.
                    if (event.getUpdateType() == UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS) {
                        // A timestamp event that carries a null value is dropped, and the view is
                        // not called.
                        if (event.getLastUpdateDataInMillis() != null) {
                            mView.updateItemLastUpdateData(event.getRelId(), event.getFileId(), event.getLastUpdateDataInMillis());
                        }
                    } else {
                        mView.updateItemFullPdfFlag(event.getRelId(), event.getFileId());
                    }
                }));
    }

    public void internetStateChanged(boolean state) {
        isInternetStateConnected = state;
    }

    public void screenshotDetected(String path, PreviewItem previewItem) {
        // A null path skips the call, and so does a false connectivity flag. A screenshot taken
        // while offline is not recorded later.
        if (path != null && isInternetStateConnected) {
            // The interactor call runs on the io scheduler and returns on the main thread. Only
            // after it succeeds does the vault activity event go out, using the relationship
            // stored in preferences. Any error is passed to showErrorMessage.
            mCompositeDisposable.add(fileInteractor.storeFileAccessInfo(previewItem.getRelId(), previewItem.getConverseType(),
                    previewItem.getConverseId(), "R", previewItem.getFileId(), previewItem.getFileName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> PubnubManager.sendVaultEvent("vault_activity", null, PrefsUtils.getPickedRelationshipId(),
                            PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName()),
                            PreviewViewerPresenter.this::showErrorMessage));
        }
    }

    public void setItems(ArrayList<PreviewItem> items) {
        this.items = items;
    }

    public void itemRemoved(PreviewItem item) {
        this.items.remove(item);
    }

    /**
     * Reads only the first item, so the list must be non-empty (get(0) throws on an empty list)
     * and that item's vaultFileVersioned must be non-null. Returns true only if the item is
     * versioned and its current file id equals the argument.
     */
    public boolean isVaultVersionedFileDeleted(String relId) {
        PreviewItem itemOne = items.get(0);
        return itemOne.getVaultFileVersioned().isVersioned()
                && itemOne.getVaultFileVersioned().getCurrentFIleId() != null
                && itemOne.getVaultFileVersioned().getCurrentFIleId().equals(relId);
    }

    public PreviewItem fileDownloaded(String fileId, String localPath) {
        // A linear scan where the first item with an equal fileId wins. Items with a null fileId
        // would throw here.
        for (PreviewItem item : items) {
            if (item.getFileId().equals(fileId)) {
                item.setLocalPath(localPath);
                // The action is emitted after the item is updated, so subscribers that look the
                // item up already see the new local path.
                previewFileActionSubject.onNext(new PreviewFileAction(fileId, localPath, PreviewFileActionType.DOWNLOAD));
                return item;
            }
        }
        // Returns null when no item matches; in that case nothing is emitted and nothing is
        // changed.
        return null;
    }

    public void onBackPressed() {
        ArrayList<String> itemsFullPdf = new ArrayList<>();
        for (PreviewItem previewItem : items) {
            // The null check comes first, so items that never got a security indicator are
            // skipped.
            if (previewItem.getSecurityInd() != null &&
                    previewItem.getSecurityInd().equals("S") &&
                    previewItem.isHasFullPdfPreviewFlag()) {
                itemsFullPdf.add(previewItem.getFileId());
            }
        }

        // With nothing to delete, the screen closes at once, without a background call.
        if (itemsFullPdf.isEmpty()) {
            mView.finishActivity();
        } else {
            mCompositeDisposable.add(fileInteractor.deleteFullPdfPreviews(itemsFullPdf)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> mView.finishActivity()
                            , error -> {
                                // The screen still closes after an error is shown, so a failed
                                // deletion never leaves the user stuck on the preview.
                                showErrorMessage(error);
                                PreviewViewerPresenter.this.mView.finishActivity();
                            }
                    ));
        }
    }
}
