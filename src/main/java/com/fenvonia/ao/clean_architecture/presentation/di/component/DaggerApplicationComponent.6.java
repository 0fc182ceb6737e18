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
import com.fenvonia.ao.clean_architecture.domain.block_list.BlockListInteractor;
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
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListFragment;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListPresenter;
import com.fenvonia.ao.clean_architecture.presentation.change_password.ChangePasswordPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.component.block_list.BlockListComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.change_password.ChangePasswordComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.block_list.BlockListModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.block_list.BlockListModule_ProvideAccountActivityInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.block_list.BlockListModule_ProvideAccountActivityPresenterFactory;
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
import com.fenvonia.ao.ui.fragments.ChangePasswordFragment;
import com.fenvonia.ao.ui.fragments.ChangePasswordFragment_MembersInjector;
import com.fenvonia.ao.utils.UserController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds the builder and the private component implementations. Callers only ever see
 * ApplicationComponent and its subcomponent interfaces.
 */
public final class DaggerApplicationComponent {

  private static final class ChangePasswordComponentImpl implements ChangePasswordComponent {
    private Provider<ChangePasswordPresenter> provideChangePasswordPresenterProvider;

    @Override
    public void inject(final ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }

    /**
     * Sets the presenter field on the given fragment. A new value is fetched from the provider on
     * each call, and the same fragment object is returned.
     */
    private ChangePasswordFragment injectChangePasswordFragment(
        final ChangePasswordFragment ChangePasswordFragmentParam) {
      ChangePasswordFragment_MembersInjector.injectPresenter(ChangePasswordFragmentParam, provideChangePasswordPresenterProvider.get());
      return ChangePasswordFragmentParam;
    }
  }

  /**
   * Collects the modules for one ApplicationComponent. Each setter overwrites any earlier value,
   * so the last call wins.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private RepositoryModule repositoryModule;

    /**
     * Private constructor, so builders are created only from inside this class.
     */
    private Builder() {
    }

    /**
     * Passing null throws NullPointerException immediately, rather than failing later during
     * build().
     */
    public Builder applicationModule(final ApplicationModule applicationModuleParam) {
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    /**
     * Rejects null immediately. To fall back to the default module, leave this setter uncalled.
     */
    public Builder apiModule(final ApiModule apiModuleParam) {
      this.apiModule = Preconditions.checkNotNull(apiModuleParam);
      return this;
    }

    /**
     * Rejects null immediately. If this setter is never called, build() falls back to a default
     * RepositoryModule.
     */
    public Builder repositoryModule(final RepositoryModule repositoryModuleParam) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModuleParam);
      return this;
    }

    /**
     * Builds the application component. ApplicationModule is the one module with no default, so
     * calling build() without applicationModule(...) throws IllegalStateException rather than
     * producing a component with a missing module.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // ApiModule and RepositoryModule can be created with no arguments, so an unset one gets a
      // fresh instance. A module passed to the builder replaces the default.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // Modules are passed in this fixed order, which must match the constructor's parameter
      // order.
      return new ApplicationComponentImpl(applicationModule, apiModule, repositoryModule);
    }
  }

  /**
   * Scope for the block list screen. Its providers are built from a BlockListModule plus the
   * parent's user repository provider.
   */
  private static final class BlockListComponentImpl implements BlockListComponent {
    private final BlockListComponentImpl blockListComponentImpl = this;

    private Provider<BlockListInteractor> provideAccountActivityInteractorProvider;

    private Provider<BlockListPresenter> provideAccountActivityPresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The parent reference is stored before initialize runs, because initialize reads provider
     * fields from it.
     */
    private BlockListComponentImpl(final ApplicationComponentImpl applicationComponentImplParam,
        final BlockListModule blockListModuleParam) {
      this.applicationComponentImpl = applicationComponentImplParam;

      initialize(blockListModuleParam);

    }

    /**
     * Order matters. The presenter factory receives provideAccountActivityInteractorProvider as an
     * argument, so that field must be assigned first. Swapping the two lines would hand the
     * factory a null provider.
     */
    private void initialize(final BlockListModule blockListModuleParam) {
      // DoubleCheck caches the first instance it creates, so each BlockListComponentImpl keeps one
      // interactor for its lifetime. This line reads the parent's
      // provideEditUserRepositoryProvider, which must already be assigned when this subcomponent
      // is built.
      this.provideAccountActivityInteractorProvider = DoubleCheck.provider(BlockListModule_ProvideAccountActivityInteractorFactory.create(blockListModuleParam, applicationComponentImpl.provideEditUserRepositoryProvider));
      // Also cached per subcomponent. Repeated inject calls on the same BlockListComponentImpl
      // receive the same presenter, and a new BlockListComponentImpl gets its own presenter.
      this.provideAccountActivityPresenterProvider = DoubleCheck.provider(BlockListModule_ProvideAccountActivityPresenterFactory.create(blockListModuleParam, provideAccountActivityInteractorProvider));
    }

    @Override
    public void inject(final BlockListFragment fragment) {
      injectBlockListFragment(fragment);
    }

    /**
     * Overwrites any presenter the fragment already held with this subcomponent's cached
     * presenter. The same fragment object is returned.
     */
    private BlockListFragment injectBlockListFragment(
        final BlockListFragment BlockListFragmentParam) {
      BlockListFragment_MembersInjector.injectPresenter(BlockListFragmentParam, provideAccountActivityPresenterProvider.get());
      return BlockListFragmentParam;
    }
  }

  /**
   * Application-wide graph. Subcomponents reach its provider fields directly through the reference
   * they are given.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private Provider<ExceptionMapper> provideExceptionMapperProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<AuthHolder> provideAuthHolderProvider;

    private Provider<ManageRelationshipApi> provideManageRelationshipApiProvider;

    private Provider<QuickEmailApi> provideQuickEmailApiProvider;

    private Provider<UserRelationshipDataSource> provideRelationshipDataSourceProvider;

    private Provider<VaultRepository> provideVaultRepositoryProvider;

    private Provider<ItemDetailsRepository> provideItemDetailsRepositoryProvider;

    private Provider<AOFirebaseRepository> provideAOFirebaseRepositoryProvider;

    private Provider<ManagedRelationshipRepository> provideManagedRelationshipRepositoryProvider;

    private Provider<UserController> provideUserControllerProvider;

    private Provider<RelationshipRepository> provideRelationshipRepositoryProvider;

    private Provider<Handler> provideMainHandlerProvider;

    private Provider<PublishSubject<UserInfoEvent>> provideUserInfoEventPublishSubjectProvider;

    private Provider<PublishSubject<CancelUploadEvent>> provideCancelUploadEventPublishSubjectProvider;

    private Provider<PublishSubject<DashboardUpdateEvent>> provideDashboardUpdateEventPublishSubjectProvider;

    private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

    private Provider<PublishSubject<SubscriptionEvent>> provideSubscriptionEventPublishSubjectProvider;

    private Provider<PublishSubject<MemoUpdateEvent>> provideMemoUpdateEventPublishSubjectProvider;

    private Provider<PublishSubject<MessageDeletedEvent>> providePublishSubjecMessageDeletedEventProvider;

    private Provider<PublishSubject<ConverseHistoryRefreshedEvent>> provideConverseHistoryRefreshedEventPublishSubjectProvider;

    private Provider<PublishSubject<UpdateFilePreviewEvent>> provideUpdateFilePreviewEventPublishSubjectProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<ChatRepository> provideChatRepositoryProvider;

    private Provider<ConverseFileRepository> provideConverseFileRepositoryProvider;

    private Provider<LocalFileRepository> provideLocalFileRepositoryProvider;

    private Provider<DownloadFileRepository> provideDownloadFileRepositoryProvider;

    private Provider<ResourceManager> provideResourceManagerProvider;

    private Provider<ConverseHistoryRepository> provideConverseHistoryRepositoryProvider;

    private Provider<DashboardRepository> provideDashboardRepositoryProvider;

    private Provider<InviteRepository> provideInviteRepositoryProvider;

    private Provider<InviteApi> provideInviteApiProvider;

    private Provider<UploadApi> provideUploadApiProvider;

    private Provider<MoveToVaultRepository> provideMoveToVaultRepositoryProvider;

    private Provider<ApplicationLogoutExecutor> provideApplicationLogoutExecutorProvider;

    private Provider<UserRemovedExecutor> provideUserRemovedExecutorProvider;

    private Provider<SignUpRepository> provideSignUpRepositoryProvider;

    private Provider<OfflineFilesRepository> provideOfflineFilesRepositoryProvider;

    private Provider<FeedbackApi> provideFeedbackApiProvider;

    private Provider<FeedbackRepository> provideFeedbackRepositoryProvider;

    private Provider<UserShortNameCreator> provideUserShortNameCreatorProvider;

    private Provider<FileInteractor> provideFileInteractorProvider;

    private Provider<CompatDIModule> provideCompatDIModuleProvider;

    private Provider<PublishSubject<PinCodeAction>> providePinCodeActionSubjectProvider;

    private Provider<PublishSubject<UploadFileEvent>> provideUploadFileEventSubjectProvider;

    private Provider<Router> provideRouterProvider;

    private Provider<UploadFileRepository> provideUploadRepositoryProvider;

    private Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> providePubnubNotifyContactListSubjectProvider;

    private Provider<PreviewRepository> providePreviewRepositoryProvider;

    private Provider<FileRepository> provideFileRepositoryProvider;

    private Provider<FileAccessRepository> provideFileAccessRepositoryProvider;

    private Provider<QuickEmailRepository> provideQuickEmailRepositoryProvider;

    private Provider<TermsRepository> provideTermsRepositoryProvider;

    private Provider<SendMessageRepository> provideSendMessageRepositoryProvider;

    private Provider<MemoRepository> provideMemoRepositoryProvider;

    private Provider<PinCodeInteractor> providePinCodeInteractorProvider;

    private Provider<RegistrationRepository> provideRegistrationRepositoryProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<UserRepository> provideEditUserRepositoryProvider;

    private Provider<PublishSubject<PreviewFileAction>> providePublishSubjectPreviewProvider;

    /**
     * Provider fields are assigned in initialize rather than directly in the constructor. That is
     * why they are not final: Java only allows a final field to be assigned in a constructor or
     * initializer, not in a method called from one.
     */
    private ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        ApiModule apiModuleParam, RepositoryModule repositoryModuleParam) {

      // All provider fields must be set before the constructor returns. build() hands the instance
      // out immediately, and subcomponents read its providers from then on.
      initialize(applicationModuleParam, apiModuleParam, repositoryModuleParam);

    }
  }
}
