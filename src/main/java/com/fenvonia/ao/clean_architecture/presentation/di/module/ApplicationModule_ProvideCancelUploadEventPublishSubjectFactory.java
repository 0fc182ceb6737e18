/*
 * Turns ApplicationModule.provideCancelUploadEventPublishSubject into a Dagger Factory. Each get()
 * pulls a CompatDIModule from the stored provider and hands it with the stored module to the
 * static method, which returns the CancelUploadEvent subject or throws if it is null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.CancelUploadEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCancelUploadEventPublishSubjectFactory
    implements Factory<PublishSubject<CancelUploadEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideCancelUploadEventPublishSubjectFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Provider lookup happens on every call, so a provider that yields a fresh CompatDIModule would
   * produce a fresh lookup each time.
   */
  @Override
  public PublishSubject<CancelUploadEvent> get() {
    return provideCancelUploadEventPublishSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideCancelUploadEventPublishSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideCancelUploadEventPublishSubjectFactory(
        module, compatDIModuleProvider);
  }

  /**
   * The non-null check turns a null from the module into a NullPointerException at provision time.
   */
  public static PublishSubject<CancelUploadEvent> provideCancelUploadEventPublishSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCancelUploadEventPublishSubject(compatDIModule));
  }
}
