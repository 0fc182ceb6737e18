/*
 * Dagger module that builds the PIN code screen's presenter. Besides the injected interactor,
 * resources, router and logout executor, it takes the pre-logout action subject and the exception
 * mapper from the injected CompatDIModule.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.authorization;

import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.PinCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.authorization.PinCodeScope;

import dagger.Provides;

@dagger.Module
public class PinCodeModule {

    @PinCodeScope
    @Provides
    PinCodePresenter providePinCodePresenter(PinCodeInteractor pinCodeInteractor, ResourceManager resourceManager,
                                             Router router, ApplicationLogoutExecutor applicationLogoutExecutor, CompatDIModule compatDIModule) {
        return new PinCodePresenter(pinCodeInteractor, resourceManager,
                router, applicationLogoutExecutor, compatDIModule.getPreLogoutActionPublishSubject(), compatDIModule.getExceptionMapper());
    }
}
