/*
 * Builds an EmailSignatureInteractor on demand by asking its UserRepository provider for a
 * repository and passing it to EmailSignatureModule.provideEmailSignatureInteractor. The object
 * form (create, then get) defers the lookup to each call. The static method lets a caller that
 * already holds a repository skip the provider. No instance is kept, so each get() yields a new
 * interactor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature;

import com.fenvonia.ao.clean_architecture.domain.email_signature.EmailSignatureInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailSignatureModule_ProvideEmailSignatureInteractorFactory implements Factory<EmailSignatureInteractor> {
  private final EmailSignatureModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public EmailSignatureModule_ProvideEmailSignatureInteractorFactory(EmailSignatureModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EmailSignatureInteractor get() {
    // The repository is fetched here, not in the constructor, so its binding is resolved at each
    // call rather than when the factory is built.
    return provideEmailSignatureInteractor(module, userRepositoryProvider.get());
  }

  public static EmailSignatureModule_ProvideEmailSignatureInteractorFactory create(
      EmailSignatureModule module, Provider<UserRepository> userRepositoryProvider) {
    return new EmailSignatureModule_ProvideEmailSignatureInteractorFactory(module, userRepositoryProvider);
  }

  public static EmailSignatureInteractor provideEmailSignatureInteractor(EmailSignatureModule instance,
      UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideEmailSignatureInteractor(userRepository));
  }
}
