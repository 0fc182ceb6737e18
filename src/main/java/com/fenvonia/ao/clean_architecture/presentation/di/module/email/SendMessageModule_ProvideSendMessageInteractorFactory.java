/*
 * Wraps SendMessageModule.provideSendMessageInteractor as a Dagger Factory. The constructor stores
 * the module and one Provider for each of the five dependencies. get() resolves all five providers
 * and passes the values to the static provideSendMessageInteractor, which calls the module method
 * and rejects a null result. create() is a static shortcut for the constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email;

import com.fenvonia.ao.clean_architecture.domain.email.SendMessageInteractor;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageRepository;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SendMessageModule_ProvideSendMessageInteractorFactory implements Factory<SendMessageInteractor> {
  private final SendMessageModule module;

  /**
   * The providers are held unresolved, so the dependencies are built only when get() runs, not
   * when the factory is created.
   */
  private final Provider<LocalFileRepository> localFileRepositoryProvider;

  private final Provider<FileInteractor> fileInteractorProvider;

  private final Provider<SendMessageRepository> sendMessageRepositoryProvider;

  private final Provider<ConverseFileRepository> converseFileRepositoryProvider;

  private final Provider<UploadFileRepository> uploadFileRepositoryProvider;

  public SendMessageModule_ProvideSendMessageInteractorFactory(
      SendMessageModule module,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<SendMessageRepository> sendMessageRepositoryProvider,
      Provider<ConverseFileRepository> converseFileRepositoryProvider,
      Provider<UploadFileRepository> uploadFileRepositoryProvider) {
    this.module = module;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
    this.fileInteractorProvider = fileInteractorProvider;
    this.sendMessageRepositoryProvider = sendMessageRepositoryProvider;
    this.converseFileRepositoryProvider = converseFileRepositoryProvider;
    this.uploadFileRepositoryProvider = uploadFileRepositoryProvider;
  }

  /**
   * No result is kept here, so two get() calls yield two interactors unless something wrapping
   * this factory caches the result.
   */
  @Override
  public SendMessageInteractor get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order:
    // local file, file interactor, send message, converse file, upload file. If a provider throws,
    // the call stops before the later providers run and before the module is invoked.
    return provideSendMessageInteractor(
        module,
        localFileRepositoryProvider.get(),
        fileInteractorProvider.get(),
        sendMessageRepositoryProvider.get(),
        converseFileRepositoryProvider.get(),
        uploadFileRepositoryProvider.get());
  }

  public static SendMessageModule_ProvideSendMessageInteractorFactory create(
      SendMessageModule module,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<SendMessageRepository> sendMessageRepositoryProvider,
      Provider<ConverseFileRepository> converseFileRepositoryProvider,
      Provider<UploadFileRepository> uploadFileRepositoryProvider) {
    return new SendMessageModule_ProvideSendMessageInteractorFactory(
        module,
        localFileRepositoryProvider,
        fileInteractorProvider,
        sendMessageRepositoryProvider,
        converseFileRepositoryProvider,
        uploadFileRepositoryProvider);
  }

  /**
   * Because it is static, it needs no factory instance, only the module and the five values that
   * have already been resolved.
   */
  public static SendMessageInteractor provideSendMessageInteractor(
      SendMessageModule instance,
      LocalFileRepository localFileRepository,
      FileInteractor fileInteractor,
      SendMessageRepository sendMessageRepository,
      ConverseFileRepository converseFileRepository,
      UploadFileRepository uploadFileRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null. This
    // turns a silent null into an error at provision time.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSendMessageInteractor(
            localFileRepository,
            fileInteractor,
            sendMessageRepository,
            converseFileRepository,
            uploadFileRepository));
  }
}
