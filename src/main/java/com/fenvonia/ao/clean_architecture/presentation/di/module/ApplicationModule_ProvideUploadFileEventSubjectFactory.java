/*
 * Hands out the PublishSubject of UploadFileEvent values produced by ApplicationModule from a
 * CompatDIModule. get looks up the CompatDIModule through its provider each time and calls
 * provideUploadFileEventSubject. That method asks the module for the subject and rejects a null
 * result with NullPointerException.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUploadFileEventSubjectFactory implements Factory<PublishSubject<UploadFileEvent>> {
  private final ApplicationModule module;

  /**
   * Not resolved in the constructor, so a failure in building the CompatDIModule surfaces on the
   * first get call instead of at construction.
   */
  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideUploadFileEventSubjectFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public PublishSubject<UploadFileEvent> get() {
    return provideUploadFileEventSubject(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideUploadFileEventSubjectFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideUploadFileEventSubjectFactory(module, compatDIModuleProvider);
  }

  public static PublishSubject<UploadFileEvent> provideUploadFileEventSubject(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadFileEventSubject(compatDIModule));
  }
}
