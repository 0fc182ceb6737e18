/*
 * Dagger subcomponent that injects the contact-selection activity from InviteModule and acts as
 * the parent of a child component for the invite screens.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.invite;

import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteScreenModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.invite.InviteScope;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;

import dagger.Subcomponent;

@InviteScope
@Subcomponent(modules = InviteModule.class)
public interface InviteComponent {

    void inject(SelectContactsActivity target);

    /**
     * Each call builds a new child that uses the given module and can also resolve this
     * component's bindings, including the InviteScope instances it already holds.
     */
    InviteScreenComponent plusInviteScreenComponent(InviteScreenModule module);
}
