/*
 * Dagger factory that builds a VaultPresenter from a VaultInteractor, a Router, a ResourceManager
 * and four PublishSubjects carrying pin code actions, upload cancellations, upload file events and
 * file preview updates. The relation id and both mode flags do not pass through this factory. The
 * VaultModule held in module supplies them, so the presenter's settings are fixed by the module
 * the factory was created with. get resolves every provider and calls the static
 * provideVaultPresenter, which hands off to VaultModule.provideVaultPresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultPresenter;
import com.fenvonia.ao.eventbus.CancelUploadEvent;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class VaultModule_ProvideVaultPresenterFactory implements Factory<VaultPresenter> {
  /**
   * Carries the relation id and mode flags that the module inserts into the presenter's
   * constructor.
   */
  private final VaultModule module;

  private final Provider<VaultInteractor> vaultInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * Subject the presenter gets for PinCodeAction events; whether it is shared with other objects
   * depends on how that binding is scoped.
   */
  private final Provider<PublishSubject<PinCodeAction>> pinCodeActionSubjectProvider;

  private final Provider<PublishSubject<CancelUploadEvent>> cancelUploadEventSubjectProvider;

  /**
   * Supplies the PublishSubject<UploadFileEvent> that reaches the module method as
   * uploadFileEventSubject.
   */
  private final Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider;

  /**
   * Supplies the preview update subject that is passed on as updateFilePreviewEventSubject.
   */
  private final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider;

  public VaultModule_ProvideVaultPresenterFactory(final VaultModule module, final Provider<VaultInteractor> vaultInteractorProvider, final Provider<Router> routerProvider, final Provider<ResourceManager> resourceManagerProvider, final Provider<PublishSubject<PinCodeAction>> pinCodeActionSubjectProvider, final Provider<PublishSubject<CancelUploadEvent>> cancelUploadEventSubjectProvider, final Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider, final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    this.module = module;
    this.vaultInteractorProvider = vaultInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.pinCodeActionSubjectProvider = pinCodeActionSubjectProvider;
    this.cancelUploadEventSubjectProvider = cancelUploadEventSubjectProvider;
    this.uploadedConverseFileEventSubjectProvider = uploadedConverseFileEventSubjectProvider;
    this.updateFilePreviewEventPublishSubjectProvider = updateFilePreviewEventPublishSubjectProvider;
  }

  /**
   * Resolves all seven providers in parameter order on each call, which triggers the interactor
   * chain down to CompatDIModule, and then builds a new presenter.
   */
  @Override
  public VaultPresenter get() {
    VaultPresenter provided = provideVaultPresenter(module, vaultInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get(), pinCodeActionSubjectProvider.get(), cancelUploadEventSubjectProvider.get(), uploadedConverseFileEventSubjectProvider.get(), updateFilePreviewEventPublishSubjectProvider.get());
    return provided;
  }

  public static VaultModule_ProvideVaultPresenterFactory create(final VaultModule module, final Provider<VaultInteractor> vaultInteractorProvider, final Provider<Router> routerProvider, final Provider<ResourceManager> resourceManagerProvider, final Provider<PublishSubject<PinCodeAction>> pinCodeActionSubjectProvider, final Provider<PublishSubject<CancelUploadEvent>> cancelUploadEventSubjectProvider, final Provider<PublishSubject<UploadFileEvent>> uploadedConverseFileEventSubjectProvider, final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
    return new VaultModule_ProvideVaultPresenterFactory(module, vaultInteractorProvider, routerProvider, resourceManagerProvider, pinCodeActionSubjectProvider, cancelUploadEventSubjectProvider, uploadedConverseFileEventSubjectProvider, updateFilePreviewEventPublishSubjectProvider);
  }

  /**
   * Parameter order must line up with VaultModule.provideVaultPresenter. The four subject
   * parameters share the PublishSubject type, but their differing type arguments make a swap
   * between them a compile error.
   */
  public static VaultPresenter provideVaultPresenter(final VaultModule instance,
      final VaultInteractor vaultInteractor, final Router router,
      final ResourceManager resourceManager,
      final PublishSubject<PinCodeAction> pinCodeActionSubject,
      final PublishSubject<CancelUploadEvent> cancelUploadEventSubject,
      final PublishSubject<UploadFileEvent> uploadFileEventSubject,
      final PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
    // Throws NullPointerException through checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVaultPresenter(vaultInteractor, router, resourceManager, pinCodeActionSubject, cancelUploadEventSubject, uploadFileEventSubject, updateFilePreviewEventSubject));
  }
}
