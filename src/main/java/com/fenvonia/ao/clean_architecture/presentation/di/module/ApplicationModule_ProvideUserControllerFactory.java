/*
 * Supplies a UserController built by ApplicationModule.provideUserController from an Android
 * Context. The Context provider is stored at construction and resolved in get, which then calls
 * the static helper. The helper forwards to the module and throws NullPointerException if the
 * module returns null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.utils.UserController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserControllerFactory implements Factory<UserController> {
  private final ApplicationModule module;

  /**
   * Consulted once per get call, never during construction.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideUserControllerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserController get() {
    return provideUserController(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideUserControllerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideUserControllerFactory(module, contextProvider);
  }

  public static UserController provideUserController(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserController(context));
  }
}
