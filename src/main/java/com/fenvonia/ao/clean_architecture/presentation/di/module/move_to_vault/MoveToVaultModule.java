/*
 * Supplies the move-to-vault screen's dependencies to Dagger. The presenter is assembled from a
 * ResourceManager, a new MoveToVaultMapper and a MoveToVaultInteractor. This module also provides
 * that interactor by wrapping the injected MoveToVaultRepository in MoveToVaultInteractorImpl.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault;

import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.MoveToVaultPresenter;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities.MoveToVaultMapper;

import dagger.Provides;

@dagger.Module
public class MoveToVaultModule {

    /**
     * FragmentScope tells Dagger to keep one presenter per fragment-scoped component, instead of
     * calling this method on every injection.
     */
    @FragmentScope
    @Provides
    MoveToVaultPresenter provideMoveToVaultPresenter(
            ResourceManager resourceManager,
            MoveToVaultInteractor moveToVaultInteractor) {
        // The mapper is created here rather than injected, so each presenter gets its own
        // MoveToVaultMapper.
        return new MoveToVaultPresenter(
                new MoveToVaultMapper(),
                resourceManager,
                moveToVaultInteractor);
    }


    /**
     * The binding is exposed through the interface, so consumers depend only on
     * MoveToVaultInteractor.
     */
    @FragmentScope
    @Provides
    MoveToVaultInteractor provideMoveToVaultInteractor(
            MoveToVaultRepository moveToVaultRepository) {
        return new MoveToVaultInteractorImpl(moveToVaultRepository);
    }
}
