/*
 * Dagger members injector for PreviewFragment: injectMembers pulls one value from each Provider
 * and writes it straight into the fragment's mPresenter and previewAnimator fields, presenter
 * first.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewFragment_MembersInjector implements MembersInjector<PreviewFragment> {
  private final Provider<PreviewPresenter> mPresenterProvider;

  private final Provider<PreviewAnimator> previewAnimatorProvider;

  public PreviewFragment_MembersInjector(
      Provider<PreviewPresenter> mPresenterProvider,
      Provider<PreviewAnimator> previewAnimatorProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.previewAnimatorProvider = previewAnimatorProvider;
  }

  public static MembersInjector<PreviewFragment> create(
      Provider<PreviewPresenter> mPresenterProvider,
      Provider<PreviewAnimator> previewAnimatorProvider) {
    return new PreviewFragment_MembersInjector(mPresenterProvider, previewAnimatorProvider);
  }

  /**
   * Provider.get() runs on every call, so whether a fragment gets a shared or a new instance
   * depends on how the providers are bound.
   */
  @Override
  public void injectMembers(PreviewFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectPreviewAnimator(instance, previewAnimatorProvider.get());
  }

  /**
   * The static setters let the same assignment run without an injector instance; they need the
   * fields to be non-private and visible from this package.
   */
  public static void injectMPresenter(
      PreviewFragment instance, PreviewPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectPreviewAnimator(
      PreviewFragment instance, PreviewAnimator previewAnimator) {
    instance.previewAnimator = previewAnimator;
  }
}
