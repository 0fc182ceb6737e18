/*
 * Dagger module for the change-password screen. It builds a UserInteractorImpl from the injected
 * UserRepository, and a ChangePasswordPresenter from a ResourceManager, a UserInteractor and a
 * Router. Both bindings are @FragmentScope, so one component of that scope reuses a single
 * presenter and interactor. ResourceManager and Router are not bound here and must come from
 * elsewhere in the graph.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.change_password;

import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.change_password.ChangePasswordPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangePasswordModule {

    @FragmentScope
    @Provides
    ChangePasswordPresenter provideChangePasswordPresenter(ResourceManager resourceManager,
                                                           UserInteractor userInteractor,
                                                           Router router) {
        // The presenter's UserInteractor is the one bound below, since this module supplies that
        // type.
        return new ChangePasswordPresenter(resourceManager, userInteractor, router);
    }

    @FragmentScope
    @Provides
    UserInteractor provideChangePasswordInteractor(UserRepository userRepository) {
        return new UserInteractorImpl(userRepository);
    }

}
