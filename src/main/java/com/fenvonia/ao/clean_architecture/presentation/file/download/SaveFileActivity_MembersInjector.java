/*
 * Sets SaveFileActivity's mPresenter field: injectMembers takes a presenter from the provider on
 * each call and passes it to the static injectMPresenter, which can also be called directly with a
 * presenter in hand.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.download;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveFileActivity_MembersInjector implements MembersInjector<SaveFileActivity> {
  private final Provider<DownloadFilePresenter> mPresenterProvider;

  public SaveFileActivity_MembersInjector(Provider<DownloadFilePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SaveFileActivity> create(
      Provider<DownloadFilePresenter> mPresenterProvider) {
    return new SaveFileActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SaveFileActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so mPresenter must not be private.
   */
  public static void injectMPresenter(SaveFileActivity instance, DownloadFilePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
