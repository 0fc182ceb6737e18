/*
 * Dagger subcomponent that injects nothing itself; it holds the ConverseHistoryModule bindings
 * under ConverseHistoryScope and builds two child subcomponents that inherit them, one for the
 * delegate and one for the service.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history;

import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDelegateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryServiceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history.ConverseHistoryScope;

import dagger.Subcomponent;

@ConverseHistoryScope
@Subcomponent(
        modules =  {
                ConverseHistoryModule.class
        }
)
public interface ConverseHistoryComponent {
    // Each call builds a new child from the given module, so its ConverseHistoryDelegateScope
    // bindings are not shared between calls.
    ConverseHistoryDelegateComponent plusConverseHistoryDelegateComponent(ConverseHistoryDelegateModule module);
    // Children created from one instance of this component share its ConverseHistoryScope
    // instances.
    ConverseHistoryServiceComponent plusConverseHistoryServiceComponent(ConverseHistoryServiceModule module);
}
