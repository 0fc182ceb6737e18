/*
 * Dagger Factory for PreviewAnimator that delegates to PreviewModule.providePreviewAnimation and
 * rejects a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.preview;

import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreviewModule_ProvidePreviewAnimationFactory implements Factory<PreviewAnimator> {
  private final PreviewModule module;

  public PreviewModule_ProvidePreviewAnimationFactory(PreviewModule module) {
    this.module = module;
  }

  /**
   * Holds no instance: each get() runs the module method again, and by that method's body each
   * call returns a new PreviewAnimator.
   */
  @Override
  public PreviewAnimator get() {
    return providePreviewAnimation(module);
  }

  public static PreviewModule_ProvidePreviewAnimationFactory create(PreviewModule module) {
    return new PreviewModule_ProvidePreviewAnimationFactory(module);
  }

  public static PreviewAnimator providePreviewAnimation(PreviewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreviewAnimation());
  }
}
