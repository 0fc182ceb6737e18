/*
 * Wraps ApplicationModule.provideDashboardUpdateEventPublishSubject in Dagger's Factory interface.
 * The stored CompatDIModule provider is queried on each get(), and its result goes with the stored
 * module into the static method, which null-checks the returned DashboardUpdateEvent subject.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDashboardUpdateEventPublishSubjectFactory
    implements Factory<PublishSubject<DashboardUpdateEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideDashboardUpdateEventPublishSubjectFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Every call repeats the provider lookup and the module call, since this class keeps no result.
   */
  @Override
  public PublishSubject<DashboardUpdateEvent> get() {
    return provideDashboardUpdateEventPublishSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideDashboardUpdateEventPublishSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideDashboardUpdateEventPublishSubjectFactory(
        module, compatDIModuleProvider);
  }

  /**
   * Fails with NullPointerException when the module method yields null.
   */
  public static PublishSubject<DashboardUpdateEvent> provideDashboardUpdateEventPublishSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDashboardUpdateEventPublishSubject(compatDIModule));
  }
}
