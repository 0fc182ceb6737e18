/*
 * Assigns OfflineFilesFragment's package-private presenter field from a Provider. create and the
 * constructor just wrap the provider, and each injectMembers call asks the provider for an
 * instance and hands it to injectPresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineFilesFragment_MembersInjector implements MembersInjector<OfflineFilesFragment> {
    private final Provider<OfflineFilesPresenter> presenterProvider;

    public OfflineFilesFragment_MembersInjector(Provider<OfflineFilesPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OfflineFilesFragment> create(Provider<OfflineFilesPresenter> presenterProvider) {
        return new OfflineFilesFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OfflineFilesFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, which is why the field must stay non-private and in this package.
     */
    public static void injectPresenter(OfflineFilesFragment instance, OfflineFilesPresenter presenter) {
        instance.presenter = presenter;
    }
}
