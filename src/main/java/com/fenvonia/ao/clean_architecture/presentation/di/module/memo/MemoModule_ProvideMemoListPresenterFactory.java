/*
 * Dagger factory for the memo list presenter binding. It holds the MemoModule and five providers,
 * for the interactor, router, resources and two PublishSubject event channels. On each get() it
 * resolves them in order and calls the module method behind a non-null check. The list presenter
 * receives neither the module's edit flag nor its memo, so it comes out the same whichever
 * MemoModule the factory holds.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.memo;

import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListPresenter;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class MemoModule_ProvideMemoListPresenterFactory implements Factory<MemoListPresenter> {
  /**
   * Still needed even though the module state goes unused here, since the provider method belongs
   * to the module instance.
   */
  private final MemoModule module;
  private final Provider<MemoInteractor> memoInteractorProvider;
  private final Provider<Router> routerProvider;
  private final Provider<ResourceManager> resourceManagerProvider;
  /**
   * The two subject providers carry MemoUpdateEvent and UpdateFilePreviewEvent, the same subject
   * types the create/edit presenter takes, so one binding of each can reach both screens.
   */
  private final Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider;
  private final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider;

  public MemoModule_ProvideMemoListPresenterFactory(MemoModule module, Provider<MemoInteractor> memoInteractorProvider, Provider<Router> routerProvider, Provider<ResourceManager> resourceManagerProvider, Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider, Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.memoInteractorProvider = memoInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.memoUpdateEventPublishSubjectProvider = memoUpdateEventPublishSubjectProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
  }

  @Override
  public MemoListPresenter get() {
    // Nothing is cached: each call resolves the five dependencies again and builds a new
    // presenter.
    return provideMemoListPresenter(module, memoInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get(), memoUpdateEventPublishSubjectProvider.get(), updateFilePreviewEventPublishSubjectProvider.get());
  }

  /**
   * Static counterpart of the constructor, storing the providers without calling them.
   */
  public static MemoModule_ProvideMemoListPresenterFactory create(MemoModule module, Provider<MemoInteractor> memoInteractorProvider, Provider<Router> routerProvider, Provider<ResourceManager> resourceManagerProvider, Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider, Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    return new MemoModule_ProvideMemoListPresenterFactory(module, memoInteractorProvider, routerProvider, resourceManagerProvider, memoUpdateEventPublishSubjectProvider, updateFilePreviewEventPublishSubjectProvider);
  }

  public static MemoListPresenter provideMemoListPresenter(MemoModule module, MemoInteractor memoInteractor, Router router, ResourceManager resourceManager, PublishSubject<MemoUpdateEvent> memoUpdateEventSubject, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideMemoListPresenter(memoInteractor, router, resourceManager, memoUpdateEventSubject, updateFilePreviewEventSubject));
  }
}
