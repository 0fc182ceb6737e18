/*
 * Dagger members injector that fills a ConverseHistoryService's presenter field from a provider.
 * injectMembers asks the provider for a presenter each time it runs and assigns it directly to the
 * field, which therefore must be visible to this package.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConverseHistoryService_MembersInjector implements MembersInjector<ConverseHistoryService> {
    private final Provider<ConverseHistoryServicePresenter> mPresenterProvider;

    public ConverseHistoryService_MembersInjector(Provider<ConverseHistoryServicePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ConverseHistoryService> create(Provider<ConverseHistoryServicePresenter> presenterProvider) {
        return new ConverseHistoryService_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ConverseHistoryService instance) {
        // Whether this is a new or a shared presenter depends on the provider's binding.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(ConverseHistoryService instance, ConverseHistoryServicePresenter presenter) {
        // Direct field write; the service must not use mPresenter before injection has run.
        instance.mPresenter = presenter;
    }
}
