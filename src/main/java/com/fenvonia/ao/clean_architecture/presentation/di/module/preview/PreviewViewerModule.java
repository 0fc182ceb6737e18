/*
 * Supplies the preview viewer's fragment-scoped objects: a PreviewAnimator, and a
 * PreviewViewerPresenter built from a FileInteractor and two subjects, one of PreviewFileAction
 * and one of UpdateFilePreviewEvent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.preview;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.Module;
import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@Module
public class PreviewViewerModule {

    /**
     * The two PublishSubject parameters differ only in their type argument, and Dagger keys
     * bindings by the full generic type, so the graph needs a separate binding for each.
     */
    @Provides
    @FragmentScope
    PreviewViewerPresenter providePreviewViewerPresenter(FileInteractor fileInteractor,
                                                         PublishSubject<PreviewFileAction> actionPublishSubject,
                                                         PublishSubject<UpdateFilePreviewEvent> updatePublishSubject) {
        return new PreviewViewerPresenter(fileInteractor, actionPublishSubject, updatePublishSubject);
    }

    @Provides
    @FragmentScope
    PreviewAnimator providePreviewAnimation() {
        return new PreviewAnimator();
    }

}
