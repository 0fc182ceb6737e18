/*
 * Sets the fragment's presenter field from a Provider. injectMembers takes one presenter from the
 * provider per call and hands it to the static injectPresenter, which writes the field directly.
 * Other injection code can also call injectPresenter directly.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailEncryptionFragment_MembersInjector
    implements MembersInjector<EmailEncryptionFragment> {
  private final Provider<EmailEncryptionPresenter> presenterProvider;

  public EmailEncryptionFragment_MembersInjector(
      Provider<EmailEncryptionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmailEncryptionFragment> create(
      Provider<EmailEncryptionPresenter> presenterProvider) {
    return new EmailEncryptionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EmailEncryptionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      EmailEncryptionFragment instance, EmailEncryptionPresenter presenter) {
    instance.presenter = presenter;
  }
}
