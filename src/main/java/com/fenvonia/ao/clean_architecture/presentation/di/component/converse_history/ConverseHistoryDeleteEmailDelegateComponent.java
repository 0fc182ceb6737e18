/*
 * Dagger subcomponent that injects a ConverseHistoryDeleteEmailDelegate from
 * ConverseHistoryDeleteEmailDelegateModule and the bindings inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history;

import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegate;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDeleteEmailDelegateModule;

import dagger.Subcomponent;

/**
 * Has no scope annotation, so it cannot hold scoped bindings of its own, and its unscoped bindings
 * are created anew for each request.
 */
@Subcomponent(
        modules =  {
                ConverseHistoryDeleteEmailDelegateModule.class
        }
)
public interface ConverseHistoryDeleteEmailDelegateComponent {
    void inject(ConverseHistoryDeleteEmailDelegate delegate);
}
