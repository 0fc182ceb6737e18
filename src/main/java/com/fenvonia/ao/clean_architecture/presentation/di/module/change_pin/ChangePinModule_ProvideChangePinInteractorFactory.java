/*
 * Exposes ChangePinModule's UserInteractor binding through the Factory interface. The constructor
 * and create() only store the module and a repository provider. Each get() requests a
 * UserRepository and passes it to the static provideChangePinInteractor. That method calls the
 * module and refuses a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin;

import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePinModule_ProvideChangePinInteractorFactory
    implements Factory<UserInteractor> {
  private final ChangePinModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public ChangePinModule_ProvideChangePinInteractorFactory(
      ChangePinModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserInteractor get() {
    // No instance is remembered, so two calls produce two separate interactors over whatever
    // repositories the provider returns.
    return provideChangePinInteractor(module, userRepositoryProvider.get());
  }

  public static ChangePinModule_ProvideChangePinInteractorFactory create(
      ChangePinModule module, Provider<UserRepository> userRepositoryProvider) {
    return new ChangePinModule_ProvideChangePinInteractorFactory(module, userRepositoryProvider);
  }

  /** Proxies {@link ChangePinModule#provideChangePinInteractor(UserRepository)}. */
  public static UserInteractor provideChangePinInteractor(
      ChangePinModule instance, UserRepository userRepository) {
    // A null return from the module method throws here, so the interactor handed back is never
    // null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChangePinInteractor(userRepository));
  }
}
