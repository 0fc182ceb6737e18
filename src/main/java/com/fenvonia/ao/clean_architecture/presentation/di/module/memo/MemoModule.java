/*
 * Dagger module for the memo screens, built with per-screen state: an edit-mode flag and a Memo.
 * It supplies a MemoInteractorImpl wired to memo, file, upload and conversation-history sources.
 * Both the list presenter and the create/edit presenter take a MemoInteractor along with a Router,
 * a ResourceManager and RxJava PublishSubjects used as event channels. Only the create/edit
 * presenter reads the module's own fields, so the list presenter comes out the same whatever this
 * module was constructed with.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.memo;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractor;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreatedMemoPresenter;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class MemoModule {

    /**
     * Both fields are fixed at construction, so every CreatedMemoPresenter built through one
     * MemoModule instance gets the same mode and memo; a different memo needs a new module
     * instance.
     */
    private final boolean isEditMode;
    private final Memo memo;

    public MemoModule(boolean isEditMode, Memo memo) {
        this.isEditMode = isEditMode;
        this.memo = memo;
    }

    @FragmentScope
    @Provides
    MemoListPresenter provideMemoListPresenter(MemoInteractor memoInteractor, Router router, ResourceManager resourceManager, PublishSubject<MemoUpdateEvent> memoUpdateEventSubject, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
        return new MemoListPresenter(memoInteractor, router, resourceManager, memoUpdateEventSubject, updateFilePreviewEventSubject);
    }

    @FragmentScope
    @Provides
    MemoInteractor provideMemoIntractor(MemoRepository memoRepository, LocalFileRepository localFileRepository, UploadFileRepository uploadFileRepository, ConverseHistoryRepository converseHistoryRepository, ConverseFileRepository converseFileRepository, FileInteractor fileInteractor) {
        // The FileInteractor arrives already built from elsewhere in the graph rather than being
        // created here.
        return new MemoInteractorImpl(memoRepository, localFileRepository, uploadFileRepository, converseHistoryRepository, converseFileRepository, fileInteractor);
    }

    @FragmentScope
    @Provides
    CreatedMemoPresenter provideCreatedMemoPresenter(MemoInteractor memoInteractor, Router router, ResourceManager resourceManager, PublishSubject<PreviewFileAction> previewFileActionSubject, PublishSubject<UploadFileEvent> uploadFileEventSubject, PublishSubject<MemoUpdateEvent> memoUpdateEventSubject, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
        // The argument order differs from this method's parameters: router and resourceManager
        // lead, the interactor comes third, and isEditMode and memo sit between it and the four
        // subjects.
        return new CreatedMemoPresenter(router, resourceManager, memoInteractor, isEditMode, memo,
                previewFileActionSubject, uploadFileEventSubject, memoUpdateEventSubject, updateFilePreviewEventSubject);
    }
}
