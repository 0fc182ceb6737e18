/*
 * Sets the fragment's presenter field from a Dagger provider, taking a value from the provider on
 * each injectMembers call.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickEmailFragment_MembersInjector
        implements MembersInjector<QuickEmailFragment> {
    private final Provider<QuickEmailPresenter> presenterProvider;

    public QuickEmailFragment_MembersInjector(Provider<QuickEmailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<QuickEmailFragment> create(
            Provider<QuickEmailPresenter> presenterProvider) {
        return new QuickEmailFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(QuickEmailFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so presenter must stay non-private and visible in this package;
     * the static form lets callers inject a presenter without a provider.
     */
    public static void injectPresenter(
            QuickEmailFragment instance, QuickEmailPresenter presenter) {
        instance.presenter = presenter;
    }
}
