/*
 * Defines the root Dagger graph, built from the application, API and repository modules, and the
 * entry points that create each feature's child graph from it. Each method that takes a module is
 * a child factory: calling it on the built root returns a new child component that sees all root
 * bindings plus those of the module instance passed in. Dagger checks at compile time that each
 * child's needs can be met from its own modules and this root, so a missing binding breaks the
 * build rather than failing at runtime. Method order has no effect; only return and parameter
 * types matter.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component;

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
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule;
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

import dagger.Component;

import javax.inject.Singleton;

/**
 * The singleton scope ties singleton-annotated providers in the three listed modules to one
 * generated root instance. Shared objects therefore last as long as that root is kept, and
 * building a second root yields a second set. Dagger rejects a child that declares this same
 * scope. Any listed module that Dagger cannot construct itself must be given to the generated
 * builder before build().
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, RepositoryModule.class})
public interface ApplicationComponent {

    // A child exists only while something holds it. Calling this twice yields two unrelated graphs
    // with separate child-scoped objects, while anything singleton-scoped still comes from the
    // root. The module instance passed in is used as it is, so state stored in it when it was made
    // reaches the child's bindings.
    PinCodeComponent plusPinCodeComponent(PinCodeModule module);

    SecurityCodeComponent plusSecurityCodeComponent(SecurityCodeModule module);

    TermsComponent plusTermsComponent(TermsModule module);

    RegistrationComponent plusRegistrationComponent(RegistrationModule module);

    SignUpComponent plusSignUpComponent(SignUpModule module);

    // DashboardModule's bindings sit on top of the root's, so dashboard code can inject repository
    // and API objects that the module itself does not provide.
    DashboardComponent plusDashboardComponent(DashboardModule module);

    // This method takes no module, so FileComponent gets only inherited bindings plus any modules
    // Dagger can create on its own. Handing it state made by the caller would need a module
    // parameter here.
    FileComponent plusSaveFileComponent();

    // UploadFileComponent is also created without an argument and has the same limit.
    UploadFileComponent plusUploadComponent();

    SubscriptionComponent plusSubscriptionComponent(SubscriptionModule module);

    MyAccountComponent plusMyAccountComponent(MyAccountModule module);

    // The pin and password children are separate graphs from each other and from the pin-code
    // child above. A child-scoped object in one is never seen by the others, so any state they
    // must share has to be bound in the root.
    ChangePinComponent plusChangePinComponent(ChangePinModule changePinModule);

    ChangePasswordComponent plusChangePasswordComponent(ChangePasswordModule changePasswordModule);

    AccountActivityComponent plusAccountActivityComponent(AccountActivityModule module);

    MemoComponent plusMemoComponent(MemoModule memoModule);

    RecordVoiceComponent plusRecordVoiceComponent(RecordVoiceModule recordVoiceModule);

    // Dagger matches the argument by type only, so parameter names such as in, fbModule or
    // usageModule carry no meaning for wiring.
    ManagedRelationshipComponent plusManagedRelationshipComponent(ManagedRelationshipModule in);

    // UserRelationComponent takes RelationshipModule. The child's declared modules, not the names,
    // decide which module type this method must accept.
    UserRelationComponent plusUserRelationComponent(RelationshipModule in);

    FeedbackComponent plusFeedbackComponent(FeedbackModule fbModule);

    OfflineFilesComponent plusOfflineFilesComponent(OfflineFilesModule in);

    AOFirebaseComponent plusAOFirebaseComponent(AOFirebaseModule in);

    PubnubEventComponent plusPubnubEventComponent(PubnubEventModule in);

    BlockListComponent plusBlockListComponent(BlockListModule in);

    JitsiComponent plusJitsiComponent(JitsiModule jitsiModule);

    EmailSignatureComponent plusEmailSignatureComponent(EmailSignatureModule emailSignatureModule);

    UserUsageComponent plusUserUsageComponent(UserUsageModule usageModule);

    DialogsComponent plusDialogsComponent(DialogsModule dialogsModule);

    ChatComponent plusChatComponent(ChatModule chatModule);

    IncomingCallComponent plusIncomingCallComponent(IncomingCallModule incomingCallModule);

    MoveToVaultComponent plusMoveToVaultComponent(MoveToVaultModule module);

    QuickEmailComponent plusQuickEmailComponent(QuickEmailModule module);

    OnlinePresenceComponent plusOnlinePresenceComponent(OnlinePresenceModule onlinePresenceModule);

    EmailEncryptionComponent plusEmailEncryptionComponent(EmailEncryptionModule emailEncryptionModule);

    ConverseHistoryComponent plusConverseHistoryComponent(ConverseHistoryModule in);

    InviteComponent plusInviteComponent(InviteModule in);

    NewUserComponent plusNewUserComponent(NewUserModule in);

    // VaultComponent and the two versioned vault children each get their own graph per call. A
    // scoped object in one is rebuilt for the others unless it is a root singleton.
    VaultComponent plusVaultComponent(VaultModule in);

    VaultVersionedCreateComponent plusVaultVersionedCreateComponent(VaultVersionedCreateModule module);

    VaultVersionedListComponent plusVaultVersionedListComponent(VaultVersionedListModule module);

    ItemDetailsComponent plusItemDetailsComponent(ItemDetailsModule module);

    // PreviewComponent and PreviewViewerComponent are both created from the root, not from each
    // other. The viewer therefore cannot inject anything bound only in PreviewModule.
    PreviewComponent plusPreviewComponent(PreviewModule module);

    PreviewViewerComponent plusPreviewViewerComponent(PreviewViewerModule module);

    SendMessageComponent plusSendMessageComponent(SendMessageModule module);

    // This delegate child is also a direct child of the root, not of ConverseHistoryComponent. It
    // sees root bindings and ConverseHistoryDeleteEmailDelegateModule, but nothing bound only in
    // ConverseHistoryModule.
    ConverseHistoryDeleteEmailDelegateComponent plusConverseHistoryDeleteEmailDelegateComponent(ConverseHistoryDeleteEmailDelegateModule delegateModule);
}
