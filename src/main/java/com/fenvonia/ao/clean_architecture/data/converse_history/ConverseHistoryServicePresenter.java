/*
 * Drives a chain of asynchronous history loads for an attached view: it reads the saved loading
 * state, loads new events, fetches the total count when it is unknown, then loads older events
 * repeatedly until the offset reaches the total, and finally tells the view loading is finished.
 * Each step subscribes on the single scheduler and is started from the previous step's success
 * callback, so the steps run in order and share the mutable mLoadingState. Every subscription goes
 * into one CompositeDisposable, which detachView clears together with the view reference.
 * Pull-to-refresh publishes a refreshed event once no older events remain.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryServiceInteractor;
import com.fenvonia.ao.clean_architecture.domain.converse_history.entities.ConverseHistoryLoadingState;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class ConverseHistoryServicePresenter {
    /**
     * May be null, either before attachView or after detachView; stopSelf checks for this before
     * notifying.
     */
    private ConverseHistoryServiceView mView;
    private final ConverseHistoryServiceInteractor mInteractor;
    /**
     * Null until the first getLoadingState succeeds; pullToRefreshRequested and
     * internetStateChanged use that null to decide whether the state must be read first.
     */
    private ConverseHistoryLoadingState mLoadingState;
    /**
     * Holds the subscription of every step in the chain; clear() disposes them but keeps the
     * container usable, so later requests can still add new steps.
     */
    private final CompositeDisposable mCompositeDisposable;
    private final PublishSubject<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventPublishSubject;

    public ConverseHistoryServicePresenter(final ConverseHistoryServiceInteractor interactor,
                                           PublishSubject<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventPublishSubject) {
        mInteractor = interactor;
        mCompositeDisposable = new CompositeDisposable();
        this.converseHistoryRefreshedEventPublishSubject = converseHistoryRefreshedEventPublishSubject;
    }

    public void attachView(final ConverseHistoryServiceView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        // clear() rather than dispose(), so a presenter that is attached again can still start new
        // loads.
        mCompositeDisposable.clear();
    }

    public void initializationRequested() {
        // Starts the full catch-up path, not the refresh path.
        mCompositeDisposable.add(getLoadingState(false));
    }

    /**
     * There is no observeOn, so callbacks, state writes and finishLoading all run on the single
     * scheduler thread, one step at a time.
     */
    private Disposable getLoadingState(final boolean isPullToRefresh) {
        // The flag is passed through unchanged to loadNewEvents, where it selects between the
        // refresh path and the catch-up path.
        return mInteractor.getLoadingState()
                .subscribeOn(Schedulers.single())
                .subscribeWith(new DisposableSingleObserver<ConverseHistoryLoadingState>() {
                    @Override
                    public void onSuccess(ConverseHistoryLoadingState loadingState) {
                        // Must be stored before loadNewEvents runs, because that method reads
                        // mLoadingState to build its request.
                        mLoadingState = loadingState;
                        mCompositeDisposable.add(loadNewEvents(isPullToRefresh));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the chain: no next step is started and finishLoading is
                        // not called.
                        ConverseHistoryService.logEvent(e.toString());
                    }
                });
    }

    private Disposable loadNewEvents(final boolean isPullToRefresh) {
        return mInteractor.loadNewEvents(mLoadingState)
                .subscribeOn(Schedulers.single())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Refresh path: the event is published and loading finished only when the
                        // offset already equals the total; otherwise this step starts nothing
                        // further.
                        if (isPullToRefresh) {
                            if (!shouldLoadOldEvents()) {
                                converseHistoryRefreshedEventPublishSubject.onNext(new ConverseHistoryRefreshedEvent());
                                stopSelf();
                            }
                        } else {
                            // A total of 0 is resolved first through getEventTotalNumber; checking
                            // shouldLoadOldEvents here instead would report nothing to load when
                            // total and offset are both 0.
                            if (mLoadingState.getTotalNumber() == 0) {
                                mCompositeDisposable.add(getEventTotalNumber());
                            } else {
                                if (shouldLoadOldEvents()) {
                                    mCompositeDisposable.add(loadOldEvents());
                                } else {
                                    stopSelf();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ConverseHistoryService.logEvent(e.toString());
                    }
                });
    }

    private Disposable getEventTotalNumber() {
        return mInteractor.getEventTotalNumber()
                .subscribeOn(Schedulers.single())
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer totalNumber) {
                        // The stored total is what shouldLoadOldEvents compares the offset against
                        // in later steps.
                        mLoadingState.setTotalNumber(totalNumber);
                        if (totalNumber != 0) {
                            mCompositeDisposable.add(loadOldEvents());
                        } else {
                            stopSelf();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ConverseHistoryService.logEvent(e.toString());
                    }
                });
    }

    private Disposable loadOldEvents() {
        return mInteractor.loadOldEvents(mLoadingState)
                .subscribeOn(Schedulers.single())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Each pass subscribes a fresh loadOldEvents; for example, with a total of
                        // 120, an offset of 50 after a pass requests another page, and an offset
                        // of 120 finishes.
                        if (shouldLoadOldEvents()) {
                            mCompositeDisposable.add(loadOldEvents());
                        } else {
                            stopSelf();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ConverseHistoryService.logEvent(e.toString());
                    }
                });
    }

    private boolean shouldLoadOldEvents() {
        // For example, a total of 120 with an offset of 120 returns false, and with an offset of
        // 80 returns true.
        return mLoadingState.getTotalNumber() != mLoadingState.getOffset();
    }

    /**
     * Only logs and notifies the view; when no view is attached, the log line is the only effect.
     */
    private void stopSelf() {
        ConverseHistoryService.logEvent("All events loaded.");
        if (mView != null)
            mView.finishLoading();
    }

    public void pullToRefreshRequested() {
        // Without a loading state, the refresh first reads it and then continues into
        // loadNewEvents with the refresh flag set.
        if (mLoadingState == null)
            mCompositeDisposable.add(getLoadingState(true));
        else
            mCompositeDisposable.add(loadNewEvents(true));
    }

    public void pubnubEventRequested() {
    }

    public void internetStateChanged(boolean isConnected) {
        // A lost connection is ignored; a restored one resumes the catch-up path, reading the
        // state first if it is still unknown.
        if (isConnected) {
            if (mLoadingState != null)
                mCompositeDisposable.add(loadNewEvents(false));
            else
                mCompositeDisposable.add(getLoadingState(false));
        }
    }
}
