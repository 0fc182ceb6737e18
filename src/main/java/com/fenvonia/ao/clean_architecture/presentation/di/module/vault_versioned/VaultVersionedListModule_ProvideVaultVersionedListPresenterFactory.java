/*
 * Exposes the list module's presenter binding as a Provider. The five constructor inputs are
 * stored as they are. get() resolves the four providers in order (interactor, router, resource
 * manager, preview-event subject) and passes the results, with the module, to the static helper.
 * That helper calls the module method and rejects a null presenter. No presenter is cached here,
 * so repeated get() calls build separate presenters unless something outside this class caches
 * them.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListPresenter;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class VaultVersionedListModule_ProvideVaultVersionedListPresenterFactory implements Factory<VaultVersionedListPresenter> {
  private final VaultVersionedListModule module;

  private final Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * The subject is requested by its full generic type, so the graph must bind exactly
   * PublishSubject<UpdateFilePreviewEvent>; a subject of another event type does not satisfy it.
   */
  private final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider;

  public VaultVersionedListModule_ProvideVaultVersionedListPresenterFactory(VaultVersionedListModule module,
      Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider,
      Provider<Router> routerProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.vaultVersionedInteractorProvider = vaultVersionedInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
  }

  @Override
  public VaultVersionedListPresenter get() {
    return provideVaultVersionedListPresenter(module, vaultVersionedInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get(), updateFilePreviewEventPublishSubjectProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it takes the same arguments in the same
   * order and keeps no state of its own.
   */
  public static VaultVersionedListModule_ProvideVaultVersionedListPresenterFactory create(VaultVersionedListModule module,
      Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider,
      Provider<Router> routerProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    return new VaultVersionedListModule_ProvideVaultVersionedListPresenterFactory(module, vaultVersionedInteractorProvider, routerProvider, resourceManagerProvider, updateFilePreviewEventPublishSubjectProvider);
  }

  /**
   * Can be called without a factory instance when the caller already holds resolved dependencies.
   * Unlike get(), it performs no provider lookups.
   */
  public static VaultVersionedListPresenter provideVaultVersionedListPresenter(VaultVersionedListModule instance,
      VaultVersionedInteractor vaultVersionedInteractor, Router router,
      ResourceManager resourceManager, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventPublishSubject) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultVersionedListPresenter(vaultVersionedInteractor, router, resourceManager, updateFilePreviewEventPublishSubject));
  }
}
