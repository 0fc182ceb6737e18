/*
 * Members injector that fills the presenter field of an AOFirebaseMessagingService from a
 * provider. injectMembers takes a presenter from the provider on each call and passes it to the
 * static injectPresenter. injectPresenter writes the field directly, which works only because the
 * field is package-private rather than private.
 */
package com.fenvonia.ao.firebase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AOFirebaseMessagingService_MembersInjector
        implements MembersInjector<AOFirebaseMessagingService> {

    private final Provider<AOFirebasePresenter> presenterProvider;

    public AOFirebaseMessagingService_MembersInjector(
            Provider<AOFirebasePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AOFirebaseMessagingService> create(
            Provider<AOFirebasePresenter> presenterProvider) {
        return new AOFirebaseMessagingService_MembersInjector(presenterProvider);
    }


    @Override
    public void injectMembers(AOFirebaseMessagingService instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            AOFirebaseMessagingService instance, AOFirebasePresenter presenter) {
        instance.presenter = presenter;
    }
}
