/*
 * Dagger Factory for PreviewViewerModule's PreviewAnimator binding; it mirrors the PreviewModule
 * variant but holds a PreviewViewerModule.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.preview;

import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreviewViewerModule_ProvidePreviewAnimationFactory implements Factory<PreviewAnimator> {
  private final PreviewViewerModule module;

  public PreviewViewerModule_ProvidePreviewAnimationFactory(PreviewViewerModule module) {
    this.module = module;
  }

  @Override
  public PreviewAnimator get() {
    return providePreviewAnimation(module);
  }

  public static PreviewViewerModule_ProvidePreviewAnimationFactory create(PreviewViewerModule module) {
    return new PreviewViewerModule_ProvidePreviewAnimationFactory(module);
  }

  /**
   * get() also uses this static entry point; if the module method returns null it throws
   * NullPointerException instead of returning the value.
   */
  public static PreviewAnimator providePreviewAnimation(PreviewViewerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreviewAnimation());
  }
}
