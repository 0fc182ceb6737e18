/*
 * Fills a UserUsageFragment's presenter field. injectMembers takes one presenter from the Provider
 * per call and hands it to injectPresenter, which assigns the package-visible field directly and
 * can also be called with a presenter built elsewhere.
 */
package com.fenvonia.ao.clean_architecture.presentation.storage_usage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserUsageFragment_MembersInjector
        implements MembersInjector<UserUsageFragment> {
    private final Provider<UserUsagePresenter> presenterProvider;

    public UserUsageFragment_MembersInjector(
            Provider<UserUsagePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<UserUsageFragment> create(
            Provider<UserUsagePresenter> presenterProvider) {
        return new UserUsageFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UserUsageFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            UserUsageFragment instance, UserUsagePresenter presenter) {
        instance.presenter = presenter;
    }
}
