/*
 * Supplies application-wide singletons to the Dagger graph by exposing objects that already exist
 * in the app rather than constructing them. The Application handed to the constructor becomes the
 * Context binding. That Context locates AOApplication, whose CompatDIModule backs most other
 * bindings, while Router and UserController come from the application directly. Every method is
 * @Singleton, so each binding is obtained once per component and the same object reaches every
 * injection point.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.data.net.NetworkStateProvider;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.eventbus.CancelUploadEvent;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;
import com.fenvonia.ao.eventbus.SubscriptionEvent;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;
import com.fenvonia.ao.io.models.ApplicationVisibilityEvent;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;
import com.fenvonia.ao.pubnub.models.RemoveUserPubnubEvent;
import com.fenvonia.ao.utils.UserController;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Singleton;

/**
 * The provides methods are package-private, so only code in this package, such as the factories
 * beside it, calls them.
 */
@dagger.Module
public class ApplicationModule {

    /**
     * Set once in the constructor and returned as the Context; it is the module's only state.
     */
    private Application application;

    /**
     * The module has no no-argument constructor, so the component builder must be given this
     * instance. A null application would make the first Context request fail Dagger's non-null
     * check.
     */
    public ApplicationModule(Application application) {
        this.application = application;
    }


    /**
     * Exposes the Application as a plain Context; each binding below that takes a Context receives
     * this object.
     */
    @Provides
    @Singleton
    Context provideApplicationContext() {
        return this.application;
    }

    /**
     * The Context must be something AOApplication.getApplication accepts. The CompatDIModule it
     * yields is the source for most bindings below, so they all depend on this one.
     */
    @Provides
    @Singleton
    CompatDIModule provideCompatDIModule(Context context) {
        return AOApplication.getApplication(context).getCompatDIModule();
    }

    @Provides
    @Singleton
    ResourceManager provideResourceManager(CompatDIModule compatDIModule) {
        return compatDIModule.getResourceManager();
    }

    /**
     * Hands out whatever handler CompatDIModule calls its UI handler; nothing here checks which
     * looper it uses.
     */
    @Provides
    @Singleton
    Handler provideMainHandler(CompatDIModule compatDIModule) {
        return compatDIModule.getUiHandler();
    }

    @Provides
    @Singleton
    ApplicationLogoutExecutor provideApplicationLogoutExecutor(CompatDIModule compatDIModule) {
        return compatDIModule.getApplicationLogoutExecutor();
    }

    @Provides
    @Singleton
    UserRemovedExecutor provideUserRemovedExecutor(CompatDIModule compatDIModule) {
        return compatDIModule.getUserRemovedExecutor();
    }

    @Provides
    @Singleton
    PublishSubject<PreviewFileAction> providePublishSubjectPreview(CompatDIModule compatDIModule) {
        return compatDIModule.getPreviewFileActionPublishSubject();
    }

    /**
     * Taken from the application object rather than CompatDIModule, so it depends only on the
     * Context binding.
     */
    @Provides
    @Singleton
    Router provideRouter(Context context) {
        return AOApplication.getApplication(context).getRouter();
    }

    @Provides
    @Singleton
    NetworkStateProvider provideNetworkStateProvider(CompatDIModule compatDIModule) {
        return compatDIModule.getNetworkStateProvider();
    }

    @Provides
    @Singleton
    PublishSubject<PinCodeAction> providePinCodeActionSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getPinCodeActionSubject();
    }

    /**
     * Like Router, this is read straight from AOApplication through the Context.
     */
    @Provides
    @Singleton
    UserController provideUserController(Context context) {
        return AOApplication.getApplication(context).getUserController();
    }

    /**
     * The subjects are bound by their event type alone, so a second binding for the same
     * PublishSubject type would be a Dagger duplicate-binding error.
     */
    @Provides
    @Singleton
    PublishSubject<RemoveUserPubnubEvent> providePubnubRemoveRelationSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getPubnubRemoveRelationPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<NotifyContactAndDashboardListsPubnubEvent> providePubnubNotifyContactListSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getNotifyContactListPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<ApplicationVisibilityEvent> provideAppStartedSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getAppStartedPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<UploadFileEvent> provideUploadFileEventSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getUploadedFileEventSubject();
    }

    @Provides
    @Singleton
    PublishSubject<MessageDeletedEvent> providePublishSubjecMessageDeletedEvent(CompatDIModule compatDIModule) {
        return compatDIModule.getMessageDeletedEventPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<MemoUpdateEvent> provideMemoUpdateEventPublishSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getMemoUpdateEventPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<SubscriptionEvent> provideSubscriptionEventPublishSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getSubscriptionEventPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<UserInfoEvent> provideUserInfoEventPublishSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getUserInfoEventPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<CancelUploadEvent> provideCancelUploadEventPublishSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getCancelUploadEventPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<UpdateFilePreviewEvent> provideUpdateFilePreviewEventPublishSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getUpdateFilePreviewEventPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<ConverseHistoryRefreshedEvent> provideConverseHistoryRefreshedEventPublishSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getConverseHistoryRefreshedEventPublishSubject();
    }

    @Provides
    @Singleton
    PublishSubject<DashboardUpdateEvent> provideDashboardUpdateEventPublishSubject(CompatDIModule compatDIModule) {
        return compatDIModule.getDashboardUpdateEventPublishSubject();
    }
}
