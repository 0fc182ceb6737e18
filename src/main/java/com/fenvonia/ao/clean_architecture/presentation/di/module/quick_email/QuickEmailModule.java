/*
 * Wires the quick email feature for Dagger. The presenter is built from the interactor plus
 * routing, resources, the user controller and event subjects. The interactor is built from the
 * email, file, invite and relationship repositories. Because the presenter takes
 * QuickEmailInteractor as an argument, an interactor must be resolved before
 * provideQuickEmailPresenter can run, and under @FragmentScope each object is reused for the life
 * of its component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email;

import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailInteractor;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItemMapper;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailPresenter;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessageMapper;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipsMapper;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.utils.UserController;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class QuickEmailModule {

    @FragmentScope
    @Provides
    QuickEmailPresenter provideQuickEmailPresenter(
            QuickEmailInteractor interactor,
            ResourceManager manager,
            PublishSubject<PreviewFileAction> previewFileActionSubject,
            Router router,
            UserController controller,
            PublishSubject<UploadFileEvent> uploadedConverseFileEventSubject,
            PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject
    ){
        // ContactChipsMapper and DraftMessageMapper are created with new here rather than
        // injected. Each presenter therefore owns private mapper instances that cannot be replaced
        // through the graph.
        return new QuickEmailPresenter(
                interactor,
                new ContactChipsMapper(),
                manager,
                previewFileActionSubject,
                router,
                controller,
                uploadedConverseFileEventSubject,
                updateFilePreviewEventSubject,
                new DraftMessageMapper());
    }

    /**
     * Also fragment-scoped, so the presenter and anything else in the same component receive one
     * shared interactor.
     */
    @FragmentScope
    @Provides
    QuickEmailInteractor provideQuickEmailInteractor(
            QuickEmailRepository quickEmailRepository,
            LocalFileRepository localFileRepository,
            InviteRepository inviteRepository,
            UploadFileRepository uploadFileRepository,
            ConverseFileRepository converseFileRepository,
            FileInteractor fileInteractor,
            RelationshipRepository relationshipRepository
    ){
        // ContactItemMapper is likewise built inline, while the other seven arguments come from
        // the graph. Their order must follow QuickEmailInteractorImpl's constructor, where the
        // mapper sits fourth.
        return new QuickEmailInteractorImpl(
                quickEmailRepository,
                localFileRepository,
                inviteRepository,
                new ContactItemMapper(),
                uploadFileRepository,
                converseFileRepository,
                fileInteractor,
                relationshipRepository);
    }

}
