/*
 * Supplies a SendMessageRepository by calling RepositoryModule.provideSendMessageRepository with a
 * CompatDIModule that get() takes from its provider each time. The static
 * provideSendMessageRepository makes that call and throws a NullPointerException when the module
 * returns null. The factory keeps no repository of its own between calls.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.email.SendMessageRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSendMessageRepositoryFactory implements Factory<SendMessageRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideSendMessageRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public SendMessageRepository get() {
    // Resolves the provider and runs the module method anew on every call.
    return provideSendMessageRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideSendMessageRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideSendMessageRepositoryFactory(module, compatDIModuleProvider);
  }

  public static SendMessageRepository provideSendMessageRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // The null check applies whether this is reached through get() or called directly.
    return Preconditions.checkNotNullFromProvides(instance.provideSendMessageRepository(compatDIModule));
  }
}
