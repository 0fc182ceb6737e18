/*
 * Sets the fragment's presenter from a provider. Each injectMembers call takes one instance from
 * the provider and writes it straight into mPresenter. That direct write from another class is why
 * the field is package-visible rather than private.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.new_user;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewUserFragment_MembersInjector
    implements MembersInjector<NewUserFragment> {
  private final Provider<NewUserPresenter> mPresenterProvider;

  public NewUserFragment_MembersInjector(Provider<NewUserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewUserFragment> create(
      Provider<NewUserPresenter> mPresenterProvider) {
    return new NewUserFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewUserFragment instance) {
    // Calls get() once per injection. Whether fragments share one presenter depends on the
    // provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      NewUserFragment instance, NewUserPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
