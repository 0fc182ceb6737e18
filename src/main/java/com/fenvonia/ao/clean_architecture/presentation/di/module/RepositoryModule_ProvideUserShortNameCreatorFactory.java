/*
 * Supplies a UserShortNameCreator by calling RepositoryModule.provideUserShortNameCreator. That
 * method takes no arguments, so this factory holds only the module and no providers.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserShortNameCreatorFactory implements Factory<UserShortNameCreator> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideUserShortNameCreatorFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public UserShortNameCreator get() {
    // Each get() calls the module method again; this class stores no result.
    return provideUserShortNameCreator(module);
  }

  public static RepositoryModule_ProvideUserShortNameCreatorFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideUserShortNameCreatorFactory(module);
  }

  public static UserShortNameCreator provideUserShortNameCreator(RepositoryModule instance) {
    // A null from the module method throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideUserShortNameCreator());
  }
}
