/*
 * Dagger module for the change-PIN screen, shaped like the change-password module. It builds a
 * UserInteractorImpl from the injected UserRepository, and a ChangePinPresenter from a
 * ResourceManager, that UserInteractor and a Router. Both bindings are @FragmentScope, giving one
 * shared instance of each per component of that scope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin;

import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.change_pin.ChangePinPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangePinModule {

    @FragmentScope
    @Provides
    ChangePinPresenter provideChangePinPresenter(ResourceManager resourceManager,
                                                 UserInteractor userInteractor,
                                                 Router router) {
        // ResourceManager and Router are not bound in this module, so the component must obtain
        // them from another module or parent.
        return new ChangePinPresenter(resourceManager, userInteractor, router);
    }

    @FragmentScope
    @Provides
    UserInteractor provideChangePinInteractor(UserRepository userRepository) {
        return new UserInteractorImpl(userRepository);
    }

}
