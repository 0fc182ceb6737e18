package com.fenvonia.ao.clean_architecture.presentation.email_signature;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of an EmailSignatureFragment from a Provider, calling it once per
 * injectMembers call. Whether that yields a new or a shared presenter depends on the provider. The
 * field is package-private, so injectPresenter can write it directly.
 */
public final class EmailSignatureFragment_MembersInjector implements MembersInjector<EmailSignatureFragment> {
  private final Provider<EmailSignaturePresenter> presenterProvider;

  public EmailSignatureFragment_MembersInjector(Provider<EmailSignaturePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmailSignatureFragment> create(
      Provider<EmailSignaturePresenter> presenterProvider) {
    return new EmailSignatureFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EmailSignatureFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EmailSignatureFragment instance,
      EmailSignaturePresenter presenter) {
    instance.presenter = presenter;
  }
}
