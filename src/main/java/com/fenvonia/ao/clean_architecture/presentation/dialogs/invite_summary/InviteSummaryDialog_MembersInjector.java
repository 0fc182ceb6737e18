/*
 * Sets the presenter field of an InviteSummaryDialog from a Provider, for the dependency injection
 * framework.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteSummaryDialog_MembersInjector
    implements MembersInjector<InviteSummaryDialog> {
  private final Provider<InviteSummaryPresenter> mPresenterProvider;

  public InviteSummaryDialog_MembersInjector(Provider<InviteSummaryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InviteSummaryDialog> create(
      Provider<InviteSummaryPresenter> mPresenterProvider) {
    return new InviteSummaryDialog_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InviteSummaryDialog instance) {
    // Asks the provider for a presenter on each injection, so whether dialogs share one depends on
    // the provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      InviteSummaryDialog instance, InviteSummaryPresenter mPresenter) {
    // A direct field write, which is why mPresenter in the dialog cannot be private.
    instance.mPresenter = mPresenter;
  }
}
