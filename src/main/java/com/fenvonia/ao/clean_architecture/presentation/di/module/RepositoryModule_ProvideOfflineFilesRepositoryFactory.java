/*
 * Supplies an OfflineFilesRepository from RepositoryModule.provideOfflineFilesRepository, feeding
 * it an Android Context and an AuthHolder. Both come from providers that get() resolves anew on
 * every call. They then pass through the static provideOfflineFilesRepository, which throws a
 * NullPointerException if the module returns null. The factory keeps no instance of its own.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideOfflineFilesRepositoryFactory implements Factory<OfflineFilesRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthHolder> authHolderProvider;

  public RepositoryModule_ProvideOfflineFilesRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AuthHolder> authHolderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public OfflineFilesRepository get() {
    // Context is resolved before AuthHolder, following Java's left-to-right argument evaluation; a
    // failure in either provider stops the call before the module is reached.
    return provideOfflineFilesRepository(module, contextProvider.get(), authHolderProvider.get());
  }

  public static RepositoryModule_ProvideOfflineFilesRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider,
      Provider<AuthHolder> authHolderProvider) {
    return new RepositoryModule_ProvideOfflineFilesRepositoryFactory(module, contextProvider, authHolderProvider);
  }

  /**
   * Callers with ready values can use this directly and skip both providers.
   */
  public static OfflineFilesRepository provideOfflineFilesRepository(RepositoryModule instance,
      Context context, AuthHolder authHolder) {
    return Preconditions.checkNotNullFromProvides(instance.provideOfflineFilesRepository(context, authHolder));
  }
}
