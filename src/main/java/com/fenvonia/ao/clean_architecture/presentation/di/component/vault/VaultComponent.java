/*
 * Defines a fragment-scoped subcomponent that fills VaultFragment's injectable members from
 * VaultModule and the parent component's bindings.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.vault;

import com.fenvonia.ao.clean_architecture.presentation.di.module.vault.VaultModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = VaultModule.class)
public interface VaultComponent {

    void inject(VaultFragment vaultFragment);
}
