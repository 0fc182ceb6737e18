/*
 * Defines a fragment-scoped subcomponent for the list screen of versioned vaults. It injects
 * VaultVersionedListFragment with VaultVersionedListModule bindings and those of its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.vault_versioned;

import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedListModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = VaultVersionedListModule.class)
public interface VaultVersionedListComponent {

    /**
     * Kept separate from the create component, so the two screens do not share fragment-scoped
     * instances through one component.
     */
    void inject(VaultVersionedListFragment vaultVersionedFragment);

}
