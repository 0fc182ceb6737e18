/*
 * Dagger factory for SecurityCodeInteractor. get() fetches the AuthRepository from its provider
 * and passes it, with the stored module, to the static provide method. That method delegates to
 * SecurityCodeModule.provideSecurityCodeInteractor and rejects a null result. Nothing is cached
 * here, so each get() returns a new interactor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.authorization;

import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.auth.security_code.SecurityCodeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityCodeModule_ProvideSecurityCodeInteractorFactory implements Factory<SecurityCodeInteractor> {
  private final SecurityCodeModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  public SecurityCodeModule_ProvideSecurityCodeInteractorFactory(
      SecurityCodeModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SecurityCodeInteractor get() {
    // The repository is fetched from its provider on every call.
    return provideSecurityCodeInteractor(module, authRepositoryProvider.get());
  }

  public static SecurityCodeModule_ProvideSecurityCodeInteractorFactory create(
      SecurityCodeModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    return new SecurityCodeModule_ProvideSecurityCodeInteractorFactory(module, authRepositoryProvider);
  }

  public static SecurityCodeInteractor provideSecurityCodeInteractor(
      SecurityCodeModule instance,
      AuthRepository authRepository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityCodeInteractor(authRepository));
  }
}
