/*
 * Sets RecordVoiceFragment's presenter field from a Provider, in the form of a Dagger
 * MembersInjector. The static injectMPresenter writes the field directly, so the field cannot be
 * private.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.record_voice.RecordVoicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RecordVoiceFragment_MembersInjector implements MembersInjector<RecordVoiceFragment> {

    private final Provider<RecordVoicePresenter> mPresenterProvider;

    public RecordVoiceFragment_MembersInjector(Provider<RecordVoicePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RecordVoiceFragment> create(Provider<RecordVoicePresenter> mPresenterProvider) {
        return new RecordVoiceFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RecordVoiceFragment instance) {
        // Takes a value from the provider on each call, so each injected fragment gets whatever
        // the provider supplies at that time.
        injectMPresenter(instance, mPresenterProvider.get());
    }


    public static void injectMPresenter(RecordVoiceFragment instance, RecordVoicePresenter presenter) {
        instance.mPresenter = presenter;
    }
}
