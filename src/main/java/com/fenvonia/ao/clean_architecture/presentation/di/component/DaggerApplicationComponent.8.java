package com.fenvonia.ao.clean_architecture.presentation.di.component;

import com.fenvonia.ao.clean_architecture.domain.account_activity.AccountActivityInteractor;
import com.fenvonia.ao.clean_architecture.domain.firebase.AOFirebaseInteractor;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityFragment;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.component.account_activity.AccountActivityComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.authorization.PinCodeComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.authorization.SecurityCodeComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.block_list.BlockListComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.change_password.ChangePasswordComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.change_pin.ChangePinComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.chat.ChatComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history.ConverseHistoryComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history.ConverseHistoryDeleteEmailDelegateComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.dashboard.DashboardComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.dialogs.DialogsComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.email.SendMessageComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.email_encryption.EmailEncryptionComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.email_signature.EmailSignatureComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.feedback.FeedbackComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.file.FileComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.file.UploadFileComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.firebase.AOFirebaseComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.invite.InviteComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.invite.NewUserComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.item_details.ItemDetailsComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.jitsi.IncomingCallComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.jitsi.JitsiComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.memo.MemoComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.move_to_vault.MoveToVaultComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.my_account.MyAccountComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.offline_files.OfflineFilesComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.online_presence.OnlinePresenceComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.preview.PreviewComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.preview.PreviewViewerComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.pubnub_event.PubnubEventComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.quick_email.QuickEmailComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.record_voice.RecordVoiceComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.registration.RegistrationComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.relationship.ManagedRelationshipComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.relationship.UserRelationComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.sign_up.SignUpComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.storage_usage.UserUsageComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.subscription.SubscriptionComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.terms.TermsComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.vault.VaultComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.vault_versioned.VaultVersionedCreateComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.vault_versioned.VaultVersionedListComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule_ProvideAccountActivityInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule_ProvideAccountActivityPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.PinCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.SecurityCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.block_list.BlockListModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_password.ChangePasswordModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin.ChangePinModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.chat.ChatModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDeleteEmailDelegateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dialogs.DialogsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email.SendMessageModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_encryption.EmailEncryptionModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature.EmailSignatureModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule_ProvideAOFirebaseInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule_ProvideAOFirebasePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.NewUserModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.IncomingCallModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.JitsiModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault.MoveToVaultModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.my_account.MyAccountModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files.OfflineFilesModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.online_presence.OnlinePresenceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewViewerModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.pubnub_event.PubnubEventModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email.QuickEmailModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice.RecordVoiceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.registration.RegistrationModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.ManagedRelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.RelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage.UserUsageModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.subscription.SubscriptionModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.terms.TermsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault.VaultModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedCreateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedListModule;
import com.fenvonia.ao.firebase.AOFirebaseMessagingService;
import com.fenvonia.ao.firebase.AOFirebaseMessagingService_MembersInjector;
import com.fenvonia.ao.firebase.AOFirebasePresenter;
import com.fenvonia.ao.ui.fragments.LoginFragment;
import com.fenvonia.ao.ui.fragments.LoginFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent {
  /**
   * Root component that creates the feature subcomponents. Each plus method returns a new instance
   * on every call. Anything memoized inside a subcomponent therefore lives only as long as the
   * object returned from that call, and is never shared across calls.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Subcomponents are handed this reference so they can read providers that belong to the root
     * component.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    @Override
    public VaultComponent plusVaultComponent(VaultModule vaultModule) {
      // Preconditions.checkNotNull throws a NullPointerException for a null module. A bad call
      // fails here, not later when a provider first uses the module. The other plus methods that
      // take a module follow the same rule.
      Preconditions.checkNotNull(vaultModule);
      return new VaultComponentImpl(applicationComponentImpl, vaultModule);
    }

    @Override
    public VaultVersionedListComponent plusVaultVersionedListComponent(
        VaultVersionedListModule vaultVersionedListModule) {
      Preconditions.checkNotNull(vaultVersionedListModule);
      return new VaultVersionedListComponentImpl(applicationComponentImpl, vaultVersionedListModule);
    }

    @Override
    public VaultVersionedCreateComponent plusVaultVersionedCreateComponent(
        VaultVersionedCreateModule vaultVersionedCreateModule) {
      Preconditions.checkNotNull(vaultVersionedCreateModule);
      return new VaultVersionedCreateComponentImpl(applicationComponentImpl, vaultVersionedCreateModule);
    }

    @Override
    public FeedbackComponent plusFeedbackComponent(FeedbackModule feedbackModule) {
      Preconditions.checkNotNull(feedbackModule);
      return new FeedbackComponentImpl(applicationComponentImpl, feedbackModule);
    }

    @Override
    public DialogsComponent plusDialogsComponent(DialogsModule dialogsModule) {
      Preconditions.checkNotNull(dialogsModule);
      return new DialogsComponentImpl(applicationComponentImpl, dialogsModule);
    }

    /**
     * No module is passed here, so there is nothing to null-check. The subcomponent is built only
     * from the parent.
     */
    @Override
    public UploadFileComponent plusUploadComponent() {
      return new UploadFileComponentImpl(applicationComponentImpl);
    }

    @Override
    public UserRelationComponent plusUserRelationComponent(
        RelationshipModule relationshipModule) {
      Preconditions.checkNotNull(relationshipModule);
      return new UserRelationComponentImpl(applicationComponentImpl, relationshipModule);
    }

    @Override
    public ManagedRelationshipComponent plusManagedRelationshipComponent(
        ManagedRelationshipModule managedRelationshipModule) {
      Preconditions.checkNotNull(managedRelationshipModule);
      return new ManagedRelationshipComponentImpl(applicationComponentImpl, managedRelationshipModule);
    }

    @Override
    public InviteComponent plusInviteComponent(InviteModule inviteModule) {
      Preconditions.checkNotNull(inviteModule);
      return new InviteComponentImpl(applicationComponentImpl, inviteModule);
    }

    @Override
    public JitsiComponent plusJitsiComponent(JitsiModule jitsiModule) {
      Preconditions.checkNotNull(jitsiModule);
      return new JitsiComponentImpl(applicationComponentImpl, jitsiModule);
    }

    @Override
    public IncomingCallComponent plusIncomingCallComponent(IncomingCallModule incomingCallModule) {
      Preconditions.checkNotNull(incomingCallModule);
      return new IncomingCallComponentImpl(applicationComponentImpl, incomingCallModule);
    }

    @Override
    public FileComponent plusSaveFileComponent() {
      return new FileComponentImpl(applicationComponentImpl);
    }

    @Override
    public NewUserComponent plusNewUserComponent(NewUserModule newUserModule) {
      Preconditions.checkNotNull(newUserModule);
      return new NewUserComponentImpl(applicationComponentImpl, newUserModule);
    }

    @Override
    public ConverseHistoryComponent plusConverseHistoryComponent(ConverseHistoryModule converseHistoryModule) {
      Preconditions.checkNotNull(converseHistoryModule);
      return new ConverseHistoryComponentImpl(applicationComponentImpl, converseHistoryModule);
    }

    @Override
    public PreviewComponent plusPreviewComponent(PreviewModule previewModule) {
      Preconditions.checkNotNull(previewModule);
      return new PreviewComponentImpl(applicationComponentImpl, previewModule);
    }

    @Override
    public SecurityCodeComponent plusSecurityCodeComponent(SecurityCodeModule securityCodeModule) {
      Preconditions.checkNotNull(securityCodeModule);
      return new SecurityCodeComponentImpl(applicationComponentImpl, securityCodeModule);
    }

    @Override
    public SendMessageComponent plusSendMessageComponent(SendMessageModule sendMessageModule) {
      Preconditions.checkNotNull(sendMessageModule);
      return new SendMessageComponentImpl(applicationComponentImpl, sendMessageModule);
    }

    @Override
    public ItemDetailsComponent plusItemDetailsComponent(ItemDetailsModule itemDetailsModule) {
      Preconditions.checkNotNull(itemDetailsModule);
      return new ItemDetailsComponentImpl(applicationComponentImpl, itemDetailsModule);
    }

    @Override
    public PreviewViewerComponent plusPreviewViewerComponent(
        PreviewViewerModule previewViewerModule) {
      Preconditions.checkNotNull(previewViewerModule);
      return new PreviewViewerComponentImpl(applicationComponentImpl, previewViewerModule);
    }

    @Override
    public OfflineFilesComponent plusOfflineFilesComponent(OfflineFilesModule offlineFilesModule) {
      Preconditions.checkNotNull(offlineFilesModule);
      return new OfflineFilesComponentImpl(applicationComponentImpl, offlineFilesModule);
    }

    @Override
    public OnlinePresenceComponent plusOnlinePresenceComponent(
        OnlinePresenceModule onlinePresenceModule) {
      Preconditions.checkNotNull(onlinePresenceModule);
      return new OnlinePresenceComponentImpl(applicationComponentImpl, onlinePresenceModule);
    }

    @Override
    public PubnubEventComponent plusPubnubEventComponent(PubnubEventModule pubnubEventModule) {
      Preconditions.checkNotNull(pubnubEventModule);
      return new PubnubEventComponentImpl(applicationComponentImpl, pubnubEventModule);
    }

    @Override
    public RecordVoiceComponent plusRecordVoiceComponent(RecordVoiceModule recordVoiceModule) {
      Preconditions.checkNotNull(recordVoiceModule);
      return new RecordVoiceComponentImpl(applicationComponentImpl, recordVoiceModule);
    }

    @Override
    public AccountActivityComponent plusAccountActivityComponent(
        AccountActivityModule accountActivityModule) {
      Preconditions.checkNotNull(accountActivityModule);
      return new AccountActivityComponentImpl(applicationComponentImpl, accountActivityModule);
    }

    @Override
    public BlockListComponent plusBlockListComponent(BlockListModule blockListModule) {
      Preconditions.checkNotNull(blockListModule);
      return new BlockListComponentImpl(applicationComponentImpl, blockListModule);
    }

    @Override
    public ChangePinComponent plusChangePinComponent(ChangePinModule changePinModule) {
      Preconditions.checkNotNull(changePinModule);
      return new ChangePinComponentImpl(applicationComponentImpl, changePinModule);
    }

    @Override
    public ChatComponent plusChatComponent(ChatModule chatModule) {
      Preconditions.checkNotNull(chatModule);
      return new ChatComponentImpl(applicationComponentImpl, chatModule);
    }

    @Override
    public PinCodeComponent plusPinCodeComponent(PinCodeModule pinCodeModule) {
      Preconditions.checkNotNull(pinCodeModule);
      return new PinCodeComponentImpl(applicationComponentImpl, pinCodeModule);
    }

    @Override
    public ConverseHistoryDeleteEmailDelegateComponent plusConverseHistoryDeleteEmailDelegateComponent(
        ConverseHistoryDeleteEmailDelegateModule converseHistoryDeleteEmailDelegateModule) {
      Preconditions.checkNotNull(converseHistoryDeleteEmailDelegateModule);
      return new ConverseHistoryDeleteEmailDelegateComponentImpl(applicationComponentImpl, converseHistoryDeleteEmailDelegateModule);
    }

    @Override
    public QuickEmailComponent plusQuickEmailComponent(QuickEmailModule quickEmailModule) {
      Preconditions.checkNotNull(quickEmailModule);
      return new QuickEmailComponentImpl(applicationComponentImpl, quickEmailModule);
    }

    @Override
    public UserUsageComponent plusUserUsageComponent(UserUsageModule userUsageModule) {
      Preconditions.checkNotNull(userUsageModule);
      return new UserUsageComponentImpl(applicationComponentImpl, userUsageModule);
    }

    @Override
    public DashboardComponent plusDashboardComponent(DashboardModule dashboardModule) {
      Preconditions.checkNotNull(dashboardModule);
      return new DashboardComponentImpl(applicationComponentImpl, dashboardModule);
    }

    @Override
    public MemoComponent plusMemoComponent(MemoModule memoModule) {
      Preconditions.checkNotNull(memoModule);
      return new MemoComponentImpl(applicationComponentImpl, memoModule);
    }

    @Override
    public MoveToVaultComponent plusMoveToVaultComponent(MoveToVaultModule moveToVaultModule) {
      Preconditions.checkNotNull(moveToVaultModule);
      return new MoveToVaultComponentImpl(applicationComponentImpl, moveToVaultModule);
    }

    @Override
    public SignUpComponent plusSignUpComponent(SignUpModule signUpModule) {
      Preconditions.checkNotNull(signUpModule);
      return new SignUpComponentImpl(applicationComponentImpl, signUpModule);
    }

    @Override
    public TermsComponent plusTermsComponent(TermsModule termsModule) {
      Preconditions.checkNotNull(termsModule);
      return new TermsComponentImpl(applicationComponentImpl, termsModule);
    }

    @Override
    public EmailEncryptionComponent plusEmailEncryptionComponent(
        EmailEncryptionModule emailEncryptionModule) {
      Preconditions.checkNotNull(emailEncryptionModule);
      return new EmailEncryptionComponentImpl(applicationComponentImpl, emailEncryptionModule);
    }

    @Override
    public SubscriptionComponent plusSubscriptionComponent(SubscriptionModule subscriptionModule) {
      Preconditions.checkNotNull(subscriptionModule);
      return new SubscriptionComponentImpl(applicationComponentImpl, subscriptionModule);
    }

    @Override
    public EmailSignatureComponent plusEmailSignatureComponent(
        EmailSignatureModule emailSignatureModule) {
      Preconditions.checkNotNull(emailSignatureModule);
      return new EmailSignatureComponentImpl(applicationComponentImpl, emailSignatureModule);
    }

    @Override
    public AOFirebaseComponent plusAOFirebaseComponent(AOFirebaseModule aOFirebaseModule) {
      Preconditions.checkNotNull(aOFirebaseModule);
      return new AOFirebaseComponentImpl(applicationComponentImpl, aOFirebaseModule);
    }

    @Override
    public ChangePasswordComponent plusChangePasswordComponent(
        ChangePasswordModule changePasswordModule) {
      Preconditions.checkNotNull(changePasswordModule);
      return new ChangePasswordComponentImpl(applicationComponentImpl, changePasswordModule);
    }

    @Override
    public RegistrationComponent plusRegistrationComponent(
        RegistrationModule registrationModule) {
      Preconditions.checkNotNull(registrationModule);
      return new RegistrationComponentImpl(applicationComponentImpl, registrationModule);
    }

    @Override
    public MyAccountComponent plusMyAccountComponent(MyAccountModule myAccountModule) {
      Preconditions.checkNotNull(myAccountModule);
      return new MyAccountComponentImpl(applicationComponentImpl, myAccountModule);
    }
  }

  /**
   * Subcomponent for the account-activity screen. It keeps the module's interactor and presenter
   * as per-instance singletons, built from the parent's edit-user repository provider.
   */
  private static final class AccountActivityComponentImpl implements AccountActivityComponent {
    private Provider<AccountActivityInteractor> provideAccountActivityInteractorProvider;

    private Provider<AccountActivityPresenter> provideAccountActivityPresenterProvider;

    private final AccountActivityComponentImpl accountActivityComponentImpl = this;

    /**
     * Back-reference to the root. Dependencies that this subcomponent does not provide are read
     * from the root.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    private AccountActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AccountActivityModule accountActivityModule) {
      // The parent must be stored before initialize runs, because initialize reads the parent's
      // repository provider.
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(accountActivityModule);
    }

    /**
     * Wires the providers once, at construction. No interactor or presenter object is created
     * until a get() call.
     */
    private void initialize(final AccountActivityModule accountActivityModule) {
      // The interactor provider is assigned inside the argument list so that it exists before the
      // presenter factory is built, and that factory captures the same memoized provider. Building
      // the presenter factory against a fresh interactor factory would give the presenter a
      // different interactor than the one stored in the field. DoubleCheck.provider makes each one
      // lazy and creates it at most once per instance of this component.
      this.provideAccountActivityPresenterProvider = DoubleCheck.provider(AccountActivityModule_ProvideAccountActivityPresenterFactory.create(accountActivityModule, provideAccountActivityInteractorProvider = DoubleCheck.provider(AccountActivityModule_ProvideAccountActivityInteractorFactory.create(accountActivityModule, applicationComponentImpl.provideEditUserRepositoryProvider))));
    }

    @Override
    public void inject(AccountActivityFragment accountActivityFragment) {
      injectAccountActivityFragment(accountActivityFragment);
    }

    /**
     * Sets the presenter on the given instance and returns that same instance.
     */
    private AccountActivityFragment injectAccountActivityFragment(
        AccountActivityFragment instance) {
      // The presenter comes from a DoubleCheck provider, so every fragment injected through the
      // same component instance gets the same presenter. A new component from
      // plusAccountActivityComponent gets its own presenter.
      AccountActivityFragment_MembersInjector.injectPresenter(instance, provideAccountActivityPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent shared by the messaging service and the login fragment. Both take their presenter
   * from one memoized provider per component instance.
   */
  private static final class AOFirebaseComponentImpl implements AOFirebaseComponent {
    private Provider<AOFirebaseInteractor> provideAOFirebaseInteractorProvider;

    private Provider<AOFirebasePresenter> provideAOFirebasePresenterProvider;

    private final AOFirebaseComponentImpl aOFirebaseComponentImpl = this;

    /**
     * Back-reference to the root. Initialize reads the root's Firebase and relationship repository
     * providers through it.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    private AOFirebaseComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AOFirebaseModule aOFirebaseModule) {
      // The parent must be stored before initialize runs, because initialize reads two of the
      // parent's repository providers.
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(aOFirebaseModule);
    }

    /**
     * Wires the providers once, at construction. The interactor and presenter are built lazily on
     * the first injection.
     */
    private void initialize(final AOFirebaseModule aOFirebaseModule) {
      // The interactor provider is assigned inside the argument list so that the presenter factory
      // captures the same memoized provider. The interactor needs two repository providers from
      // the parent component. Neither the interactor nor the presenter is created here; both are
      // built on the first get() and then reused for the life of this component.
      this.provideAOFirebasePresenterProvider = DoubleCheck.provider(AOFirebaseModule_ProvideAOFirebasePresenterFactory.create(aOFirebaseModule, provideAOFirebaseInteractorProvider = DoubleCheck.provider(AOFirebaseModule_ProvideAOFirebaseInteractorFactory.create(aOFirebaseModule, applicationComponentImpl.provideAOFirebaseRepositoryProvider, applicationComponentImpl.provideRelationshipRepositoryProvider))));
    }

    @Override
    public void inject(AOFirebaseMessagingService firebaseMessagingService) {
      injectAOFirebaseMessagingService(firebaseMessagingService);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    /**
     * Sets the presenter on the given service and returns that same service.
     */
    private AOFirebaseMessagingService injectAOFirebaseMessagingService(
        AOFirebaseMessagingService instance) {
      // This reads the same memoized provider as injectLoginFragment. A messaging service and a
      // login fragment injected through one component instance therefore share a single presenter.
      AOFirebaseMessagingService_MembersInjector.injectPresenter(instance, provideAOFirebasePresenterProvider.get());
      return instance;
    }

    /**
     * Sets the presenter on the given fragment and returns that same fragment.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      // Same provider as the messaging-service injection, so the presenter is shared with any
      // service injected by this component instance.
      LoginFragment_MembersInjector.injectAoFirebasePresenter(instance, provideAOFirebasePresenterProvider.get());
      return instance;
    }
  }
}
