/*
 * Lets Dagger obtain a QuickEmailInteractor. The factory keeps the QuickEmailModule and seven
 * providers, one for each repository or interactor the module method needs. get() asks each
 * provider for its value at call time and passes the values, with the module, to the static
 * provideQuickEmailInteractor, which calls the module and throws if it returns null. The module
 * method creates the ContactItemMapper itself, which is why no provider exists for it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email;

import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailInteractor;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuickEmailModule_ProvideQuickEmailInteractorFactory
    implements Factory<QuickEmailInteractor> {
  /**
   * Needed because provideQuickEmailInteractor is an instance method on the module; the static
   * helper receives the module as a plain argument.
   */
  private final QuickEmailModule module;

  /**
   * Providers are only stored until get(). Holding providers rather than values lets the
   * dependencies be resolved at request time.
   */
  private final Provider<QuickEmailRepository> quickEmailRepositoryProvider;

  private final Provider<LocalFileRepository> localFileRepositoryProvider;

  private final Provider<InviteRepository> inviteRepositoryProvider;

  private final Provider<UploadFileRepository> uploadFileRepositoryProvider;

  private final Provider<ConverseFileRepository> converseFileRepositoryProvider;

  private final Provider<FileInteractor> fileInteractorProvider;

  private final Provider<RelationshipRepository> relationshipRepositoryProvider;

  /**
   * Assigns the eight arguments to final fields without calling any provider or checking for null.
   */
  public QuickEmailModule_ProvideQuickEmailInteractorFactory(
      QuickEmailModule module,
      Provider<QuickEmailRepository> quickEmailRepositoryProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<InviteRepository> inviteRepositoryProvider,
      Provider<UploadFileRepository> uploadFileRepositoryProvider,
      Provider<ConverseFileRepository> converseFileRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<RelationshipRepository> relationshipRepositoryProvider) {
    this.module = module;
    this.quickEmailRepositoryProvider = quickEmailRepositoryProvider;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
    this.inviteRepositoryProvider = inviteRepositoryProvider;
    this.uploadFileRepositoryProvider = uploadFileRepositoryProvider;
    this.converseFileRepositoryProvider = converseFileRepositoryProvider;
    this.fileInteractorProvider = fileInteractorProvider;
    this.relationshipRepositoryProvider = relationshipRepositoryProvider;
  }

  /**
   * Calls every provider once, in parameter order, on each invocation. With no cache here, two
   * calls mean two module invocations and two QuickEmailInteractorImpl objects, unless the
   * component reuses the first result.
   */
  @Override
  public QuickEmailInteractor get() {
    return provideQuickEmailInteractor(
        module,
        quickEmailRepositoryProvider.get(),
        localFileRepositoryProvider.get(),
        inviteRepositoryProvider.get(),
        uploadFileRepositoryProvider.get(),
        converseFileRepositoryProvider.get(),
        fileInteractorProvider.get(),
        relationshipRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call, taking the same arguments in the same order as the
   * constructor.
   */
  public static QuickEmailModule_ProvideQuickEmailInteractorFactory create(
      QuickEmailModule module,
      Provider<QuickEmailRepository> quickEmailRepositoryProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<InviteRepository> inviteRepositoryProvider,
      Provider<UploadFileRepository> uploadFileRepositoryProvider,
      Provider<ConverseFileRepository> converseFileRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<RelationshipRepository> relationshipRepositoryProvider) {
    return new QuickEmailModule_ProvideQuickEmailInteractorFactory(
        module,
        quickEmailRepositoryProvider,
        localFileRepositoryProvider,
        inviteRepositoryProvider,
        uploadFileRepositoryProvider,
        converseFileRepositoryProvider,
        fileInteractorProvider,
        relationshipRepositoryProvider);
  }

  /**
   * Usable without a factory when all dependencies are already in hand. checkNotNullFromProvides
   * turns a null return from the module into a NullPointerException here. The module shown returns
   * a new QuickEmailInteractorImpl on every call.
   */
  public static QuickEmailInteractor provideQuickEmailInteractor(
      QuickEmailModule instance,
      QuickEmailRepository quickEmailRepository,
      LocalFileRepository localFileRepository,
      InviteRepository inviteRepository,
      UploadFileRepository uploadFileRepository,
      ConverseFileRepository converseFileRepository,
      FileInteractor fileInteractor,
      RelationshipRepository relationshipRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideQuickEmailInteractor(
            quickEmailRepository,
            localFileRepository,
            inviteRepository,
            uploadFileRepository,
            converseFileRepository,
            fileInteractor,
            relationshipRepository));
  }
}
