/*
 * Loads account activity through the interactor on the io scheduler and hands it to the view on
 * the main thread. isDataLoaded separates handling before the first load from later updates.
 * Loading starts on a connected event, but only while nothing has loaded, and again on each
 * refresh gesture. Before the first successful load, an empty result, an error or a disconnect
 * shows the empty state; afterwards, errors only show a message and the list stays.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity;

import com.fenvonia.ao.clean_architecture.domain.account_activity.AccountActivityInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivity;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AccountActivityPresenter extends BasePresenter<AccountActivityView> {

    private boolean isDataLoaded;
    private AccountActivityInteractor interactor;

    public AccountActivityPresenter(AccountActivityInteractor interactor) {
        super();
        this.interactor = interactor;
    }

    public void viewCreated() {
        //Don't do anything
    }

    public void internetStateConnected() {
        if (!isDataLoaded) {
            mView.showLoading(false);
            mView.showEmptyState(false);
            loadActivityData(false);
        }
    }

    private void loadActivityData(boolean refresh) {
        mCompositeDisposable.add(interactor.getLatestUserActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((activity) -> {
                    handleLoadedActivity(activity, refresh);
                }, this::handleErrors));
    }

    /**
     * Example: a first load with 0 items shows the empty state and keeps isDataLoaded false, so
     * the next connected event retries. A first load with 3 items shows them with clear=true. A
     * later refresh with 0 items clears the list, leaving only the header.
     */
    private void handleLoadedActivity(AccountActivity activity, boolean refresh) {
        List<AccountActivityItem> accountActivities = activity.getActivities();
        mView.hideLoading(false);
        if (!isDataLoaded && accountActivities.size() == 0) {
            mView.showEmptyState(true);
            mView.hideActivityList();
            return;
        }

        mView.showEmptyState(false);
        mView.showActivityList(accountActivities, activity.getCurrentIPAddress(), !isDataLoaded || refresh);
        isDataLoaded = true;
    }

    /**
     * showErrorMessage comes from BasePresenter and runs whether or not data was loaded.
     */
    private void handleErrors(Throwable error) {
        if (!isDataLoaded) {
            showOfflineState();
        }
        showErrorMessage(error);
    }

    public void onRefresh() {
        loadActivityData(true);
    }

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
