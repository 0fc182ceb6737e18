/*
 * Provides the PublishSubject of RemoveUserPubnubEvent values taken from
 * ApplicationModule.providePubnubRemoveRelationSubject. The instance keeps the module and a
 * CompatDIModule provider. get resolves the provider and forwards both to the static method of the
 * same name, which performs the module call and a non-null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.pubnub.models.RemoveUserPubnubEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePubnubRemoveRelationSubjectFactory implements Factory<PublishSubject<RemoveUserPubnubEvent>> {
  /**
   * Shared by every get call on this factory; the module is never replaced after construction.
   */
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvidePubnubRemoveRelationSubjectFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Does no caching itself, so repeated calls repeat the module call.
   */
  @Override
  public PublishSubject<RemoveUserPubnubEvent> get() {
    return providePubnubRemoveRelationSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvidePubnubRemoveRelationSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvidePubnubRemoveRelationSubjectFactory(module, compatDIModuleProvider);
  }

  public static PublishSubject<RemoveUserPubnubEvent> providePubnubRemoveRelationSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.providePubnubRemoveRelationSubject(compatDIModule));
  }
}
