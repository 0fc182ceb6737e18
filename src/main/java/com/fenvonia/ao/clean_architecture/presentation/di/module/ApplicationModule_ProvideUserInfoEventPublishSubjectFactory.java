/*
 * Provides the PublishSubject of UserInfoEvent values that ApplicationModule builds from a
 * CompatDIModule. The module and a CompatDIModule provider are fixed at construction. get resolves
 * the provider and delegates to provideUserInfoEventPublishSubject, which makes the module call
 * and lets through only a non-null subject.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserInfoEventPublishSubjectFactory implements Factory<PublishSubject<UserInfoEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideUserInfoEventPublishSubjectFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * No caching here: each call repeats the provider lookup and the module call, so whether
   * subscribers see the same subject depends on the module method.
   */
  @Override
  public PublishSubject<UserInfoEvent> get() {
    return provideUserInfoEventPublishSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideUserInfoEventPublishSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideUserInfoEventPublishSubjectFactory(module, compatDIModuleProvider);
  }

  public static PublishSubject<UserInfoEvent> provideUserInfoEventPublishSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoEventPublishSubject(compatDIModule));
  }
}
