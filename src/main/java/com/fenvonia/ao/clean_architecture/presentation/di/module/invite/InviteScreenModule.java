/*
 * Dagger module for the invite-contacts screen: it builds the InviteContactsPresenter from the
 * invite interactor and the ResourceManager, under InviteScreenScope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.invite.InviteScreenScope;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class InviteScreenModule {

    /**
     * The presenter is scoped separately from the interactor, which is scoped to InviteScope.
     */
    @InviteScreenScope
    @Provides
    InviteContactsPresenter provideInviteContactsPresenter(InviteInteractor inviteInteractor, ResourceManager resourceManager) {
        return new InviteContactsPresenter(inviteInteractor, resourceManager);
    }

}
