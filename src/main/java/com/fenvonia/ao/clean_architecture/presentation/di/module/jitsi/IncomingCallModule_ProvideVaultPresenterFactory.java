/*
 * Dagger factory for the IncomingCallModule binding. get() pulls a ResourceManager from its
 * provider at call time and runs the module method behind a non-null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi;

import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IncomingCallModule_ProvideVaultPresenterFactory implements Factory<IncomingCallPresenter> {
  private final IncomingCallModule module;
  private final Provider<ResourceManager> resourceManagerProvider;

  public IncomingCallModule_ProvideVaultPresenterFactory(IncomingCallModule module, Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public IncomingCallPresenter get() {
    // No caching here: each call resolves the provider again and builds a new presenter, so any
    // reuse under the fragment scope has to happen outside this class.
    return provideVaultPresenter(module, resourceManagerProvider.get());
  }

  public static IncomingCallModule_ProvideVaultPresenterFactory create(IncomingCallModule module, Provider<ResourceManager> resourceManagerProvider) {
    return new IncomingCallModule_ProvideVaultPresenterFactory(module, resourceManagerProvider);
  }

  public static IncomingCallPresenter provideVaultPresenter(IncomingCallModule module, ResourceManager resourceManager) {
    // Throws NullPointerException if the module method returns null, since the binding is not
    // marked @Nullable.
    return Preconditions.checkNotNullFromProvides(module.provideVaultPresenter(resourceManager));
  }
}
