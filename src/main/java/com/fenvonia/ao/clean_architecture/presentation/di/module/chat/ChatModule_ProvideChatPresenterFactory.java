/*
 * Builds ChatPresenter instances for the Dagger component by forwarding six dependencies to
 * ChatModule.provideChatPresenter. The component constructs the factory once through create,
 * passing the module and six Providers. get resolves all six Providers in the order of the module
 * method's parameters and hands the values to the static helper. That helper can also be called
 * directly with ready-made values. On both paths, a null presenter from the module raises an
 * exception, and no instance is cached here.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.chat;

import com.fenvonia.ao.clean_architecture.domain.chat.ChatInteractor;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ChatModule_ProvideChatPresenterFactory implements Factory<ChatPresenter> {
  private final ChatModule module;

  /**
   * Supplies the subject for PreviewFileAction values; its generic type argument is what sets it
   * apart from the other subject Provider below.
   */
  private final Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  /**
   * Each get asks this Provider for the interactor; if the Provider wraps the scoped ChatModule
   * binding, every presenter built here receives the same interactor.
   */
  private final Provider<ChatInteractor> chatInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Router> routerProvider;

  /**
   * Supplies the subject for UpdateFilePreviewEvent values, which is passed as the last
   * constructor argument.
   */
  private final Provider<PublishSubject<UpdateFilePreviewEvent>>
      updateFilePreviewEventPublishSubjectProvider;

  public ChatModule_ProvideChatPresenterFactory(
      ChatModule module,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatInteractor> chatInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>>
          updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.publishSubjectProvider = publishSubjectProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatInteractorProvider = chatInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.routerProvider = routerProvider;
    this.updateFilePreviewEventPublishSubjectProvider =
        updateFilePreviewEventPublishSubjectProvider;
  }

  @Override
  public ChatPresenter get() {
    // Each Provider is queried once per get, from left to right; a Provider that throws stops the
    // build before the module method runs.
    return provideChatPresenter(
        module,
        publishSubjectProvider.get(),
        chatRepositoryProvider.get(),
        chatInteractorProvider.get(),
        resourceManagerProvider.get(),
        routerProvider.get(),
        updateFilePreviewEventPublishSubjectProvider.get());
  }

  /**
   * create mirrors the constructor, taking the same arguments in the same order.
   */
  public static ChatModule_ProvideChatPresenterFactory create(
      ChatModule module,
      Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatInteractor> chatInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>>
          updateFilePreviewEventPublishSubjectProvider) {
    return new ChatModule_ProvideChatPresenterFactory(
        module,
        publishSubjectProvider,
        chatRepositoryProvider,
        chatInteractorProvider,
        resourceManagerProvider,
        routerProvider,
        updateFilePreviewEventPublishSubjectProvider);
  }

  public static ChatPresenter provideChatPresenter(
      ChatModule instance,
      PublishSubject<PreviewFileAction> previewFileActionSubject,
      ChatRepository repository,
      ChatInteractor interactor,
      ResourceManager resourceManager,
      Router router,
      PublishSubject<UpdateFilePreviewEvent> updateFilePreviewSubject) {
    // Throws NullPointerException when the module method returns null, so callers of get never
    // receive a null presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChatPresenter(
            previewFileActionSubject,
            repository,
            interactor,
            resourceManager,
            router,
            updateFilePreviewSubject));
  }
}
