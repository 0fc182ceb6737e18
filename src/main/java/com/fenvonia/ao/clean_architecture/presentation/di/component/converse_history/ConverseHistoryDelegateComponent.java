/*
 * Child subcomponent, built through ConverseHistoryComponent, that injects a
 * ConverseHistoryDelegate from ConverseHistoryDelegateModule and the parent's ConverseHistoryScope
 * bindings.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history;

import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegate;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDelegateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history.ConverseHistoryDelegateScope;

import dagger.Subcomponent;

/**
 * ConverseHistoryDelegateScope bindings are cached per instance of this child.
 */
@ConverseHistoryDelegateScope
@Subcomponent(
        modules =  {
                ConverseHistoryDelegateModule.class
        }
)
public interface ConverseHistoryDelegateComponent {
    // Sets the delegate's @Inject members; run it before the delegate uses them.
    void inject(ConverseHistoryDelegate delegate);
}
