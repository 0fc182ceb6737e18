/*
 * Builds the Router from an Android Context via ApplicationModule.provideRouter. The Context comes
 * from a provider resolved inside get, so this factory can be constructed before any Context is
 * available. provideRouter then checks that the module returned a non-null Router.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.presentation.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRouterFactory implements Factory<Router> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideRouterFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Router get() {
    return provideRouter(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideRouterFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideRouterFactory(module, contextProvider);
  }

  /**
   * Takes an already-resolved Context, so calling it bypasses contextProvider entirely.
   */
  public static Router provideRouter(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouter(context));
  }
}
