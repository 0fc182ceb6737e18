/*
 * Builds ItemDetailsInteractor instances by resolving five dependencies through Provider objects
 * and handing them to ItemDetailsModule.provideItemDetailsInteractor. Callers get an instance
 * either directly from the constructor or through create, and both only store the module and the
 * providers. The work happens in get, which resolves each provider and delegates to the static
 * provideItemDetailsInteractor. That static method can also be used on its own when the
 * dependencies are already in hand, and it rejects a null result from the module.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.item_details;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsInteractor;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsRepository;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemDetailsModule_ProvideItemDetailsInteractorFactory
        implements Factory<ItemDetailsInteractor> {
    /**
     * This is the module whose provides method does the actual construction. It is not
     * null-checked here, so a null module fails only on the first get.
     */
    private final ItemDetailsModule module;

    private final Provider<ItemDetailsRepository> itemDetailsRepositoryProvider;

    private final Provider<FileInteractor> fileInteractorProvider;

    private final Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider;

    private final Provider<MoveToVaultInteractor> moveToVaultInteractorProvider;

    private final Provider<RelationshipRepository> relationshipRepositoryProvider;

    /**
     * Stores references only. No provider is called yet, so building the factory cannot fail on a
     * dependency that is not ready.
     */
    public ItemDetailsModule_ProvideItemDetailsInteractorFactory(
            ItemDetailsModule module,
            Provider<ItemDetailsRepository> itemDetailsRepositoryProvider,
            Provider<FileInteractor> fileInteractorProvider,
            Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider,
            Provider<MoveToVaultInteractor> moveToVaultInteractorProvider,
            Provider<RelationshipRepository> relationshipRepositoryProvider) {
        this.module = module;
        this.itemDetailsRepositoryProvider = itemDetailsRepositoryProvider;
        this.fileInteractorProvider = fileInteractorProvider;
        this.vaultVersionedInteractorProvider = vaultVersionedInteractorProvider;
        this.moveToVaultInteractorProvider = moveToVaultInteractorProvider;
        this.relationshipRepositoryProvider = relationshipRepositoryProvider;
    }

    @Override
    public ItemDetailsInteractor get() {
        // Arguments are evaluated left to right, so the item details repository is resolved first
        // and the relationship repository last; if one provider throws, the ones after it are
        // never asked. Nothing is cached here, so each call builds a new interactor unless the
        // holder of this factory reuses the result.
        return provideItemDetailsInteractor(
                module,
                itemDetailsRepositoryProvider.get(),
                fileInteractorProvider.get(),
                vaultVersionedInteractorProvider.get(),
                moveToVaultInteractorProvider.get(),
                relationshipRepositoryProvider.get());
    }

    /**
     * Static equivalent of the constructor; it performs no validation of its arguments.
     */
    public static ItemDetailsModule_ProvideItemDetailsInteractorFactory create(
            ItemDetailsModule module,
            Provider<ItemDetailsRepository> itemDetailsRepositoryProvider,
            Provider<FileInteractor> fileInteractorProvider,
            Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider,
            Provider<MoveToVaultInteractor> moveToVaultInteractorProvider,
            Provider<RelationshipRepository> relationshipRepositoryProvider) {
        return new ItemDetailsModule_ProvideItemDetailsInteractorFactory(
                module,
                itemDetailsRepositoryProvider,
                fileInteractorProvider,
                vaultVersionedInteractorProvider,
                moveToVaultInteractorProvider,
                relationshipRepositoryProvider);
    }

    public static ItemDetailsInteractor provideItemDetailsInteractor(
            ItemDetailsModule instance,
            ItemDetailsRepository itemDetailsRepository,
            FileInteractor fileInteractor,
            VaultVersionedInteractor vaultVersionedInteractor,
            MoveToVaultInteractor moveToVaultInteractor,
            RelationshipRepository relationshipRepository) {
        // Throws NullPointerException if the module method returns null, so an
        // ItemDetailsInteractor obtained this way is never null.
        return Preconditions.checkNotNullFromProvides(instance.provideItemDetailsInteractor(
                itemDetailsRepository,
                fileInteractor,
                vaultVersionedInteractor,
                moveToVaultInteractor,
                relationshipRepository));
    }
}
