/*
 * Yields the PublishSubject of PinCodeAction events that ApplicationModule builds from a
 * CompatDIModule. get pulls the CompatDIModule from its provider on every call and passes it, with
 * the stored module, to providePinCodeActionSubject. This factory keeps no instance of its own, so
 * whether callers share one subject depends on what the module method returns.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePinCodeActionSubjectFactory implements Factory<PublishSubject<PinCodeAction>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvidePinCodeActionSubjectFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public PublishSubject<PinCodeAction> get() {
    return providePinCodeActionSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvidePinCodeActionSubjectFactory create(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvidePinCodeActionSubjectFactory(module, compatDIModuleProvider);
  }

  /**
   * Usable without a factory instance; throws NullPointerException if the module method returns
   * null.
   */
  public static PublishSubject<PinCodeAction> providePinCodeActionSubject(ApplicationModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.providePinCodeActionSubject(compatDIModule));
  }
}
