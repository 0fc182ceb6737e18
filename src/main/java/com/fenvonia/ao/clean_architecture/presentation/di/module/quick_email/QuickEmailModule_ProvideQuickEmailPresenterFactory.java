/*
 * Lets Dagger obtain a QuickEmailPresenter. The factory stores the QuickEmailModule and seven
 * providers, including one for QuickEmailInteractor, so building a presenter also requires an
 * interactor from the graph. Each get() pulls all seven values and passes them, with the module,
 * to the static provideQuickEmailPresenter, which calls the module method and rejects a null
 * result. The two mappers the presenter also needs are created inside the module method, so no
 * providers exist for them.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email;

import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailPresenter;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.utils.UserController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class QuickEmailModule_ProvideQuickEmailPresenterFactory
    implements Factory<QuickEmailPresenter> {
  private final QuickEmailModule module;

  /**
   * Resolved only inside get(), so the interactor is obtained when a presenter is requested, not
   * when the factory is built.
   */
  private final Provider<QuickEmailInteractor> quickEmailInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<PublishSubject<PreviewFileAction>> previewFileActionSubjectProvider;

  private final Provider<Router> routerProvider;

  private final Provider<UserController> userControllerProvider;

  /**
   * Named uploadedConverseFileEventSubject here and uploadFileEventSubject in the static helper.
   * Only the position and the PublishSubject<UploadFileEvent> type link it to the module
   * parameter.
   */
  private final Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider;

  /**
   * Supplies the file-preview update subject. Because the presenter receives it from the graph, it
   * gets whatever subject instance that binding yields, not a private one.
   */
  private final Provider<PublishSubject<UpdateFilePreviewEvent>>
      updateFilePreviewEventPublishSubjectProvider;

  /**
   * Only stores the arguments; no provider runs and no null check happens until get().
   */
  public QuickEmailModule_ProvideQuickEmailPresenterFactory(
      QuickEmailModule module,
      Provider<QuickEmailInteractor> quickEmailInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PublishSubject<PreviewFileAction>> previewFileActionSubjectProvider,
      Provider<Router> routerProvider,
      Provider<UserController> userControllerProvider,
      Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.quickEmailInteractorProvider = quickEmailInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.previewFileActionSubjectProvider = previewFileActionSubjectProvider;
    this.routerProvider = routerProvider;
    this.userControllerProvider = userControllerProvider;
    this.uploadedConverseFileEventSubjectProvider = uploadedConverseFileEventSubjectProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
  }

  /**
   * Calls the seven providers in the module method's parameter order each time. Nothing is cached
   * here, so repeated calls rebuild the presenter and its two mappers.
   */
  @Override
  public QuickEmailPresenter get() {
    return provideQuickEmailPresenter(
        module,
        quickEmailInteractorProvider.get(),
        resourceManagerProvider.get(),
        previewFileActionSubjectProvider.get(),
        routerProvider.get(),
        userControllerProvider.get(),
        uploadedConverseFileEventSubjectProvider.get(),
        updateFilePreviewEventPublishSubjectProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory on each call, with the
   * arguments unchanged.
   */
  public static QuickEmailModule_ProvideQuickEmailPresenterFactory create(
      QuickEmailModule module,
      Provider<QuickEmailInteractor> quickEmailInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PublishSubject<PreviewFileAction>> previewFileActionSubjectProvider,
      Provider<Router> routerProvider,
      Provider<UserController> userControllerProvider,
      Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    return new QuickEmailModule_ProvideQuickEmailPresenterFactory(
        module,
        quickEmailInteractorProvider,
        resourceManagerProvider,
        previewFileActionSubjectProvider,
        routerProvider,
        userControllerProvider,
        uploadedConverseFileEventSubjectProvider,
        updateFilePreviewEventPublishSubjectProvider);
  }

  /**
   * Builds a presenter from already-resolved values without a factory. checkNotNullFromProvides
   * throws NullPointerException if the module returns null. The module shown always returns a new
   * QuickEmailPresenter, so the value passes through.
   */
  public static QuickEmailPresenter provideQuickEmailPresenter(
      QuickEmailModule instance,
      QuickEmailInteractor interactor,
      ResourceManager manager,
      PublishSubject<PreviewFileAction> previewFileActionSubject,
      Router router,
      UserController controller,
      PublishSubject<UploadFileEvent> uploadFileEventSubject,
      PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideQuickEmailPresenter(
            interactor,
            manager,
            previewFileActionSubject,
            router,
            controller,
            uploadFileEventSubject,
            updateFilePreviewEventSubject));
  }
}
