/*
 * Dagger factory for the RegistrationInteractor binding. It holds the module plus providers for
 * the user and registration repositories, and get() resolves both providers and routes them
 * through the module's provideRegistrationInteractor. The static create() and the static provide
 * method let callers build the factory, or the interactor itself, without an instance of this
 * class.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.registration;

import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepository;
import com.fenvonia.ao.clean_architecture.domain.registration.RegistrationInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationModule_ProvideRegistrationInteractorFactory implements Factory<RegistrationInteractor> {
  private final RegistrationModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  public RegistrationModule_ProvideRegistrationInteractorFactory(
      RegistrationModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
  }

  /**
   * Asks the user repository provider first and the registration repository provider second, on
   * every call, and returns whatever new interactor the module builds. The factory itself caches
   * nothing between calls.
   */
  @Override
  public RegistrationInteractor get() {
    return provideRegistrationInteractor(
        module, userRepositoryProvider.get(), registrationRepositoryProvider.get());
  }

  public static RegistrationModule_ProvideRegistrationInteractorFactory
  create(
      RegistrationModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    return new RegistrationModule_ProvideRegistrationInteractorFactory(
        module, userRepositoryProvider, registrationRepositoryProvider);
  }

  public static RegistrationInteractor provideRegistrationInteractor(
      RegistrationModule module,
      UserRepository userRepository,
      RegistrationRepository registrationRepository) {
    // If the module method returns null, this throws instead of passing null on.
    return Preconditions.checkNotNullFromProvides(
        module.provideRegistrationInteractor(userRepository, registrationRepository));
  }
}
