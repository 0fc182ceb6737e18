package com.fenvonia.ao.clean_architecture.presentation.di.component;

import android.content.Context;
import android.os.Handler;
import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepository;
import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.FeedbackApi;
import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ManageRelationshipApi;
import com.fenvonia.ao.clean_architecture.data.net.api.QuickEmailApi;
import com.fenvonia.ao.clean_architecture.data.net.api.UploadApi;
import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepository;
import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepository;
import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatRepository;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageRepository;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackRepository;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.DownloadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileAccessRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.FileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsRepository;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoRepository;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesRepository;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.ManagedRelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpRepository;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideApplicationContextFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideApplicationLogoutExecutorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideCancelUploadEventPublishSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideCompatDIModuleFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideConverseHistoryRefreshedEventPublishSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideDashboardUpdateEventPublishSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideMainHandlerFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideMemoUpdateEventPublishSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvidePinCodeActionSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvidePublishSubjecMessageDeletedEventFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvidePublishSubjectPreviewFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvidePubnubNotifyContactListSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideResourceManagerFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideRouterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideSubscriptionEventPublishSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideUpdateFilePreviewEventPublishSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideUploadFileEventSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideUserControllerFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideUserInfoEventPublishSubjectFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule_ProvideUserRemovedExecutorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideAOFirebaseRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideAuthHolderFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideAuthRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideChatRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideConverseFileRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideConverseHistoryRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideDashboardRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideDownloadFileRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideEditUserRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideFeedbackRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideFileAccessRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideFileInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideFileRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideInviteRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideItemDetailsRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideLocalFileRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideManagedRelationshipRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideMemoRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideMoveToVaultRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideOfflineFilesRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvidePinCodeInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvidePreviewRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideQuickEmailRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideRegistrationRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideRelationshipDataSourceFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideRelationshipRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideSendMessageRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideSignUpRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideSubscriptionRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideTermsRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideUploadRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideUserShortNameCreatorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideVaultRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideExceptionMapperFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideFeedbackApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideInviteApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideManageRelationshipApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideQuickEmailApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideRetrofitFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideUploadApiFactory;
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
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;
import com.fenvonia.ao.utils.UserController;

import dagger.internal.DoubleCheck;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Entry point type for the application-wide object graph. All wiring happens in the nested
 * implementation below.
 */
public final class DaggerApplicationComponent {
  /**
   * Every binding in this component is wrapped in DoubleCheck. Each type is therefore built at
   * most once per component instance, and every injection site gets that same object. Two
   * components would give two separate sets of singletons.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Each field holds a memoizing provider, not the object itself. Nothing behind these providers
     * is constructed until the first get() call.
     */
    private Provider<Context> provideApplicationContextProvider;

    private Provider<CompatDIModule> provideCompatDIModuleProvider;

    private Provider<LocalFileRepository> provideLocalFileRepositoryProvider;

    private Provider<UploadFileRepository> provideUploadRepositoryProvider;

    private Provider<RelationshipRepository> provideRelationshipRepositoryProvider;

    private Provider<DownloadFileRepository> provideDownloadFileRepositoryProvider;

    private Provider<ConverseFileRepository> provideConverseFileRepositoryProvider;

    private Provider<FileRepository> provideFileRepositoryProvider;

    private Provider<FileAccessRepository> provideFileAccessRepositoryProvider;

    private Provider<FileInteractor> provideFileInteractorProvider;

    private Provider<Router> provideRouterProvider;

    private Provider<ResourceManager> provideResourceManagerProvider;

    private Provider<PublishSubject<PinCodeAction>> providePinCodeActionSubjectProvider;

    private Provider<PublishSubject<CancelUploadEvent>> provideCancelUploadEventPublishSubjectProvider;

    private Provider<PublishSubject<UploadFileEvent>> provideUploadFileEventSubjectProvider;

    private Provider<PublishSubject<UpdateFilePreviewEvent>>
        provideUpdateFilePreviewEventPublishSubjectProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<FeedbackApi> provideFeedbackApiProvider;

    private Provider<AuthHolder> provideAuthHolderProvider;

    private Provider<ExceptionMapper> provideExceptionMapperProvider;

    private Provider<ApplicationLogoutExecutor> provideApplicationLogoutExecutorProvider;

    private Provider<UserRemovedExecutor> provideUserRemovedExecutorProvider;

    private Provider<FeedbackRepository> provideFeedbackRepositoryProvider;

    private Provider<UploadApi> provideUploadApiProvider;

    private Provider<ManageRelationshipApi> provideManageRelationshipApiProvider;

    private Provider<ManagedRelationshipRepository> provideManagedRelationshipRepositoryProvider;

    private Provider<InviteApi> provideInviteApiProvider;

    private Provider<UserShortNameCreator> provideUserShortNameCreatorProvider;

    private Provider<InviteRepository> provideInviteRepositoryProvider;

    private Provider<Handler> provideMainHandlerProvider;

    private Provider<ConverseHistoryRepository> provideConverseHistoryRepositoryProvider;

    private Provider<PublishSubject<ConverseHistoryRefreshedEvent>>
        provideConverseHistoryRefreshedEventPublishSubjectProvider;

    private Provider<PreviewRepository> providePreviewRepositoryProvider;

    private Provider<PublishSubject<PreviewFileAction>> providePublishSubjectPreviewProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<SendMessageRepository> provideSendMessageRepositoryProvider;

    private Provider<ItemDetailsRepository> provideItemDetailsRepositoryProvider;

    private Provider<MoveToVaultRepository> provideMoveToVaultRepositoryProvider;

    private Provider<OfflineFilesRepository> provideOfflineFilesRepositoryProvider;

    private Provider<PublishSubject<MessageDeletedEvent>> providePublishSubjecMessageDeletedEventProvider;

    private Provider<UserRelationshipDataSource> provideRelationshipDataSourceProvider;

    private Provider<PublishSubject<MemoUpdateEvent>> provideMemoUpdateEventPublishSubjectProvider;

    private Provider<UserRepository> provideEditUserRepositoryProvider;

    private Provider<ChatRepository> provideChatRepositoryProvider;

    private Provider<PinCodeInteractor> providePinCodeInteractorProvider;

    private Provider<QuickEmailApi> provideQuickEmailApiProvider;

    private Provider<QuickEmailRepository> provideQuickEmailRepositoryProvider;

    private Provider<UserController> provideUserControllerProvider;

    private Provider<DashboardRepository> provideDashboardRepositoryProvider;

    private Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>>
        providePubnubNotifyContactListSubjectProvider;

    private Provider<PublishSubject<DashboardUpdateEvent>>
        provideDashboardUpdateEventPublishSubjectProvider;

    private Provider<MemoRepository> provideMemoRepositoryProvider;

    private Provider<SignUpRepository> provideSignUpRepositoryProvider;

    private Provider<TermsRepository> provideTermsRepositoryProvider;

    private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

    private Provider<PublishSubject<SubscriptionEvent>> provideSubscriptionEventPublishSubjectProvider;

    private Provider<PublishSubject<UserInfoEvent>> provideUserInfoEventPublishSubjectProvider;

    private Provider<AOFirebaseRepository> provideAOFirebaseRepositoryProvider;

    private Provider<RegistrationRepository> provideRegistrationRepositoryProvider;

    /**
     * Builds the provider graph. Assignment order is the rule to keep: each factory captures the
     * provider references passed to create() at that moment. Moving a dependent above its
     * dependency would hand it a null field, which only fails later, when get() is called. Object
     * construction is lazy, so this method only links providers and creates no repositories or
     * APIs.
     */
    private void initialize(
        final ApplicationModule applicationModuleParam,
        final ApiModule apiModuleParam,
        final RepositoryModule repositoryModuleParam) {
      // Assigned first because CompatDIModule, Router, UserController and several repositories
      // read the application Context through this provider.
      this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(applicationModuleParam));
      // This is the hub that most later bindings draw from, so it must come right after the
      // Context and before any factory that takes provideCompatDIModuleProvider. Because it is
      // scoped, all of them share one CompatDIModule instance.
      this.provideCompatDIModuleProvider = DoubleCheck.provider(ApplicationModule_ProvideCompatDIModuleFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.provideVaultRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideVaultRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideLocalFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLocalFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideUploadRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUploadRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideRelationshipRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRelationshipRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideDownloadFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideDownloadFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideConverseFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideConverseFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideFileAccessRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFileAccessRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // FileInteractor takes six repository providers. The local, download, vault, converse-file,
      // file and file-access providers must all be assigned above this line. Their order here must
      // match the factory's parameter order: local, download, vault, converse, file, file access.
      this.provideFileInteractorProvider = DoubleCheck.provider(RepositoryModule_ProvideFileInteractorFactory.create(repositoryModuleParam, provideLocalFileRepositoryProvider, provideDownloadFileRepositoryProvider, provideVaultRepositoryProvider, provideConverseFileRepositoryProvider, provideFileRepositoryProvider, provideFileAccessRepositoryProvider));
      this.provideRouterProvider = DoubleCheck.provider(ApplicationModule_ProvideRouterFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.provideResourceManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideResourceManagerFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      // The event subjects are scoped like everything else, so a publisher and its subscribers
      // injected in different places share one PublishSubject. A PublishSubject delivers only to
      // observers subscribed at the moment of onNext. Events emitted before a screen subscribes
      // are not replayed.
      this.providePinCodeActionSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvidePinCodeActionSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideCancelUploadEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideCancelUploadEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUploadFileEventSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideUploadFileEventSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUpdateFilePreviewEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideUpdateFilePreviewEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      // Retrofit is shared by FeedbackApi, ManageRelationshipApi and QuickEmailApi. It must be
      // assigned before those three, and DoubleCheck ensures they all sit on one Retrofit
      // instance.
      this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      this.provideFeedbackApiProvider = DoubleCheck.provider(ApiModule_ProvideFeedbackApiFactory.create(apiModuleParam, provideRetrofitProvider));
      // AuthHolder, ExceptionMapper and the logout and user-removed executors are common inputs to
      // the network-backed repositories assigned below, such as feedback, managed relationship,
      // invite, chat and quick email. They must stay above the first of those.
      this.provideAuthHolderProvider = DoubleCheck.provider(RepositoryModule_ProvideAuthHolderFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideExceptionMapperProvider = DoubleCheck.provider(ApiModule_ProvideExceptionMapperFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      this.provideApplicationLogoutExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationLogoutExecutorFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUserRemovedExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideUserRemovedExecutorFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      // This repository takes six providers: context, FeedbackApi, AuthHolder, ExceptionMapper,
      // logout executor and user-removed executor. All are assigned on the lines above, and the
      // argument order must match the factory's parameter list.
      this.provideFeedbackRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFeedbackRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideFeedbackApiProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      // Built from CompatDIModule rather than from provideRetrofitProvider. It is not tied to the
      // shared Retrofit instance created above.
      this.provideUploadApiProvider = DoubleCheck.provider(ApiModule_ProvideUploadApiFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      // Built from the shared Retrofit, so it must come after it.
      this.provideManageRelationshipApiProvider = DoubleCheck.provider(ApiModule_ProvideManageRelationshipApiFactory.create(apiModuleParam, provideRetrofitProvider));
      // Same dependency set as FeedbackRepository, with ManageRelationshipApi in the API position.
      this.provideManagedRelationshipRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideManagedRelationshipRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideManageRelationshipApiProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      // Like UploadApi, this is built from CompatDIModule and does not receive the shared Retrofit
      // provider.
      this.provideInviteApiProvider = DoubleCheck.provider(ApiModule_ProvideInviteApiFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      // Takes only the module and no other provider, so its position depends only on being above
      // InviteRepository.
      this.provideUserShortNameCreatorProvider = DoubleCheck.provider(RepositoryModule_ProvideUserShortNameCreatorFactory.create(repositoryModuleParam));
      // Seven inputs, with the API provider after ExceptionMapper rather than second. The argument
      // order must follow this factory's own parameter list, not the pattern of the neighbouring
      // repositories.
      this.provideInviteRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideInviteRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideInviteApiProvider, provideUserShortNameCreatorProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      // Scoped, so every consumer posts to the same Handler instance.
      this.provideMainHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvideMainHandlerFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideConverseHistoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideConverseHistoryRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideConverseHistoryRefreshedEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideConverseHistoryRefreshedEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      // Depends only on the Context provider, not on CompatDIModule.
      this.providePreviewRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePreviewRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider));
      this.providePublishSubjectPreviewProvider = DoubleCheck.provider(ApplicationModule_ProvidePublishSubjectPreviewFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideAuthRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAuthRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideSendMessageRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSendMessageRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideItemDetailsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideItemDetailsRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideMoveToVaultRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMoveToVaultRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // Needs only the Context and AuthHolder. Both must be assigned above, and AuthHolder is
      // already set by this point.
      this.provideOfflineFilesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideOfflineFilesRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider));
      this.providePublishSubjecMessageDeletedEventProvider = DoubleCheck.provider(ApplicationModule_ProvidePublishSubjecMessageDeletedEventFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideRelationshipDataSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideRelationshipDataSourceFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideMemoUpdateEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideMemoUpdateEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideEditUserRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideEditUserRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // Takes the shared auth, error-mapping and executor providers but no API provider.
      this.provideChatRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideChatRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      this.providePinCodeInteractorProvider = DoubleCheck.provider(RepositoryModule_ProvidePinCodeInteractorFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // Built from the shared Retrofit, and must stay above QuickEmailRepository, which consumes
      // it.
      this.provideQuickEmailApiProvider = DoubleCheck.provider(ApiModule_ProvideQuickEmailApiFactory.create(apiModuleParam, provideRetrofitProvider));
      // Here the API provider sits between the logout executor and the user-removed executor. The
      // argument order must match this factory exactly.
      this.provideQuickEmailRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideQuickEmailRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideQuickEmailApiProvider, provideUserRemovedExecutorProvider));
      // Built from the Context provider directly rather than through CompatDIModule.
      this.provideUserControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideUserControllerFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.provideDashboardRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideDashboardRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // Scoped like the other subjects, so every publisher and subscriber of these events shares
      // this single subject.
      this.providePubnubNotifyContactListSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvidePubnubNotifyContactListSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideDashboardUpdateEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideDashboardUpdateEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideMemoRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMemoRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideSignUpRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSignUpRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideTermsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideTermsRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSubscriptionRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // The subscription and user-info subjects follow the same sharing rule. An emission reaches
      // only observers subscribed at that moment.
      this.provideSubscriptionEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideSubscriptionEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUserInfoEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideUserInfoEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideAOFirebaseRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAOFirebaseRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // Assigned last. Nothing above depends on it, so it can move only while it stays after
      // provideCompatDIModuleProvider.
      this.provideRegistrationRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRegistrationRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
    }

  }
}
