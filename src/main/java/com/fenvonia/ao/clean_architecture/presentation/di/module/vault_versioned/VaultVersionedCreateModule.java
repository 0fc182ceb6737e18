/*
 * Supplies the objects for the vault-versioned create screen. The interactor is fetched from a
 * CompatDIModule, and the presenter is built from that interactor, a Router and the arguments
 * given to this module's constructor. Both bindings carry FragmentScope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreatePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class VaultVersionedCreateModule {

    /**
     * Captured once at construction and handed unchanged to every presenter this module builds, so
     * each module instance must be created with the arguments of the screen it serves.
     */
    private final VaultVersionedCreateArguments vaultVersionedCreateArguments;

    public VaultVersionedCreateModule(VaultVersionedCreateArguments vaultVersionedCreateArguments) {
        this.vaultVersionedCreateArguments = vaultVersionedCreateArguments;
    }

    @Provides
    @FragmentScope
    VaultVersionedInteractor provideVaultVersionedInteractor(CompatDIModule compatDIModule) {
        return compatDIModule.getVaultVersionedInteractor();
    }

    @Provides
    @FragmentScope
    VaultVersionedCreatePresenter provideVaultVersionedPresenter(VaultVersionedInteractor vaultVersionedInteractor, Router router) {
        return new VaultVersionedCreatePresenter(vaultVersionedInteractor, vaultVersionedCreateArguments, router);
    }
}
