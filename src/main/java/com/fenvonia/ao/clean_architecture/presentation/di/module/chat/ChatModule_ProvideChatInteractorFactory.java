/*
 * Lets the Dagger component build a ChatInteractor on demand by delegating to ChatModule. The
 * component creates one instance through create, passing the module and a Provider for each of the
 * three dependencies. Each get pulls a value from every Provider and passes the values to the
 * module method through the static helper, which rejects a null result. The factory caches
 * nothing, so whether repeated get calls return the same interactor depends on how the component
 * wraps it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.chat;

import com.fenvonia.ao.clean_architecture.domain.chat.ChatInteractor;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideChatInteractorFactory implements Factory<ChatInteractor> {
  private final ChatModule module;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<FileInteractor> fileInteractorProvider;

  private final Provider<LocalFileRepository> localFileRepositoryProvider;

  public ChatModule_ProvideChatInteractorFactory(
      ChatModule module,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider) {
    this.module = module;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.fileInteractorProvider = fileInteractorProvider;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
  }

  @Override
  public ChatInteractor get() {
    // Providers are resolved here, at each get, and not in the constructor, so dependencies are
    // obtained lazily and in the module method's argument order.
    return provideChatInteractor(
        module,
        chatRepositoryProvider.get(),
        fileInteractorProvider.get(),
        localFileRepositoryProvider.get());
  }

  /**
   * create takes the same arguments in the same order as the constructor.
   */
  public static ChatModule_ProvideChatInteractorFactory create(
      ChatModule module,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider) {
    return new ChatModule_ProvideChatInteractorFactory(
        module, chatRepositoryProvider, fileInteractorProvider, localFileRepositoryProvider);
  }

  public static ChatInteractor provideChatInteractor(
      ChatModule instance,
      ChatRepository repository,
      FileInteractor fileInteractor,
      LocalFileRepository localFileRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // the binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChatInteractor(repository, fileInteractor, localFileRepository));
  }
}
