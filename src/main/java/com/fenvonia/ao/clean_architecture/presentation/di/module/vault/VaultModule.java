/*
 * Dagger module that wires the vault screen for one FragmentScope. A VaultVersionedInteractor is
 * fetched from CompatDIModule and combined with the vault, local file, upload and relationship
 * repositories and a FileInteractor into a VaultInteractor. That interactor goes to the
 * VaultPresenter along with navigation, resources and four event subjects. The three constructor
 * values are not used by the interactor and only configure the presenter, so a vault view needs
 * its own module instance built with its relation and mode flags.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultPresenter;
import com.fenvonia.ao.eventbus.CancelUploadEvent;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.Module;
import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@Module
public class VaultModule {

    /**
     * Relation passed to the presenter unchanged; the module does no check for null or empty
     * values.
     */
    private final String relationId;
    private final boolean isMyAreaSelected;
    private final boolean isSelectAttachmentMode;

    public VaultModule(String relationId, boolean isMyAreaSelected, boolean isSelectAttachmentMode) {
        this.relationId = relationId;
        this.isMyAreaSelected = isMyAreaSelected;
        this.isSelectAttachmentMode = isSelectAttachmentMode;
    }

    @Provides
    @FragmentScope
    VaultInteractor provideVaultInteractor(
            VaultRepository vaultRepository,
            LocalFileRepository fileRepository,
            UploadFileRepository uploadFileRepository,
            RelationshipRepository userRelationRepository,
            FileInteractor fileInteractor,
            VaultVersionedInteractor vaultVersionedInteractor
    ) {
        return new VaultInteractorImpl(
                vaultRepository,
                fileRepository,
                uploadFileRepository,
                userRelationRepository,
                fileInteractor,
                vaultVersionedInteractor
        );
    }

    @FragmentScope
    @Provides
    VaultPresenter provideVaultPresenter(
            VaultInteractor vaultInteractor,
            Router router,
            ResourceManager resourceManager,
            PublishSubject<PinCodeAction> pinCodeActionSubject,
            PublishSubject<CancelUploadEvent> cancelUploadEventSubject,
            PublishSubject<UploadFileEvent> uploadFileEventSubject,
            PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject
    ){
        // Arguments are positional and the two booleans sit next to each other, so swapping
        // isMyAreaSelected and isSelectAttachmentMode would still compile and would silently
        // change the screen's mode.
        return new VaultPresenter(
                vaultInteractor,
                router,
                resourceManager,
                pinCodeActionSubject,
                relationId,
                isMyAreaSelected,
                isSelectAttachmentMode,
                cancelUploadEventSubject,
                uploadFileEventSubject,
                updateFilePreviewEventSubject
        );
    }

    /**
     * Takes the interactor from CompatDIModule instead of constructing it, so within a fragment
     * scope the vault interactor uses whatever instance that object returns.
     */
    @FragmentScope
    @Provides
    VaultVersionedInteractor provideVaultVersionedInteractor(CompatDIModule compatDIModule) {
        return compatDIModule.getVaultVersionedInteractor();
    }
}
