/*
 * Supplies the PublishSubject of NotifyContactAndDashboardListsPubnubEvent values that
 * ApplicationModule creates from a CompatDIModule. Control runs create or the constructor first,
 * then get. get resolves the CompatDIModule and calls the static
 * providePubnubNotifyContactListSubject, which asks the module for the subject and lets only a
 * non-null one through.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePubnubNotifyContactListSubjectFactory implements Factory<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvidePubnubNotifyContactListSubjectFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public PublishSubject<NotifyContactAndDashboardListsPubnubEvent> get() {
    return providePubnubNotifyContactListSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvidePubnubNotifyContactListSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvidePubnubNotifyContactListSubjectFactory(module, compatDIModuleProvider);
  }

  /**
   * Static, so other code can obtain the subject from a module and a CompatDIModule directly; a
   * null from the module raises NullPointerException here rather than reaching subscribers.
   */
  public static PublishSubject<NotifyContactAndDashboardListsPubnubEvent> providePubnubNotifyContactListSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.providePubnubNotifyContactListSubject(compatDIModule));
  }
}
