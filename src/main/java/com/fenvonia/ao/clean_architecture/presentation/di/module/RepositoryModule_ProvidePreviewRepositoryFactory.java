/*
 * Supplies a PreviewRepository by calling RepositoryModule.providePreviewRepository with a Context
 * resolved from its provider on every get(). The static providePreviewRepository rejects a null
 * result with a NullPointerException. Nothing is retained between calls.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.domain.preview.PreviewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePreviewRepositoryFactory implements Factory<PreviewRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvidePreviewRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreviewRepository get() {
    // No caching: each call re-resolves the Context and runs the module method again.
    return providePreviewRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvidePreviewRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvidePreviewRepositoryFactory(module, contextProvider);
  }

  public static PreviewRepository providePreviewRepository(RepositoryModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePreviewRepository(context));
  }
}
