/*
 * Wires the storage-usage screen. provideUserUsageInteractor wraps a UserRepository from the graph
 * in a UserUsageInteractorImpl, and provideUserUsagePresenter combines that interactor with a
 * ResourceManager into a UserUsagePresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage;

import com.fenvonia.ao.clean_architecture.domain.storage_usage.UserUsageInteractor;
import com.fenvonia.ao.clean_architecture.domain.storage_usage.UserUsageInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.UserUsagePresenter;

import dagger.Provides;

@dagger.Module
public class UserUsageModule {

    /**
     * Fragment-scoped, so within one component of that scope the presenter and the interactor it
     * uses are each created once and reused.
     */
    @FragmentScope
    @Provides
    UserUsagePresenter provideUserUsagePresenter(UserUsageInteractor userUsageInteractor, ResourceManager resourceManager) {
        return new UserUsagePresenter(userUsageInteractor, resourceManager);
    }

    @FragmentScope
    @Provides
    UserUsageInteractor provideUserUsageInteractor(UserRepository userRepository) {
        return new UserUsageInteractorImpl(userRepository);
    }
}
