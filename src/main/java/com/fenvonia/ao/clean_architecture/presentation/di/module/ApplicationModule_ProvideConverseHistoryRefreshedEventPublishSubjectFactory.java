/*
 * Exposes ApplicationModule.provideConverseHistoryRefreshedEventPublishSubject as a Dagger
 * Factory. It keeps the module and a CompatDIModule provider. When asked, it first resolves the
 * CompatDIModule, then passes it to the module method, and returns the
 * ConverseHistoryRefreshedEvent subject only if it is non-null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideConverseHistoryRefreshedEventPublishSubjectFactory
    implements Factory<PublishSubject<ConverseHistoryRefreshedEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideConverseHistoryRefreshedEventPublishSubjectFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * No result is stored, so repeated calls reach the module each time; sharing one subject depends
   * on what the module and CompatDIModule return.
   */
  @Override
  public PublishSubject<ConverseHistoryRefreshedEvent> get() {
    return provideConverseHistoryRefreshedEventPublishSubject(
        module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideConverseHistoryRefreshedEventPublishSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideConverseHistoryRefreshedEventPublishSubjectFactory(
        module, compatDIModuleProvider);
  }

  /**
   * Callable statically with any module and CompatDIModule. A null subject is turned into a
   * NullPointerException rather than returned.
   */
  public static PublishSubject<ConverseHistoryRefreshedEvent>
      provideConverseHistoryRefreshedEventPublishSubject(
          ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideConverseHistoryRefreshedEventPublishSubject(compatDIModule));
  }
}
