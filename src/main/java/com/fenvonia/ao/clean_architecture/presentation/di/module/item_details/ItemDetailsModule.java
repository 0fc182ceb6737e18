/*
 * Declares how the item details screen's objects are built for dependency injection: a presenter,
 * its interactor, and two helper interactors that the interactor needs. Requests flow inward.
 * Building the presenter pulls in the interactor, which in turn pulls in the vault-versioned and
 * move-to-vault interactors provided further down. Every binding is fragment scoped, so one scoped
 * component reuses a single object of each type. Repositories, the router, the resource manager,
 * both subjects and CompatDIModule are not provided here, so the graph that installs this module
 * has to supply them.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.item_details;

import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsInteractor;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsRepository;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ItemDetailsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class ItemDetailsModule {

    /**
     * The two subject parameters are separate bindings because Dagger keys them by their full
     * generic type, PublishSubject<PreviewFileAction> versus
     * PublishSubject<UpdateFilePreviewEvent>, so each resolves to its own instance.
     */
    @FragmentScope
    @Provides
    ItemDetailsPresenter provideItemDetailsPresenter(ItemDetailsInteractor interactor,
                                                     PublishSubject<PreviewFileAction> previewFileActionSubject,
                                                     Router router,
                                                     ResourceManager resourceManager,
                                                     PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
        return new ItemDetailsPresenter(interactor, previewFileActionSubject, router, resourceManager, updateFilePreviewEventSubject);
    }

    /**
     * Returns the interface type, so consumers depend on ItemDetailsInteractor while
     * ItemDetailsInteractorImpl stays the one concrete choice made here.
     */
    @FragmentScope
    @Provides
    ItemDetailsInteractor provideItemDetailsInteractor(ItemDetailsRepository repository,
                                                       FileInteractor fileInteractor,
                                                       VaultVersionedInteractor vaultVersionedInteractor,
                                                       MoveToVaultInteractor moveToVaultInteractor,
                                                       RelationshipRepository relationshipRepository) {
        return new ItemDetailsInteractorImpl(repository, fileInteractor, vaultVersionedInteractor, moveToVaultInteractor, relationshipRepository);
    }

    @FragmentScope
    @Provides
    VaultVersionedInteractor provideVaultVersionedInteractor(CompatDIModule module) {
        // Unlike the other methods this one constructs nothing; it hands back whatever
        // CompatDIModule already holds, and a null from that getter fails the null check applied
        // to this method's result.
        return module.getVaultVersionedInteractor();
    }

    @FragmentScope
    @Provides
    MoveToVaultInteractor provideMoveToVaultInteractor(MoveToVaultRepository repository) {
        // Built once per scope from the repository; within this module the interactor above is its
        // only consumer.
        return new MoveToVaultInteractorImpl(repository);
    }

}
