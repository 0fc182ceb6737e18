/*
 * Binds repository, data source and interactor interfaces into the Dagger graph. Most providers
 * take only the injected CompatDIModule and return one of its getters, so those objects are built
 * and owned there, and this module just exposes them by interface type. The rest build a concrete
 * implementation on the spot from injected collaborators such as Context, AuthHolder,
 * ExceptionMapper, an API interface and the logout and user-removed executors, and create their
 * mappers and handlers inline. Every provider is @Singleton, so in a singleton-scoped component
 * each binding is built once. That one instance then reaches all consumers, including
 * FileInteractorImpl, which is assembled from six of the other bindings here.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.chat.ChatRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepository;
import com.fenvonia.ao.clean_architecture.data.feedback.FeedbackRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.data.invite.InviteRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.invite.entity.InviteEntityMapper;
import com.fenvonia.ao.clean_architecture.data.jitsi.JitsiEntityMapper;
import com.fenvonia.ao.clean_architecture.data.jitsi.JitsiRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.FeedbackApi;
import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.data.net.api.JitsiApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ManageRelationshipApi;
import com.fenvonia.ao.clean_architecture.data.net.api.QuickEmailApi;
import com.fenvonia.ao.clean_architecture.data.offline_files.OfflineFilesRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.offline_files.entity.OfflineFilesMapper;
import com.fenvonia.ao.clean_architecture.data.preview.PreviewRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.preview.entity.PreviewMapper;
import com.fenvonia.ao.clean_architecture.data.quick_email.QuickEmailRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.quick_email.entities.QuickEmailMapper;
import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepository;
import com.fenvonia.ao.clean_architecture.data.relationship.managed_relationship.ManagedRelationshipEntityMapper;
import com.fenvonia.ao.clean_architecture.data.relationship.managed_relationship.ManagedRelationshipRepositoryImpl;
import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepository;
import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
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
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.file.FileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsRepository;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiRepository;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoRepository;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesRepository;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.ManagedRelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpRepository;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.io.handlers.ManagedUsersHandler;
import com.fenvonia.ao.io.handlers.RelatedUsersHandler;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Has no fields, so each method depends only on its parameters. The factory classes call these
 * methods through the module instance passed to their constructors.
 */
@dagger.Module
public class RepositoryModule {

    /**
     * Every provider below that needs an AuthHolder (invite, managed relationship, Jitsi, offline
     * files, chat, feedback and quick email) receives this one scoped instance, so they all read
     * the same holder obtained from CompatDIModule.
     */
    @Singleton
    @Provides
    AuthHolder provideAuthHolder(CompatDIModule compatDIModule) {
        return compatDIModule.getAuthHolder();
    }

    @Singleton
    @Provides
    VaultRepository provideVaultRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getVaultRepository();
    }

    @Singleton
    @Provides
    LocalFileRepository provideLocalFileRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getLocalFileRepository();
    }

    @Singleton
    @Provides
    DownloadFileRepository provideDownloadFileRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getDownloadFileRepository();
    }

    /**
     * Dagger matches bindings by return type, so the method name differing from
     * UploadFileRepository has no effect on where this instance is injected.
     */
    @Singleton
    @Provides
    UploadFileRepository provideUploadRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getUploadFileRepository();
    }

    /**
     * The only binding here built with no dependencies. As a singleton it is the instance handed
     * to the InviteEntityMapper created in provideInviteRepository.
     */
    @Singleton
    @Provides
    UserShortNameCreator provideUserShortNameCreator() {
        return new UserShortNameCreator();
    }

    /**
     * The mapper and both user handlers are created here rather than injected, so they belong to
     * this repository alone and are made only when the binding is first built. Each handler
     * receives the context and the ContentResolver taken from that same context.
     */
    @Singleton
    @Provides
    InviteRepository provideInviteRepository(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, InviteApi inviteApi, UserShortNameCreator userShortNameCreator, ApplicationLogoutExecutor applicationLogoutExecutor, UserRemovedExecutor userRemovedExecutor) {
        return new InviteRepositoryImpl(
                context,
                authHolder,
                exceptionMapper,
                inviteApi,
                new InviteEntityMapper(userShortNameCreator),
                new ManagedUsersHandler(context, context.getContentResolver()),
                new RelatedUsersHandler(context, context.getContentResolver()),
                applicationLogoutExecutor,
                userRemovedExecutor
        );
    }

    @Singleton
    @Provides
    RelationshipRepository provideRelationshipRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getRelationshipRepository();
    }

    @Singleton
    @Provides
    UserRelationshipDataSource provideRelationshipDataSource(CompatDIModule compatDIModule) {
        return compatDIModule.getUserRelationshipDataSource();
    }

    @Singleton
    @Provides
    FileAccessRepository provideFileAccessRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getFileAccessRepository();
    }

    /**
     * Gets a fresh ManagedRelationshipEntityMapper that is not part of the graph. The executor
     * parameter is the same ApplicationLogoutExecutor binding that the invite and chat providers
     * receive.
     */
    @Singleton
    @Provides
    ManagedRelationshipRepository provideManagedRelationshipRepository(Context context, ManageRelationshipApi manageRelationshipApi, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor executor, UserRemovedExecutor userRemovedExecutor) {
        return new ManagedRelationshipRepositoryImpl(
                context,
                new ManagedRelationshipEntityMapper(),
                manageRelationshipApi,
                authHolder,
                exceptionMapper,
                executor,
                userRemovedExecutor
        );
    }

    /**
     * onForceLogoutExecutor is the ordinary ApplicationLogoutExecutor binding under a local name,
     * as in the feedback and quick email providers.
     */
    @Singleton
    @Provides
    JitsiRepository provideJitsiRepository(Context context, JitsiApi jitsiApi, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor onForceLogoutExecutor, UserRemovedExecutor userRemovedExecutor) {
        return new JitsiRepositoryImpl(
                context,
                jitsiApi,
                authHolder,
                new JitsiEntityMapper(),
                exceptionMapper,
                onForceLogoutExecutor,
                userRemovedExecutor
        );
    }

    @Singleton
    @Provides
    ConverseHistoryRepository provideConverseHistoryRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getConverseHistoryRepository();
    }

    @Singleton
    @Provides
    AuthRepository provideAuthRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getAuthRepository();
    }

    /**
     * Exposes an interactor rather than a repository, but like its neighbours it is only read from
     * CompatDIModule.
     */
    @Singleton
    @Provides
    PinCodeInteractor providePinCodeInteractor(CompatDIModule compatDIModule) {
        return compatDIModule.getPinCodeInteractor();
    }

    @Singleton
    @Provides
    ItemDetailsRepository provideItemDetailsRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getItemDetailsRepository();
    }

    /**
     * Needs just Context and AuthHolder plus a new OfflineFilesMapper. Unlike the invite, Jitsi,
     * feedback and quick email providers, it receives no ExceptionMapper, API interface or logout
     * and user-removed executors.
     */
    @Singleton
    @Provides
    OfflineFilesRepository provideOfflineFilesRepository(Context context, AuthHolder authHolder) {
        return new OfflineFilesRepositoryImpl(
                context,
                authHolder,
                new OfflineFilesMapper());
    }

    @Singleton
    @Provides
    ConverseFileRepository provideConverseFileRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getConverseFileRepository();
    }

    @Singleton
    @Provides
    FileRepository provideFileRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getFileRepository();
    }

    /**
     * Bound as UserRepository. Because Dagger matches the return type, the Edit in the method name
     * has no effect on injection.
     */
    @Singleton
    @Provides
    UserRepository provideEditUserRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getUserRepository();
    }

    /**
     * Takes no API interface, unlike the feedback and quick email providers. Its dependencies are
     * Context, AuthHolder, ExceptionMapper and the two executors.
     */
    @Singleton
    @Provides
    ChatRepository provideChatRepository(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor applicationLogoutExecutor, UserRemovedExecutor userRemovedExecutor) {
        return new ChatRepositoryImpl(
                context,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor
        );
    }

    /**
     * Depends only on Context and a new PreviewMapper, so building it does not require AuthHolder
     * or any executor binding.
     */
    @Singleton
    @Provides
    PreviewRepository providePreviewRepository(Context context) {
        return new PreviewRepositoryImpl(
                context,
                new PreviewMapper()
        );
    }

    @Singleton
    @Provides
    FeedbackRepository provideFeedbackRepository(Context context, FeedbackApi feedbackApi, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor onForceLogoutExecutor, UserRemovedExecutor userRemovedExecutor) {
        return new FeedbackRepositoryImpl(
                context,
                feedbackApi,
                authHolder,
                exceptionMapper,
                onForceLogoutExecutor,
                userRemovedExecutor
        );
    }

    /**
     * The API argument sits after the logout executor and before the new QuickEmailMapper, an
     * order that differs from the feedback provider; it follows QuickEmailRepositoryImpl's
     * parameter list.
     */
    @Singleton
    @Provides
    QuickEmailRepository provideQuickEmailRepository(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor onForceLogoutExecutor, QuickEmailApi quickEmailApi, UserRemovedExecutor userRemovedExecutor) {
        return new QuickEmailRepositoryImpl(
                context,
                authHolder,
                exceptionMapper,
                onForceLogoutExecutor,
                quickEmailApi,
                new QuickEmailMapper(),
                userRemovedExecutor
        );
    }

    /**
     * Composes six bindings from this module, all of which forward to CompatDIModule. Because
     * those are singletons, the interactor works on the same repository objects that every other
     * consumer injects directly.
     */
    @Singleton
    @Provides
    FileInteractor provideFileInteractor(LocalFileRepository localFileRepository, DownloadFileRepository downloadFileRepository, VaultRepository vaultRepository, ConverseFileRepository converseFileRepository, FileRepository fileRepository, FileAccessRepository fileAccessRepository) {
        return new FileInteractorImpl(
                localFileRepository,
                downloadFileRepository,
                vaultRepository,
                converseFileRepository,
                fileRepository,
                fileAccessRepository
        );
    }

    @Singleton
    @Provides
    DashboardRepository provideDashboardRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getDashboardRepository();
    }

    @Singleton
    @Provides
    MemoRepository provideMemoRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getMemoRepository();
    }

    @Singleton
    @Provides
    MoveToVaultRepository provideMoveToVaultRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getMoveToVaultRepository();
    }

    @Singleton
    @Provides
    TermsRepository provideTermsRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getTermsRepository();
    }

    @Singleton
    @Provides
    SendMessageRepository provideSendMessageRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getSendMessageRepository();
    }

    @Singleton
    @Provides
    SubscriptionRepository provideSubscriptionRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getSubscriptionRepository();
    }

    @Singleton
    @Provides
    SignUpRepository provideSignUpRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getSignUpRepository();
    }

    @Singleton
    @Provides
    AOFirebaseRepository provideAOFirebaseRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getAoFirebaseRepository();
    }

    @Singleton
    @Provides
    RegistrationRepository provideRegistrationRepository(CompatDIModule compatDIModule) {
        return compatDIModule.getRegistrationRepository();
    }
}
