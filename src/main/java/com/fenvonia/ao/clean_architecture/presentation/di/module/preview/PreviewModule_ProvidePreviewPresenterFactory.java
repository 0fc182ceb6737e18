/*
 * Assembles PreviewPresenter from four dependencies: a ResourceManager, a PreviewInteractor, a
 * PublishSubject of PreviewFileAction and a Router. get() resolves each one through its Provider
 * and passes them to PreviewModule.providePreviewPresenter via the static helper, which also
 * requires a non-null result. The constructor and create() only store the providers, so nothing is
 * built until get() runs.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.preview;

import com.fenvonia.ao.clean_architecture.domain.preview.PreviewInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class PreviewModule_ProvidePreviewPresenterFactory implements Factory<PreviewPresenter> {
  private final PreviewModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<PreviewInteractor> previewInteractorProvider;

  private final Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider;

  private final Provider<Router> routerProvider;

  /**
   * Stores the providers without calling them, so building the factory is cheap and constructs
   * none of the dependencies.
   */
  public PreviewModule_ProvidePreviewPresenterFactory(PreviewModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PreviewInteractor> previewInteractorProvider,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<Router> routerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.previewInteractorProvider = previewInteractorProvider;
    this.publishSubjectProvider = publishSubjectProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public PreviewPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in the order resource
    // manager, interactor, subject, router. If one of them throws, the later providers are never
    // called.
    return providePreviewPresenter(module, resourceManagerProvider.get(), previewInteractorProvider.get(), publishSubjectProvider.get(), routerProvider.get());
  }

  public static PreviewModule_ProvidePreviewPresenterFactory create(PreviewModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PreviewInteractor> previewInteractorProvider,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<Router> routerProvider) {
    return new PreviewModule_ProvidePreviewPresenterFactory(module, resourceManagerProvider, previewInteractorProvider, publishSubjectProvider, routerProvider);
  }

  public static PreviewPresenter providePreviewPresenter(PreviewModule instance,
      ResourceManager resourceManager, PreviewInteractor previewInteractor,
      PublishSubject<PreviewFileAction> publishSubject, Router router) {
    // The null check turns a null presenter from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providePreviewPresenter(resourceManager, previewInteractor, publishSubject, router));
  }
}
