/*
 * Binds the service-side interactor and presenter for the converse history refresh path. Both
 * bindings carry ConverseHistoryServiceScope, so one component of that scope holds one interactor
 * and one presenter. The presenter receives that same interactor because its parameter is filled
 * by the binding above it. The interactor wraps the repository together with the
 * ConverseHistoryObservable, which ConverseHistoryModule can supply.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryServicePresenter;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryServiceInteractor;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryServiceInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history.ConverseHistoryServiceScope;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

/**
 * Class for providing ConverseHistoryServicePresenter dependencies.
 */
@dagger.Module
public class ConverseHistoryServiceModule {

    /**
     * Scoped, so the presenter and any other consumer in the component share this interactor; it
     * is returned as the interface type.
     */
    @ConverseHistoryServiceScope
    @Provides
    ConverseHistoryServiceInteractor provideConverseHistoryServiceInteractor(ConverseHistoryRepository converseHistoryRepository, ConverseHistoryObservable converseHistoryObservable) {
        ConverseHistoryServiceInteractorImpl converseHistoryServiceInteractor = new ConverseHistoryServiceInteractorImpl(converseHistoryRepository, converseHistoryObservable);
        return converseHistoryServiceInteractor;
    }

    /**
     * The refreshed-event subject is passed in from the graph and is not created here.
     */
    @ConverseHistoryServiceScope
    @Provides
    ConverseHistoryServicePresenter provideConverseHistoryServicePresenter(ConverseHistoryServiceInteractor converseHistoryServiceInteractor, PublishSubject<ConverseHistoryRefreshedEvent> converseHistoryRefreshedPublishSubject) {
        ConverseHistoryServicePresenter converseHistoryServicePresenter = new ConverseHistoryServicePresenter(converseHistoryServiceInteractor, converseHistoryRefreshedPublishSubject);
        return converseHistoryServicePresenter;
    }
}
