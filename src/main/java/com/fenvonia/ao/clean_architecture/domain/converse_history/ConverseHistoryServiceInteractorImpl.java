/*
 * Drives conversation-history sync. New events are fetched after a saved Unix timestamp, or in a
 * first full load across four filters, and old events are paged in blocks of 100 by raising a
 * saved offset. Each operation updates the passed ConverseHistoryLoadingState and persists the
 * same value through the repository, which keeps them in step. Notices go out through the
 * observable when each load ends.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.entities.ConverseHistoryLoadingState;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

public class ConverseHistoryServiceInteractorImpl implements ConverseHistoryServiceInteractor {

    private final ConverseHistoryObservable mConverseHistoryObservable;
    private final ConverseHistoryRepository mConverseHistoryRepository;

    private static final int PAGE_SIZE = 100;

    public ConverseHistoryServiceInteractorImpl(ConverseHistoryRepository converseHistoryRepository, ConverseHistoryObservable converseHistoryObservable) {
        this.mConverseHistoryObservable = converseHistoryObservable;
        this.mConverseHistoryRepository = converseHistoryRepository;
    }

    @Override
    public Single<ConverseHistoryLoadingState> getLoadingState() {
        return mConverseHistoryRepository.getLoadingState();
    }

    @Override
    public Completable loadNewEvents(ConverseHistoryLoadingState state) {
        // A nonzero timestamp limits the fetch to events after it, with no filter.
        if (state.getAfterTimestamp() != 0) {
            return mConverseHistoryRepository.loadNewEvents(null, state.getAfterTimestamp())
                    .doOnEvent(throwable -> {
                        mConverseHistoryObservable.notifyReloadEvents();
                        if (throwable == null)
                            saveTimestamp(state);
                    });
        }
        // Four loads from time 0 run concurrently through mergeWith, one unfiltered and one each
        // for R, M and F. The merged Completable fails if any one fails.
        return mConverseHistoryRepository.loadNewEvents(null, 0)
                .mergeWith(mConverseHistoryRepository.loadNewEvents("R", 0))
                .mergeWith(mConverseHistoryRepository.loadNewEvents("M", 0))
                .mergeWith(mConverseHistoryRepository.loadNewEvents("F", 0))
                .doOnSubscribe(disposable -> {
                    if (state.isFirstLoad()) {
                        PrefsUtils.setInitialSetupProgressShown(true);
                        mConverseHistoryObservable.notifyFirstLoadStarted();
                    }
                })
                .doOnEvent(throwable -> {
                    if (throwable == null)
                        saveTimestamp(state);
                    // First-load end is saved and announced even on error, so the next call is no
                    // longer treated as a first load.
                    saveFirstLoadEnded(state);
                    mConverseHistoryObservable.notifyFirstLoadEnded();
                    mConverseHistoryObservable.notifyReloadEvents();
                });
    }

    private void saveTimestamp(ConverseHistoryLoadingState state) {
        long nowTimestamp = System.currentTimeMillis() / 1000;
        state.setAfterTimestamp(nowTimestamp);
        mConverseHistoryRepository.saveAfterTimestamp(nowTimestamp);
    }

    private void saveFirstLoadEnded(ConverseHistoryLoadingState state) {
        state.setFirstLoad(false);
        mConverseHistoryRepository.saveFirstLoadEnded();
    }

    @Override
    public Single<Integer> getEventTotalNumber() {
        return mConverseHistoryRepository.getEventTotalNumber();
    }

    @Override
    public Completable loadOldEvents(ConverseHistoryLoadingState state) {
        // Example: with total 250 and offset 100, the limit is 200; with offset 200, it is 250.
        int limit = (state.getTotalNumber() - state.getOffset()) > PAGE_SIZE ? state.getOffset() + PAGE_SIZE : state.getTotalNumber();
        return mConverseHistoryRepository.loadOldEvents(limit)
                .doOnEvent(throwable -> {
                    // Offset and progress change only on success, so a failed page can be retried.
                    if (throwable == null) {
                        saveOffset(state, limit);
                        mConverseHistoryObservable.notifyHistoryProgressChanged(state.getProgress());
                        mConverseHistoryObservable.notifyReloadEvents();
                    }
                });
    }

    private void saveOffset(ConverseHistoryLoadingState state, int newOffset) {
        state.setOffset(newOffset);
        mConverseHistoryRepository.saveOffset(newOffset);
    }
}
