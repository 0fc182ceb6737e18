/*
 * Domain contract for deleting one message, identified by its id and message type.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history;

import io.reactivex.Completable;

public interface ConverseHistoryInteractor {
    Completable deleteMessage(String messageId, String msgType);
}
