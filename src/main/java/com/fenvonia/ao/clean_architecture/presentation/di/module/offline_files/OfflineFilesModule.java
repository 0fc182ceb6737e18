/*
 * Supplies the offline-files screen's dependencies to Dagger. OfflineFilesPresenter is built from
 * a ResourceManager, the interactor, a Router, a new OfflineFileItemMapper and two
 * PublishSubjects, one for PreviewFileAction and one for MessageDeletedEvent. The interactor is
 * built here as well, combining the offline-files repository, the local file repository and a
 * FileInteractor inside OfflineFilesInteractorImpl. Both bindings are FragmentScope, so each
 * fragment-scoped component keeps a single instance of each.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesInteractor;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesPresenter;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItemMapper;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class OfflineFilesModule {

    /**
     * Both subjects are injected, so the presenter uses the same subject instances the component
     * binds for those types, not private ones.
     */
    @FragmentScope
    @Provides
    OfflineFilesPresenter provideOfflineFilesPresenter(
            ResourceManager resourceManager,
            OfflineFilesInteractor offlineFilesInteractor,
            Router router,
            PublishSubject<PreviewFileAction> previewFileActionSubject,
            PublishSubject<MessageDeletedEvent> messageDeletedEventSubject) {

        // The mapper is created here rather than injected, so each presenter gets its own
        // OfflineFileItemMapper. The arguments follow the presenter constructor's order, with the
        // mapper placed before the message-deleted subject.
        return new OfflineFilesPresenter(
                resourceManager,
                offlineFilesInteractor,
                router,
                previewFileActionSubject,
                new OfflineFileItemMapper(),
                messageDeletedEventSubject
        );
    }


    /**
     * The interactor depends on another interactor, FileInteractor, as well as two repositories.
     * All three must be bound in the graph for this method to be usable.
     */
    @FragmentScope
    @Provides
    OfflineFilesInteractor provideOfflineFilesInteractor(
            OfflineFilesRepository offlineFilesRepository,
            LocalFileRepository localFileRepository,
            FileInteractor fileInteractor) {

        return new OfflineFilesInteractorImpl(
                offlineFilesRepository,
                localFileRepository,
                fileInteractor);
    }
}
