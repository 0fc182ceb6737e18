/*
 * Sets the presenter field of a TermsAndConditionsFragment from a TermsPresenter provider. The
 * constructor or create stores the provider, and each injectMembers call asks it for a presenter
 * and hands that to injectPresenter, which assigns the field directly.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.terms.TermsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndConditionsFragment_MembersInjector
    implements MembersInjector<TermsAndConditionsFragment> {
  private final Provider<TermsPresenter> presenterProvider;

  public TermsAndConditionsFragment_MembersInjector(Provider<TermsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsAndConditionsFragment> create(
      Provider<TermsPresenter> presenterProvider) {
    return new TermsAndConditionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TermsAndConditionsFragment instance) {
    // Calls get() once per injection, so whether fragments share a presenter depends on the
    // provider passed in.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      TermsAndConditionsFragment instance, TermsPresenter presenter) {
    instance.presenter = presenter;
  }
}
