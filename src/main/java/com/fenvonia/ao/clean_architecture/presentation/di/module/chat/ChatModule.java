/*
 * Declares how a Dagger graph builds the chat screen's interactor and presenter. Both bindings
 * carry @FragmentScope, so one component of that scope builds each of them once and then reuses
 * it. The presenter's ChatInteractor parameter is filled by the interactor binding in this module,
 * so both share one interactor per scope. The two PublishSubject parameters come from elsewhere in
 * the graph and are passed straight through.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.chat;

import com.fenvonia.ao.clean_architecture.domain.chat.ChatInteractor;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

/**
 * Class for providing Chat dependencies.
 */
@dagger.Module
public class ChatModule {

    /**
     * Scoped, so repeated requests within one component get the same interactor instead of a new
     * one each time.
     */
    @FragmentScope
    @Provides
    ChatInteractor provideChatInteractor(ChatRepository repository, FileInteractor fileInteractor, LocalFileRepository localFileRepository) {
        return new ChatInteractorImpl(repository, fileInteractor, localFileRepository);
    }

    /**
     * Also scoped, so every injection of the presenter in the same component instance receives one
     * shared object.
     */
    @FragmentScope
    @Provides
    ChatPresenter provideChatPresenter(PublishSubject<PreviewFileAction> previewFileActionSubject, ChatRepository repository, ChatInteractor interactor, ResourceManager resourceManager, Router router, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewSubject) {
        // The two subjects differ only in their type argument, so the compiler's generic check is
        // what keeps each one in its own constructor slot.
        return new ChatPresenter(previewFileActionSubject, repository, interactor, resourceManager, router, updateFilePreviewSubject);
    }

}
