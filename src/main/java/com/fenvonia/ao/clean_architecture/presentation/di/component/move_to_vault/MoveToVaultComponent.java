/*
 * Dagger subcomponent that fills the move-to-vault fragment's injected members from
 * MoveToVaultModule and creates each FragmentScope binding at most once per component instance.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.move_to_vault;

import com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault.MoveToVaultModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.MoveToVaultFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = MoveToVaultModule.class)
public interface MoveToVaultComponent {

    void inject(MoveToVaultFragment target);
}
