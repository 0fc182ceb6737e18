/*
 * Supplies the objects for the vault-versioned list screen. The interactor comes from a
 * CompatDIModule. The presenter combines it with a Router, a ResourceManager, a PublishSubject of
 * UpdateFilePreviewEvent, and the two ids fixed when the module is built. Both bindings are
 * FragmentScope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListPresenter;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.Module;
import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@Module
public class VaultVersionedListModule {
    /**
     * Both ids are Strings, so swapping them here or in the presenter call below still compiles.
     * The constructor takes the file id first and the folder id second, while the presenter takes
     * the file id second and the folder id fifth.
     */
    private final String vaultFileId;
    private final String vaultFolderId;

    public VaultVersionedListModule(String vaultFileId, String vaultFolderId) {
        this.vaultFileId = vaultFileId;
        this.vaultFolderId = vaultFolderId;
    }

    @Provides
    @FragmentScope
    VaultVersionedInteractor provideVaultVersionedInteractor(CompatDIModule compatDIModule) {
        return compatDIModule.getVaultVersionedInteractor();
    }

    @Provides
    @FragmentScope
    VaultVersionedListPresenter provideVaultVersionedListPresenter(VaultVersionedInteractor vaultVersionedInteractor, Router router, ResourceManager resourceManager, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventPublishSubject) {
        return new VaultVersionedListPresenter(vaultVersionedInteractor, vaultFileId, router, resourceManager, vaultFolderId, updateFilePreviewEventPublishSubject);
    }
}
