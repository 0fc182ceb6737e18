/*
 * Builds the account activity chain, in which a UserRepository feeds an
 * AccountActivityInteractorImpl, which then feeds an AccountActivityPresenter. Both bindings carry
 * @FragmentScope, so within one scope instance the presenter and any other consumer share the same
 * interactor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity;

import com.fenvonia.ao.clean_architecture.domain.account_activity.AccountActivityInteractor;
import com.fenvonia.ao.clean_architecture.domain.account_activity.AccountActivityInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Provides;

/**
 * Module that prepare dependencies for all account activity injection
 */
@dagger.Module
public class AccountActivityModule {

    @FragmentScope
    @Provides
    AccountActivityInteractor provideAccountActivityInteractor(final UserRepository userRepository) {
        // Callers get the concrete implementation only through the AccountActivityInteractor
        // interface, so the implementation can be swapped here alone.
        return new AccountActivityInteractorImpl(userRepository);
    }

    @FragmentScope
    @Provides
    AccountActivityPresenter provideAccountActivityPresenter(final AccountActivityInteractor accountActivityInteractor) {
        // Dagger must resolve the interactor before this method runs, which fixes the order in
        // which the two objects are built.
        return new AccountActivityPresenter(accountActivityInteractor);
    }
}
