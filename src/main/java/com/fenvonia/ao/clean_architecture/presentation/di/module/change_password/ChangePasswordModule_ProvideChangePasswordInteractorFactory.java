/*
 * Exposes ChangePasswordModule's UserInteractor binding through the Factory interface. The
 * constructor and create() only store the module and a repository provider. Each get() then pulls
 * a UserRepository and hands it, with the stored module, to the static
 * provideChangePasswordInteractor. That method calls the module and rejects a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.change_password;

import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePasswordModule_ProvideChangePasswordInteractorFactory
    implements Factory<UserInteractor> {
  private final ChangePasswordModule module;

  /**
   * Read on every get(), so the repository instance depends on how that provider is scoped.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public ChangePasswordModule_ProvideChangePasswordInteractorFactory(
      ChangePasswordModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserInteractor get() {
    // Holds no cached value, so every call builds a new UserInteractorImpl.
    return provideChangePasswordInteractor(module, userRepositoryProvider.get());
  }

  public static ChangePasswordModule_ProvideChangePasswordInteractorFactory create(
      ChangePasswordModule module, Provider<UserRepository> userRepositoryProvider) {
    return new ChangePasswordModule_ProvideChangePasswordInteractorFactory(
        module, userRepositoryProvider);
  }

  /**
   * Proxies {@link ChangePasswordModule#provideChangePasswordInteractor(UserRepository)}.
   */
  public static UserInteractor provideChangePasswordInteractor(
      ChangePasswordModule instance, UserRepository userRepository) {
    // Throws if the module method yields null, so a UserInteractor obtained through this factory
    // is never null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChangePasswordInteractor(userRepository));
  }
}
