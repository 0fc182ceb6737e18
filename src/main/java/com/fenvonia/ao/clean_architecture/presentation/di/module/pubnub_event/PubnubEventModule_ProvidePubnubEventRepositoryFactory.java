/*
 * Lets Dagger build a PubnubEventRepository on demand. The constructor or create stores the module
 * and one Provider per dependency. Each get() call then pulls a value from all ten providers and
 * passes them, with the module, to the static providePubnubEventRepository. That static method
 * delegates to the module's instance method and rejects a null result. The class holds nothing
 * beyond these final references, so it caches nothing itself, and each get() runs the module
 * method again.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.pubnub_event;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.pubnub_event.PubnubEventRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class PubnubEventModule_ProvidePubnubEventRepositoryFactory implements Factory<PubnubEventRepository> {
  /**
   * Module instance whose providePubnubEventRepository does the actual construction. It is passed
   * explicitly because the static helper has no receiver.
   */
  private final PubnubEventModule module;

  /**
   * Each Provider field is resolved lazily: nothing is fetched until get() runs, so dependencies
   * are obtained only when a repository is requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<UserRemovedExecutor> userRemovedExecutorProvider;

  private final Provider<UserRelationshipDataSource> userRelationshipDataSourceProvider;

  private final Provider<FileInteractor> fileInteractorProvider;

  /**
   * The three subject providers are told apart only by their PublishSubject type argument, which
   * the compiler checks when they are passed on.
   */
  private final Provider<PublishSubject<MessageDeletedEvent>>
      messageDeletedEventPublishSubjectProvider;

  private final Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider;

  private final Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider;

  private final Provider<PublishSubject<UpdateFilePreviewEvent>>
      updateFilePreviewEventPublishSubjectProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Stores references only and calls no provider, so building the factory fetches no dependency
   * and does not fail on a missing dependency value.
   */
  public PubnubEventModule_ProvidePubnubEventRepositoryFactory(
      PubnubEventModule module,
      Provider<Context> contextProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider,
      Provider<UserRelationshipDataSource> userRelationshipDataSourceProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<PublishSubject<MessageDeletedEvent>> messageDeletedEventPublishSubjectProvider,
      Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider,
      Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.applicationLogoutExecutorProvider = applicationLogoutExecutorProvider;
    this.userRemovedExecutorProvider = userRemovedExecutorProvider;
    this.userRelationshipDataSourceProvider = userRelationshipDataSourceProvider;
    this.fileInteractorProvider = fileInteractorProvider;
    this.messageDeletedEventPublishSubjectProvider = messageDeletedEventPublishSubjectProvider;
    this.converseHistoryRepositoryProvider = converseHistoryRepositoryProvider;
    this.memoUpdateEventPublishSubjectProvider = memoUpdateEventPublishSubjectProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Fetches one value from every provider, in the order the module method declares its parameters,
   * then hands them to the static helper. Nothing is cached here, so a second call runs every
   * provider.get() and the module method again.
   */
  @Override
  public PubnubEventRepository get() {
    return providePubnubEventRepository(
        module,
        contextProvider.get(),
        applicationLogoutExecutorProvider.get(),
        userRemovedExecutorProvider.get(),
        userRelationshipDataSourceProvider.get(),
        fileInteractorProvider.get(),
        messageDeletedEventPublishSubjectProvider.get(),
        converseHistoryRepositoryProvider.get(),
        memoUpdateEventPublishSubjectProvider.get(),
        updateFilePreviewEventPublishSubjectProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It returns a new factory on each call and
   * performs no checks on the arguments.
   */
  public static PubnubEventModule_ProvidePubnubEventRepositoryFactory create(
      PubnubEventModule module,
      Provider<Context> contextProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider,
      Provider<UserRelationshipDataSource> userRelationshipDataSourceProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<PublishSubject<MessageDeletedEvent>> messageDeletedEventPublishSubjectProvider,
      Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider,
      Provider<PublishSubject<MemoUpdateEvent>> memoUpdateEventPublishSubjectProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PubnubEventModule_ProvidePubnubEventRepositoryFactory(
        module,
        contextProvider,
        applicationLogoutExecutorProvider,
        userRemovedExecutorProvider,
        userRelationshipDataSourceProvider,
        fileInteractorProvider,
        messageDeletedEventPublishSubjectProvider,
        converseHistoryRepositoryProvider,
        memoUpdateEventPublishSubjectProvider,
        updateFilePreviewEventPublishSubjectProvider,
        userRepositoryProvider);
  }

  /**
   * Static so that callers holding already-resolved dependencies can build the repository without
   * a factory. checkNotNullFromProvides throws NullPointerException if the module method returns
   * null, since the binding is not marked nullable; otherwise the result passes through unchanged.
   */
  public static PubnubEventRepository providePubnubEventRepository(
      PubnubEventModule instance,
      Context context,
      ApplicationLogoutExecutor applicationLogoutExecutor,
      UserRemovedExecutor userRemovedExecutor,
      UserRelationshipDataSource userRelationshipDataSource,
      FileInteractor fileInteractor,
      PublishSubject<MessageDeletedEvent> messageDeletedEventSubject,
      ConverseHistoryRepository converseHistoryRepository,
      PublishSubject<MemoUpdateEvent> memoUpdateEventSubject,
      PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject,
      UserRepository userRepository) {
    // If the module returned null, the NullPointerException would surface here at get() time,
    // rather than later inside some consumer of the repository.
    return Preconditions.checkNotNullFromProvides(
        instance.providePubnubEventRepository(
            context,
            applicationLogoutExecutor,
            userRemovedExecutor,
            userRelationshipDataSource,
            fileInteractor,
            messageDeletedEventSubject,
            converseHistoryRepository,
            memoUpdateEventSubject,
            updateFilePreviewEventSubject,
            userRepository));
  }
}
