/*
 * Dagger module for the security code screen. It binds SecurityCodeInteractor to a
 * SecurityCodeInteractorImpl built on the AuthRepository, then builds SecurityCodePresenter from
 * that interactor, the router and the resource manager. Both bindings carry SecurityCodeScope, so
 * each is created once per scoped component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.authorization;

import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.auth.security_code.SecurityCodeInteractor;
import com.fenvonia.ao.clean_architecture.domain.auth.security_code.SecurityCodeInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.authorization.SecurityCodeScope;

import dagger.Provides;

@dagger.Module
public class SecurityCodeModule {

    @SecurityCodeScope
    @Provides
    SecurityCodeInteractor provideSecurityCodeInteractor(AuthRepository authRepository) {
        // Anything that depends on SecurityCodeInteractor receives this implementation.
        return new SecurityCodeInteractorImpl(authRepository);
    }

    @SecurityCodeScope
    @Provides
    SecurityCodePresenter provideSecurityCodePresenter(SecurityCodeInteractor securityCodeInteractor, Router router, ResourceManager resourceManager) {
        return new SecurityCodePresenter(securityCodeInteractor, router, resourceManager);
    }
}
