/*
 * Supplies ItemDetailsPresenter objects by pulling the interactor, the two subjects, the router
 * and the resource manager from their providers and passing them to
 * ItemDetailsModule.provideItemDetailsPresenter. The constructor and create only record the module
 * and the providers. get performs the lookups and delegates to the static
 * provideItemDetailsPresenter, which wraps the module call in a null check. When the interactor
 * provider is backed by the interactor factory in this package, each presenter request also
 * triggers construction of that interactor and its own dependencies.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.item_details;

import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ItemDetailsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ItemDetailsModule_ProvideItemDetailsPresenterFactory
        implements Factory<ItemDetailsPresenter> {
    private final ItemDetailsModule module;

    private final Provider<ItemDetailsInteractor> itemDetailsInteractorProvider;

    /**
     * Yields PublishSubject<PreviewFileAction>. Only its type argument sets it apart from the
     * other subject provider, not the generic field name.
     */
    private final Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider;

    private final Provider<Router> routerProvider;

    private final Provider<ResourceManager> resourceManagerProvider;

    /**
     * Provider for the second subject, which carries UpdateFilePreviewEvent. It is a separate
     * binding from the action subject because the type argument differs.
     */
    private final Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider;

    public ItemDetailsModule_ProvideItemDetailsPresenterFactory(
            ItemDetailsModule module,
            Provider<ItemDetailsInteractor> itemDetailsInteractorProvider,
            Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
            Provider<Router> routerProvider,
            Provider<ResourceManager> resourceManagerProvider,
            Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
        this.module = module;
        this.itemDetailsInteractorProvider = itemDetailsInteractorProvider;
        this.publishSubjectProvider = publishSubjectProvider;
        this.routerProvider = routerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.updateFilePreviewEventPublishSubjectProvider =
                updateFilePreviewEventPublishSubjectProvider;
    }

    @Override
    public ItemDetailsPresenter get() {
        // Lookups run in this order: interactor, action subject, router, resource manager, then
        // update-event subject. A throwing provider stops the lookups after it. No instance is
        // kept, so repeated calls yield fresh presenters unless the caller caches them.
        return provideItemDetailsPresenter(
                module,
                itemDetailsInteractorProvider.get(),
                publishSubjectProvider.get(),
                routerProvider.get(),
                resourceManagerProvider.get(),
                updateFilePreviewEventPublishSubjectProvider.get());
    }

    /**
     * Static equivalent of the constructor; it performs no validation of its arguments.
     */
    public static ItemDetailsModule_ProvideItemDetailsPresenterFactory create(
            ItemDetailsModule module,
            Provider<ItemDetailsInteractor> itemDetailsInteractorProvider,
            Provider<PublishSubject<PreviewFileAction>> publishSubjectProvider,
            Provider<Router> routerProvider,
            Provider<ResourceManager> resourceManagerProvider,
            Provider<PublishSubject<UpdateFilePreviewEvent>> updateFilePreviewEventPublishSubjectProvider) {
        return new ItemDetailsModule_ProvideItemDetailsPresenterFactory(
                module,
                itemDetailsInteractorProvider,
                publishSubjectProvider,
                routerProvider,
                resourceManagerProvider,
                updateFilePreviewEventPublishSubjectProvider);
    }

    public static ItemDetailsPresenter provideItemDetailsPresenter(
            ItemDetailsModule instance,
            ItemDetailsInteractor interactor,
            PublishSubject<PreviewFileAction> previewFileActionSubject,
            Router router,
            ResourceManager resourceManager,
            PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject) {
        // A null presenter from the module raises NullPointerException here instead of being
        // returned to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideItemDetailsPresenter(
                interactor,
                previewFileActionSubject,
                router,
                resourceManager,
                updateFilePreviewEventSubject));
    }
}
