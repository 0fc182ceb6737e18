/*
 * Dagger members injector for SecurityCodeFragment. It keeps a Provider of the presenter and, on
 * injectMembers, takes one instance and assigns it to the fragment's package-private presenter
 * field. The static create and injectPresenter methods let callers build the injector or assign an
 * existing presenter directly.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code;

import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityCodeFragment_MembersInjector implements MembersInjector<SecurityCodeFragment> {
	private final Provider<SecurityCodePresenter> presenterProvider;

	public SecurityCodeFragment_MembersInjector(Provider<SecurityCodePresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<SecurityCodeFragment> create(Provider<SecurityCodePresenter> presenterProvider) {
		return new SecurityCodeFragment_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(SecurityCodeFragment instance) {
		// get() is called on every injection; whether the same presenter comes back depends on the
		// provider's scope.
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(SecurityCodeFragment instance, SecurityCodePresenter securityCodePresenter) {
		instance.presenter = securityCodePresenter;
	}
}
