/*
 * Binds the delete-email delegate presenter and the ConverseHistoryInteractor it needs. Neither
 * binding has a scope, so each request builds a new interactor and a new presenter. The
 * message-deleted subject is taken from elsewhere in the graph.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryInteractor;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegatePresenter;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

/**
 * Class for providing ConverseHistoryDeleteEmailDelegatePresenter dependencies.
 */
@dagger.Module
public class ConverseHistoryDeleteEmailDelegateModule {

    /**
     * Unscoped, so every presenter built here gets its own ConverseHistoryInteractorImpl wrapping
     * the repository.
     */
    @Provides
    ConverseHistoryInteractor provideConverseHistoryInteractor(ConverseHistoryRepository converseHistoryRepository) {
        return new ConverseHistoryInteractorImpl(converseHistoryRepository);
    }

    /**
     * The interactor argument is filled by the unscoped binding above, so each presenter request
     * also triggers a fresh interactor build.
     */
    @Provides
    ConverseHistoryDeleteEmailDelegatePresenter provideConverseHistoryDeleteEmailDelegatePresenter(ConverseHistoryInteractor converseHistoryInteractor, PublishSubject<MessageDeletedEvent> messageDeletedSubject) {
        return new ConverseHistoryDeleteEmailDelegatePresenter(converseHistoryInteractor, messageDeletedSubject);
    }

}
