/*
 * Deletes a message by running the repository's server delete and then its local delete.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history;

import io.reactivex.Completable;

public class ConverseHistoryInteractorImpl implements ConverseHistoryInteractor {

    private final ConverseHistoryRepository repository;

    public ConverseHistoryInteractorImpl(ConverseHistoryRepository repository) {
        this.repository = repository;
    }

    @Override
    public Completable deleteMessage(String messageId, String msgType) {
        // Delete message from remote server first
        // Then delete message from local
        return Completable.concatArray(repository.deleteMessageFromServer(messageId, msgType), repository.deleteMessageFromDbAndDevice(messageId));
    }
}
