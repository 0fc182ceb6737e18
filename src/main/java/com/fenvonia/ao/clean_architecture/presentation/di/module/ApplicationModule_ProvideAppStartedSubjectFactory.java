/*
 * Wraps ApplicationModule.provideAppStartedSubject as a Dagger Factory. The graph supplies the
 * module instance and a CompatDIModule provider. Each get() fetches a CompatDIModule, passes it to
 * the module method and returns the ApplicationVisibilityEvent subject after a non-null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.io.models.ApplicationVisibilityEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppStartedSubjectFactory
    implements Factory<PublishSubject<ApplicationVisibilityEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideAppStartedSubjectFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Nothing is cached here; every call asks the provider again and re-invokes the module method.
   */
  @Override
  public PublishSubject<ApplicationVisibilityEvent> get() {
    return provideAppStartedSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideAppStartedSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideAppStartedSubjectFactory(module, compatDIModuleProvider);
  }

  /**
   * This static entry point works without a factory instance. A null from the module method raises
   * NullPointerException instead of being returned.
   */
  public static PublishSubject<ApplicationVisibilityEvent> provideAppStartedSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppStartedSubject(compatDIModule));
  }
}
