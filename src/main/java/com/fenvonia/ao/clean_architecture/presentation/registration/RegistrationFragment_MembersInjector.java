/*
 * Sets RegistrationFragment's presenter field from a Provider. This is why that field is
 * package-private rather than private.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {

    private final Provider<RegistrationPresenter> presenterProvider;

    public RegistrationFragment_MembersInjector(Provider<RegistrationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RegistrationFragment> create(Provider<RegistrationPresenter> presenterProvider) {
        return new RegistrationFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RegistrationFragment instance) {
        // Each injection calls get() on the provider again, so whether fragments share a presenter
        // depends on how that provider is scoped.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static, so a caller that already holds a presenter can assign it without building an
     * injector.
     */
    public static void injectPresenter(RegistrationFragment instance, RegistrationPresenter presenter) {
        instance.presenter = presenter;
    }

}
