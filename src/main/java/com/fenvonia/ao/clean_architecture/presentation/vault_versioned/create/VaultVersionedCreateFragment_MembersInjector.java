/*
 * Dagger members injector that fills the fragment's presenter field from a provider.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VaultVersionedCreateFragment_MembersInjector
        implements MembersInjector<VaultVersionedCreateFragment> {
    private final Provider<VaultVersionedCreatePresenter> presenterProvider;

    public VaultVersionedCreateFragment_MembersInjector(
            Provider<VaultVersionedCreatePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<VaultVersionedCreateFragment> create(
            Provider<VaultVersionedCreatePresenter> presenterProvider) {
        return new VaultVersionedCreateFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(VaultVersionedCreateFragment instance) {
        // Takes a value from the provider on each injection; whether it is a new instance depends
        // on the provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            VaultVersionedCreateFragment instance, VaultVersionedCreatePresenter presenter) {
        // Assigning the field directly requires the fragment's presenter field to be non-private
        // and in the same package.
        instance.presenter = presenter;
    }
}
