/*
 * Supplies VaultVersionedInteractor by fetching CompatDIModule from its provider and asking
 * ItemDetailsModule to read the interactor out of it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.item_details;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemDetailsModule_ProvideVaultVersionedInteractorFactory
        implements Factory<VaultVersionedInteractor> {
    private final ItemDetailsModule module;

    private final Provider<CompatDIModule> compatDIModuleProvider;

    public ItemDetailsModule_ProvideVaultVersionedInteractorFactory(
            ItemDetailsModule module, Provider<CompatDIModule> compatDIModuleProvider) {
        this.module = module;
        this.compatDIModuleProvider = compatDIModuleProvider;
    }

    @Override
    public VaultVersionedInteractor get() {
        // CompatDIModule is resolved on every call. This factory keeps no reference to the
        // interactor it returns.
        return provideVaultVersionedInteractor(module, compatDIModuleProvider.get());
    }

    public static ItemDetailsModule_ProvideVaultVersionedInteractorFactory create(
            ItemDetailsModule module, Provider<CompatDIModule> compatDIModuleProvider) {
        return new ItemDetailsModule_ProvideVaultVersionedInteractorFactory(
                module, compatDIModuleProvider);
    }

    public static VaultVersionedInteractor provideVaultVersionedInteractor(
            ItemDetailsModule instance, CompatDIModule compatDIModule) {
        // This null check matters more here than in the sibling factories. The module method
        // returns getVaultVersionedInteractor() as is, so a CompatDIModule whose getter returns
        // null makes this call throw NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideVaultVersionedInteractor(compatDIModule));
    }
}
