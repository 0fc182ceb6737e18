/*
 * Child subcomponent, built through ConverseHistoryComponent, that injects a
 * ConverseHistoryService from ConverseHistoryServiceModule and the parent's ConverseHistoryScope
 * bindings.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history;

import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryServiceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history.ConverseHistoryServiceScope;

import dagger.Subcomponent;

/**
 * ConverseHistoryServiceScope bindings are cached per instance of this child.
 */
@ConverseHistoryServiceScope
@Subcomponent(
        modules =  {
                ConverseHistoryServiceModule.class
        }
)
public interface ConverseHistoryServiceComponent {
    // Sets the service's @Inject members; run it before the service uses them.
    void inject(ConverseHistoryService service);
}
