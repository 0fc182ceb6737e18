/*
 * Defines a fragment-scoped subcomponent for the create screen of versioned vaults. It supplies
 * VaultVersionedCreateFragment from VaultVersionedCreateModule bindings plus its parent's.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.vault_versioned;

import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedCreateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = VaultVersionedCreateModule.class)
public interface VaultVersionedCreateComponent {

    /**
     * The fragment must call this before using any injected member.
     */
    void inject(VaultVersionedCreateFragment vaultVersionedFragment);

}
