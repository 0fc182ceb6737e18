/*
 * Provides the PublishSubject carrying MessageDeletedEvent values, obtained from
 * ApplicationModule.providePublishSubjecMessageDeletedEvent with a CompatDIModule. The factory
 * holds the module and a CompatDIModule provider from construction. Each get call resolves that
 * provider afresh and routes through the static method, whose null check turns a null return into
 * an immediate NullPointerException instead of a later failure in a subscriber.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePublishSubjecMessageDeletedEventFactory implements Factory<PublishSubject<MessageDeletedEvent>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvidePublishSubjecMessageDeletedEventFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public PublishSubject<MessageDeletedEvent> get() {
    return providePublishSubjecMessageDeletedEvent(module, compatDIModuleProvider.get());
  }

  /**
   * Equivalent to the constructor; both keep the arguments by reference and check neither for
   * null.
   */
  public static ApplicationModule_ProvidePublishSubjecMessageDeletedEventFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvidePublishSubjecMessageDeletedEventFactory(module, compatDIModuleProvider);
  }

  public static PublishSubject<MessageDeletedEvent> providePublishSubjecMessageDeletedEvent(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.providePublishSubjecMessageDeletedEvent(compatDIModule));
  }
}
