/*
 * Assembles PreviewViewerPresenter: get() takes a FileInteractor, a PublishSubject of
 * PreviewFileAction and a PublishSubject of UpdateFilePreviewEvent from their providers. It passes
 * them to PreviewViewerModule.providePreviewViewerPresenter. The static create only wraps the
 * module and the providers. The static providePreviewViewerPresenter runs the module method and
 * null-checks its result, serving both get() and callers that already hold the dependencies.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.preview;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class PreviewViewerModule_ProvidePreviewViewerPresenterFactory implements Factory<PreviewViewerPresenter> {
  private final PreviewViewerModule module;

  private final Provider<FileInteractor> fileInteractorProvider;

  /**
   * Supplies the action subject, whose type matches the subject injected into PreviewPresenter;
   * whether both presenters get one instance depends on that binding's scope.
   */
  private final Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider;

  /**
   * Kept apart from publishSubjectProvider because the two subjects carry different event types.
   */
  private final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider;

  public PreviewViewerModule_ProvidePreviewViewerPresenterFactory(PreviewViewerModule module,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.fileInteractorProvider = fileInteractorProvider;
    this.publishSubjectProvider = publishSubjectProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
  }

  /**
   * Nothing is cached: each call queries all three providers, left to right, and builds a new
   * presenter.
   */
  @Override
  public PreviewViewerPresenter get() {
    return providePreviewViewerPresenter(module, fileInteractorProvider.get(), publishSubjectProvider.get(), updateFilePreviewEventPublishSubjectProvider.get());
  }

  public static PreviewViewerModule_ProvidePreviewViewerPresenterFactory create(
      PreviewViewerModule module, Provider<FileInteractor> fileInteractorProvider,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    return new PreviewViewerModule_ProvidePreviewViewerPresenterFactory(module, fileInteractorProvider, publishSubjectProvider, updateFilePreviewEventPublishSubjectProvider);
  }

  public static PreviewViewerPresenter providePreviewViewerPresenter(PreviewViewerModule instance,
      FileInteractor fileInteractor, PublishSubject<PreviewFileAction> actionPublishSubject,
      PublishSubject<UpdateFilePreviewEvent> updatePublishSubject) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.providePreviewViewerPresenter(fileInteractor, actionPublishSubject, updatePublishSubject));
  }
}
