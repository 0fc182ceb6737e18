/*
 * Produces ConverseFileRepository for the graph. The CompatDIModule provider is read on each get()
 * and the result goes to RepositoryModule.provideConverseFileRepository. A null return is turned
 * into an exception by checkNotNullFromProvides before it can reach FileInteractorImpl or any
 * other consumer.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideConverseFileRepositoryFactory implements Factory<ConverseFileRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideConverseFileRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * No instance is stored here; the scope on the module method is enforced by whatever wraps this
   * factory in the component.
   */
  @Override
  public ConverseFileRepository get() {
    return provideConverseFileRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideConverseFileRepositoryFactory create(
      RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideConverseFileRepositoryFactory(module, compatDIModuleProvider);
  }

  public static ConverseFileRepository provideConverseFileRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverseFileRepository(compatDIModule));
  }
}
