/*
 * Turns SendMessageModule.provideSendMessagePresenter into a Dagger Factory. It keeps the module
 * plus six providers: ResourceManager, Router, SendMessageInteractor, and three PublishSubject
 * streams for preview actions, upload events and preview updates. get() resolves every provider
 * and forwards the values through the static provideSendMessagePresenter, which calls the module
 * and rejects a null result. create() only wraps the constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email;

import com.fenvonia.ao.clean_architecture.domain.email.SendMessageInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.email.SendMessagePresenter;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class SendMessageModule_ProvideSendMessagePresenterFactory implements Factory<SendMessagePresenter> {
  private final SendMessageModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * Despite its generic name, this provider supplies the PublishSubject of PreviewFileAction and
   * feeds the previewFileActionSubject parameter.
   */
  private final Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider;

  private final Provider<Router> routerProvider;

  /**
   * Resolving this provider may in turn run SendMessageModule's interactor binding, which builds
   * the interactor and its repositories before the presenter exists.
   */
  private final Provider<SendMessageInteractor> sendMessageInteractorProvider;

  /**
   * The three subject providers differ only in their type argument, and the compiler checks that
   * argument. Mixing up their order in the constructor or in create() therefore fails to compile
   * instead of wiring the wrong stream.
   */
  private final Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider;

  private final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider;

  public SendMessageModule_ProvideSendMessagePresenterFactory(
      SendMessageModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<Router> routerProvider,
      Provider<SendMessageInteractor> sendMessageInteractorProvider,
      Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.publishSubjectProvider = publishSubjectProvider;
    this.routerProvider = routerProvider;
    this.sendMessageInteractorProvider = sendMessageInteractorProvider;
    this.uploadedConverseFileEventSubjectProvider = uploadedConverseFileEventSubjectProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
  }

  /**
   * Each call builds a new presenter; any reuse comes from whatever wraps this factory.
   */
  @Override
  public SendMessagePresenter get() {
    // Arguments are evaluated left to right, so the resource manager is fetched first and the
    // update-preview subject last. If any provider throws, the module method is never called.
    return provideSendMessagePresenter(
        module,
        resourceManagerProvider.get(),
        publishSubjectProvider.get(),
        routerProvider.get(),
        sendMessageInteractorProvider.get(),
        uploadedConverseFileEventSubjectProvider.get(),
        updateFilePreviewEventPublishSubjectProvider.get());
  }

  public static SendMessageModule_ProvideSendMessagePresenterFactory create(
      SendMessageModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<Router> routerProvider,
      Provider<SendMessageInteractor> sendMessageInteractorProvider,
      Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    return new SendMessageModule_ProvideSendMessagePresenterFactory(
        module,
        resourceManagerProvider,
        publishSubjectProvider,
        routerProvider,
        sendMessageInteractorProvider,
        uploadedConverseFileEventSubjectProvider,
        updateFilePreviewEventPublishSubjectProvider);
  }

  /**
   * Because it is static and takes only arguments, code that already holds resolved values can
   * build the presenter without a factory instance.
   */
  public static SendMessagePresenter provideSendMessagePresenter(
      SendMessageModule instance,
      ResourceManager resourceManager,
      PublishSubject<PreviewFileAction> previewFileActionSubject,
      Router router,
      SendMessageInteractor sendMessageInteractor,
      PublishSubject<UploadFileEvent> uploadedConverseFileEventSubject,
      PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventPublishSubject) {
    // If the module returns a null presenter, this throws NullPointerException here instead of
    // letting the null reach injection sites.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSendMessagePresenter(
            resourceManager,
            previewFileActionSubject,
            router,
            sendMessageInteractor,
            uploadedConverseFileEventSubject,
            updateFilePreviewEventPublishSubject));
  }
}
