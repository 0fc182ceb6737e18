/*
 * Dagger subcomponent that fills the injected members of the messaging service and the login
 * fragment from AOFirebaseModule; it must be created from a parent component and keeps one
 * instance of each AOFirebaseScope binding.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.firebase;

import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.AOFirebaseScope;
import com.fenvonia.ao.firebase.AOFirebaseMessagingService;
import com.fenvonia.ao.ui.fragments.LoginFragment;

import dagger.Subcomponent;

@AOFirebaseScope
@Subcomponent(modules = AOFirebaseModule.class)
public interface AOFirebaseComponent {

    void inject(AOFirebaseMessagingService target);
    void inject(LoginFragment target);
}
