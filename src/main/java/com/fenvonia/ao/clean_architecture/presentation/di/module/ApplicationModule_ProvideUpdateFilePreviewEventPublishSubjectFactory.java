/*
 * Provides the PublishSubject of UpdateFilePreviewEvent values returned by
 * ApplicationModule.provideUpdateFilePreviewEventPublishSubject. The factory only stores the
 * module and a CompatDIModule provider. The work happens in get, which resolves the CompatDIModule
 * and passes it through the static method, where the module call's result is checked for null
 * before being returned.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdateFilePreviewEventPublishSubjectFactory implements Factory<PublishSubject<UpdateFilePreviewEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideUpdateFilePreviewEventPublishSubjectFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public PublishSubject<UpdateFilePreviewEvent> get() {
    return provideUpdateFilePreviewEventPublishSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideUpdateFilePreviewEventPublishSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideUpdateFilePreviewEventPublishSubjectFactory(module, compatDIModuleProvider);
  }

  /**
   * Accepts the CompatDIModule already resolved, letting callers skip the provider; a null return
   * from the module throws NullPointerException here.
   */
  public static PublishSubject<UpdateFilePreviewEvent> provideUpdateFilePreviewEventPublishSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateFilePreviewEventPublishSubject(compatDIModule));
  }
}
