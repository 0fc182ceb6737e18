/*
 * Supplies the PublishSubject of SubscriptionEvent values created by ApplicationModule from a
 * CompatDIModule. create or the constructor stores the module and the CompatDIModule provider.
 * After that, each get call resolves the provider and runs provideSubscriptionEventPublishSubject,
 * which invokes the module method and fails fast with NullPointerException on a null subject.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.SubscriptionEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubscriptionEventPublishSubjectFactory implements Factory<PublishSubject<SubscriptionEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideSubscriptionEventPublishSubjectFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Two calls make two module calls; any sharing of one subject between publishers and subscribers
   * has to come from the module method or from whatever wraps this factory.
   */
  @Override
  public PublishSubject<SubscriptionEvent> get() {
    return provideSubscriptionEventPublishSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideSubscriptionEventPublishSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideSubscriptionEventPublishSubjectFactory(module, compatDIModuleProvider);
  }

  public static PublishSubject<SubscriptionEvent> provideSubscriptionEventPublishSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionEventPublishSubject(compatDIModule));
  }
}
