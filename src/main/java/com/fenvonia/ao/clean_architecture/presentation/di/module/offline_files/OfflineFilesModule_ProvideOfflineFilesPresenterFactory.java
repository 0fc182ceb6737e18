/*
 * Exposes OfflineFilesModule.provideOfflineFilesPresenter as a Dagger Factory. The factory holds
 * the module and five providers: ResourceManager, OfflineFilesInteractor, Router, the
 * PreviewFileAction subject and the MessageDeletedEvent subject. get() resolves them in that order
 * and passes them to the static helper. The helper invokes the module, which adds its own
 * OfflineFileItemMapper, and rejects a null presenter. create() mirrors the constructor. The
 * mapper has no provider here because the module creates it itself.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files;

import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class OfflineFilesModule_ProvideOfflineFilesPresenterFactory
    implements Factory<OfflineFilesPresenter> {
  private final OfflineFilesModule module;

  /**
   * Every dependency is held as a Provider, so resolution is deferred until get() runs, and
   * repeated get() calls ask the providers again.
   */
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<OfflineFilesInteractor> offlineFilesInteractorProvider;

  private final Provider<Router> routerProvider;

  /**
   * The two subject providers differ only in their type argument. Swapping them in create() or the
   * constructor would fail type checking, not at run time.
   */
  private final Provider<PublishSubject<PreviewFileAction>> previewFileActionSubjectProvider;

  private final Provider<PublishSubject<MessageDeletedEvent>> messageDeletedEventSubjectProvider;

  /**
   * The constructor only stores the module and providers. It does not resolve or check any of
   * them.
   */
  public OfflineFilesModule_ProvideOfflineFilesPresenterFactory(
      OfflineFilesModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<OfflineFilesInteractor> offlineFilesInteractorProvider,
      Provider<Router> routerProvider,
      Provider<PublishSubject<PreviewFileAction>> previewFileActionSubjectProvider,
      Provider<PublishSubject<MessageDeletedEvent>> messageDeletedEventSubjectProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.offlineFilesInteractorProvider = offlineFilesInteractorProvider;
    this.routerProvider = routerProvider;
    this.previewFileActionSubjectProvider = previewFileActionSubjectProvider;
    this.messageDeletedEventSubjectProvider = messageDeletedEventSubjectProvider;
  }

  @Override
  public OfflineFilesPresenter get() {
    // The five arguments are resolved left to right: resource manager, interactor, router, preview
    // subject, then message-deleted subject. Each call produces a new presenter, because nothing
    // is cached in this factory.
    return provideOfflineFilesPresenter(
        module,
        resourceManagerProvider.get(),
        offlineFilesInteractorProvider.get(),
        routerProvider.get(),
        previewFileActionSubjectProvider.get(),
        messageDeletedEventSubjectProvider.get());
  }

  /**
   * Static equivalent of the constructor. Null providers are not rejected here and surface only
   * when get() calls them.
   */
  public static OfflineFilesModule_ProvideOfflineFilesPresenterFactory create(
      OfflineFilesModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<OfflineFilesInteractor> offlineFilesInteractorProvider,
      Provider<Router> routerProvider,
      Provider<PublishSubject<PreviewFileAction>> previewFileActionSubjectProvider,
      Provider<PublishSubject<MessageDeletedEvent>> messageDeletedEventSubjectProvider) {
    return new OfflineFilesModule_ProvideOfflineFilesPresenterFactory(
        module,
        resourceManagerProvider,
        offlineFilesInteractorProvider,
        routerProvider,
        previewFileActionSubjectProvider,
        messageDeletedEventSubjectProvider);
  }

  /**
   * Runs the module method on dependencies the caller has already resolved, applying the same null
   * check as get(), without constructing a factory.
   */
  public static OfflineFilesPresenter provideOfflineFilesPresenter(
      OfflineFilesModule instance,
      ResourceManager resourceManager,
      OfflineFilesInteractor offlineFilesInteractor,
      Router router,
      PublishSubject<PreviewFileAction> previewFileActionSubject,
      PublishSubject<MessageDeletedEvent> messageDeletedEventSubject) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // presenter never reaches the fragment.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOfflineFilesPresenter(
            resourceManager,
            offlineFilesInteractor,
            router,
            previewFileActionSubject,
            messageDeletedEventSubject));
  }
}
