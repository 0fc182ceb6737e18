/*
 * Builds by hand one shared graph of the app's networking, authentication, file, vault, messaging
 * and account objects, and hands each one out through a getter. The constructor wires them in
 * dependency order: a Jackson mapper, then an OkHttp client, then a Retrofit instance from which
 * each API interface is made. Next come the auth holder, the error mapper and the logout and
 * user-removed executors that most repositories receive, and last the repositories and interactors
 * built on them. Each PublishSubject field is an event channel, and one instance goes to every
 * object that takes it. AuthHolderWrapper lets the client's authenticator be built before the
 * AuthHolder it needs, since that holder needs an API made from the client.
 */
package com.fenvonia.ao.clean_architecture.presentation.di;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fenvonia.ao.clean_architecture.data.auth.AuthDomainEntityMapper;
import com.fenvonia.ao.clean_architecture.data.auth.AuthRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ConverseHistoryDomainEntityMapper;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ConverseHistoryHandler;
import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepository;
import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.dashboard.entities.DashboardMapper;
import com.fenvonia.ao.clean_architecture.data.data_source.UserRelationshipDataSourceImpl;
import com.fenvonia.ao.clean_architecture.data.email.SendMessageRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.file.ConverseFileRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.file.FileAccessRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.file.FileRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.file.LocalFileRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.file.download.DownloadFileRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.file.entities.FileMapper;
import com.fenvonia.ao.clean_architecture.data.file.upload.UploadFileRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.item_details.ItemDetailsRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.item_details.entity.ItemDetailsMapper;
import com.fenvonia.ao.clean_architecture.data.memo.MemoRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.memo.entities.MemoMapper;
import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ConverseFileApi;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.NetworkStateProvider;
import com.fenvonia.ao.clean_architecture.data.net.UserApi;
import com.fenvonia.ao.clean_architecture.data.net.api.AOFirebaseApi;
import com.fenvonia.ao.clean_architecture.data.net.api.AuthApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ConverseHistoryApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ESignApi;
import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.data.net.api.MemoApi;
import com.fenvonia.ao.clean_architecture.data.net.api.QuickEmailApi;
import com.fenvonia.ao.clean_architecture.data.net.api.RegistrationApi;
import com.fenvonia.ao.clean_architecture.data.net.api.RelationshipApi;
import com.fenvonia.ao.clean_architecture.data.net.api.SendMessageApi;
import com.fenvonia.ao.clean_architecture.data.net.api.SignUpApi;
import com.fenvonia.ao.clean_architecture.data.net.api.SubscriptionApi;
import com.fenvonia.ao.clean_architecture.data.net.api.TermsApi;
import com.fenvonia.ao.clean_architecture.data.net.api.UploadApi;
import com.fenvonia.ao.clean_architecture.data.net.api.VaultApi;
import com.fenvonia.ao.clean_architecture.data.net.entity.AbortRenewEvent;
import com.fenvonia.ao.clean_architecture.data.quick_email.entities.QuickEmailMapper;
import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepository;
import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.relationship.RelationshipRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.relationship.entities.RelationshipDomainEntityMapper;
import com.fenvonia.ao.clean_architecture.data.sign_up.SignUpRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.sign_up.entities.SignUpMapper;
import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepository;
import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.subscription.entities.SubscriptionMapper;
import com.fenvonia.ao.clean_architecture.data.terms.TermsRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.terms.entities.TermsMapper;
import com.fenvonia.ao.clean_architecture.data.user.UserRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.user.entity.UserEntityMapper;
import com.fenvonia.ao.clean_architecture.data.util.UserAgentInterceptor;
import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.clean_architecture.data.vault.VaultRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.vault.entities.VaultEntityMapper;
import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageRepository;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.DownloadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileAccessRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.file.FileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsRepository;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpRepository;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.TokenExpiryAuthenticator;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.relationship.RelationshipInfoObservable;
import com.fenvonia.ao.clean_architecture.presentation.share.PreLogoutAction;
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
import com.fenvonia.ao.services.email.EmailExecutor;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Keeps one instance of each dependency for as long as this module lives. Building a second module
 * creates a separate client, a separate auth holder and new subjects, and events pushed into one
 * module's subjects do not reach subscribers of the other's.
 */
public class CompatDIModule {

    /**
     * Given to both AuthHolder and PinCodeInteractorImpl, so this one subject links the two;
     * replacing it in only one place would cut that link.
     */
    private final PublishSubject<PinCodeAction> pinCodeActionSubject;
    /**
     * Given to both AuthHolder and ApplicationLogoutExecutor, so the same channel connects token
     * handling and logout.
     */
    private final PublishSubject<AbortRenewEvent> abortRenewEventPublishSubject;
    /**
     * These three subjects are created before UserRemovedExecutor and passed to it together;
     * getters expose the same instances to other parts of the app.
     */
    private final PublishSubject<RemoveUserPubnubEvent> pubnubRemoveRelationPublishSubject;
    private final PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactListPublishSubject;
    private final PublishSubject<ApplicationVisibilityEvent> appStartedPublishSubject;

    /**
     * Passed only to ApplicationLogoutExecutor here; other code reaches it through its getter.
     */
    private final PublishSubject<PreLogoutAction> preLogoutActionPublishSubject;
    /**
     * Passed to each repository that also receives authHolder, and to EmailExecutor, so all of
     * them share one executor instance.
     */
    private final UserRemovedExecutor userRemovedExecutor;
    /**
     * Consumed by ConverseHistoryRepositoryImpl; it must exist before that repository is
     * constructed.
     */
    private final PublishSubject<MessageDeletedEvent> messageDeletedEventPublishSubject;
    /**
     * Consumed by VaultVersionedInteractorImpl along with uploadedFileEventSubject.
     */
    private final PublishSubject<PreviewFileAction> previewFileActionPublishSubject;

    /**
     * memoUpdate and subscription subjects go to ConverseHistoryRepositoryImpl, userInfo to
     * UserRepositoryImpl and dashboardUpdate to EmailExecutor. The cancel-upload, file-preview and
     * history-refreshed subjects are handed to no constructor here and are reachable only through
     * their getters.
     */
    private final PublishSubject<MemoUpdateEvent> memoUpdateEventPublishSubject;
    private final PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject;
    private final PublishSubject<UserInfoEvent> userInfoEventPublishSubject;
    private final PublishSubject<CancelUploadEvent> cancelUploadEventPublishSubject;
    private final PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventPublishSubject;
    private final PublishSubject<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventPublishSubject;
    private final PublishSubject<DashboardUpdateEvent> dashboardUpdateEventPublishSubject;

    /**
     * Bound to the main looper, so anything posted through it runs on the main thread whichever
     * thread posts it.
     */
    private final Handler uiHandler;
    private final ResourceManager resourceManager;
    private final ApplicationLogoutExecutor applicationLogoutExecutor;
    private final UserRelationshipDataSource userRelationshipDataSource;
    private final AuthRepository authRepository;
    private final NetworkStateProvider networkStateProvider;
    private final PinCodeInteractor pinCodeInteractor;

    /**
     * Shared by DownloadFileRepositoryImpl, VaultRepositoryImpl and MoveToVaultRepositoryImpl.
     */
    private final VaultApi vaultApi;
    private final DownloadFileRepository downloadFileRepository;
    private final ConverseFileRepository converseFileRepository;
    private final UploadFileRepository uploadFileRepository;
    private final LocalFileRepository localFileRepository;
    private final FileAccessRepository fileAccessRepository;
    private final VaultRepository vaultRepository;
    private final FileInteractor fileInteractor;
    private final VaultVersionedInteractor vaultVersionedInteractor;

    private final FileRepository fileRepository;
    /**
     * Used by both ConverseFileRepositoryImpl and DownloadFileRepositoryImpl.
     */
    private final ConverseFileApi converseFileApi;
    /**
     * One mapper instance shared by FileRepositoryImpl and ConverseFileRepositoryImpl.
     */
    private final FileMapper fileMapper;
    /**
     * Created before VaultVersionedInteractorImpl, which takes it.
     */
    private final PublishSubject<UploadFileEvent> uploadedFileEventSubject;

    /**
     * One mapper serves the Retrofit converter, ExceptionMapper and TokenExpiryAuthenticator, so
     * all of them parse JSON with the same settings.
     */
    private final ObjectMapper objectMapper;
    private final OkHttpClient okHttpClient;
    private final AuthHolder authHolder;
    private final Retrofit retrofit;
    /**
     * Made from the same Retrofit, so auth calls also pass through the client's authenticator.
     */
    private final AuthApi authApi;
    private final ExceptionMapper exceptionMapper;
    private final MemoApi memoApi;
    /**
     * Shared by DashboardRepositoryImpl, ItemDetailsRepositoryImpl and
     * ConverseHistoryRepositoryImpl.
     */
    private final ConverseHistoryApi converseHistoryApi;
    private final MemoRepository memoRepository;
    private final MoveToVaultRepository moveToVaultRepository;
    private final DashboardRepository dashboardRepository;

    private final TermsApi termsApi;
    private final TermsRepository termsRepository;

    private final ESignApi eSignApi;
    private final ItemDetailsRepository itemDetailsRepository;

    private final SubscriptionApi subscriptionApi;
    private final SubscriptionRepository subscriptionRepository;

    private final UserApi userApi;
    private final UserRepository userRepository;

    private final ConverseHistoryRepository converseHistoryRepository;

    private final SignUpApi signUpApi;
    private final SignUpRepository signUpRepository;

    private final AOFirebaseApi aoFirebaseApi;
    private final AOFirebaseRepository aoFirebaseRepository;

    private final SendMessageApi sendMessageApi;
    private final SendMessageRepository sendMessageRepository;

    private final RegistrationApi registrationApi;
    private final RegistrationRepository registrationRepository;

    private final RelationshipApi relationshipApi;
    private final InviteApi inviteApi;
    private final RelationshipRepository relationshipRepository;

    /**
     * Created last and only exposed through its getter; UploadFileRepositoryImpl receives no API
     * interface in this constructor.
     */
    private final UploadApi uploadApi;

    private final EmailExecutor emailExecutor;

    /**
     * Statements run in dependency order. Reading a final field directly before it is assigned
     * does not compile. Moving an assignment below a helper method that reads that field instead
     * gives the helper a null.
     */
    public CompatDIModule(Application application,
                          Router router,
                          AONotificationManager aoNotificationManager,
                          UserController userController) {
        // Starts empty; its getAuthHolder returns null until the holder is set further down, after
        // AuthHolder exists.
        AuthHolderWrapper authHolderWrapper = new AuthHolderWrapper();

        // These subjects are needed before AuthHolder and ApplicationLogoutExecutor are
        // constructed, so they are created first.
        pinCodeActionSubject = PublishSubject.create();
        abortRenewEventPublishSubject = PublishSubject.create();
        preLogoutActionPublishSubject = PublishSubject.create();

        pubnubRemoveRelationPublishSubject = PublishSubject.create();
        notifyContactListPublishSubject = PublishSubject.create();
        appStartedPublishSubject = PublishSubject.create();

        // Must run before the client and Retrofit are built, because both helper methods read the
        // objectMapper field rather than taking it as a parameter.
        objectMapper = createObjectMapper();
        // The client's authenticator gets the still-empty wrapper, because AuthHolder cannot be
        // built until an API exists, and every API needs this client.
        this.okHttpClient = createOkHttpClient(application, authHolderWrapper);

        // createRetrofit reads the okHttpClient and objectMapper fields, so this must follow both
        // assignments above.
        retrofit = createRetrofit();
        // This API is what closes the cycle: AuthHolder needs it, it needs Retrofit, and Retrofit
        // needs the client whose authenticator needs AuthHolder.
        authApi = retrofit.create(AuthApi.class);

        // Receives the auth API and the two subjects that link it to pin-code handling and to
        // logout.
        authHolder = new AuthHolder(
                application,
                authApi,
                pinCodeActionSubject,
                abortRenewEventPublishSubject);

        // Uses the shared Jackson mapper so error bodies are parsed with the same unknown-field
        // rule as normal responses.
        exceptionMapper = new ExceptionMapper(application, objectMapper);

        resourceManager = new ResourceManager(application, new LocalisationManager(application));

        uiHandler = new Handler(Looper.getMainLooper());

        // Shares abortRenewEventPublishSubject with AuthHolder and owns the only constructor
        // reference to preLogoutActionPublishSubject.
        applicationLogoutExecutor = new ApplicationLogoutExecutor(
                application,
                router,
                uiHandler,
                resourceManager,
                abortRenewEventPublishSubject,
                preLogoutActionPublishSubject);

        // This data source is later shared by UserRemovedExecutor and RelationshipRepositoryImpl.
        userRelationshipDataSource = new UserRelationshipDataSourceImpl(
                application,
                new RelationshipDomainEntityMapper(new UserShortNameCreator()),
                userController,
                aoNotificationManager);

        // Takes the three subjects created near the top, so those assignments must stay above this
        // one.
        userRemovedExecutor = new UserRemovedExecutor(
                appStartedPublishSubject,
                notifyContactListPublishSubject,
                pubnubRemoveRelationPublishSubject,
                userRelationshipDataSource,
                aoNotificationManager,
                RelationshipInfoObservable.getInstance(),
                resourceManager
        );

        // Receives both executors, so it must be constructed after them.
        authRepository = new AuthRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                authApi,
                new AuthDomainEntityMapper(),
                applicationLogoutExecutor,
                userRemovedExecutor);

        networkStateProvider = new NetworkStateProvider(application);

        // These subjects must exist before VaultVersionedInteractorImpl and
        // ConverseHistoryRepositoryImpl are built below.
        messageDeletedEventPublishSubject = PublishSubject.create();
        previewFileActionPublishSubject = PublishSubject.create();
        uploadedFileEventSubject = PublishSubject.create();

        // From here on the authenticator reaches AuthHolder through the wrapper. If the
        // authenticator runs before this line, it finds no holder.
        authHolderWrapper.setAuthHolder(authHolder);

        // The same mapper is passed to FileRepositoryImpl and ConverseFileRepositoryImpl.
        fileMapper = new FileMapper();
        fileRepository = new FileRepositoryImpl(application, fileMapper);

        fileAccessRepository = new FileAccessRepositoryImpl(application);

        // Both APIs are needed by several repositories below, so they are created before the first
        // of them.
        vaultApi = retrofit.create(VaultApi.class);
        converseFileApi = retrofit.create(ConverseFileApi.class);

        converseFileRepository = new ConverseFileRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                converseFileApi,
                applicationLogoutExecutor,
                userRemovedExecutor,
                fileMapper
        );

        // Takes both the converse-file and vault APIs, so it follows their creation.
        downloadFileRepository = new DownloadFileRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                converseFileApi,
                vaultApi
        );

        localFileRepository = new LocalFileRepositoryImpl(
                application,
                resourceManager
        );

        // Gets no Retrofit API here, unlike the other server-facing repositories.
        uploadFileRepository = new UploadFileRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor
        );

        // The entity mapper receives a MimeTypeResolver from its static getInstance.
        vaultRepository = new VaultRepositoryImpl(
                application,
                vaultApi,
                authHolder,
                new VaultEntityMapper(MimeTypeResolver.getInstance()),
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor
        );

        // Combines six repositories, all of which must already be assigned; a repository moved
        // below this line would reach the interactor as null.
        fileInteractor = new FileInteractorImpl(
                localFileRepository,
                downloadFileRepository,
                vaultRepository,
                converseFileRepository,
                fileRepository,
                fileAccessRepository
        );

        // Depends on fileInteractor and two subjects created earlier, so it must follow them.
        vaultVersionedInteractor = new VaultVersionedInteractorImpl(
                vaultRepository,
                uploadFileRepository,
                localFileRepository,
                fileInteractor,
                uploadedFileEventSubject,
                previewFileActionPublishSubject);

        memoApi = retrofit.create(MemoApi.class);
        converseHistoryApi = retrofit.create(ConverseHistoryApi.class);

        memoRepository = new MemoRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                new MemoMapper(),
                memoApi);

        // Gets its own VaultEntityMapper instance, separate from the one in VaultRepositoryImpl.
        moveToVaultRepository = new MoveToVaultRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                vaultApi,
                converseFileApi,
                new VaultEntityMapper(MimeTypeResolver.getInstance()));

        // Reads dashboard data through converseHistoryApi, which must be created first.
        dashboardRepository = new DashboardRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                new DashboardMapper(),
                converseHistoryApi);

        // Has to be assigned before ConverseHistoryRepositoryImpl is constructed.
        memoUpdateEventPublishSubject = PublishSubject.create();

        termsApi = retrofit.create(TermsApi.class);
        termsRepository = new TermsRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                termsApi,
                new TermsMapper()
        );

        eSignApi = retrofit.create(ESignApi.class);
        itemDetailsRepository = new ItemDetailsRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                new ItemDetailsMapper(),
                eSignApi,
                converseHistoryApi
        );

        subscriptionApi = retrofit.create(SubscriptionApi.class);
        subscriptionRepository = new SubscriptionRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                subscriptionApi,
                new SubscriptionMapper()
        );

        // Created here because ConverseHistoryRepositoryImpl takes it.
        subscriptionEventPublishSubject = PublishSubject.create();

        userApi = retrofit.create(UserApi.class);
        // Created before UserRepositoryImpl, which receives it.
        userInfoEventPublishSubject = PublishSubject.create();

        userRepository = new UserRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                userApi,
                new UserEntityMapper(),
                resourceManager,
                userInfoEventPublishSubject,
                aoNotificationManager,
                userController
        );

        // Comes late because it needs fileInteractor, userRepository and the message-deleted,
        // memo-update and subscription subjects, all assigned above.
        converseHistoryRepository = new ConverseHistoryRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                converseHistoryApi,
                new ConverseHistoryDomainEntityMapper(),
                new ConverseHistoryHandler(application.getApplicationContext()),
                fileInteractor,
                messageDeletedEventPublishSubject,
                memoUpdateEventPublishSubject,
                subscriptionEventPublishSubject,
                userRepository);

        signUpApi = retrofit.create(SignUpApi.class);
        signUpRepository = new SignUpRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                signUpApi,
                new SignUpMapper()
        );

        aoFirebaseApi = retrofit.create(AOFirebaseApi.class);
        aoFirebaseRepository = new AOFirebaseRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                aoFirebaseApi);

        // Placed after converseHistoryRepository and aoFirebaseRepository, which it takes. Its
        // pinCodeActionSubject is the same instance AuthHolder received.
        pinCodeInteractor = new PinCodeInteractorImpl(
                authRepository,
                router,
                pinCodeActionSubject,
                networkStateProvider,
                converseHistoryRepository,
                aoFirebaseRepository);

        sendMessageApi = retrofit.create(SendMessageApi.class);
        sendMessageRepository = new SendMessageRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                sendMessageApi);

        // These three subjects are not passed to any constructor in this module.
        cancelUploadEventPublishSubject = PublishSubject.create();

        updateFilePreviewEventPublishSubject = PublishSubject.create();

        converseHistoryRefreshedEventPublishSubject = PublishSubject.create();

        registrationApi = retrofit.create(RegistrationApi.class);

        registrationRepository = new RegistrationRepositoryImpl(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                registrationApi
        );

        relationshipApi = retrofit.create(RelationshipApi.class);

        inviteApi = retrofit.create(InviteApi.class);

        // Gets a fresh RelationshipDomainEntityMapper but the same userRelationshipDataSource that
        // UserRemovedExecutor uses.
        relationshipRepository = new RelationshipRepositoryImpl(
                application,
                new RelationshipDomainEntityMapper(new UserShortNameCreator()),
                resourceManager,
                authHolder,
                relationshipApi,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                userRelationshipDataSource,
                inviteApi);

        // Must be assigned before EmailExecutor, which receives it.
        dashboardUpdateEventPublishSubject = PublishSubject.create();

        // The quick-email API is created inline and not stored, so no getter exposes it.
        emailExecutor = new EmailExecutor(
                application,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor,
                retrofit.create(QuickEmailApi.class),
                new QuickEmailMapper(),
                relationshipRepository,
                dashboardUpdateEventPublishSubject);

        uploadApi = retrofit.create(UploadApi.class);
    }

    /**
     * Any parsing settings changed here also apply to the Retrofit converter, ExceptionMapper and
     * the authenticator, since they all share this mapper.
     */
    private ObjectMapper createObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are skipped instead of causing an error. For example,
        // {"id":1,"extra":2} read into a class with only id yields id 1 and no exception.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        return objectMapper;
    }

    /**
     * The wrapper is passed in empty; the authenticator must only read the holder when it runs,
     * not at construction, or it would keep a null.
     */
    private OkHttpClient createOkHttpClient(Application application, AuthHolderWrapper authHolderWrapper) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added as an application interceptor, so it runs once per call rather than once per
        // network attempt.
        builder.addInterceptor(new UserAgentInterceptor(application));

        // Setup default timeouts
        builder.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES);

        // OkHttp calls this authenticator when a response has status 401, and retries with the
        // request it returns. It reads the objectMapper field, so createObjectMapper must already
        // have run.
        builder.authenticator(new TokenExpiryAuthenticator(authHolderWrapper, objectMapper));

        return builder.build();
    }

    private Retrofit createRetrofit() {

        Retrofit.Builder builder = new Retrofit.Builder();

        // A stored URL from preferences wins; the built-in default is used only when it is null.
        String apiBaseUrl = PrefsUtils.getApiBaseDeployUrl();

        // Retrofit rejects a base URL that does not end in "/", so any stored value must keep the
        // trailing slash. The RxJava 2 adapter lets API methods return Rx types. The Jackson
        // converter uses the shared mapper.
        builder.client(okHttpClient)
                .baseUrl(apiBaseUrl != null
                        ? apiBaseUrl
                        : "https://app.service.example/ao_ws/api/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));

        return builder.build();
    }

    /**
     * Returns the client with the user-agent interceptor and token authenticator, so calls made
     * with it behave like the module's API calls.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The same holder is given to every server-facing repository, so token state is shared across
     * them.
     */
    public AuthHolder getAuthHolder() {
        return authHolder;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * Any further API interface created from this Retrofit shares the client, converter and base
     * URL chosen at startup.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    public AuthApi getAuthApi() {
        return authApi;
    }

    public ExceptionMapper getExceptionMapper() {
        return exceptionMapper;
    }

    public UserRelationshipDataSource getUserRelationshipDataSource() {
        return userRelationshipDataSource;
    }

    public AuthRepository getAuthRepository() {
        return authRepository;
    }

    public NetworkStateProvider getNetworkStateProvider() {
        return networkStateProvider;
    }

    public PinCodeInteractor getPinCodeInteractor() {
        return pinCodeInteractor;
    }

    /**
     * A PublishSubject replays nothing, so a subscriber sees only events emitted after it
     * subscribes.
     */
    public PublishSubject<PinCodeAction> getPinCodeActionSubject() {
        return pinCodeActionSubject;
    }

    public PublishSubject<AbortRenewEvent> getAbortRenewEventPublishSubject() {
        return abortRenewEventPublishSubject;
    }

    public PublishSubject<RemoveUserPubnubEvent> getPubnubRemoveRelationPublishSubject() {
        return pubnubRemoveRelationPublishSubject;
    }

    public PublishSubject<NotifyContactAndDashboardListsPubnubEvent> getNotifyContactListPublishSubject() {
        return notifyContactListPublishSubject;
    }

    public PublishSubject<ApplicationVisibilityEvent> getAppStartedPublishSubject() {
        return appStartedPublishSubject;
    }

    public PublishSubject<PreLogoutAction> getPreLogoutActionPublishSubject() {
        return preLogoutActionPublishSubject;
    }

    /**
     * Posting to this handler moves work onto the main thread.
     */
    public Handler getUiHandler() {
        return uiHandler;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ApplicationLogoutExecutor getApplicationLogoutExecutor() {
        return applicationLogoutExecutor;
    }

    public EmailExecutor getEmailExecutor() {
        return emailExecutor;
    }

    public UserRemovedExecutor getUserRemovedExecutor() {
        return userRemovedExecutor;
    }

    public PublishSubject<MessageDeletedEvent> getMessageDeletedEventPublishSubject() {
        return messageDeletedEventPublishSubject;
    }

    public VaultApi getVaultApi() {
        return vaultApi;
    }

    public VaultVersionedInteractor getVaultVersionedInteractor() {
        return vaultVersionedInteractor;
    }

    public VaultRepository getVaultRepository() {
        return vaultRepository;
    }

    public UploadFileRepository getUploadFileRepository() {
        return uploadFileRepository;
    }

    public LocalFileRepository getLocalFileRepository() {
        return localFileRepository;
    }

    /**
     * Returns the subject VaultVersionedInteractorImpl was given, so subscribers here observe that
     * interactor's channel.
     */
    public PublishSubject<UploadFileEvent> getUploadedFileEventSubject() {
        return uploadedFileEventSubject;
    }

    public FileInteractor getFileInteractor() {
        return fileInteractor;
    }

    public DownloadFileRepository getDownloadFileRepository() {
        return downloadFileRepository;
    }

    public ConverseFileRepository getConverseFileRepository() {
        return converseFileRepository;
    }

    public FileAccessRepository getFileAccessRepository() {
        return fileAccessRepository;
    }

    public FileRepository getFileRepository() {
        return fileRepository;
    }

    public ConverseFileApi getConverseFileApi() {
        return converseFileApi;
    }

    public PublishSubject<PreviewFileAction> getPreviewFileActionPublishSubject() {
        return previewFileActionPublishSubject;
    }

    public DashboardRepository getDashboardRepository() {
        return dashboardRepository;
    }

    public MemoApi getMemoApi() {
        return memoApi;
    }

    public MemoRepository getMemoRepository() {
        return memoRepository;
    }

    public MoveToVaultRepository getMoveToVaultRepository() {
        return moveToVaultRepository;
    }

    public PublishSubject<MemoUpdateEvent> getMemoUpdateEventPublishSubject() {
        return memoUpdateEventPublishSubject;
    }

    public TermsApi getTermsApi() {
        return termsApi;
    }

    public TermsRepository getTermsRepository() {
        return termsRepository;
    }

    public ConverseHistoryApi getConverseHistoryApi() {
        return converseHistoryApi;
    }

    public ESignApi getESignApi() {
        return eSignApi;
    }

    public ItemDetailsRepository getItemDetailsRepository() {
        return itemDetailsRepository;
    }

    public SubscriptionApi getSubscriptionApi() {
        return subscriptionApi;
    }

    public SubscriptionRepository getSubscriptionRepository() {
        return subscriptionRepository;
    }

    public PublishSubject<SubscriptionEvent> getSubscriptionEventPublishSubject() {
        return subscriptionEventPublishSubject;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public UserRepository getUserRepository() {
        return userRepository;
    }

    public ConverseHistoryRepository getConverseHistoryRepository() {
        return converseHistoryRepository;
    }

    public SignUpApi getSignUpApi() {
        return signUpApi;
    }

    public SignUpRepository getSignUpRepository() {
        return signUpRepository;
    }

    public PublishSubject<UserInfoEvent> getUserInfoEventPublishSubject() {
        return userInfoEventPublishSubject;
    }

    public SendMessageApi getSendMessageApi() {
        return sendMessageApi;
    }

    public SendMessageRepository getSendMessageRepository() {
        return sendMessageRepository;
    }

    /**
     * Callers of this getter are the only link between producers and consumers of this subject,
     * since no constructor here receives it.
     */
    public PublishSubject<CancelUploadEvent> getCancelUploadEventPublishSubject() {
        return cancelUploadEventPublishSubject;
    }

    public PublishSubject<UpdateFilePreviewEvent> getUpdateFilePreviewEventPublishSubject() {
        return updateFilePreviewEventPublishSubject;
    }

    public AOFirebaseApi getAoFirebaseApi() {
        return aoFirebaseApi;
    }

    public AOFirebaseRepository getAoFirebaseRepository() {
        return aoFirebaseRepository;
    }

    public PublishSubject<ConverseHistoryRefreshedEvent> getConverseHistoryRefreshedEventPublishSubject() {
        return converseHistoryRefreshedEventPublishSubject;
    }

    public RegistrationApi getRegistrationApi() {
        return registrationApi;
    }

    public RegistrationRepository getRegistrationRepository() {
        return registrationRepository;
    }

    public UploadApi getUploadApi() {
        return uploadApi;
    }

    public RelationshipApi getRelationshipApi() {
        return relationshipApi;
    }

    public RelationshipRepository getRelationshipRepository() {
        return relationshipRepository;
    }

    public InviteApi getInviteApi() {
        return inviteApi;
    }

    /**
     * Returns the same subject EmailExecutor was given.
     */
    public PublishSubject<DashboardUpdateEvent> getDashboardUpdateEventPublishSubject() {
        return dashboardUpdateEventPublishSubject;
    }

    /**
     * Mutable box that lets TokenExpiryAuthenticator hold a reference before AuthHolder exists.
     * The module fills it once, right after building AuthHolder.
     */
    public static final class AuthHolderWrapper {
        /**
         * Null from creation until setAuthHolder is called.
         */
        private AuthHolder authHolder;

        public AuthHolder getAuthHolder() {
            return authHolder;
        }

        /**
         * Called once by the module after AuthHolder is built; readers before that call get null.
         */
        public void setAuthHolder(AuthHolder authHolder) {
            this.authHolder = authHolder;
        }
    }
}
