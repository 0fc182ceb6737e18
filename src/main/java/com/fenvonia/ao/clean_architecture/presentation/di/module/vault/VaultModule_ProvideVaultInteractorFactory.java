/*
 * Dagger factory that assembles a VaultInteractor from six dependencies: the vault, local file,
 * upload file and relationship repositories, a FileInteractor and a VaultVersionedInteractor. Each
 * dependency arrives as a Provider held in a final field, and get resolves them all before handing
 * them to VaultModule.provideVaultInteractor. The module's provideVaultVersionedInteractor reads
 * the versioned interactor from CompatDIModule, so the chain runs from CompatDIModule to the
 * versioned interactor to the vault interactor. Use create to build an instance, or the static
 * method when the arguments are already at hand.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VaultModule_ProvideVaultInteractorFactory implements Factory<VaultInteractor> {
  private final VaultModule module;

  private final Provider<VaultRepository> vaultRepositoryProvider;

  /**
   * Supplies the LocalFileRepository that the module method receives as fileRepository.
   */
  private final Provider<LocalFileRepository> fileRepositoryProvider;

  private final Provider<UploadFileRepository> uploadFileRepositoryProvider;

  /**
   * Supplies the RelationshipRepository that is passed on under the name userRelationRepository.
   */
  private final Provider<RelationshipRepository> userRelationRepositoryProvider;

  private final Provider<FileInteractor> fileInteractorProvider;

  /**
   * Source of the versioned interactor; the module's provideVaultVersionedInteractor supplies this
   * type by reading it from CompatDIModule.
   */
  private final Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider;

  public VaultModule_ProvideVaultInteractorFactory(final VaultModule module, final Provider<VaultRepository> vaultRepositoryProvider, final Provider<LocalFileRepository> fileRepositoryProvider, final Provider<UploadFileRepository> uploadFileRepositoryProvider, final Provider<RelationshipRepository> userRelationRepositoryProvider, final Provider<FileInteractor> fileInteractorProvider, final Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider) {
    this.module = module;
    this.vaultRepositoryProvider = vaultRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.uploadFileRepositoryProvider = uploadFileRepositoryProvider;
    this.userRelationRepositoryProvider = userRelationRepositoryProvider;
    this.fileInteractorProvider = fileInteractorProvider;
    this.vaultVersionedInteractorProvider = vaultVersionedInteractorProvider;
  }

  /**
   * Every call resolves all six providers left to right and returns a newly built interactor. An
   * exception from any provider ends the call before the module method runs.
   */
  @Override
  public VaultInteractor get() {
    VaultInteractor provided = provideVaultInteractor(module, vaultRepositoryProvider.get(), fileRepositoryProvider.get(), uploadFileRepositoryProvider.get(), userRelationRepositoryProvider.get(), fileInteractorProvider.get(), vaultVersionedInteractorProvider.get());
    return provided;
  }

  public static VaultModule_ProvideVaultInteractorFactory create(final VaultModule module, final Provider<VaultRepository> vaultRepositoryProvider, final Provider<LocalFileRepository> fileRepositoryProvider, final Provider<UploadFileRepository> uploadFileRepositoryProvider, final Provider<RelationshipRepository> userRelationRepositoryProvider, final Provider<FileInteractor> fileInteractorProvider, final Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider) {
    return new VaultModule_ProvideVaultInteractorFactory(module, vaultRepositoryProvider, fileRepositoryProvider, uploadFileRepositoryProvider, userRelationRepositoryProvider, fileInteractorProvider, vaultVersionedInteractorProvider);
  }

  /**
   * Runs the module method and passes the result through checkNotNullFromProvides, which throws
   * NullPointerException on null, so callers never get a null VaultInteractor.
   */
  public static VaultInteractor provideVaultInteractor(final VaultModule instance,
      final VaultRepository vaultRepository, final LocalFileRepository fileRepository,
      final UploadFileRepository uploadFileRepository,
      final RelationshipRepository userRelationRepository, final FileInteractor fileInteractor,
      final VaultVersionedInteractor vaultVersionedInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultInteractor(vaultRepository, fileRepository, uploadFileRepository, userRelationRepository, fileInteractor, vaultVersionedInteractor));
  }
}
