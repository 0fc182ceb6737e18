/*
 * Supplies the preview screen's fragment-scoped objects: a PreviewAnimator, an interactor built
 * from a FileInteractor and a PreviewRepository, and a presenter. The presenter takes that
 * interactor along with a ResourceManager, a PublishSubject of PreviewFileAction and a Router.
 * Because the presenter method depends on the interactor binding, Dagger resolves the interactor
 * first.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.preview;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewInteractor;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;

import dagger.Module;
import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@Module
public class PreviewModule {

    @Provides
    @FragmentScope
    PreviewPresenter providePreviewPresenter(ResourceManager resourceManager,
                                             PreviewInteractor previewInteractor,
                                             PublishSubject<PreviewFileAction> publishSubject,
                                             Router router) {
        return new PreviewPresenter(resourceManager, previewInteractor, publishSubject, router);
    }

    @Provides
    @FragmentScope
    PreviewInteractor providePreviewInteractor(FileInteractor fileInteractor, PreviewRepository previewRepository) {
        return new PreviewInteractorImpl(fileInteractor, previewRepository);
    }

    /**
     * PreviewViewerModule also binds PreviewAnimator, so the two modules cannot be installed in
     * one component: Dagger rejects that as a duplicate binding.
     */
    @Provides
    @FragmentScope
    PreviewAnimator providePreviewAnimation() {
        return new PreviewAnimator();
    }

}
