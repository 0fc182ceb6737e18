/*
 * Dagger module that supplies the invite interactor, built over an InviteRepository and exposed
 * through the InviteInteractor interface.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractor;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.invite.InviteScope;

import dagger.Module;
import dagger.Provides;

@Module
public class InviteModule {

    /**
     * InviteScope lets a component with that scope reuse a single interactor.
     */
    @InviteScope
    @Provides
    InviteInteractor provideInviteInteractor(InviteRepository inviteRepository) {
        return new InviteInteractorImpl(inviteRepository);
    }

}
