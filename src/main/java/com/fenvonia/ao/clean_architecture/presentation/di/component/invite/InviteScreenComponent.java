/*
 * Child Dagger component, built through InviteComponent, that injects the invite contacts and
 * summary fragments from InviteScreenModule and from bindings inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.invite;

import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteScreenModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.invite.InviteScreenScope;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsFragment;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteSummaryFragment;

import dagger.Subcomponent;

@InviteScreenScope
@Subcomponent(modules = InviteScreenModule.class)
public interface InviteScreenComponent {

    /**
     * Both fragments injected by the same instance receive the same InviteScreenScope objects.
     */
    void inject(InviteContactsFragment target);
    void inject(InviteSummaryFragment target);
}
