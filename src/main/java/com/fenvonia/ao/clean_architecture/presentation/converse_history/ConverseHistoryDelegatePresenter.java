/*
 * Bridges the history observable to one delegate view. attachView subscribes, detachView
 * unsubscribes, and each observer callback logs through the service before forwarding to the view.
 * Blocking progress is always forwarded with the blocking flag set.
 */
package com.fenvonia.ao.clean_architecture.presentation.converse_history;

import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObserver;

public class ConverseHistoryDelegatePresenter implements ConverseHistoryObserver {

    private final ConverseHistoryObservable mObservable;
    private ConverseHistoryDelegateView mView;

    public ConverseHistoryDelegatePresenter(ConverseHistoryObservable observable) {
        mObservable = observable;
    }

    public void attachView(ConverseHistoryDelegateView view) {
        mView = view;
        mObservable.subscribe(this);
        ConverseHistoryService.logEvent(mView.getScreenName() + " just subscribed.");
    }

    /**
     * Logs before clearing mView because the log line reads its screen name. Every callback
     * dereferences mView, so callbacks must arrive between attachView and detachView.
     */
    public void detachView() {
        ConverseHistoryService.logEvent(mView.getScreenName() + " just unsubscribed.");
        mView = null;
        mObservable.unsubscribe(this);
    }

    @Override
    public void showBlockingProgress() {
        mView.showLoading(true);
    }

    @Override
    public void hideBlockingProgress() {
        mView.hideLoading(true);
    }

    @Override
    public void reloadEvents() {
        ConverseHistoryService.logEvent(mView.getScreenName() + " is going to reload events.");
        mView.reloadEvents();
    }

    @Override
    public void showHistoryProgress(int progress) {
        ConverseHistoryService.logEvent(mView.getScreenName() + " is going to display progress = " + progress + ".");
        mView.showHistoryProgress(progress);
    }
}
