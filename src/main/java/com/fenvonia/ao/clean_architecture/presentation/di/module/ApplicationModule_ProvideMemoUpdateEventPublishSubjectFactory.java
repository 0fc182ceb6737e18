/*
 * Presents ApplicationModule.provideMemoUpdateEventPublishSubject as a Dagger Factory. It holds
 * the module plus a CompatDIModule provider. Each get() resolves the CompatDIModule, has the
 * module fetch the MemoUpdateEvent subject from it, and passes on only a non-null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMemoUpdateEventPublishSubjectFactory
    implements Factory<PublishSubject<MemoUpdateEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideMemoUpdateEventPublishSubjectFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * The provider is consulted on every call because this factory keeps no state beyond its two
   * fields.
   */
  @Override
  public PublishSubject<MemoUpdateEvent> get() {
    return provideMemoUpdateEventPublishSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideMemoUpdateEventPublishSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideMemoUpdateEventPublishSubjectFactory(
        module, compatDIModuleProvider);
  }

  /**
   * The static form lets a caller supply its own module and CompatDIModule. A null subject
   * surfaces as a NullPointerException.
   */
  public static PublishSubject<MemoUpdateEvent> provideMemoUpdateEventPublishSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMemoUpdateEventPublishSubject(compatDIModule));
  }
}
