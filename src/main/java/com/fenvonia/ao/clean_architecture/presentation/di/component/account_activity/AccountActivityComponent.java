/*
 * Dagger subcomponent that fills an AccountActivityFragment's injected members from
 * AccountActivityModule and from the bindings it inherits from the component that creates it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.account_activity;

import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityFragment;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                AccountActivityModule.class
        }
)
public interface AccountActivityComponent {
    // Sets the fragment's @Inject fields and methods, so call it before the fragment reads them.
    void inject(AccountActivityFragment fragment);
}
