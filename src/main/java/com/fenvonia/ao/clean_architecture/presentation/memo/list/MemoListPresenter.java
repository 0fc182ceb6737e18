/*
 * Keeps a memo list screen in step with the stored memos. Memos load through the interactor on an
 * IO thread and reach the view on the main thread. Memo-change events and explicit update requests
 * trigger reloads. Preview-update events patch an attachment timestamp in place and redraw one
 * row. The isNeedMemoUpdate flag ties refresh, modification, reload and click handling together,
 * and isMemoOpen lets only one memo screen open until memoClosed is called.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.list;

import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MemoListPresenter extends BasePresenter<MemoListView> {

    private final Router router;
    private final MemoInteractor interactor;
    private final ResourceManager resourceManager;
    private final Observable<MemoUpdateEvent> memoUpdateEventObservable;
    private final Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent;
    /**
     * Last query from searchChanged, reused by every later reload so refreshes and deletions keep
     * the current filter; null until the first search, matching the initial load.
     */
    private String searchQuery;
    /**
     * Cleared and refilled in place on each successful load, so indexes found by the preview-event
     * handler match the list last passed to showMemos.
     */
    private ArrayList<Memo> memos;
    private boolean isMemoOpen;
    /**
     * Set by memo events, onRefreshCalled and memoModified, and cleared only after a successful
     * load; while it is set, updateMemos reloads and memoClicked refuses to open a memo.
     */
    private boolean isNeedMemoUpdate;
    private String deleteMemoId;
    /**
     * Handle of the latest load, so starting a new load disposes the previous one and an older
     * result cannot overwrite a newer one.
     */
    private Disposable loadDisposable;

    public MemoListPresenter(MemoInteractor interactor,
                             Router router,
                             ResourceManager resourceManager,
                             Observable<MemoUpdateEvent> memoUpdateEventObservable,
                             Observable<UpdateFilePreviewEvent> observableUpdateFilePreviewEvent) {

        this.interactor = interactor;
        this.router = router;
        this.resourceManager = resourceManager;
        this.memoUpdateEventObservable = memoUpdateEventObservable;
        this.observableUpdateFilePreviewEvent = observableUpdateFilePreviewEvent;
        memos = new ArrayList<>();
        isNeedMemoUpdate = false;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        mCompositeDisposable.add(
                this.memoUpdateEventObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            // The flag must be set first, because updateMemos does nothing unless
                            // it is true.
                            isNeedMemoUpdate = true;
                            updateMemos();
                        })
        );

        mCompositeDisposable.add(
                this.observableUpdateFilePreviewEvent
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            // Only timestamp updates whose rel id equals PrefsUtils.getSoloRelId()
                            // are handled; all other preview events are ignored.
                            if (event.getUpdateType() == UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS
                                    && event.getRelId().equals(PrefsUtils.getSoloRelId())) {

                                // find the memo holding the updated attachment and refresh its timestamp
                                int index = -1;
                                // Stops at the first attachment whose id matches. If that file is
                                // in the third memo, index becomes 2; if nothing matches, index
                                // stays -1 and is still passed to updateMemo.
                                for(Memo memo : memos) {
                                    if (memo.getAttachments().size() > 0) {
                                        for (FileInfo info : memo.getAttachments()) {
                                            if(info.id.equals(event.getFileId())) {
                                                info.lastUpdateDataInMillis = event.getLastUpdateDataInMillis();
                                                index = memos.indexOf(memo);
                                                break;
                                            }
                                        }
                                    }
                                    if(index != -1) break;
                                }
                                // The row redraws with the new lastUpdateDataInMillis, which
                                // changes the Glide signature in the view holder, so the preview
                                // is fetched again rather than taken from cache.
                                mView.updateMemo(index);
                            }
                        })
        );
    }

    public void viewCreated() {
        mView.showLoading(true);
        loadMemos(null);
    }

    private void loadMemos(String search) {

        // Drops the in-flight load, so only the newest query's result reaches the view.
        if (loadDisposable != null) loadDisposable.dispose();
        mCompositeDisposable.add(loadDisposable =
                interactor.loadMemos(search)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(memos -> {
                            // Inside this lambda memos is the emitted list, which shadows the
                            // field; its contents are copied into the field.
                            this.memos.clear();
                            this.memos.addAll(memos);
                            mView.hideLoading(false);
                            mView.setEmptyStateVisibility(memos.size() == 0);
                            // Passes the flag so the view can tell an update reload from an
                            // ordinary one; it is cleared only after this call.
                            mView.showMemos(memos, isNeedMemoUpdate);
                            if(isNeedMemoUpdate) isNeedMemoUpdate = false;
                        }, e -> {
                            mView.hideLoading(false);
                            showErrorMessage(e);
                            // Here memos is the field, so the empty state depends on the list from
                            // the last successful load.
                            if(memos.size() == 0) mView.setEmptyStateVisibility(true);
                            else mView.setEmptyStateVisibility(false);
                        })
        );
    }

    public void searchChanged(String searchQuery) {
        this.searchQuery = searchQuery;
        loadMemos(searchQuery);
    }

    public void onRefreshCalled() {
        // Shows loading and marks the list stale but loads nothing; the reload happens only when
        // updateMemos is called.
        mView.showLoading(false);
        isNeedMemoUpdate = true;
    }

    public void memoClicked(Memo memo) {
        // Clicks are refused while a reload is pending. The flag stays set after a failed load, so
        // clicks keep being refused until a later load succeeds.
        if(isNeedMemoUpdate) {
            mView.showErrorMessage("Memo updating try again");
            return;
        }
        if(!isMemoOpen) {
            isMemoOpen = true;
            router.navigateFromMemoListToMemo(true, memo);
        }
    }

    public void memoClosed() {
        isMemoOpen = false;
    }

    public void createNewMemoClicked() {
        if(!isMemoOpen) {
            isMemoOpen = true;
            router.navigateFromMemoListToMemo(false, null);
        }
    }

    public void memoModified() {
        isNeedMemoUpdate = true;
    }

    /**
     * Does nothing unless the flag is set. After memoModified, a call here shows loading and
     * reloads with searchQuery, and a successful load clears the flag.
     */
    public void updateMemos() {
        if(isNeedMemoUpdate) {
            mView.showLoading(false);
            loadMemos(searchQuery);
        }
    }

    public void deleteMemoClicked(String memoId) {
        // Kept for deleteMemoConfirmed, which runs only after the user answers the dialog.
        deleteMemoId = memoId;
        mView.displayDeleteConformationDialog();
    }

    public void deleteMemoConfirmed() {

            mCompositeDisposable.add(
                    interactor.deleteMemo(deleteMemoId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                // On success the id is cleared and the list reloads with the
                                // current query; on error the id stays stored and the message is
                                // shown.
                                deleteMemoId = null;
                                loadMemos(searchQuery);
                            }, e -> showErrorMessage(e)));

    }
}
