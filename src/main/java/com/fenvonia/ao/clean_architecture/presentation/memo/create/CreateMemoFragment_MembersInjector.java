/*
 * Sets the presenter field of a CreateMemoFragment. injectMembers asks the provider for a
 * presenter on each call and stores it through injectPresenter, which writes the package-visible
 * field directly, so that field cannot be private.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateMemoFragment_MembersInjector implements MembersInjector<CreateMemoFragment> {
  private final Provider<CreatedMemoPresenter> presenterProvider;

  public CreateMemoFragment_MembersInjector(Provider<CreatedMemoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateMemoFragment> create(
      Provider<CreatedMemoPresenter> presenterProvider) {
    return new CreateMemoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateMemoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      CreateMemoFragment instance, CreatedMemoPresenter presenter) {
    instance.presenter = presenter;
  }
}
