/*
 * Dagger members injector for the preview viewer activity: it holds one provider per @Inject field
 * and assigns both fields when injectMembers runs. Each injection calls get() on the providers, so
 * whether the presenter and animator are shared or new follows the providers' scoping.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewViewerActivity_MembersInjector
    implements MembersInjector<PreviewViewerActivity> {
  private final Provider<PreviewViewerPresenter> mPresenterProvider;

  private final Provider<PreviewAnimator> previewAnimatorProvider;

  public PreviewViewerActivity_MembersInjector(
      Provider<PreviewViewerPresenter> mPresenterProvider,
      Provider<PreviewAnimator> previewAnimatorProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.previewAnimatorProvider = previewAnimatorProvider;
  }

  public static MembersInjector<PreviewViewerActivity> create(
      Provider<PreviewViewerPresenter> mPresenterProvider,
      Provider<PreviewAnimator> previewAnimatorProvider) {
    return new PreviewViewerActivity_MembersInjector(mPresenterProvider, previewAnimatorProvider);
  }

  @Override
  public void injectMembers(PreviewViewerActivity instance) {
    // The presenter is assigned before the animator; the static helpers write the fields directly,
    // which needs them to be non-private.
    injectMPresenter(instance, mPresenterProvider.get());
    injectPreviewAnimator(instance, previewAnimatorProvider.get());
  }

  public static void injectMPresenter(
      PreviewViewerActivity instance, PreviewViewerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectPreviewAnimator(
      PreviewViewerActivity instance, PreviewAnimator previewAnimator) {
    instance.previewAnimator = previewAnimator;
  }
}
