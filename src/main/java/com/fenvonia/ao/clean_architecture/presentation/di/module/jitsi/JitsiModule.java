/*
 * Dagger module for the call screen. It builds a JitsiInteractorImpl over the Jitsi and auth
 * repositories, then feeds an interactor and a ResourceManager into JitsiPresenter, and marks both
 * bindings with the fragment scope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi;

import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiInteractor;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Provides;

@dagger.Module
public class JitsiModule {

    @FragmentScope
    @Provides
    JitsiInteractor provideInviteInteractor(JitsiRepository jitsiRepository, AuthRepository authRepository) {
        // Callers receive the JitsiInteractor interface, so the presenter binding below never
        // depends on the concrete implementation class.
        return new JitsiInteractorImpl(jitsiRepository, authRepository);
    }

    @FragmentScope
    @Provides
    JitsiPresenter provideVaultPresenter(JitsiInteractor jitsiInteractor, ResourceManager resourceManager) {
        return new JitsiPresenter(jitsiInteractor, resourceManager);
    }


}
