/*
 * Defines a fragment-scoped subcomponent that injects UserUsageFragment, using bindings from
 * UserUsageModule together with those inherited from its parent component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.storage_usage;

import com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage.UserUsageModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.UserUsageFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = UserUsageModule.class)
public interface UserUsageComponent {

    /**
     * Call before the fragment reads any injected member, since they stay unset until then.
     */
    void inject(UserUsageFragment userUsageFragment);
}
