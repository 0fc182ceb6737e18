/*
 * Loads new and old history events against a loading state obtained through getLoadingState, and
 * reports the total event count.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.entities.ConverseHistoryLoadingState;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ConverseHistoryServiceInteractor {

    Completable loadNewEvents(ConverseHistoryLoadingState loadingState);

    Completable loadOldEvents(ConverseHistoryLoadingState loadingState);

    Single<Integer> getEventTotalNumber();

    Single<ConverseHistoryLoadingState> getLoadingState();
}
