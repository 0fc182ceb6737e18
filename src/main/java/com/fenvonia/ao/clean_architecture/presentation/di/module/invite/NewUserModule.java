/*
 * Dagger module for the new-user invite flow. It builds a NewUserInteractorImpl over the
 * InviteRepository, and a NewUserPresenter that combines that interactor with the ResourceManager
 * and the Router. Both objects share NewUserScope, so within one such component the presenter
 * receives the same interactor instance that the component hands out.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.new_user.NewUserInteractor;
import com.fenvonia.ao.clean_architecture.domain.invite.new_user.NewUserInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.invite.NewUserScope;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class NewUserModule {

    /**
     * Returns the NewUserInteractor interface, so consumers depend on the interface rather than on
     * NewUserInteractorImpl.
     */
    @NewUserScope
    @Provides
    NewUserInteractor provideNewUserInteractor(InviteRepository inviteRepository) {
        return new NewUserInteractorImpl(inviteRepository);
    }

    /**
     * The interactor parameter is satisfied by provideNewUserInteractor above.
     */
    @NewUserScope
    @Provides
    NewUserPresenter provideNewUserPresenter(NewUserInteractor newUserInteractor, ResourceManager resourceManager, Router router) {
        return new NewUserPresenter(newUserInteractor, resourceManager, router);
    }

}
