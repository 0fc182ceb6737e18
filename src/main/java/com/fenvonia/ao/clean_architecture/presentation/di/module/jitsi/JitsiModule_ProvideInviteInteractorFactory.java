/*
 * Dagger factory for the JitsiInteractor binding. It holds the module and one provider per
 * repository, and each get() resolves both repositories, then calls the module method behind a
 * non-null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi;

import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiInteractor;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JitsiModule_ProvideInviteInteractorFactory implements Factory<JitsiInteractor> {
  private final JitsiModule module;
  private final Provider<JitsiRepository> jitsiRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public JitsiModule_ProvideInviteInteractorFactory(JitsiModule module, Provider<JitsiRepository> jitsiRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.jitsiRepositoryProvider = jitsiRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public JitsiInteractor get() {
    // Construction only stores the providers and never calls them, so repositories are resolved on
    // every call, the Jitsi repository before the auth repository, and each call yields a new
    // interactor.
    return provideInviteInteractor(module, jitsiRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static JitsiModule_ProvideInviteInteractorFactory create(JitsiModule module, Provider<JitsiRepository> jitsiRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    return new JitsiModule_ProvideInviteInteractorFactory(module, jitsiRepositoryProvider, authRepositoryProvider);
  }

  public static JitsiInteractor provideInviteInteractor(JitsiModule module, JitsiRepository jitsiRepository, AuthRepository authRepository) {
    // Rejects a null result with NullPointerException; the static form lets a caller that already
    // holds both repositories skip the factory instance.
    return Preconditions.checkNotNullFromProvides(module.provideInviteInteractor(jitsiRepository, authRepository));
  }
}
