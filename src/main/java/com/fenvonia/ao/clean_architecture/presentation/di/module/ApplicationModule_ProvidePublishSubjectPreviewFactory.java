/*
 * Hands out the PublishSubject of PreviewFileAction values built by ApplicationModule. The
 * constructor or create stores the module and a CompatDIModule provider. get then fetches the
 * CompatDIModule and delegates to providePublishSubjectPreview, which calls the module method and
 * checks that its result is non-null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePublishSubjectPreviewFactory implements Factory<PublishSubject<PreviewFileAction>> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvidePublishSubjectPreviewFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Resolves compatDIModuleProvider on each call rather than once, so a provider that yields a
   * different CompatDIModule later is seen here too.
   */
  @Override
  public PublishSubject<PreviewFileAction> get() {
    return providePublishSubjectPreview(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvidePublishSubjectPreviewFactory create(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvidePublishSubjectPreviewFactory(module, compatDIModuleProvider);
  }

  public static PublishSubject<PreviewFileAction> providePublishSubjectPreview(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.providePublishSubjectPreview(compatDIModule));
  }
}
