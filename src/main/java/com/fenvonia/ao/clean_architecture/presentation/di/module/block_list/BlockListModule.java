/*
 * Dagger module that wires the block-list screen: it builds a BlockListInteractorImpl around the
 * injected UserRepository, then a BlockListPresenter on top of that interactor. Both bindings
 * carry @FragmentScope, so a component of that scope hands out one shared instance of each.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.block_list;

import com.fenvonia.ao.clean_architecture.domain.block_list.BlockListInteractor;
import com.fenvonia.ao.clean_architecture.domain.block_list.BlockListInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class BlockListModule {

    @FragmentScope
    @Provides
    BlockListInteractor provideAccountActivityInteractor(UserRepository userRepository) {
        return new BlockListInteractorImpl(userRepository);
    }

    @FragmentScope
    @Provides
    BlockListPresenter provideAccountActivityPresenter(BlockListInteractor interactor) {
        return new BlockListPresenter(interactor);
    }

}
