/*
 * Binds InviteSummaryPresenter for Dagger: the one provider method builds a new presenter around
 * the ResourceManager that the graph supplies, and the matching factory class calls it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.dialogs;

import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryPresenter;

import dagger.Provides;

@dagger.Module
public class DialogsModule {

    @Provides
    @FragmentScope
    InviteSummaryPresenter provideInviteSummaryPresenter(ResourceManager resourceManager) {
        return new InviteSummaryPresenter(resourceManager);
    }

}
