/*
 * Dagger subcomponent that injects the account info fragment from MyAccountModule and keeps one
 * instance of each FragmentScope binding for the life of the component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.my_account;

import com.fenvonia.ao.clean_architecture.presentation.di.module.my_account.MyAccountModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.ui.fragments.MyAccountInfoFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = MyAccountModule.class)
public interface MyAccountComponent {

    void inject(MyAccountInfoFragment target);
}
