/*
 * Supplies the send-message screen's presenter and its interactor to Dagger.
 * provideSendMessageInteractor binds the SendMessageInteractor interface to a
 * SendMessageInteractorImpl built from five file and mail dependencies.
 * provideSendMessagePresenter takes that interactor as a parameter, so Dagger has to resolve the
 * interactor binding before it can build the presenter. Both methods carry @FragmentScope, and
 * each has a matching factory class that calls it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email;

import com.fenvonia.ao.clean_architecture.domain.email.SendMessageInteractor;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageRepository;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.email.SendMessagePresenter;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class SendMessageModule {

    /**
     * The presenter gets its three PublishSubject streams from the graph instead of creating them.
     * Whether it shares events with other classes therefore depends on how those subjects are
     * bound elsewhere.
     */
    @Provides
    @FragmentScope
    SendMessagePresenter provideSendMessagePresenter(
            ResourceManager resourceManager,
            PublishSubject<PreviewFileAction> previewFileActionSubject,
            Router router,
            SendMessageInteractor sendMessageInteractor,
            PublishSubject<UploadFileEvent> uploadedConverseFileEventSubject,
            PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventPublishSubject
    ) {
        return new SendMessagePresenter(
                resourceManager,
                previewFileActionSubject,
                router,
                sendMessageInteractor,
                uploadedConverseFileEventSubject,
                updateFilePreviewEventPublishSubject
        );
    }

    /**
     * The declared return type is the interface, so any injection site that asks for
     * SendMessageInteractor receives the Impl. Switching to a different implementation only needs
     * a change in this method.
     */
    @Provides
    @FragmentScope
    SendMessageInteractor provideSendMessageInteractor(
            LocalFileRepository localFileRepository,
            FileInteractor fileInteractor,
            SendMessageRepository sendMessageRepository,
            ConverseFileRepository converseFileRepository,
            UploadFileRepository uploadFileRepository
    ) {
        return new SendMessageInteractorImpl(
                localFileRepository,
                fileInteractor,
                sendMessageRepository,
                converseFileRepository,
                uploadFileRepository
        );
    }

}
