/*
 * Dagger subcomponent that fills the registration fragment's injected members from
 * RegistrationModule; each FragmentScope binding is created once per instance of this component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.registration;

import com.fenvonia.ao.clean_architecture.presentation.di.module.registration.RegistrationModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = RegistrationModule.class)
public interface RegistrationComponent {

    void inject(RegistrationFragment target);
}
