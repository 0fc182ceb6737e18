/*
 * Dagger subcomponent that injects a ChangePasswordFragment from ChangePasswordModule and the
 * bindings inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.change_password;

import com.fenvonia.ao.clean_architecture.presentation.di.module.change_password.ChangePasswordModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.ui.fragments.ChangePasswordFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                ChangePasswordModule.class
        }
)
public interface ChangePasswordComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // instance of this subcomponent.
    void inject(ChangePasswordFragment fragment);
}
