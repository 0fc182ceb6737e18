/*
 * Dagger module for the terms screen, built with the UserLoginEvent the screen was opened for.
 * provideStorageUsageInteractor makes a TermsInteractor from a TermsRepository, and
 * provideTermsPresenter combines that interactor with the stored login event. Both bindings live
 * for one FragmentScope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.terms;

import com.fenvonia.ao.clean_architecture.domain.terms.TermsInteractor;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.terms.TermsPresenter;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;

import dagger.Module;
import dagger.Provides;

@Module
public class TermsModule {

    /**
     * Kept so every presenter built from this module instance receives the same login event.
     */
    private final UserLoginEvent loginEvent;

    public TermsModule(UserLoginEvent loginEvent) {
        this.loginEvent = loginEvent;
    }

    @Provides
    @FragmentScope
    TermsPresenter provideTermsPresenter(
            TermsInteractor termsInteractor
    ){
        return new TermsPresenter(termsInteractor,loginEvent);
    }

    @Provides
    @FragmentScope
    TermsInteractor provideStorageUsageInteractor(
            TermsRepository termsRepository
    ){
        return new TermsInteractorImpl(termsRepository);
    }

}
