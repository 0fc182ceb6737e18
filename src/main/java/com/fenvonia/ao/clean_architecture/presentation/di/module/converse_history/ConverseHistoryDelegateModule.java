/*
 * Binds ConverseHistoryDelegatePresenter for components annotated with
 * ConverseHistoryDelegateScope, building it from the ConverseHistoryObservable already present in
 * the graph.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegatePresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history.ConverseHistoryDelegateScope;

import dagger.Provides;

/**
 * Class for providing ConverseHistoryDelegatePresenter dependencies.
 */
@dagger.Module
public class ConverseHistoryDelegateModule {


    /**
     * Scoped, so one presenter exists per component of that scope and every injection point in
     * that component shares it.
     */
    @ConverseHistoryDelegateScope
    @Provides
    ConverseHistoryDelegatePresenter provideConverseHistoryDelegatePresenter(ConverseHistoryObservable converseHistoryObservable) {
        return new ConverseHistoryDelegatePresenter(converseHistoryObservable);
    }
}
