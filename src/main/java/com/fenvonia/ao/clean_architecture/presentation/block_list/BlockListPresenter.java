/*
 * Loads the block list through the interactor on an IO thread and hands the results to the view on
 * the main thread. The isDataLoaded flag, set by the first non-empty result, controls later
 * events. Before it is set, disconnects and errors show the empty state and a reconnect starts a
 * load. After it is set, only onRefresh reloads, and each refresh replaces the list.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list;

import com.fenvonia.ao.clean_architecture.domain.block_list.BlockListInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockList;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BlockListPresenter extends BasePresenter<BlockListView> {
    /**
     * False until a load returns at least one item; nothing sets it back to false.
     */
    private boolean isDataLoaded;
    private BlockListInteractor interactor;

    public BlockListPresenter(BlockListInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void viewCreated() {
    }

    @Override
    public void internetStateConnected() {
        if (!isDataLoaded) {
            mView.showLoading(false);
            mView.showEmptyState(false);
            // Once data has arrived, reconnects no longer reload and only onRefresh does.
            loadActivityData(false);
        }
    }

    private void loadActivityData(boolean isRefresh) {
        // The subscription is held in the inherited composite disposable, so disposing that
        // container cancels a pending load before its callbacks reach the view.
        mCompositeDisposable.add(interactor.getLatestUserActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        blockList -> handleLoadedActivity(blockList, isRefresh),
                        this::handleErrors)
        );
    }

    private void handleLoadedActivity(BlockList blockList, boolean isRefresh) {
        List<BlockListItem> blockListItems = blockList.getActivities();
        mView.hideLoading(false);
        // A first load with zero items shows the empty state and stops here. The same empty result
        // after data was loaded falls through and hands the view an empty list.
        if (!isDataLoaded && blockListItems.size() == 0) {
            mView.showEmptyState(true);
            mView.hideActivityList();
            return;
        }

        mView.showEmptyState(false);
        // The replace flag is false only when data was already loaded and this load is not a
        // refresh.
        mView.showActivityList(blockListItems, !isDataLoaded || isRefresh);
        isDataLoaded = true;
    }

    private void handleErrors(Throwable e) {
        mView.hideLoading(false);
        // Later errors keep the loaded list and show the message.
        if (!isDataLoaded) {
            showOfflineState();
        }

        showErrorMessage(e);
    }

    public void onRefresh() {
        loadActivityData(true);
    }

    @Override
    public void internetStateDisconnected() {
        showOfflineState();
    }

    private void showOfflineState() {
        if (!isDataLoaded) {
            mView.showEmptyState(true);
            mView.hideLoading(false);
        }
    }
}
