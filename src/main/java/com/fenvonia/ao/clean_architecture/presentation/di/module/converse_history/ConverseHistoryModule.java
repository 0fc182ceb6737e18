/*
 * Binds the ConverseHistoryObservable for components with ConverseHistoryScope, building a
 * ConverseHistoryObservableImpl from the Handler that the graph supplies.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import android.os.Handler;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryObservableImpl;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history.ConverseHistoryScope;

import dagger.Provides;

/**
 * Class for providing ConverseHistoryObservable dependencies.
 */
@dagger.Module
public class ConverseHistoryModule {


    /**
     * Scoped, so all consumers in one such component share a single observable.
     */
    @ConverseHistoryScope
    @Provides
    ConverseHistoryObservable provideConverseHistoryObservable(Handler handler) {
        ConverseHistoryObservable converseHistoryObservable = new ConverseHistoryObservableImpl(handler);
        return converseHistoryObservable;
    }
}
