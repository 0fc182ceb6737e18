package com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the delegate's package-visible presenter field from a provider when the delegate calls
 * inject on its subcomponent.
 */
@SuppressWarnings("ALL")
public final class ConverseHistoryDeleteEmailDelegate_MembersInjector implements MembersInjector<ConverseHistoryDeleteEmailDelegate> {
  private final Provider<ConverseHistoryDeleteEmailDelegatePresenter> presenterProvider;

  public ConverseHistoryDeleteEmailDelegate_MembersInjector(
      Provider<ConverseHistoryDeleteEmailDelegatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConverseHistoryDeleteEmailDelegate> create(
      Provider<ConverseHistoryDeleteEmailDelegatePresenter> presenterProvider) {
    return new ConverseHistoryDeleteEmailDelegate_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConverseHistoryDeleteEmailDelegate instance) {
    // Takes a presenter from the provider on each injection; the provider's scope decides whether
    // it is a new one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ConverseHistoryDeleteEmailDelegate instance,
      ConverseHistoryDeleteEmailDelegatePresenter presenter) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.presenter = presenter;
  }
}
