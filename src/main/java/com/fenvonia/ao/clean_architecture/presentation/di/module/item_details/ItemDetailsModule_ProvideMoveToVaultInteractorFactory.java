/*
 * Produces MoveToVaultInteractor objects from a MoveToVaultRepository provider by delegating to
 * ItemDetailsModule.provideMoveToVaultInteractor, with get resolving the repository at call time.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.item_details;

import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemDetailsModule_ProvideMoveToVaultInteractorFactory
        implements Factory<MoveToVaultInteractor> {
    private final ItemDetailsModule module;

    private final Provider<MoveToVaultRepository> repositoryProvider;

    public ItemDetailsModule_ProvideMoveToVaultInteractorFactory(
            ItemDetailsModule module, Provider<MoveToVaultRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MoveToVaultInteractor get() {
        // The repository is looked up on every call and a new interactor is made each time, so any
        // reuse has to come from whoever holds this factory.
        return provideMoveToVaultInteractor(module, repositoryProvider.get());
    }

    public static ItemDetailsModule_ProvideMoveToVaultInteractorFactory create(
            ItemDetailsModule module, Provider<MoveToVaultRepository> repositoryProvider) {
        return new ItemDetailsModule_ProvideMoveToVaultInteractorFactory(
                module, repositoryProvider);
    }

    public static MoveToVaultInteractor provideMoveToVaultInteractor(
            ItemDetailsModule instance, MoveToVaultRepository repository) {
        // The null check throws NullPointerException if the module method ever returns null. With
        // the module's current new-expression it always passes.
        return Preconditions.checkNotNullFromProvides(instance.provideMoveToVaultInteractor(repository));
    }
}
