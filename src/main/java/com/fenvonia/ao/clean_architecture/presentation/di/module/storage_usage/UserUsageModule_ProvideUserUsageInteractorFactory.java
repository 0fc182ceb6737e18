/*
 * Makes a UserUsageInteractor on request by taking a UserRepository from its provider and passing
 * it to UserUsageModule.provideUserUsageInteractor, with a null check on the result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage;

import com.fenvonia.ao.clean_architecture.domain.storage_usage.UserUsageInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserUsageModule_ProvideUserUsageInteractorFactory implements Factory<UserUsageInteractor> {
  /**
   * Holds the module whose provider method does the actual construction.
   */
  private final UserUsageModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserUsageModule_ProvideUserUsageInteractorFactory(UserUsageModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserUsageInteractor get() {
    // The repository provider is queried on every call; this factory itself caches nothing.
    return provideUserUsageInteractor(module, userRepositoryProvider.get());
  }

  public static UserUsageModule_ProvideUserUsageInteractorFactory create(UserUsageModule module,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserUsageModule_ProvideUserUsageInteractorFactory(module, userRepositoryProvider);
  }

  public static UserUsageInteractor provideUserUsageInteractor(UserUsageModule instance,
      UserRepository userRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; the module
    // shown always returns a new UserUsageInteractorImpl.
    return Preconditions.checkNotNullFromProvides(instance.provideUserUsageInteractor(userRepository));
  }
}
