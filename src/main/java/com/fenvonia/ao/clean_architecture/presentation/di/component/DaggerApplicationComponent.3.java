package com.fenvonia.ao.clean_architecture.presentation.di.component;

import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.domain.invite.new_user.NewUserInteractor;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractor;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesInteractor;
import com.fenvonia.ao.clean_architecture.domain.online_presence.OnlinePresenceRepository;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.ManagedRelationshipInteractor;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.PinCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.component.authorization.PinCodeComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.invite.NewUserComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.memo.MemoComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.move_to_vault.MoveToVaultComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.my_account.MyAccountComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.offline_files.OfflineFilesComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.online_presence.OnlinePresenceComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.preview.PreviewComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.preview.PreviewViewerComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.relationship.ManagedRelationshipComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.PinCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.PinCodeModule_ProvidePinCodePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.NewUserModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.NewUserModule_ProvideNewUserInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.NewUserModule_ProvideNewUserPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule_ProvideCreatedMemoPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule_ProvideMemoIntractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule_ProvideMemoListPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault.MoveToVaultModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault.MoveToVaultModule_ProvideMoveToVaultInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault.MoveToVaultModule_ProvideMoveToVaultPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.my_account.MyAccountModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.my_account.MyAccountModule_ProvideUserUsagePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.my_account.MyAccountModule_ProvideVaultInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files.OfflineFilesModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files.OfflineFilesModule_ProvideOfflineFilesInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files.OfflineFilesModule_ProvideOfflineFilesPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.online_presence.OnlinePresenceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.online_presence.OnlinePresenceModule_ProvideOnlinePresenceRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewModule_ProvidePreviewAnimationFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewModule_ProvidePreviewInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewModule_ProvidePreviewPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserFragment;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserPresenter;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoFragment;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreatedMemoPresenter;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListFragment;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListPresenter;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.MoveToVaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.MoveToVaultFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.MoveToVaultPresenter;
import com.fenvonia.ao.clean_architecture.presentation.my_account.MyAccountInfoPresenter;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesFragment;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipPresenter;
import com.fenvonia.ao.pubnub.UserPresenceReceiver;
import com.fenvonia.ao.pubnub.UserPresenceReceiver_MembersInjector;
import com.fenvonia.ao.ui.fragments.MyAccountInfoFragment;
import com.fenvonia.ao.ui.fragments.MyAccountInfoFragment_MembersInjector;
import com.fenvonia.ao.ui.fragments.PinCodeFragment;
import com.fenvonia.ao.ui.fragments.PinCodeFragment_MembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds one implementation per feature component. Each is created with the
 * ApplicationComponentImpl it belongs to and reads shared dependencies from that parent's
 * providers. Objects it builds through its own memoized providers are held by that component
 * instance.
 */
public final class DaggerApplicationComponent {

  private static final class ManagedRelationshipComponentImpl implements ManagedRelationshipComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ManagedRelationshipComponentImpl managedRelationshipComponentImpl = this;

    private Provider<ManagedRelationshipInteractor> provideVaultInteractorProvider;

    private Provider<EditRelationshipPresenter> provideRelationshipManagementPresenterProvider;
  }

  private static final class MemoComponentImpl implements MemoComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final MemoComponentImpl memoComponentImpl = this;

    private Provider<MemoInteractor> provideMemoIntractorProvider;

    private Provider<MemoListPresenter> provideMemoListPresenterProvider;

    private Provider<CreatedMemoPresenter> provideCreatedMemoPresenterProvider;

    /**
     * The constructor only wires providers and creates no presenter or interactor. Each factory
     * keeps memoModuleParam and calls into it when its object is first requested.
     */
    private MemoComponentImpl(ApplicationComponentImpl applicationComponentImpl, MemoModule memoModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(memoModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MemoModule memoModuleParam) {
      // DoubleCheck.provider memoizes. The first get() builds the interactor, and every later
      // get() on this component returns that same instance. So the list presenter and the create
      // presenter below share one MemoInteractor. A new MemoComponentImpl starts with empty
      // memoized providers and builds its own interactor.
      this.provideMemoIntractorProvider = DoubleCheck.provider(MemoModule_ProvideMemoIntractorFactory.create(memoModuleParam, applicationComponentImpl.provideMemoRepositoryProvider, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideUploadRepositoryProvider, applicationComponentImpl.provideConverseHistoryRepositoryProvider, applicationComponentImpl.provideConverseFileRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider));
      // This must run after provideMemoIntractorProvider is assigned. The factory captures the
      // field's current value, and swapping these lines would hand it null. Nothing is constructed
      // here; the line only wires providers together.
      this.provideMemoListPresenterProvider = DoubleCheck.provider(MemoModule_ProvideMemoListPresenterFactory.create(memoModuleParam, provideMemoIntractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideMemoUpdateEventPublishSubjectProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
      // Uses the same application-level providers as the list presenter for the router, resource
      // manager and both update subjects. It also takes the preview and upload-file subjects,
      // which the list presenter does not.
      this.provideCreatedMemoPresenterProvider = DoubleCheck.provider(MemoModule_ProvideCreatedMemoPresenterFactory.create(memoModuleParam, provideMemoIntractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideUploadFileEventSubjectProvider, applicationComponentImpl.provideMemoUpdateEventPublishSubjectProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    @Override
    public void inject(MemoListFragment memoListFragment) {
      // Delegates to the private injector. That injector returns the fragment, while this
      // interface method returns nothing.
      injectMemoListFragment(memoListFragment);
    }

    @Override
    public void inject(CreateMemoFragment createMemoFragment) {
      injectCreateMemoFragment(createMemoFragment);
    }

    private MemoListFragment injectMemoListFragment(MemoListFragment instance) {
      // The presenter provider is memoized. A second MemoListFragment injected through the same
      // component therefore receives the presenter already handed to the first. A fresh presenter
      // needs a new MemoComponentImpl.
      MemoListFragment_MembersInjector.injectPresenter(instance, provideMemoListPresenterProvider.get());
      return instance;
    }

    private CreateMemoFragment injectCreateMemoFragment(CreateMemoFragment instance) {
      CreateMemoFragment_MembersInjector.injectPresenter(instance, provideCreatedMemoPresenterProvider.get());
      return instance;
    }
  }

  private static final class PinCodeComponentImpl implements PinCodeComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final PinCodeComponentImpl pinCodeComponentImpl = this;

    private Provider<PinCodePresenter> providePinCodePresenterProvider;

    private PinCodeComponentImpl(ApplicationComponentImpl applicationComponentImpl, PinCodeModule pinCodeModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(pinCodeModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PinCodeModule pinCodeModuleParam) {
      // The presenter draws every dependency from the application component, including the logout
      // executor and the compat DI module provider. The only per-component object is the memoized
      // presenter itself.
      this.providePinCodePresenterProvider = DoubleCheck.provider(PinCodeModule_ProvidePinCodePresenterFactory.create(pinCodeModuleParam, applicationComponentImpl.providePinCodeInteractorProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideApplicationLogoutExecutorProvider, applicationComponentImpl.provideCompatDIModuleProvider));
    }

    @Override
    public void inject(PinCodeFragment pinCodeFragment) {
      injectPinCodeFragment(pinCodeFragment);
    }

    private PinCodeFragment injectPinCodeFragment(PinCodeFragment instance) {
      // Repeated injections through one PinCodeComponentImpl reuse the same PinCodePresenter,
      // because its provider is memoized.
      PinCodeFragment_MembersInjector.injectPresenter(instance, providePinCodePresenterProvider.get());
      return instance;
    }
  }

  private static final class MoveToVaultComponentImpl implements MoveToVaultComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final MoveToVaultComponentImpl moveToVaultComponentImpl = this;

    private Provider<MoveToVaultInteractor> provideMoveToVaultInteractorProvider;

    private Provider<MoveToVaultPresenter> provideMoveToVaultPresenterProvider;

    private MoveToVaultComponentImpl(ApplicationComponentImpl applicationComponentImpl, MoveToVaultModule moveToVaultModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(moveToVaultModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MoveToVaultModule moveToVaultModuleParam) {
      // The interactor depends only on the application-level move-to-vault repository, so it has
      // no ordering constraint within this component.
      this.provideMoveToVaultInteractorProvider = DoubleCheck.provider(MoveToVaultModule_ProvideMoveToVaultInteractorFactory.create(moveToVaultModuleParam, applicationComponentImpl.provideMoveToVaultRepositoryProvider));
      // Reads provideMoveToVaultInteractorProvider, which must already be assigned on the line
      // above. Note the argument order: the resource manager comes before the interactor, unlike
      // the memo and new-user presenters.
      this.provideMoveToVaultPresenterProvider = DoubleCheck.provider(MoveToVaultModule_ProvideMoveToVaultPresenterFactory.create(moveToVaultModuleParam, applicationComponentImpl.provideResourceManagerProvider, provideMoveToVaultInteractorProvider));
    }

    @Override
    public void inject(MoveToVaultFragment fragment) {
      injectMoveToVaultFragment(fragment);
    }

    private MoveToVaultFragment injectMoveToVaultFragment(MoveToVaultFragment instance) {
      MoveToVaultFragment_MembersInjector.injectPresenter(instance, provideMoveToVaultPresenterProvider.get());
      return instance;
    }
  }

  private static final class MyAccountComponentImpl implements MyAccountComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final MyAccountComponentImpl myAccountComponentImpl = this;

    private Provider<FeedbackInteractor> provideVaultInteractorProvider;

    private Provider<MyAccountInfoPresenter> provideUserUsagePresenterProvider;

    private MyAccountComponentImpl(ApplicationComponentImpl applicationComponentImpl, MyAccountModule myAccountModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(myAccountModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MyAccountModule myAccountModuleParam) {
      // The FeedbackInteractor is held in a field named provideVaultInteractorProvider. It is
      // built from the application-level feedback repository.
      this.provideVaultInteractorProvider = DoubleCheck.provider(MyAccountModule_ProvideVaultInteractorFactory.create(myAccountModuleParam, applicationComponentImpl.provideFeedbackRepositoryProvider));
      // Takes provideVaultInteractorProvider, so that field must be assigned first. The user-info
      // subject is shared through the application component, while the FeedbackInteractor is
      // memoized per MyAccountComponentImpl.
      this.provideUserUsagePresenterProvider = DoubleCheck.provider(MyAccountModule_ProvideUserUsagePresenterFactory.create(myAccountModuleParam, applicationComponentImpl.provideUserInfoEventPublishSubjectProvider, applicationComponentImpl.provideResourceManagerProvider, provideVaultInteractorProvider));
    }

    @Override
    public void inject(MyAccountInfoFragment myAccountInfoFragment) {
      injectMyAccountInfoFragment(myAccountInfoFragment);
    }

    private MyAccountInfoFragment injectMyAccountInfoFragment(MyAccountInfoFragment instance) {
      MyAccountInfoFragment_MembersInjector.injectPresenter(instance, provideUserUsagePresenterProvider.get());
      return instance;
    }
  }

  private static final class OfflineFilesComponentImpl implements OfflineFilesComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final OfflineFilesComponentImpl offlineFilesComponentImpl = this;

    private Provider<OfflineFilesInteractor> provideOfflineFilesInteractorProvider;

    private Provider<OfflineFilesPresenter> provideOfflineFilesPresenterProvider;

    private OfflineFilesComponentImpl(ApplicationComponentImpl applicationComponentImpl, OfflineFilesModule offlineFilesModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(offlineFilesModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OfflineFilesModule offlineFilesModuleParam) {
      // Combines the offline-files repository with the application-level local file repository and
      // file interactor. The last two are the same providers the memo interactor uses.
      this.provideOfflineFilesInteractorProvider = DoubleCheck.provider(OfflineFilesModule_ProvideOfflineFilesInteractorFactory.create(offlineFilesModuleParam, applicationComponentImpl.provideOfflineFilesRepositoryProvider, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider));
      // Must follow the interactor assignment above. Besides the preview subject, this presenter
      // also receives the message-deleted event subject.
      this.provideOfflineFilesPresenterProvider = DoubleCheck.provider(OfflineFilesModule_ProvideOfflineFilesPresenterFactory.create(offlineFilesModuleParam, applicationComponentImpl.provideResourceManagerProvider, provideOfflineFilesInteractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.providePublishSubjecMessageDeletedEventProvider));
    }

    @Override
    public void inject(OfflineFilesFragment fragment) {
      injectOfflineFilesFragment(fragment);
    }

    private OfflineFilesFragment injectOfflineFilesFragment(OfflineFilesFragment instance) {
      OfflineFilesFragment_MembersInjector.injectPresenter(instance, provideOfflineFilesPresenterProvider.get());
      return instance;
    }
  }

  private static final class NewUserComponentImpl implements NewUserComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final NewUserComponentImpl newUserComponentImpl = this;

    private Provider<NewUserInteractor> provideNewUserInteractorProvider;

    private Provider<NewUserPresenter> provideNewUserPresenterProvider;

    private NewUserComponentImpl(ApplicationComponentImpl applicationComponentImpl, NewUserModule newUserModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(newUserModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NewUserModule newUserModuleParam) {
      // The interactor depends only on the invite repository supplied by the application
      // component.
      this.provideNewUserInteractorProvider = DoubleCheck.provider(NewUserModule_ProvideNewUserInteractorFactory.create(newUserModuleParam, applicationComponentImpl.provideInviteRepositoryProvider));
      // Requires provideNewUserInteractorProvider to be set first, because the factory captures
      // the field value at this point.
      this.provideNewUserPresenterProvider = DoubleCheck.provider(NewUserModule_ProvideNewUserPresenterFactory.create(newUserModuleParam, provideNewUserInteractorProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideRouterProvider));
    }

    @Override
    public void inject(NewUserFragment newUserFragment) {
      injectNewUserFragment(newUserFragment);
    }

    private NewUserFragment injectNewUserFragment(NewUserFragment instance) {
      // Unlike most fragments here, the presenter goes through injectMPresenter. Calling
      // injectPresenter instead would not match this injector.
      NewUserFragment_MembersInjector.injectMPresenter(instance, provideNewUserPresenterProvider.get());
      return instance;
    }
  }

  private static final class OnlinePresenceComponentImpl implements OnlinePresenceComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final OnlinePresenceComponentImpl onlinePresenceComponentImpl = this;

    private Provider<OnlinePresenceRepository> provideOnlinePresenceRepositoryProvider;

    private OnlinePresenceComponentImpl(ApplicationComponentImpl applicationComponentImpl, OnlinePresenceModule onlinePresenceModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(onlinePresenceModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OnlinePresenceModule onlinePresenceModuleParam) {
      // The repository is memoized per OnlinePresenceComponentImpl. Every UserPresenceReceiver
      // injected through the same instance shares one OnlinePresenceRepository.
      this.provideOnlinePresenceRepositoryProvider = DoubleCheck.provider(OnlinePresenceModule_ProvideOnlinePresenceRepositoryFactory.create(onlinePresenceModuleParam, applicationComponentImpl.provideRelationshipDataSourceProvider));
    }

    @Override
    public void inject(UserPresenceReceiver userPresenceReceiver) {
      injectUserPresenceReceiver(userPresenceReceiver);
    }

    private UserPresenceReceiver injectUserPresenceReceiver(UserPresenceReceiver instance) {
      // Injects a repository rather than a presenter. The receiver gets direct access to data
      // built from the relationship data source.
      UserPresenceReceiver_MembersInjector.injectRepository(instance, provideOnlinePresenceRepositoryProvider.get());
      return instance;
    }
  }

  private static final class PreviewComponentImpl implements PreviewComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final PreviewComponentImpl previewComponentImpl = this;

    private Provider<PreviewInteractor> providePreviewInteractorProvider;

    private Provider<PreviewPresenter> providePreviewPresenterProvider;

    private Provider<PreviewAnimator> providePreviewAnimationProvider;

    private PreviewComponentImpl(ApplicationComponentImpl applicationComponentImpl, PreviewModule previewModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(previewModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PreviewModule previewModuleParam) {
      // The preview interactor uses the application-level file interactor together with the
      // preview repository.
      this.providePreviewInteractorProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewInteractorFactory.create(previewModuleParam, applicationComponentImpl.provideFileInteractorProvider, applicationComponentImpl.providePreviewRepositoryProvider));
      // Reads providePreviewInteractorProvider, so it must come after the line above. The resource
      // manager argument precedes the interactor.
      this.providePreviewPresenterProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewPresenterFactory.create(previewModuleParam, applicationComponentImpl.provideResourceManagerProvider, providePreviewInteractorProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideRouterProvider));
      // The animator factory takes only the module, so this provider does not depend on the other
      // two. Its position in this method is not constrained.
      this.providePreviewAnimationProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewAnimationFactory.create(previewModuleParam));
    }

    @Override
    public void inject(PreviewFragment previewFragment) {
      injectPreviewFragment(previewFragment);
    }

    private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
      // Presenter and animator are set one after the other. Both providers are memoized, so
      // re-injecting through one component reuses the same pair.
      PreviewFragment_MembersInjector.injectMPresenter(instance, providePreviewPresenterProvider.get());
      PreviewFragment_MembersInjector.injectPreviewAnimator(instance, providePreviewAnimationProvider.get());
      return instance;
    }
  }

  private static final class PreviewViewerComponentImpl implements PreviewViewerComponent {
    private Provider<PreviewViewerPresenter> providePreviewViewerPresenterProvider;

    private Provider<PreviewAnimator> providePreviewAnimationProvider;

    /**
     * Sets the presenter before the animator, in the same order as PreviewFragment. The return
     * value is the argument itself.
     */
    private PreviewViewerActivity injectPreviewViewerActivity(PreviewViewerActivity instance) {
      PreviewViewerActivity_MembersInjector.injectMPresenter(instance, providePreviewViewerPresenterProvider.get());
      PreviewViewerActivity_MembersInjector.injectPreviewAnimator(instance, providePreviewAnimationProvider.get());
      return instance;
    }
  }
}
