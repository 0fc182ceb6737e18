/*
 * Fills the fragment's presenter field when a component injects it: injectMembers asks the stored
 * Provider for a presenter and passes it to injectPresenter, which assigns the package-private
 * field directly.
 */
package com.fenvonia.ao.clean_architecture.presentation.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector
    implements MembersInjector<FeedbackFragment> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedbackFragment_MembersInjector(Provider<FeedbackPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<FeedbackPresenter> presenterProvider) {
    return new FeedbackFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Being static, this lets a presenter be assigned to any instance without going through a
   * Provider.
   */
  public static void injectPresenter(FeedbackFragment instance, FeedbackPresenter presenter) {
    instance.presenter = presenter;
  }
}
