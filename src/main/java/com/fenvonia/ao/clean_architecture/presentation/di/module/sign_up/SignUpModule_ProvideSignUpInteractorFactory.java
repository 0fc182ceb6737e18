/*
 * Builds the sign-up interactor on request by pulling a repository from its provider and passing
 * it to the module's provideSignUpInteractor, rejecting a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up;

import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideSignUpInteractorFactory implements Factory<SignUpInteractor> {
  private final SignUpModule module;

  private final Provider<SignUpRepository> signUpRepositoryProvider;

  public SignUpModule_ProvideSignUpInteractorFactory(SignUpModule module,
      Provider<SignUpRepository> signUpRepositoryProvider) {
    this.module = module;
    this.signUpRepositoryProvider = signUpRepositoryProvider;
  }

  @Override
  public SignUpInteractor get() {
    // The repository provider is asked on every get call, so whether the repository is reused
    // depends on how that provider is scoped.
    return provideSignUpInteractor(module, signUpRepositoryProvider.get());
  }

  public static SignUpModule_ProvideSignUpInteractorFactory create(SignUpModule module,
      Provider<SignUpRepository> signUpRepositoryProvider) {
    return new SignUpModule_ProvideSignUpInteractorFactory(module, signUpRepositoryProvider);
  }

  public static SignUpInteractor provideSignUpInteractor(SignUpModule instance,
      SignUpRepository signUpRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null; the
    // module shown always returns a new SignUpInteractorImpl.
    return Preconditions.checkNotNullFromProvides(instance.provideSignUpInteractor(signUpRepository));
  }
}
