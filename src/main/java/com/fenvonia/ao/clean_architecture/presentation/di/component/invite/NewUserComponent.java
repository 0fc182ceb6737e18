/*
 * Dagger subcomponent that fills the new-user fragment's injected members using NewUserModule and
 * creates each NewUserScope binding once per instance of this component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.invite;

import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.NewUserModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.invite.NewUserScope;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserFragment;

import dagger.Subcomponent;

@NewUserScope
@Subcomponent(modules = NewUserModule.class)
public interface NewUserComponent {

    void inject(NewUserFragment target);
}
