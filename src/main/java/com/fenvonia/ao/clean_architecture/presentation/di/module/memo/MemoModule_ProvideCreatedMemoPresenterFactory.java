/*
 * Dagger factory for the create/edit memo presenter binding. It stores the MemoModule, whose edit
 * flag and memo reach the presenter, plus seven providers: interactor, router, resources and four
 * PublishSubject channels. get() resolves all seven at call time, in field order, and hands them
 * to the module method, which returns the presenter behind a non-null check. No instance is cached
 * here.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.memo;

import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreatedMemoPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class MemoModule_ProvideCreatedMemoPresenterFactory implements Factory<CreatedMemoPresenter> {
  /**
   * The module instance is required, not just its class, because the provider method reads its
   * isEditMode and memo fields.
   */
  private final MemoModule module;
  private final Provider<MemoInteractor> memoInteractorProvider;
  private final Provider<Router> routerProvider;
  private final Provider<ResourceManager> resourceManagerProvider;
  /**
   * Each subject provider has a distinct generic type, so the typed constructor parameters reject
   * any mix-up between them at compile time.
   */
  private final Provider<PublishSubject<PreviewFileAction>> previewFileActionPublishSubjectProvider;
  /**
   * Holds the provider for the PublishSubject of UploadFileEvent, which is passed on as the
   * uploadFileEventSubject parameter.
   */
  private final Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider;
  private final Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider;
  private final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider;

  /**
   * The constructor only stores references; no provider is called until get().
   */
  public MemoModule_ProvideCreatedMemoPresenterFactory(MemoModule module, Provider<MemoInteractor> memoInteractorProvider, Provider<Router> routerProvider, Provider<ResourceManager> resourceManagerProvider, Provider<PublishSubject<PreviewFileAction>> previewFileActionPublishSubjectProvider, Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider, Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider, Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.memoInteractorProvider = memoInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.previewFileActionPublishSubjectProvider = previewFileActionPublishSubjectProvider;
    this.uploadedConverseFileEventSubjectProvider = uploadedConverseFileEventSubjectProvider;
    this.memoUpdateEventPublishSubjectProvider = memoUpdateEventPublishSubjectProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
  }

  @Override
  public CreatedMemoPresenter get() {
    // Providers are called left to right, with the interactor first and the update-preview subject
    // last. Whether two presenters end up sharing a subject depends on how the component binds it,
    // not on this factory.
    return provideCreatedMemoPresenter(module, memoInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get(), previewFileActionPublishSubjectProvider.get(), uploadedConverseFileEventSubjectProvider.get(), memoUpdateEventPublishSubjectProvider.get(), updateFilePreviewEventPublishSubjectProvider.get());
  }

  /**
   * Static twin of the constructor; it adds no checks, so a null provider fails only when get()
   * runs.
   */
  public static MemoModule_ProvideCreatedMemoPresenterFactory create(MemoModule module, Provider<MemoInteractor> memoInteractorProvider, Provider<Router> routerProvider, Provider<ResourceManager> resourceManagerProvider, Provider<PublishSubject<PreviewFileAction>> previewFileActionPublishSubjectProvider, Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider, Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider, Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    return new MemoModule_ProvideCreatedMemoPresenterFactory(module, memoInteractorProvider, routerProvider, resourceManagerProvider, previewFileActionPublishSubjectProvider, uploadedConverseFileEventSubjectProvider, memoUpdateEventPublishSubjectProvider, updateFilePreviewEventPublishSubjectProvider);
  }

  public static CreatedMemoPresenter provideCreatedMemoPresenter(MemoModule module, MemoInteractor memoInteractor, Router router, ResourceManager resourceManager, PublishSubject<PreviewFileAction> previewFileActionSubject, PublishSubject<UploadFileEvent> uploadFileEventSubject, PublishSubject<MemoUpdateEvent> memoUpdateEventSubject, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
    // Throws NullPointerException with Dagger's message if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCreatedMemoPresenter(memoInteractor, router, resourceManager, previewFileActionSubject, uploadFileEventSubject, memoUpdateEventSubject, updateFilePreviewEventSubject));
  }
}
