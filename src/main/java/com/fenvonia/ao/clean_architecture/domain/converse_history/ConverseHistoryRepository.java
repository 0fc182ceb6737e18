/*
 * Data-layer contract for conversation history: loading new events after a timestamp, paging old
 * events up to a limit, and persisting the offset, after-timestamp and first-load flag. It also
 * reports totals and loading state, and deletes messages from the server and locally.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.entities.ConverseHistoryLoadingState;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ConverseHistoryRepository {

    Completable loadNewEvents(String filter, long afterTimestamp);

    Completable loadOldEvents(int limit);

    void saveOffset(int offset);

    Completable getWhatsChanged();

    Single<ConverseHistoryLoadingState> getLoadingState();

    Completable getConverseItemData(String msgId, String convType);

    Single<Integer> getEventTotalNumber();

    void saveAfterTimestamp(long afterTimestamp);

    void saveFirstLoadEnded();

    Completable deleteMessageFromServer(String messageId, String msgType);

    Completable deleteMessageFromDbAndDevice(String messageId);
}
