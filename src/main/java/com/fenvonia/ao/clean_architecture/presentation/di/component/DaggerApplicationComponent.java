package com.fenvonia.ao.clean_architecture.presentation.di.component;

import com.fenvonia.ao.clean_architecture.data.file.upload.UploadService;
import com.fenvonia.ao.clean_architecture.data.file.upload.UploadService_MembersInjector;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.RelationshipSettingsInteractor;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.domain.storage_usage.UserUsageInteractor;
import com.fenvonia.ao.clean_architecture.domain.subscription.SubscriptionInteractor;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsInteractor;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.di.component.file.UploadFileComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.relationship.UserRelationComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.sign_up.SignUpComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.storage_usage.UserUsageComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.subscription.SubscriptionComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.terms.TermsComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.vault.VaultComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.vault_versioned.VaultVersionedCreateComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.vault_versioned.VaultVersionedListComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.RelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.RelationshipModule_ProvideRelationshipSettingsInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.RelationshipModule_ProvideRelationshipSettingsPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage.UserUsageModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage.UserUsageModule_ProvideUserUsageInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage.UserUsageModule_ProvideUserUsagePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.subscription.SubscriptionModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.subscription.SubscriptionModule_ProvideSubscriptionInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.subscription.SubscriptionModule_ProvideSubscriptionPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.terms.TermsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.terms.TermsModule_ProvideStorageUsageInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.terms.TermsModule_ProvideTermsPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault.VaultModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault.VaultModule_ProvideVaultInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault.VaultModule_ProvideVaultPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault.VaultModule_ProvideVaultVersionedInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedCreateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedCreateModule_ProvideVaultVersionedInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedCreateModule_ProvideVaultVersionedPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedListModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedListModule_ProvideVaultVersionedInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedListModule_ProvideVaultVersionedListPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsFragment;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpPresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailPresenter;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.UserUsageFragment;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.UserUsageFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.UserUsagePresenter;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionDelegate;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionDelegatePresenter;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionDelegate_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.terms.LoginTermsAndConditionsFragment;
import com.fenvonia.ao.clean_architecture.presentation.terms.LoginTermsAndConditionsFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.terms.TermsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultPresenter;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreatePresenter;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListPresenter;
import com.fenvonia.ao.ui.fragments.TermsAndConditionsFragment;
import com.fenvonia.ao.ui.fragments.TermsAndConditionsFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import com.fenvonia.ao.clean_architecture.domain.auth.security_code.SecurityCodeInteractor;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageInteractor;
import com.fenvonia.ao.clean_architecture.domain.pubnub_event.PubnubEventRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailInteractor;
import com.fenvonia.ao.clean_architecture.domain.record_voice.RecordVoiceInteractor;
import com.fenvonia.ao.clean_architecture.domain.registration.RegistrationInteractor;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.SecurityCodeFragment;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.SecurityCodeFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.component.authorization.SecurityCodeComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.email.SendMessageComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.preview.PreviewViewerComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.pubnub_event.PubnubEventComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.quick_email.QuickEmailComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.record_voice.RecordVoiceComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.registration.RegistrationComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.SecurityCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.SecurityCodeModule_ProvideSecurityCodeInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.SecurityCodeModule_ProvideSecurityCodePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email.SendMessageModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email.SendMessageModule_ProvideSendMessageInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email.SendMessageModule_ProvideSendMessagePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewViewerModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewViewerModule_ProvidePreviewAnimationFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewViewerModule_ProvidePreviewViewerPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.pubnub_event.PubnubEventModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.pubnub_event.PubnubEventModule_ProvidePubnubEventRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email.QuickEmailModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email.QuickEmailModule_ProvideQuickEmailInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email.QuickEmailModule_ProvideQuickEmailPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice.RecordVoiceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice.RecordVoiceModule_ProvideRecordVoiceInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice.RecordVoiceModule_ProvideRecordVoicePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.registration.RegistrationModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.registration.RegistrationModule_ProvideRegistrationInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.registration.RegistrationModule_ProvideRegistrationPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule_ProvideSignUpInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule_ProvideSignUpPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule_ProvideSignUpSecureCodePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule_ProvideSignUpWithEmailPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.email.SendMessageFragment;
import com.fenvonia.ao.clean_architecture.presentation.email.SendMessageFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.email.SendMessagePresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerPresenter;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.PreviewAnimator;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailFragment;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailPresenter;
import com.fenvonia.ao.clean_architecture.presentation.record_voice.RecordVoicePresenter;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationFragment;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationPresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailFragment_MembersInjector;
import com.fenvonia.ao.pubnub.PubnubEventReceiver;
import com.fenvonia.ao.pubnub.PubnubEventReceiver_MembersInjector;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment_MembersInjector;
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
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipPresenter;
import com.fenvonia.ao.pubnub.UserPresenceReceiver;
import com.fenvonia.ao.pubnub.UserPresenceReceiver_MembersInjector;
import com.fenvonia.ao.ui.fragments.MyAccountInfoFragment;
import com.fenvonia.ao.ui.fragments.MyAccountInfoFragment_MembersInjector;
import com.fenvonia.ao.ui.fragments.PinCodeFragment;
import com.fenvonia.ao.ui.fragments.PinCodeFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.domain.email_signature.EmailSignatureInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileInteractor;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractor;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsInteractor;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallFragment;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.component.dialogs.DialogsComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.email_encryption.EmailEncryptionComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.email_signature.EmailSignatureComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.feedback.FeedbackComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.file.FileComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.invite.InviteComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.invite.InviteScreenComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.item_details.ItemDetailsComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.jitsi.IncomingCallComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.jitsi.JitsiComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dialogs.DialogsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dialogs.DialogsModule_ProvideInviteSummaryPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_encryption.EmailEncryptionModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_encryption.EmailEncryptionModule_ProvideEmailEncryptionPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature.EmailSignatureModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature.EmailSignatureModule_ProvideEmailSignatureInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature.EmailSignatureModule_ProvideEmailSignaturePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteModule_ProvideInviteInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteScreenModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteScreenModule_ProvideInviteContactsPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule_ProvideItemDetailsInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule_ProvideItemDetailsPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule_ProvideMoveToVaultInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule_ProvideVaultVersionedInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.IncomingCallModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.IncomingCallModule_ProvideVaultPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.JitsiModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.JitsiModule_ProvideInviteInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.JitsiModule_ProvideVaultPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideJitsiApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule_ProvideJitsiRepositoryFactory;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiPresenter;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiInteractor;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiRepository;
import com.fenvonia.ao.clean_architecture.data.net.api.JitsiApi;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.ManagedRelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.ManagedRelationshipModule_ProvideRelationshipManagementPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.ManagedRelationshipModule_ProvideVaultInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryPresenter;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionFragment;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionPresenter;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.EmailSignatureFragment;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.EmailSignatureFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.EmailSignaturePresenter;
import com.fenvonia.ao.clean_architecture.presentation.feedback.FeedbackFragment;
import com.fenvonia.ao.clean_architecture.presentation.feedback.FeedbackFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.feedback.FeedbackPresenter;
import com.fenvonia.ao.clean_architecture.presentation.file.download.DownloadFilePresenter;
import com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity;
import com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsFragment;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteSummaryFragment;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ItemDetailsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipFragment;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipFragment_MembersInjector;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment_MembersInjector;
import dagger.internal.Preconditions;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryServicePresenter;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService_MembersInjector;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatInteractor;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryInteractor;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryServiceInteractor;
import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.presentation.change_password.ChangePasswordPresenter;
import com.fenvonia.ao.clean_architecture.presentation.change_pin.ChangePinFragment;
import com.fenvonia.ao.clean_architecture.presentation.change_pin.ChangePinFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.change_pin.ChangePinPresenter;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatFragment;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatPresenter;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegate;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegatePresenter;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegate_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegate;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegatePresenter;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegate_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardPresenter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard.ContactActionDashboardPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.component.change_password.ChangePasswordComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.change_pin.ChangePinComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.chat.ChatComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history.ConverseHistoryComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history.ConverseHistoryDelegateComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history.ConverseHistoryDeleteEmailDelegateComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history.ConverseHistoryServiceComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.dashboard.DashboardComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_password.ChangePasswordModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_password.ChangePasswordModule_ProvideChangePasswordInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_password.ChangePasswordModule_ProvideChangePasswordPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin.ChangePinModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin.ChangePinModule_ProvideChangePinInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin.ChangePinModule_ProvideChangePinPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.chat.ChatModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.chat.ChatModule_ProvideChatInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.chat.ChatModule_ProvideChatPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDelegateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDelegateModule_ProvideConverseHistoryDelegatePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDeleteEmailDelegateModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryDeleteEmailDelegatePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryModule_ProvideConverseHistoryObservableFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryServiceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryServiceModule_ProvideConverseHistoryServiceInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryServiceModule_ProvideConverseHistoryServicePresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule_ProvideContactActionDashboardPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule_ProvideDashboardInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule_ProvideDashboardPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryDialog_MembersInjector;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment_MembersInjector;
import com.fenvonia.ao.ui.fragments.DashboardTabFragment;
import com.fenvonia.ao.ui.fragments.DashboardTabFragment_MembersInjector;
import com.fenvonia.ao.ui.fragments.HistoryFragment;
import com.fenvonia.ao.ui.fragments.HistoryFragment_MembersInjector;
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
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.component.block_list.BlockListComponent;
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
import io.reactivex.subjects.PublishSubject;
import retrofit2.Retrofit;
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
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideExceptionMapperFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideFeedbackApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideInviteApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideManageRelationshipApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideQuickEmailApiFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideRetrofitFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule_ProvideUploadApiFactory;
import com.fenvonia.ao.clean_architecture.domain.account_activity.AccountActivityInteractor;
import com.fenvonia.ao.clean_architecture.domain.firebase.AOFirebaseInteractor;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityFragment;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.component.account_activity.AccountActivityComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.firebase.AOFirebaseComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule_ProvideAccountActivityInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule_ProvideAccountActivityPresenterFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule_ProvideAOFirebaseInteractorFactory;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule_ProvideAOFirebasePresenterFactory;
import com.fenvonia.ao.firebase.AOFirebaseMessagingService;
import com.fenvonia.ao.firebase.AOFirebaseMessagingService_MembersInjector;
import com.fenvonia.ao.firebase.AOFirebasePresenter;
import com.fenvonia.ao.ui.fragments.LoginFragment;
import com.fenvonia.ao.ui.fragments.LoginFragment_MembersInjector;

/**
 * Entry point that exposes only the static builder; all wiring lives in the nested private
 * classes, and callers reach them only through the component interfaces those classes implement.
 */
public final class DaggerApplicationComponent {
  /**
   * Not instantiable; builder() is the only way to obtain a graph.
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Returns a fresh Builder on every call, so two calls can build two independent graphs that do
   * not share any app-level singleton.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Child component for UploadService that keeps no providers of its own: every dependency is read
   * straight from the parent's cached providers, so each injected service receives the same
   * exception mapper, upload API and upload-event subject as the rest of the app.
   */
  private static final class UploadFileComponentImpl implements UploadFileComponent {
    private final UploadFileComponentImpl uploadFileComponentImpl = this;

    /**
     * Parent graph. Its providers are only read inside injectUploadService, so creating this child
     * builds nothing.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Takes no module, which matches plusUploadComponent() on the root taking no argument.
     */
    private UploadFileComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Delegates to the private helper; the returned reference is discarded because the helper
     * mutates the passed service in place.
     */
    @Override
    public void inject(UploadService service) {
      injectUploadService(service);
    }

    /**
     * Sets the mapper, then the API, then the subject. Each get() builds its value on the first
     * request anywhere in the app and returns the cached object afterwards, so a second
     * UploadService injected later receives the identical UploadApi object.
     */
    private UploadService injectUploadService(UploadService instance) {
      UploadService_MembersInjector.injectMExceptionMapper(instance, applicationComponentImpl.provideExceptionMapperProvider.get());
      UploadService_MembersInjector.injectMApi(instance, applicationComponentImpl.provideUploadApiProvider.get());
      // This is the same subject instance the vault, send-message, quick-email and create-memo
      // presenters receive, so anything the service emits on it is visible to them.
      UploadService_MembersInjector.injectUploadedFileEventSubject(instance, applicationComponentImpl.provideUploadFileEventSubjectProvider.get());
      return instance;
    }
  }

  /**
   * Serves the three sign-up steps from one component instance. A single SignUpInteractor is
   * shared by the personal-data, email and secure-code presenters, so any state held by the
   * interactor is visible to all three steps injected through the same instance.
   */
  private static final class SignUpComponentImpl implements SignUpComponent {
    private final SignUpComponentImpl signUpComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Cached for this component's lifetime; all three presenter providers read from it.
     */
    private Provider<SignUpInteractor> provideSignUpInteractorProvider;

    /**
     * One presenter per component instance: a recreated SignUpFragment injected again through the
     * same component receives the presenter object the previous fragment held.
     */
    private Provider<SignUpPresenter> provideSignUpPresenterProvider;

    /**
     * Declared before the email-step provider but assigned after it in initialize; the order of
     * declarations has no effect on wiring.
     */
    private Provider<SignUpSecureCodePresenter> provideSignUpSecureCodePresenterProvider;

    private Provider<SignUpWithEmailPresenter> provideSignUpWithEmailPresenterProvider;

    /**
     * Stores the parent before initialize runs, because initialize reads the parent's repository,
     * router and resource-manager providers and would otherwise dereference null.
     */
    private SignUpComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SignUpModule signUpModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(signUpModuleParam);
    }

    /**
     * Only wires providers; nothing is constructed until a fragment is injected. The interactor is
     * assigned first because each presenter factory captures the provider reference it is handed,
     * and passing the field before assignment would hand it null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SignUpModule signUpModule) {
      // Built from the module and the app-wide sign-up repository; every presenter below reuses
      // this one cached provider.
      this.provideSignUpInteractorProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpInteractorFactory.create(signUpModule,
              applicationComponentImpl.provideSignUpRepositoryProvider));

      // Personal-data step presenter over the shared interactor, the app router and the resource
      // manager.
      this.provideSignUpPresenterProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpPresenterFactory.create(signUpModule,
              provideSignUpInteractorProvider, applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));

      // Email step. It has the same inputs as the personal-data presenter but its own factory and
      // cache, so it yields a distinct presenter object that still talks to the same interactor.
      this.provideSignUpWithEmailPresenterProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpWithEmailPresenterFactory.create(
              signUpModule, provideSignUpInteractorProvider,
              applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));

      // Secure-code step. The three presenter assignments depend only on the interactor, not on
      // each other, so they can be reordered among themselves but not moved above the interactor.
      this.provideSignUpSecureCodePresenterProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpSecureCodePresenterFactory.create(
              signUpModule, provideSignUpInteractorProvider,
              applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Java picks among these inject overloads at compile time from the declared argument type, so
     * each fragment type reaches its own helper and presenter.
     */
    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }

    @Override
    public void inject(SignUpWithEmailFragment fragment) {
      injectSignUpWithEmailFragment(fragment);
    }

    @Override
    public void inject(SignUpSecureCodeFragment fragment) {
      injectSignUpSecureCodeFragment(fragment);
    }

    /**
     * Trace: injecting a SignUpFragment and then a SignUpSecureCodeFragment through one instance
     * builds one interactor and two presenters; injecting the SignUpFragment again builds nothing
     * new.
     */
    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      SignUpFragment_MembersInjector.injectPresenter(instance,
          provideSignUpPresenterProvider.get());
      return instance;
    }

    /**
     * Same pattern for the email step; the get() call triggers the interactor build only if no
     * presenter has needed it yet.
     */
    private SignUpWithEmailFragment injectSignUpWithEmailFragment(SignUpWithEmailFragment instance) {
      SignUpWithEmailFragment_MembersInjector.injectPresenter(instance,
          provideSignUpWithEmailPresenterProvider.get());
      return instance;
    }

    /**
     * Secure-code step; shares the interactor built by whichever step was injected first.
     */
    private SignUpSecureCodeFragment injectSignUpSecureCodeFragment(
        SignUpSecureCodeFragment instance) {
      SignUpSecureCodeFragment_MembersInjector.injectPresenter(instance,
          provideSignUpSecureCodePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Shares one TermsPresenter between the login-flow terms fragment and the in-app terms fragment
   * when both are injected through the same instance. The presenter depends only on the terms
   * interactor, which uses the parent's terms repository.
   */
  private static final class TermsComponentImpl implements TermsComponent {
    private final TermsComponentImpl termsComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Provider of the TermsInteractor built from the parent's terms repository.
     */
    private Provider<TermsInteractor> provideStorageUsageInteractorProvider;

    /**
     * Cached presenter handed to both fragment types.
     */
    private Provider<TermsPresenter> provideTermsPresenterProvider;

    /**
     * Parent is stored first because initialize reads its terms repository provider.
     */
    private TermsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        TermsModule termsModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(termsModuleParam);
    }

    /**
     * The interactor line must come before the presenter line, since the presenter factory
     * receives the field's value at that moment.
     */
    private void initialize(final TermsModule termsModuleParam) {
      this.provideStorageUsageInteractorProvider = DoubleCheck.provider(TermsModule_ProvideStorageUsageInteractorFactory.create(termsModuleParam, applicationComponentImpl.provideTermsRepositoryProvider));
      this.provideTermsPresenterProvider = DoubleCheck.provider(TermsModule_ProvideTermsPresenterFactory.create(termsModuleParam, provideStorageUsageInteractorProvider));
    }

    /**
     * Injects the login-flow fragment's presenter.
     */
    @Override
    public void inject(LoginTermsAndConditionsFragment fragment) {
      injectLoginTermsAndConditionsFragment(fragment);
    }

    /**
     * Injects the in-app terms fragment; same presenter provider as the login flow.
     */
    @Override
    public void inject(TermsAndConditionsFragment fragment) {
      injectTermsAndConditionsFragment(fragment);
    }

    /**
     * First call builds the interactor and presenter; any later call, for either fragment type,
     * returns the cached presenter.
     */
    private LoginTermsAndConditionsFragment injectLoginTermsAndConditionsFragment(
        LoginTermsAndConditionsFragment instance) {
      LoginTermsAndConditionsFragment_MembersInjector.injectPresenter(instance, provideTermsPresenterProvider.get());
      return instance;
    }

    /**
     * Both helpers read the same cached provider, so the two fragment types hold one presenter
     * object when injected via one component.
     */
    private TermsAndConditionsFragment injectTermsAndConditionsFragment(
        TermsAndConditionsFragment instance) {
      TermsAndConditionsFragment_MembersInjector.injectPresenter(instance, provideTermsPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Injects SubscriptionDelegate. Its interactor and presenter both receive the app-wide
   * subscription-event subject, so what one emits on it the other can observe, as can any other
   * holder of that subject.
   */
  private static final class SubscriptionComponentImpl implements SubscriptionComponent {
    private final SubscriptionComponentImpl subscriptionComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Interactor combining the subscription repository, the user repository and the
     * subscription-event subject.
     */
    private Provider<SubscriptionInteractor> provideSubscriptionInteractorProvider;

    /**
     * Cached SubscriptionDelegatePresenter; one per component instance.
     */
    private Provider<SubscriptionDelegatePresenter> provideSubscriptionPresenterProvider;

    /**
     * Parent stored before initialize reads its providers.
     */
    private SubscriptionComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SubscriptionModule subscriptionModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(subscriptionModuleParam);
    }

    /**
     * Reversing these two lines would pass a null interactor provider into the presenter factory.
     * The interactor takes the subscription and user repositories plus the subject; the presenter
     * takes the resource manager, this interactor and the same subject.
     */
    private void initialize(final SubscriptionModule subscriptionModuleParam) {
      this.provideSubscriptionInteractorProvider = DoubleCheck.provider(SubscriptionModule_ProvideSubscriptionInteractorFactory.create(subscriptionModuleParam, applicationComponentImpl.provideSubscriptionRepositoryProvider, applicationComponentImpl.provideEditUserRepositoryProvider, applicationComponentImpl.provideSubscriptionEventPublishSubjectProvider));
      this.provideSubscriptionPresenterProvider = DoubleCheck.provider(SubscriptionModule_ProvideSubscriptionPresenterFactory.create(subscriptionModuleParam, applicationComponentImpl.provideResourceManagerProvider, provideSubscriptionInteractorProvider, applicationComponentImpl.provideSubscriptionEventPublishSubjectProvider));
    }

    /**
     * Sets the delegate's presenter through the helper below.
     */
    @Override
    public void inject(SubscriptionDelegate delegate) {
      injectSubscriptionDelegate(delegate);
    }

    /**
     * Builds the interactor and presenter on the first call only; later delegates injected through
     * this instance get the same presenter.
     */
    private SubscriptionDelegate injectSubscriptionDelegate(SubscriptionDelegate instance) {
      SubscriptionDelegate_MembersInjector.injectPresenter(instance, provideSubscriptionPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Storage-usage screen: an interactor over the parent's user repository (held in the field named
   * provideEditUserRepositoryProvider) and a presenter that adds the resource manager.
   */
  private static final class UserUsageComponentImpl implements UserUsageComponent {
    private final UserUsageComponentImpl userUsageComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Cached UserUsageInteractor shared by everything this instance injects.
     */
    private Provider<UserUsageInteractor> provideUserUsageInteractorProvider;

    /**
     * Cached UserUsagePresenter built from the interactor above.
     */
    private Provider<UserUsagePresenter> provideUserUsagePresenterProvider;

    /**
     * Parent stored first; initialize depends on it.
     */
    private UserUsageComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        UserUsageModule userUsageModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(userUsageModuleParam);
    }

    /**
     * Interactor before presenter, since the presenter factory captures the interactor provider as
     * it stands now.
     */
    private void initialize(final UserUsageModule userUsageModuleParam) {
      this.provideUserUsageInteractorProvider = DoubleCheck.provider(UserUsageModule_ProvideUserUsageInteractorFactory.create(userUsageModuleParam, applicationComponentImpl.provideEditUserRepositoryProvider));
      this.provideUserUsagePresenterProvider = DoubleCheck.provider(UserUsageModule_ProvideUserUsagePresenterFactory.create(userUsageModuleParam, provideUserUsageInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Injects UserUsageFragment through the helper.
     */
    @Override
    public void inject(UserUsageFragment fragment) {
      injectUserUsageFragment(fragment);
    }

    /**
     * First call builds interactor and presenter; later fragments injected here reuse the
     * presenter.
     */
    private UserUsageFragment injectUserUsageFragment(UserUsageFragment instance) {
      UserUsageFragment_MembersInjector.injectPresenter(instance, provideUserUsagePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Relationship-settings screen: an interactor over the app-wide relationship repository and a
   * presenter built from that interactor alone.
   */
  private static final class UserRelationComponentImpl implements UserRelationComponent {
    private final UserRelationComponentImpl userRelationComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Cached RelationshipSettingsInteractor for this instance.
     */
    private Provider<RelationshipSettingsInteractor> provideRelationshipSettingsInteractorProvider;

    /**
     * Cached RelationshipSettingsPresenter handed to the fragment.
     */
    private Provider<RelationshipSettingsPresenter> provideRelationshipSettingsPresenterProvider;

    /**
     * Parent stored before initialize reads its relationship repository provider.
     */
    private UserRelationComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RelationshipModule relationshipModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(relationshipModuleParam);
    }

    /**
     * The presenter needs the interactor provider already assigned, hence this order.
     */
    private void initialize(final RelationshipModule relationshipModuleParam) {
      this.provideRelationshipSettingsInteractorProvider = DoubleCheck.provider(RelationshipModule_ProvideRelationshipSettingsInteractorFactory.create(relationshipModuleParam, applicationComponentImpl.provideRelationshipRepositoryProvider));
      this.provideRelationshipSettingsPresenterProvider = DoubleCheck.provider(RelationshipModule_ProvideRelationshipSettingsPresenterFactory.create(relationshipModuleParam, provideRelationshipSettingsInteractorProvider));
    }

    /**
     * Injects RelationshipSettingsFragment through the helper.
     */
    @Override
    public void inject(RelationshipSettingsFragment fragment) {
      injectRelationshipSettingsFragment(fragment);
    }

    /**
     * Sets the fragment's presenter field; the relationship repository behind it is the app-wide
     * cached one.
     */
    private RelationshipSettingsFragment injectRelationshipSettingsFragment(
        RelationshipSettingsFragment instance) {
      RelationshipSettingsFragment_MembersInjector.injectMPresenter(instance, provideRelationshipSettingsPresenterProvider.get());
      return instance;
    }
  }

  /**
   * The most connected child: its vault interactor draws on five app-level repositories or
   * interactors plus a versioned-vault interactor of its own, and its presenter receives four
   * app-wide event subjects in addition to the router and resource manager.
   */
  private static final class VaultComponentImpl implements VaultComponent {
    private final VaultComponentImpl vaultComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Cached VaultInteractor used only by this instance's presenter.
     */
    private Provider<VaultInteractor> provideVaultInteractorProvider;

    /**
     * Private to this component: the VaultVersionedInteractor built here is a different object
     * from those built by the versioned list, versioned create and item-details components,
     * because each owns its own cached provider.
     */
    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    /**
     * Cached VaultPresenter; one per component instance.
     */
    private Provider<VaultPresenter> provideVaultPresenterProvider;

    /**
     * Parent stored before initialize reads its providers.
     */
    private VaultComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VaultModule vaultModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(vaultModuleParam);
    }

    /**
     * Order follows dependencies: versioned interactor, then the vault interactor that consumes
     * it, then the presenter that consumes the vault interactor. Swapping any pair would pass a
     * null provider.
     */
    private void initialize(final VaultModule vaultModuleParam) {
      // Built from the compat module alone.
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(VaultModule_ProvideVaultVersionedInteractorFactory.create(vaultModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      // Six inputs: the vault, local-file, upload and relationship repositories, the app-level
      // file interactor, and the versioned interactor assigned just above.
      this.provideVaultInteractorProvider = DoubleCheck.provider(VaultModule_ProvideVaultInteractorFactory.create(vaultModuleParam, applicationComponentImpl.provideVaultRepositoryProvider, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideUploadRepositoryProvider, applicationComponentImpl.provideRelationshipRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider, provideVaultVersionedInteractorProvider));
      // All four subjects are app singletons, so the UpdateFilePreviewEvent subject here is the
      // same stream the memo, chat, item-details and other presenters hold.
      this.provideVaultPresenterProvider = DoubleCheck.provider(VaultModule_ProvideVaultPresenterFactory.create(vaultModuleParam, provideVaultInteractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.providePinCodeActionSubjectProvider, applicationComponentImpl.provideCancelUploadEventPublishSubjectProvider, applicationComponentImpl.provideUploadFileEventSubjectProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    /**
     * Injects VaultFragment through the helper.
     */
    @Override
    public void inject(VaultFragment fragment) {
      injectVaultFragment(fragment);
    }

    /**
     * The first call triggers the whole chain: versioned interactor, vault interactor, then
     * presenter; later calls return the cached presenter.
     */
    private VaultFragment injectVaultFragment(VaultFragment instance) {
      VaultFragment_MembersInjector.injectMPresenter(instance, provideVaultPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Creation screen for versioned vault items: an interactor built from the compat module and a
   * presenter that adds the router.
   */
  private static final class VaultVersionedCreateComponentImpl implements VaultVersionedCreateComponent {
    private final VaultVersionedCreateComponentImpl vaultVersionedCreateComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Separate cached instance from the vault and list components' versioned interactors.
     */
    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    /**
     * Cached VaultVersionedCreatePresenter.
     */
    private Provider<VaultVersionedCreatePresenter> provideVaultVersionedPresenterProvider;

    /**
     * Parent stored before initialize reads its compat-module and router providers.
     */
    private VaultVersionedCreateComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VaultVersionedCreateModule vaultVersionedCreateModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(vaultVersionedCreateModuleParam);
    }

    /**
     * Interactor first; the presenter factory captures its provider at this point.
     */
    private void initialize(final VaultVersionedCreateModule vaultVersionedCreateModuleParam) {
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(VaultVersionedCreateModule_ProvideVaultVersionedInteractorFactory.create(vaultVersionedCreateModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      this.provideVaultVersionedPresenterProvider = DoubleCheck.provider(VaultVersionedCreateModule_ProvideVaultVersionedPresenterFactory.create(vaultVersionedCreateModuleParam, provideVaultVersionedInteractorProvider, applicationComponentImpl.provideRouterProvider));
    }

    /**
     * Injects VaultVersionedCreateFragment through the helper.
     */
    @Override
    public void inject(VaultVersionedCreateFragment fragment) {
      injectVaultVersionedCreateFragment(fragment);
    }

    /**
     * Builds interactor and presenter on first use; later fragments through this instance reuse
     * the presenter.
     */
    private VaultVersionedCreateFragment injectVaultVersionedCreateFragment(
        VaultVersionedCreateFragment instance) {
      VaultVersionedCreateFragment_MembersInjector.injectPresenter(instance, provideVaultVersionedPresenterProvider.get());
      return instance;
    }
  }

  /**
   * List screen for versioned vault items: the same interactor recipe as the create screen but a
   * separate cached instance; the presenter also gets the resource manager and the preview-update
   * subject.
   */
  private static final class VaultVersionedListComponentImpl implements VaultVersionedListComponent {
    private final VaultVersionedListComponentImpl vaultVersionedListComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Own cached interactor; not shared with the create screen even though both come from the
     * compat module.
     */
    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    /**
     * Cached VaultVersionedListPresenter.
     */
    private Provider<VaultVersionedListPresenter> provideVaultVersionedListPresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private VaultVersionedListComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VaultVersionedListModule vaultVersionedListModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(vaultVersionedListModuleParam);
    }

    /**
     * Interactor before presenter, as the presenter factory captures the interactor provider
     * immediately.
     */
    private void initialize(final VaultVersionedListModule vaultVersionedListModuleParam) {
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(VaultVersionedListModule_ProvideVaultVersionedInteractorFactory.create(vaultVersionedListModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      // The preview-update subject is the app-wide instance, so events on it are shared with other
      // file-related presenters.
      this.provideVaultVersionedListPresenterProvider = DoubleCheck.provider(VaultVersionedListModule_ProvideVaultVersionedListPresenterFactory.create(vaultVersionedListModuleParam, provideVaultVersionedInteractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    /**
     * Injects VaultVersionedListFragment through the helper.
     */
    @Override
    public void inject(VaultVersionedListFragment fragment) {
      injectVaultVersionedListFragment(fragment);
    }

    /**
     * First call builds the interactor and presenter; the subject and router are already app-level
     * singletons or are built now if nothing has needed them yet.
     */
    private VaultVersionedListFragment injectVaultVersionedListFragment(
        VaultVersionedListFragment instance) {
      VaultVersionedListFragment_MembersInjector.injectPresenter(instance, provideVaultVersionedListPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Message composer: an interactor over five file and message sources, and a presenter over five
   * app-level values plus that interactor.
   */
  private static final class SendMessageComponentImpl implements SendMessageComponent {
    private final SendMessageComponentImpl sendMessageComponentImpl = this;

    /**
     * Interactor combining local-file, file-interactor, send-message, conversation-file and upload
     * sources.
     */
    private Provider<SendMessageInteractor> provideSendMessageInteractorProvider;

    /**
     * Cached SendMessagePresenter for this instance.
     */
    private Provider<SendMessagePresenter> provideSendMessagePresenterProvider;

    /**
     * Declared after the providers, but it is assigned in the constructor before initialize runs,
     * so the textual order of fields has no effect.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored before initialize because every factory below reads parent providers.
     */
    private SendMessageComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SendMessageModule sendMessageModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(sendMessageModule);

    }

    /**
     * Interactor first, then the presenter that captures its provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SendMessageModule sendMessageModule) {
      // All five inputs are app-level cached providers, so this interactor shares repositories
      // with the vault, quick-email and memo interactors.
      this.provideSendMessageInteractorProvider =
          DoubleCheck.provider(SendMessageModule_ProvideSendMessageInteractorFactory.create(
              sendMessageModule, applicationComponentImpl.provideLocalFileRepositoryProvider,
              applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.provideSendMessageRepositoryProvider,
              applicationComponentImpl.provideConverseFileRepositoryProvider,
              applicationComponentImpl.provideUploadRepositoryProvider));

      // Receives the resource manager, preview-action subject, router, this interactor,
      // upload-event subject and preview-update subject, in the order the factory's signature
      // expects.
      this.provideSendMessagePresenterProvider =
          DoubleCheck.provider(SendMessageModule_ProvideSendMessagePresenterFactory.create(
              sendMessageModule, applicationComponentImpl.provideResourceManagerProvider,
              applicationComponentImpl.providePublishSubjectPreviewProvider,
              applicationComponentImpl.provideRouterProvider,
              provideSendMessageInteractorProvider,
              applicationComponentImpl.provideUploadFileEventSubjectProvider,
              applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    /**
     * Injects SendMessageFragment through the helper.
     */
    @Override
    public void inject(SendMessageFragment fragment) {
      injectSendMessageFragment(fragment);
    }

    /**
     * Builds interactor and presenter on first use and sets the fragment's presenter field.
     */
    private SendMessageFragment injectSendMessageFragment(SendMessageFragment instance) {
      SendMessageFragment_MembersInjector.injectMPresenter(instance,
          provideSendMessagePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Security-code screen: an interactor over the app-wide auth repository and a presenter with
   * router and resource manager.
   */
  private static final class SecurityCodeComponentImpl implements SecurityCodeComponent {
    private final SecurityCodeComponentImpl securityCodeComponentImpl = this;

    /**
     * Cached SecurityCodeInteractor.
     */
    private Provider<SecurityCodeInteractor> provideSecurityCodeInteractorProvider;

    /**
     * Cached SecurityCodePresenter.
     */
    private Provider<SecurityCodePresenter> provideSecurityCodePresenterProvider;

    /**
     * Assigned in the constructor before initialize, so its later declaration does not matter.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first; initialize reads its auth repository.
     */
    private SecurityCodeComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SecurityCodeModule securityCodeModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(securityCodeModule);

    }

    /**
     * Interactor before presenter to avoid passing a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SecurityCodeModule securityCodeModule) {
      // The auth repository is the same instance the Jitsi interactor uses.
      this.provideSecurityCodeInteractorProvider =
          DoubleCheck.provider(SecurityCodeModule_ProvideSecurityCodeInteractorFactory.create(
              securityCodeModule, applicationComponentImpl.provideAuthRepositoryProvider));

      // Presenter combines the interactor with the app router and resource manager.
      this.provideSecurityCodePresenterProvider =
          DoubleCheck.provider(SecurityCodeModule_ProvideSecurityCodePresenterFactory.create(
              securityCodeModule, provideSecurityCodeInteractorProvider,
              applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Injects SecurityCodeFragment through the helper.
     */
    @Override
    public void inject(SecurityCodeFragment fragment) {
      injectSecurityCodeFragment(fragment);
    }

    /**
     * First call builds interactor and presenter; later fragments through this instance reuse
     * them.
     */
    private SecurityCodeFragment injectSecurityCodeFragment(SecurityCodeFragment instance) {
      SecurityCodeFragment_MembersInjector.injectPresenter(instance,
          provideSecurityCodePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Registration screen: an interactor over the user and registration repositories, and a
   * presenter that also gets the user-info event subject shared with the my-account and
   * email-signature presenters.
   */
  private static final class RegistrationComponentImpl implements RegistrationComponent {
    private final RegistrationComponentImpl registrationComponentImpl = this;

    /**
     * Cached RegistrationInteractor.
     */
    private Provider<RegistrationInteractor> provideRegistrationInteractorProvider;

    /**
     * Cached RegistrationPresenter.
     */
    private Provider<RegistrationPresenter> provideRegistrationPresenterProvider;

    /**
     * Assigned in the constructor before initialize.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first; initialize reads four of its providers.
     */
    private RegistrationComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RegistrationModule registrationModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(registrationModule);

    }

    /**
     * Interactor first, then the presenter that consumes it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RegistrationModule registrationModule) {
      // Takes the user repository first and the registration repository second, matching the
      // factory signature.
      this.provideRegistrationInteractorProvider =
          DoubleCheck.provider(RegistrationModule_ProvideRegistrationInteractorFactory.create(
              registrationModule, applicationComponentImpl.provideEditUserRepositoryProvider,
              applicationComponentImpl.provideRegistrationRepositoryProvider));

      // Presenter inputs: resource manager, router, interactor and the user-info subject.
      this.provideRegistrationPresenterProvider =
          DoubleCheck.provider(RegistrationModule_ProvideRegistrationPresenterFactory.create(
              registrationModule, applicationComponentImpl.provideResourceManagerProvider,
              applicationComponentImpl.provideRouterProvider,
              provideRegistrationInteractorProvider,
              applicationComponentImpl.provideUserInfoEventPublishSubjectProvider));
    }

    /**
     * Injects RegistrationFragment through the helper.
     */
    @Override
    public void inject(RegistrationFragment fragment) {
      injectRegistrationFragment(fragment);
    }

    /**
     * Builds the chain on first use and sets the fragment's presenter.
     */
    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      RegistrationFragment_MembersInjector.injectPresenter(instance,
          provideRegistrationPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Voice recording: an interactor over the shared file interactor and local-file repository, and
   * a presenter built from that interactor only.
   */
  private static final class RecordVoiceComponentImpl implements RecordVoiceComponent {
    private final RecordVoiceComponentImpl recordVoiceComponentImpl = this;

    /**
     * Cached RecordVoiceInteractor.
     */
    private Provider<RecordVoiceInteractor> provideRecordVoiceInteractorProvider;

    /**
     * Cached RecordVoicePresenter.
     */
    private Provider<RecordVoicePresenter> provideRecordVoicePresenterProvider;

    /**
     * Assigned in the constructor before initialize.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first; initialize reads its file providers.
     */
    private RecordVoiceComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RecordVoiceModule recordVoiceModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(recordVoiceModule);

    }

    /**
     * Interactor first, since the presenter factory captures its provider now.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RecordVoiceModule recordVoiceModule) {
      this.provideRecordVoiceInteractorProvider =
          DoubleCheck.provider(RecordVoiceModule_ProvideRecordVoiceInteractorFactory.create(
              recordVoiceModule, applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.provideLocalFileRepositoryProvider));

      this.provideRecordVoicePresenterProvider =
          DoubleCheck.provider(RecordVoiceModule_ProvideRecordVoicePresenterFactory.create(
              recordVoiceModule, provideRecordVoiceInteractorProvider));
    }

    /**
     * Injects RecordVoiceFragment through the helper.
     */
    @Override
    public void inject(RecordVoiceFragment fragment) {
      injectRecordVoiceFragment(fragment);
    }

    /**
     * Sets the fragment's presenter field, building it on the first call.
     */
    private RecordVoiceFragment injectRecordVoiceFragment(RecordVoiceFragment instance) {
      RecordVoiceFragment_MembersInjector.injectMPresenter(instance,
          provideRecordVoicePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Quick email: the interactor draws on seven app-level sources, and the presenter also receives
   * the user controller, which no other child here uses.
   */
  private static final class QuickEmailComponentImpl implements QuickEmailComponent {
    private final QuickEmailComponentImpl quickEmailComponentImpl = this;

    /**
     * Cached QuickEmailInteractor.
     */
    private Provider<QuickEmailInteractor> provideQuickEmailInteractorProvider;

    /**
     * Cached QuickEmailPresenter.
     */
    private Provider<QuickEmailPresenter> provideQuickEmailPresenterProvider;

    /**
     * Assigned in the constructor before initialize.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first; initialize reads many of its providers.
     */
    private QuickEmailComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        QuickEmailModule quickEmailModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(quickEmailModule);

    }

    /**
     * Interactor first, then the presenter that captures its provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final QuickEmailModule quickEmailModule) {
      // Seven inputs: quick-email, local-file, invite, upload and conversation-file repositories,
      // the file interactor and the relationship repository.
      this.provideQuickEmailInteractorProvider =
          DoubleCheck.provider(QuickEmailModule_ProvideQuickEmailInteractorFactory.create(
              quickEmailModule, applicationComponentImpl.provideQuickEmailRepositoryProvider,
              applicationComponentImpl.provideLocalFileRepositoryProvider,
              applicationComponentImpl.provideInviteRepositoryProvider,
              applicationComponentImpl.provideUploadRepositoryProvider,
              applicationComponentImpl.provideConverseFileRepositoryProvider,
              applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.provideRelationshipRepositoryProvider));

      // Presenter inputs include the preview-action, upload-event and preview-update subjects, all
      // app-wide instances.
      this.provideQuickEmailPresenterProvider =
          DoubleCheck.provider(QuickEmailModule_ProvideQuickEmailPresenterFactory.create(
              quickEmailModule, provideQuickEmailInteractorProvider,
              applicationComponentImpl.provideResourceManagerProvider,
              applicationComponentImpl.providePublishSubjectPreviewProvider,
              applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideUserControllerProvider,
              applicationComponentImpl.provideUploadFileEventSubjectProvider,
              applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    /**
     * Injects QuickEmailFragment through the helper.
     */
    @Override
    public void inject(QuickEmailFragment fragment) {
      injectQuickEmailFragment(fragment);
    }

    /**
     * First call builds interactor and presenter; later fragments through this instance share
     * them.
     */
    private QuickEmailFragment injectQuickEmailFragment(QuickEmailFragment instance) {
      QuickEmailFragment_MembersInjector.injectPresenter(instance,
          provideQuickEmailPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Gives PubnubEventReceiver a repository assembled from ten app-level values: the context, the
   * logout and user-removed executors, the relationship data source, the file interactor, the
   * conversation-history and user repositories, and the message-deleted, memo-update and
   * preview-update subjects.
   */
  private static final class PubnubEventComponentImpl implements PubnubEventComponent {
    private final PubnubEventComponentImpl pubnubEventComponentImpl = this;

    /**
     * Cached PubnubEventRepository for this component instance.
     */
    private Provider<PubnubEventRepository> providePubnubEventRepositoryProvider;

    /**
     * Assigned in the constructor before initialize.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first; initialize reads ten of its providers.
     */
    private PubnubEventComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        PubnubEventModule pubnubEventModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(pubnubEventModule);

    }

    /**
     * Single provider; its arguments must follow the factory's parameter order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PubnubEventModule pubnubEventModule) {
      // Because the three subjects are app singletons, anything this repository emits on them
      // reaches the memo, offline-files, chat and other presenters that hold the same subjects.
      this.providePubnubEventRepositoryProvider =
          DoubleCheck.provider(PubnubEventModule_ProvidePubnubEventRepositoryFactory.create(
              pubnubEventModule, applicationComponentImpl.provideApplicationContextProvider,
              applicationComponentImpl.provideApplicationLogoutExecutorProvider,
              applicationComponentImpl.provideUserRemovedExecutorProvider,
              applicationComponentImpl.provideRelationshipDataSourceProvider,
              applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.providePublishSubjecMessageDeletedEventProvider,
              applicationComponentImpl.provideConverseHistoryRepositoryProvider,
              applicationComponentImpl.provideMemoUpdateEventPublishSubjectProvider,
              applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider,
              applicationComponentImpl.provideEditUserRepositoryProvider));
    }

    /**
     * Injects the receiver through the helper.
     */
    @Override
    public void inject(PubnubEventReceiver receiver) {
      injectPubnubEventReceiver(receiver);
    }

    /**
     * Several receivers injected through one component share this repository object.
     */
    private PubnubEventReceiver injectPubnubEventReceiver(PubnubEventReceiver instance) {
      PubnubEventReceiver_MembersInjector.injectRepository(instance,
          providePubnubEventRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Preview viewer activity: gets a presenter and a preview animator, each cached per component
   * instance.
   */
  private static final class PreviewViewerComponentImpl implements PreviewViewerComponent {
    private final PreviewViewerComponentImpl previewViewerComponentImpl = this;

    /**
     * Presenter built from the file interactor and the preview-action and preview-update subjects.
     */
    private Provider<PreviewViewerPresenter> providePreviewViewerPresenterProvider;

    /**
     * Animator built from the module alone.
     */
    private Provider<PreviewAnimator> providePreviewAnimationProvider;

    /**
     * Assigned in the constructor before initialize.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first; initialize reads its providers.
     */
    private PreviewViewerComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        PreviewViewerModule previewViewerModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(previewViewerModule);

    }

    /**
     * The animator has no dependency on the presenter, so these two assignments are independent of
     * each other.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PreviewViewerModule previewViewerModule) {
      this.providePreviewViewerPresenterProvider = DoubleCheck.provider(
          PreviewViewerModule_ProvidePreviewViewerPresenterFactory.create(previewViewerModule,
              applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.providePublishSubjectPreviewProvider,
              applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));

      this.providePreviewAnimationProvider = DoubleCheck.provider(
          PreviewViewerModule_ProvidePreviewAnimationFactory.create(previewViewerModule));
    }

    /**
     * Injects PreviewViewerActivity through the helper.
     */
    @Override
    public void inject(PreviewViewerActivity activity) {
      injectPreviewViewerActivity(activity);
    }

    /**
     * Sets the presenter, then the animator; each get() builds its value on first use
     * independently.
     */
    private PreviewViewerActivity injectPreviewViewerActivity(PreviewViewerActivity instance) {
      PreviewViewerActivity_MembersInjector.injectMPresenter(instance, providePreviewViewerPresenterProvider.get());
      PreviewViewerActivity_MembersInjector.injectPreviewAnimator(instance, providePreviewAnimationProvider.get());
      return instance;
    }
  }

  /**
   * Edit-relationship screen: an interactor over the managed-relationship repository and the auth
   * holder, and a presenter adding the resource manager.
   */
  private static final class ManagedRelationshipComponentImpl implements ManagedRelationshipComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ManagedRelationshipComponentImpl managedRelationshipComponentImpl = this;

    /**
     * Provider of the ManagedRelationshipInteractor.
     */
    private Provider<ManagedRelationshipInteractor> provideVaultInteractorProvider;

    /**
     * Provider of the EditRelationshipPresenter.
     */
    private Provider<EditRelationshipPresenter> provideRelationshipManagementPresenterProvider;

    /**
     * Parent stored before initialize reads its repository and auth-holder providers.
     */
    private ManagedRelationshipComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ManagedRelationshipModule managedRelationshipModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(managedRelationshipModuleParam);

    }

    /**
     * Interactor first, since the presenter factory captures its provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ManagedRelationshipModule managedRelationshipModuleParam) {
      // The managed-relationship repository is itself backed by the Retrofit-based API built at
      // the root.
      this.provideVaultInteractorProvider = DoubleCheck.provider(ManagedRelationshipModule_ProvideVaultInteractorFactory.create(managedRelationshipModuleParam, applicationComponentImpl.provideManagedRelationshipRepositoryProvider, applicationComponentImpl.provideAuthHolderProvider));
      this.provideRelationshipManagementPresenterProvider = DoubleCheck.provider(ManagedRelationshipModule_ProvideRelationshipManagementPresenterFactory.create(managedRelationshipModuleParam, provideVaultInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Builds interactor and presenter on first use and sets the fragment's presenter.
     */
    private EditRelationshipFragment injectEditRelationshipFragment(EditRelationshipFragment instance) {
      EditRelationshipFragment_MembersInjector.injectMPresenter(instance, provideRelationshipManagementPresenterProvider.get());
      return instance;
    }

    /**
     * Delegates to the helper above.
     */
    @Override
    public void inject(EditRelationshipFragment putDataToDBWorker) {
      injectEditRelationshipFragment(putDataToDBWorker);
    }
  }

  /**
   * Memo list and memo creation share a single MemoInteractor when injected through the same
   * instance, and both presenters receive the same app-wide memo-update subject.
   */
  private static final class MemoComponentImpl implements MemoComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final MemoComponentImpl memoComponentImpl = this;

    /**
     * Cached MemoInteractor over six app-level sources.
     */
    private Provider<MemoInteractor> provideMemoIntractorProvider;

    /**
     * Cached MemoListPresenter.
     */
    private Provider<MemoListPresenter> provideMemoListPresenterProvider;

    /**
     * Cached CreatedMemoPresenter.
     */
    private Provider<CreatedMemoPresenter> provideCreatedMemoPresenterProvider;

    /**
     * Parent stored first; initialize reads many of its providers.
     */
    private MemoComponentImpl(ApplicationComponentImpl applicationComponentImpl, MemoModule memoModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(memoModuleParam);
    }

    /**
     * Interactor first, as both presenters read its provider. The list presenter gets the
     * memo-update and preview-update subjects; the create presenter also gets the preview-action
     * and upload-event subjects.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MemoModule memoModuleParam) {
      // Inputs: memo, local-file, upload, conversation-history and conversation-file repositories,
      // plus the file interactor.
      this.provideMemoIntractorProvider = DoubleCheck.provider(MemoModule_ProvideMemoIntractorFactory.create(memoModuleParam, applicationComponentImpl.provideMemoRepositoryProvider, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideUploadRepositoryProvider, applicationComponentImpl.provideConverseHistoryRepositoryProvider, applicationComponentImpl.provideConverseFileRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider));
      this.provideMemoListPresenterProvider = DoubleCheck.provider(MemoModule_ProvideMemoListPresenterFactory.create(memoModuleParam, provideMemoIntractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideMemoUpdateEventPublishSubjectProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
      this.provideCreatedMemoPresenterProvider = DoubleCheck.provider(MemoModule_ProvideCreatedMemoPresenterFactory.create(memoModuleParam, provideMemoIntractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideUploadFileEventSubjectProvider, applicationComponentImpl.provideMemoUpdateEventPublishSubjectProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    /**
     * Injects MemoListFragment through its helper.
     */
    @Override
    public void inject(MemoListFragment memoListFragment) {
      injectMemoListFragment(memoListFragment);
    }

    /**
     * Injects CreateMemoFragment through its helper.
     */
    @Override
    public void inject(CreateMemoFragment createMemoFragment) {
      injectCreateMemoFragment(createMemoFragment);
    }

    /**
     * First call builds the interactor unless the create screen already did, then the list
     * presenter.
     */
    private MemoListFragment injectMemoListFragment(MemoListFragment instance) {
      MemoListFragment_MembersInjector.injectPresenter(instance, provideMemoListPresenterProvider.get());
      return instance;
    }

    /**
     * Reuses the interactor built for the list screen when both go through one instance.
     */
    private CreateMemoFragment injectCreateMemoFragment(CreateMemoFragment instance) {
      CreateMemoFragment_MembersInjector.injectPresenter(instance, provideCreatedMemoPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Pin-code screen with no local interactor: the presenter uses the app-level PinCodeInteractor,
   * so any state held there is shared across every component instance.
   */
  private static final class PinCodeComponentImpl implements PinCodeComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final PinCodeComponentImpl pinCodeComponentImpl = this;

    /**
     * Cached PinCodePresenter.
     */
    private Provider<PinCodePresenter> providePinCodePresenterProvider;

    /**
     * Parent stored first; initialize reads five of its providers.
     */
    private PinCodeComponentImpl(ApplicationComponentImpl applicationComponentImpl, PinCodeModule pinCodeModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(pinCodeModuleParam);
    }

    /**
     * Presenter inputs: app-level pin-code interactor, resource manager, router, logout executor
     * and compat module.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PinCodeModule pinCodeModuleParam) {
      this.providePinCodePresenterProvider = DoubleCheck.provider(PinCodeModule_ProvidePinCodePresenterFactory.create(pinCodeModuleParam, applicationComponentImpl.providePinCodeInteractorProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideApplicationLogoutExecutorProvider, applicationComponentImpl.provideCompatDIModuleProvider));
    }

    /**
     * Injects PinCodeFragment through the helper.
     */
    @Override
    public void inject(PinCodeFragment pinCodeFragment) {
      injectPinCodeFragment(pinCodeFragment);
    }

    /**
     * Sets the fragment's presenter, building it on the first call.
     */
    private PinCodeFragment injectPinCodeFragment(PinCodeFragment instance) {
      PinCodeFragment_MembersInjector.injectPresenter(instance, providePinCodePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Move-to-vault screen: an interactor over the move-to-vault repository and a presenter adding
   * the resource manager.
   */
  private static final class MoveToVaultComponentImpl implements MoveToVaultComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final MoveToVaultComponentImpl moveToVaultComponentImpl = this;

    /**
     * Cached MoveToVaultInteractor; not the same object as the one item details builds.
     */
    private Provider<MoveToVaultInteractor> provideMoveToVaultInteractorProvider;

    /**
     * Cached MoveToVaultPresenter.
     */
    private Provider<MoveToVaultPresenter> provideMoveToVaultPresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private MoveToVaultComponentImpl(ApplicationComponentImpl applicationComponentImpl, MoveToVaultModule moveToVaultModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(moveToVaultModuleParam);
    }

    /**
     * Interactor first; note the presenter factory takes the resource manager before the
     * interactor.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MoveToVaultModule moveToVaultModuleParam) {
      this.provideMoveToVaultInteractorProvider = DoubleCheck.provider(MoveToVaultModule_ProvideMoveToVaultInteractorFactory.create(moveToVaultModuleParam, applicationComponentImpl.provideMoveToVaultRepositoryProvider));
      this.provideMoveToVaultPresenterProvider = DoubleCheck.provider(MoveToVaultModule_ProvideMoveToVaultPresenterFactory.create(moveToVaultModuleParam, applicationComponentImpl.provideResourceManagerProvider, provideMoveToVaultInteractorProvider));
    }

    /**
     * Injects MoveToVaultFragment through the helper.
     */
    @Override
    public void inject(MoveToVaultFragment fragment) {
      injectMoveToVaultFragment(fragment);
    }

    /**
     * Builds interactor and presenter on first use.
     */
    private MoveToVaultFragment injectMoveToVaultFragment(MoveToVaultFragment instance) {
      MoveToVaultFragment_MembersInjector.injectPresenter(instance, provideMoveToVaultPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Account-info screen: a FeedbackInteractor over the feedback repository and a presenter that
   * also gets the user-info subject.
   */
  private static final class MyAccountComponentImpl implements MyAccountComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final MyAccountComponentImpl myAccountComponentImpl = this;

    /**
     * Provider of the FeedbackInteractor the presenter uses.
     */
    private Provider<FeedbackInteractor> provideVaultInteractorProvider;

    /**
     * Provider of the MyAccountInfoPresenter.
     */
    private Provider<MyAccountInfoPresenter> provideUserUsagePresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private MyAccountComponentImpl(ApplicationComponentImpl applicationComponentImpl, MyAccountModule myAccountModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(myAccountModuleParam);
    }

    /**
     * Interactor first; the presenter factory takes the user-info subject, resource manager and
     * then the interactor.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MyAccountModule myAccountModuleParam) {
      this.provideVaultInteractorProvider = DoubleCheck.provider(MyAccountModule_ProvideVaultInteractorFactory.create(myAccountModuleParam, applicationComponentImpl.provideFeedbackRepositoryProvider));
      this.provideUserUsagePresenterProvider = DoubleCheck.provider(MyAccountModule_ProvideUserUsagePresenterFactory.create(myAccountModuleParam, applicationComponentImpl.provideUserInfoEventPublishSubjectProvider, applicationComponentImpl.provideResourceManagerProvider, provideVaultInteractorProvider));
    }

    /**
     * Injects MyAccountInfoFragment through the helper.
     */
    @Override
    public void inject(MyAccountInfoFragment myAccountInfoFragment) {
      injectMyAccountInfoFragment(myAccountInfoFragment);
    }

    /**
     * Sets the fragment's presenter, building it on first use.
     */
    private MyAccountInfoFragment injectMyAccountInfoFragment(MyAccountInfoFragment instance) {
      MyAccountInfoFragment_MembersInjector.injectPresenter(instance, provideUserUsagePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Offline-files screen: an interactor over offline-files and local-file repositories plus the
   * file interactor, and a presenter that also receives the preview-action and message-deleted
   * subjects.
   */
  private static final class OfflineFilesComponentImpl implements OfflineFilesComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final OfflineFilesComponentImpl offlineFilesComponentImpl = this;

    /**
     * Cached OfflineFilesInteractor.
     */
    private Provider<OfflineFilesInteractor> provideOfflineFilesInteractorProvider;

    /**
     * Cached OfflineFilesPresenter.
     */
    private Provider<OfflineFilesPresenter> provideOfflineFilesPresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private OfflineFilesComponentImpl(ApplicationComponentImpl applicationComponentImpl, OfflineFilesModule offlineFilesModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(offlineFilesModuleParam);
    }

    /**
     * Interactor before presenter to avoid passing a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final OfflineFilesModule offlineFilesModuleParam) {
      this.provideOfflineFilesInteractorProvider = DoubleCheck.provider(OfflineFilesModule_ProvideOfflineFilesInteractorFactory.create(offlineFilesModuleParam, applicationComponentImpl.provideOfflineFilesRepositoryProvider, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider));
      // The message-deleted subject is the same one the pubnub repository and the delete-email
      // presenter hold.
      this.provideOfflineFilesPresenterProvider = DoubleCheck.provider(OfflineFilesModule_ProvideOfflineFilesPresenterFactory.create(offlineFilesModuleParam, applicationComponentImpl.provideResourceManagerProvider, provideOfflineFilesInteractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.providePublishSubjecMessageDeletedEventProvider));
    }

    /**
     * Injects OfflineFilesFragment through the helper.
     */
    @Override
    public void inject(OfflineFilesFragment fragment) {
      injectOfflineFilesFragment(fragment);
    }

    /**
     * Builds interactor and presenter on first use.
     */
    private OfflineFilesFragment injectOfflineFilesFragment(OfflineFilesFragment instance) {
      OfflineFilesFragment_MembersInjector.injectPresenter(instance, provideOfflineFilesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * New-user invite screen built over the app-wide invite repository.
   */
  private static final class NewUserComponentImpl implements NewUserComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final NewUserComponentImpl newUserComponentImpl = this;

    /**
     * Cached NewUserInteractor; separate from the invite component's InviteInteractor.
     */
    private Provider<NewUserInteractor> provideNewUserInteractorProvider;

    /**
     * Cached NewUserPresenter.
     */
    private Provider<NewUserPresenter> provideNewUserPresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private NewUserComponentImpl(ApplicationComponentImpl applicationComponentImpl, NewUserModule newUserModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(newUserModuleParam);
    }

    /**
     * Interactor first, then the presenter with resource manager and router.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NewUserModule newUserModuleParam) {
      this.provideNewUserInteractorProvider = DoubleCheck.provider(NewUserModule_ProvideNewUserInteractorFactory.create(newUserModuleParam, applicationComponentImpl.provideInviteRepositoryProvider));
      this.provideNewUserPresenterProvider = DoubleCheck.provider(NewUserModule_ProvideNewUserPresenterFactory.create(newUserModuleParam, provideNewUserInteractorProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideRouterProvider));
    }

    /**
     * Injects NewUserFragment through the helper.
     */
    @Override
    public void inject(NewUserFragment newUserFragment) {
      injectNewUserFragment(newUserFragment);
    }

    /**
     * Sets the fragment's presenter field, building it on first use.
     */
    private NewUserFragment injectNewUserFragment(NewUserFragment instance) {
      NewUserFragment_MembersInjector.injectMPresenter(instance, provideNewUserPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Gives UserPresenceReceiver a presence repository built from the relationship data source, the
   * same data source the pubnub-event repository receives.
   */
  private static final class OnlinePresenceComponentImpl implements OnlinePresenceComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final OnlinePresenceComponentImpl onlinePresenceComponentImpl = this;

    /**
     * Cached OnlinePresenceRepository.
     */
    private Provider<OnlinePresenceRepository> provideOnlinePresenceRepositoryProvider;

    /**
     * Parent stored first for initialize.
     */
    private OnlinePresenceComponentImpl(ApplicationComponentImpl applicationComponentImpl, OnlinePresenceModule onlinePresenceModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(onlinePresenceModuleParam);
    }

    /**
     * Single provider over the app-level relationship data source.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final OnlinePresenceModule onlinePresenceModuleParam) {
      this.provideOnlinePresenceRepositoryProvider = DoubleCheck.provider(OnlinePresenceModule_ProvideOnlinePresenceRepositoryFactory.create(onlinePresenceModuleParam, applicationComponentImpl.provideRelationshipDataSourceProvider));
    }

    /**
     * Injects the receiver through the helper.
     */
    @Override
    public void inject(UserPresenceReceiver userPresenceReceiver) {
      injectUserPresenceReceiver(userPresenceReceiver);
    }

    /**
     * Receivers injected through one instance share this repository.
     */
    private UserPresenceReceiver injectUserPresenceReceiver(UserPresenceReceiver instance) {
      UserPresenceReceiver_MembersInjector.injectRepository(instance, provideOnlinePresenceRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Preview fragment: an interactor over the file interactor and preview repository, a presenter
   * on top, and an animator built from the module alone.
   */
  private static final class PreviewComponentImpl implements PreviewComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final PreviewComponentImpl previewComponentImpl = this;

    /**
     * Cached PreviewInteractor.
     */
    private Provider<PreviewInteractor> providePreviewInteractorProvider;

    /**
     * Cached PreviewPresenter.
     */
    private Provider<PreviewPresenter> providePreviewPresenterProvider;

    /**
     * Cached PreviewAnimator; not shared with the viewer component's animator.
     */
    private Provider<PreviewAnimator> providePreviewAnimationProvider;

    /**
     * Parent stored first for initialize.
     */
    private PreviewComponentImpl(ApplicationComponentImpl applicationComponentImpl, PreviewModule previewModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(previewModuleParam);
    }

    /**
     * Interactor before presenter; the animator line depends on neither.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PreviewModule previewModuleParam) {
      this.providePreviewInteractorProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewInteractorFactory.create(previewModuleParam, applicationComponentImpl.provideFileInteractorProvider, applicationComponentImpl.providePreviewRepositoryProvider));
      this.providePreviewPresenterProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewPresenterFactory.create(previewModuleParam, applicationComponentImpl.provideResourceManagerProvider, providePreviewInteractorProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideRouterProvider));
      this.providePreviewAnimationProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewAnimationFactory.create(previewModuleParam));
    }

    /**
     * Injects PreviewFragment through the helper.
     */
    @Override
    public void inject(PreviewFragment previewFragment) {
      injectPreviewFragment(previewFragment);
    }

    /**
     * Sets the presenter, then the animator; each is built on first use.
     */
    private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
      PreviewFragment_MembersInjector.injectMPresenter(instance, providePreviewPresenterProvider.get());
      PreviewFragment_MembersInjector.injectPreviewAnimator(instance, providePreviewAnimationProvider.get());
      return instance;
    }
  }

  /**
   * Builds the call screen's interactor and presenter from the parent's Jitsi and auth
   * repositories and injects JitsiActivity.
   */
  private static final class JitsiComponentImpl implements JitsiComponent {
    private final JitsiComponentImpl jitsiComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Cached per component instance: a second JitsiActivity injected through the same instance
     * gets the interactor built for the first.
     */
    private Provider<JitsiInteractor> provideInviteInteractorProvider;

    /**
     * Provider of the JitsiPresenter built from the interactor above and the resource manager.
     */
    private Provider<JitsiPresenter> provideVaultPresenterProvider;

    /**
     * Parent stored first; initialize reads its Jitsi and auth repositories.
     */
    private JitsiComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        JitsiModule jitsiModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(jitsiModuleParam);

    }

    /**
     * Interactor first, since the presenter factory captures its provider now.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final JitsiModule jitsiModuleParam) {
      this.provideInviteInteractorProvider = DoubleCheck.provider(JitsiModule_ProvideInviteInteractorFactory.create(jitsiModuleParam, applicationComponentImpl.provideJitsiRepositoryProvider, applicationComponentImpl.provideAuthRepositoryProvider));
      this.provideVaultPresenterProvider = DoubleCheck.provider(JitsiModule_ProvideVaultPresenterFactory.create(jitsiModuleParam, provideInviteInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Injects JitsiActivity through the helper.
     */
    @Override
    public void inject(JitsiActivity activity) {
      injectJitsiActivity(activity);
    }

    /**
     * First call builds interactor and presenter and sets the activity's presenter field.
     */
    private JitsiActivity injectJitsiActivity(JitsiActivity instance) {
      JitsiActivity_MembersInjector.injectMPresenter(instance, provideVaultPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Item details: builds its own versioned-vault and move-to-vault interactors, then an
   * item-details interactor that combines them with the item-details repository, file interactor
   * and relationship repository.
   */
  private static final class ItemDetailsComponentImpl implements ItemDetailsComponent {

    /**
     * Own versioned-vault interactor, separate from the vault component's.
     */
    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    /**
     * Own move-to-vault interactor, separate from the move-to-vault component's.
     */
    private Provider<MoveToVaultInteractor> provideMoveToVaultInteractorProvider;

    /**
     * Cached ItemDetailsInteractor.
     */
    private Provider<ItemDetailsInteractor> provideItemDetailsInteractorProvider;

    /**
     * Cached ItemDetailsPresenter.
     */
    private Provider<ItemDetailsPresenter> provideItemDetailsPresenterProvider;

    private final ItemDetailsComponentImpl itemDetailsComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first; initialize reads several of its providers.
     */
    private ItemDetailsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ItemDetailsModule itemDetailsModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(itemDetailsModuleParam);

    }

    /**
     * The two helper interactors must be assigned before the item-details interactor, which
     * captures both providers; the presenter comes last for the same reason.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ItemDetailsModule itemDetailsModuleParam) {
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(ItemDetailsModule_ProvideVaultVersionedInteractorFactory.create(itemDetailsModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      this.provideMoveToVaultInteractorProvider = DoubleCheck.provider(ItemDetailsModule_ProvideMoveToVaultInteractorFactory.create(itemDetailsModuleParam, applicationComponentImpl.provideMoveToVaultRepositoryProvider));
      this.provideItemDetailsInteractorProvider = DoubleCheck.provider(ItemDetailsModule_ProvideItemDetailsInteractorFactory.create(itemDetailsModuleParam, applicationComponentImpl.provideItemDetailsRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider, provideVaultVersionedInteractorProvider, provideMoveToVaultInteractorProvider, applicationComponentImpl.provideRelationshipRepositoryProvider));
      // Presenter inputs: interactor, preview-action subject, router, resource manager and
      // preview-update subject.
      this.provideItemDetailsPresenterProvider = DoubleCheck.provider(ItemDetailsModule_ProvideItemDetailsPresenterFactory.create(itemDetailsModuleParam, provideItemDetailsInteractorProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    /**
     * First call builds all four objects in dependency order and sets the fragment's presenter.
     */
    private ItemDetailsFragment injectItemDetailsFragment(ItemDetailsFragment instance) {
      ItemDetailsFragment_MembersInjector.injectMPresenter(instance, provideItemDetailsPresenterProvider.get());
        return instance;
    }

    /**
     * Delegates to the helper above.
     */
    @Override
    public void inject(ItemDetailsFragment classifyUrlWorker) {
        injectItemDetailsFragment(classifyUrlWorker);
    }
  }

  /**
   * Child of InviteComponentImpl rather than of the root: it reads the invite interactor from that
   * parent, so every screen component made from one invite component shares one InviteInteractor.
   */
  private static final class InviteScreenComponentImpl implements InviteScreenComponent {

    /**
     * Cached InviteContactsPresenter.
     */
    private Provider<InviteContactsPresenter> provideInviteContactsPresenterProvider;

    /**
     * Takes both ancestors; the parent invite component is already initialised, because its plus
     * method can only be called on a constructed object.
     */
    private InviteScreenComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        InviteComponentImpl inviteComponentImplParam
        ,
        InviteScreenModule inviteScreenModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.inviteComponentImpl = inviteComponentImplParam;
      initialize(inviteScreenModuleParam);

    }

    /**
     * Presenter from the parent's invite interactor and the root's resource manager.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final InviteScreenModule inviteScreenModuleParam) {
      this.provideInviteContactsPresenterProvider = DoubleCheck.provider(InviteScreenModule_ProvideInviteContactsPresenterFactory.create(inviteScreenModuleParam, inviteComponentImpl.provideInviteInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Injects InviteContactsFragment through the helper.
     */
    @Override
    public void inject(InviteContactsFragment registerFragment) {
        injectInviteContactsFragment(registerFragment);
    }

      /**
       * Builds the presenter on first use, which also triggers the parent's interactor build if
       * nothing needed it yet.
       */
      private InviteContactsFragment injectInviteContactsFragment(InviteContactsFragment instance) {
        InviteContactsFragment_MembersInjector.injectMPresenter(instance, provideInviteContactsPresenterProvider.get());
          return instance;
      }
      @Override
      public void inject(InviteSummaryFragment registerFragment) {
      }

      /**
       * Not final and declared below the methods, but assigned once in the constructor before
       * initialize reads it.
       */
      private ApplicationComponentImpl applicationComponentImpl;

      /**
       * The parent invite component whose interactor provider this child reads.
       */
      private InviteComponentImpl inviteComponentImpl;

      private InviteScreenComponentImpl inviteScreenComponentImpl = this;
  }

  /**
   * Holds one InviteInteractor over the invite repository and creates invite-screen children that
   * share it.
   */
  private static final class InviteComponentImpl implements InviteComponent {

    /**
     * Cached InviteInteractor; read directly by InviteScreenComponentImpl.
     */
    private Provider<InviteInteractor> provideInviteInteractorProvider;

    /**
     * Parent stored first; initialize reads its invite repository.
     */
    private InviteComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        InviteModule inviteModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(inviteModuleParam);

    }

    /**
     * Single provider over the app-wide invite repository.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final InviteModule inviteModuleParam) {
      this.provideInviteInteractorProvider = DoubleCheck.provider(InviteModule_ProvideInviteInteractorFactory.create(inviteModuleParam, applicationComponentImpl.provideInviteRepositoryProvider));
    }

    @Override
    public void inject(SelectContactsActivity registerActivity) {
    }


    /**
     * Rejects a null module with a NullPointerException before building, then passes itself so the
     * child reads this component's interactor provider; each call returns a new child with its own
     * presenter cache.
     */
    @Override
    public InviteScreenComponent plusInviteScreenComponent(InviteScreenModule inviteScreenModule) {
      Preconditions.checkNotNull(inviteScreenModule);
      return new InviteScreenComponentImpl(
          applicationComponentImpl,
          this
          ,
          inviteScreenModule);
    }

    /**
     * Assigned in the constructor before initialize reads it.
     */
    private ApplicationComponentImpl applicationComponentImpl;

    private InviteComponentImpl inviteComponentImpl = this
    ;
  }

  /**
   * Incoming-call fragment: a presenter built from the resource manager only.
   */
  private static final class IncomingCallComponentImpl implements IncomingCallComponent {

    /**
     * Cached IncomingCallPresenter.
     */
    private Provider<IncomingCallPresenter> provideVaultPresenterProvider;

    private final IncomingCallComponentImpl incomingCallComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private IncomingCallComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        IncomingCallModule incomingCallModuleParam) {
        this.applicationComponentImpl = applicationComponentImpl;
        initialize(incomingCallModuleParam);
    }

    /**
     * Single provider; no local interactor.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final IncomingCallModule incomingCallModuleParam) {
        this.provideVaultPresenterProvider = DoubleCheck.provider(IncomingCallModule_ProvideVaultPresenterFactory.create(incomingCallModuleParam, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Sets the fragment's presenter, building it on first use.
     */
    private IncomingCallFragment injectIncomingCallFragment(IncomingCallFragment instance) {
        IncomingCallFragment_MembersInjector.injectMPresenter(instance, provideVaultPresenterProvider.get());
        return instance;
    }
    /**
     * Delegates to the helper above.
     */
    @Override
    public void inject(IncomingCallFragment registerFragment) {
        injectIncomingCallFragment(registerFragment);
    }
  }

  /**
   * Save-file activity: creates its own FileModule, since plusSaveFileComponent passes none, then
   * a local-file interactor over the local-file, download and vault repositories and a presenter
   * on top.
   */
  private static final class FileComponentImpl implements FileComponent {

    /**
     * Cached LocalFileInteractor.
     */
    private Provider<LocalFileInteractor> provideLocalFileInteractorProvider;

    /**
     * Cached DownloadFilePresenter.
     */
    private Provider<DownloadFilePresenter> provideSaveFilePresenterProvider;

    /**
     * The module must exist before initialize, which passes it to both factories; a fresh module
     * is made for each component instance.
     */
    private FileComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.fileModule = new com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule();

      initialize();

    }

    /**
     * Interactor first, then the presenter that captures its provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideLocalFileInteractorProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule_ProvideLocalFileInteractorFactory.create(fileModule, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideDownloadFileRepositoryProvider, applicationComponentImpl.provideVaultRepositoryProvider));
      this.provideSaveFilePresenterProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule_ProvideSaveFilePresenterFactory.create(fileModule, provideLocalFileInteractorProvider));
    }

    /**
     * Builds interactor and presenter on first use and sets the activity's presenter.
     */
    private SaveFileActivity injectSaveFileActivity(SaveFileActivity instance) {
      SaveFileActivity_MembersInjector.injectMPresenter(instance, provideSaveFilePresenterProvider.get());
      return instance;
    }
    /**
     * Delegates to the helper above.
     */
    @Override
    public void inject(SaveFileActivity registerActivity) {
      injectSaveFileActivity(registerActivity);
    }

    /**
     * Set in the constructor before initialize reads it.
     */
    private com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule fileModule;

    private ApplicationComponentImpl applicationComponentImpl;

    private FileComponentImpl fileComponentImpl = this;
  }

  /**
   * Feedback screen: an interactor over the feedback repository and a presenter adding the
   * resource manager.
   */
  private static final class FeedbackComponentImpl implements FeedbackComponent {
    /**
     * Provider of the FeedbackInteractor; separate from the one the my-account component builds.
     */
    private Provider<FeedbackInteractor> provideVaultInteractorProvider;

    /**
     * Cached FeedbackPresenter.
     */
    private Provider<FeedbackPresenter> provideFeedbackPresenterProvider;

    private final FeedbackComponentImpl feedbackComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private FeedbackComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        FeedbackModule feedbackModuleParam) {
        this.applicationComponentImpl = applicationComponentImpl;
        initialize(feedbackModuleParam);

    }

    /**
     * Interactor first; the presenter factory captures its provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final FeedbackModule feedbackModuleParam) {
        this.provideVaultInteractorProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule_ProvideVaultInteractorFactory.create(feedbackModuleParam, applicationComponentImpl.provideFeedbackRepositoryProvider));

        this.provideFeedbackPresenterProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule_ProvideFeedbackPresenterFactory.create(feedbackModuleParam, provideVaultInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));

    }

    /**
     * Sets the fragment's presenter, building it on first use.
     */
    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      FeedbackFragment_MembersInjector.injectPresenter(instance, provideFeedbackPresenterProvider.get());
      return instance;
    }


    /**
     * Delegates to the helper above.
     */
    @Override
    public void inject(FeedbackFragment registerFragment) {
      injectFeedbackFragment(registerFragment);
    }
  }

  /**
   * Email-signature screen: an interactor over the user repository and a presenter that also gets
   * the user-info subject.
   */
  private static final class EmailSignatureComponentImpl implements EmailSignatureComponent {

    /**
     * Cached EmailSignatureInteractor.
     */
    private Provider<EmailSignatureInteractor> provideEmailSignatureInteractorProvider;

    /**
     * Cached EmailSignaturePresenter.
     */
    private Provider<EmailSignaturePresenter> provideEmailSignaturePresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private EmailSignatureComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EmailSignatureModule emailSignatureModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(emailSignatureModuleParam);

    }

    /**
     * Interactor first, then the presenter with the shared user-info subject.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final EmailSignatureModule emailSignatureModuleParam) {
      this.provideEmailSignatureInteractorProvider = DoubleCheck.provider(EmailSignatureModule_ProvideEmailSignatureInteractorFactory.create(emailSignatureModuleParam, applicationComponentImpl.provideEditUserRepositoryProvider));
      this.provideEmailSignaturePresenterProvider = DoubleCheck.provider(EmailSignatureModule_ProvideEmailSignaturePresenterFactory.create(emailSignatureModuleParam, provideEmailSignatureInteractorProvider, applicationComponentImpl.provideUserInfoEventPublishSubjectProvider));
    }

    /**
     * Builds interactor and presenter on first use.
     */
    private EmailSignatureFragment injectEmailSignatureFragment(EmailSignatureFragment instance) {
      EmailSignatureFragment_MembersInjector.injectPresenter(instance, provideEmailSignaturePresenterProvider.get());
        return instance;
    }

    /**
     * Delegates to the helper above.
     */
    @Override
    public void inject(EmailSignatureFragment registerFragment) {
        injectEmailSignatureFragment(registerFragment);
    }

    /**
     * Assigned in the constructor before initialize reads it.
     */
    private ApplicationComponentImpl applicationComponentImpl;

    private EmailSignatureComponentImpl emailSignatureComponentImpl = this
    ;
  }

  /**
   * Email-encryption screen: a presenter built from the resource manager only.
   */
  private static final class EmailEncryptionComponentImpl implements EmailEncryptionComponent {

    /**
     * Cached EmailEncryptionPresenter.
     */
    private Provider<EmailEncryptionPresenter> provideEmailEncryptionPresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private EmailEncryptionComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EmailEncryptionModule emailEncryptionModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(emailEncryptionModuleParam);

    }

    /**
     * Single provider; no interactor.
     */
    private void initialize(final EmailEncryptionModule emailEncryptionModuleParam) {
      this.provideEmailEncryptionPresenterProvider = DoubleCheck.provider(EmailEncryptionModule_ProvideEmailEncryptionPresenterFactory.create(emailEncryptionModuleParam, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Sets the fragment's presenter on first use.
     */
    private EmailEncryptionFragment injectEmailEncryptionFragment(EmailEncryptionFragment instance) {
        EmailEncryptionFragment_MembersInjector.injectPresenter(instance, provideEmailEncryptionPresenterProvider.get());
        return instance;
    }

    /**
     * Delegates to the helper above.
     */
    @Override
    public void inject(EmailEncryptionFragment registerFragment) {
        injectEmailEncryptionFragment(registerFragment);
    }

    /**
     * Assigned in the constructor before initialize reads it.
     */
    private ApplicationComponentImpl applicationComponentImpl;

    private EmailEncryptionComponentImpl emailEncryptionComponentImpl = this
    ;
  }

  /**
   * Invite-summary dialog: a presenter built from the resource manager only.
   */
  private static final class DialogsComponentImpl implements DialogsComponent {

    /**
     * Cached InviteSummaryPresenter.
     */
    private Provider<InviteSummaryPresenter> provideInviteSummaryPresenterProvider;

    /**
     * Parent stored first for initialize.
     */
    private DialogsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        DialogsModule dialogsModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(dialogsModuleParam);

    }

    /**
     * Single provider; no interactor.
     */
    private void initialize(final DialogsModule dialogsModuleParam) {
      this.provideInviteSummaryPresenterProvider = DoubleCheck.provider(DialogsModule_ProvideInviteSummaryPresenterFactory.create(dialogsModuleParam, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Assigned in the constructor before initialize reads it.
     */
    private ApplicationComponentImpl applicationComponentImpl;

    private DialogsComponentImpl dialogsComponentImpl = this
    ;

    /**
     * Injects the dialog through the helper.
     */
    @Override
    public void inject(InviteSummaryDialog dialog) {
      injectInviteSummaryDialog(dialog);
    }

    /**
     * Sets the dialog's presenter, building it on first use.
     */
    private InviteSummaryDialog injectInviteSummaryDialog(InviteSummaryDialog instance) {
      InviteSummaryDialog_MembersInjector.injectMPresenter(instance, provideInviteSummaryPresenterProvider.get());
      return instance;
    }
  }

  /**
   * One DashboardInteractor feeds two presenters: DashboardTabFragment and HistoryFragment receive
   * the same DashboardPresenter object when injected through one instance, while
   * ContactActionsFragment gets the contact-action presenter.
   */
  private static final class DashboardComponentImpl implements DashboardComponent {
    /**
     * Cached DashboardInteractor over the dashboard repository.
     */
    private Provider<DashboardInteractor> provideDashboardInteractorProvider;

    /**
     * Shared by the dashboard-tab and history fragments.
     */
    private Provider<DashboardPresenter> provideDashboardPresenterProvider;

    /**
     * Used only by ContactActionsFragment.
     */
    private Provider<ContactActionDashboardPresenter> provideContactActionDashboardPresenterProvider;

    private final DashboardComponentImpl dashboardComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private DashboardComponentImpl(ApplicationComponentImpl applicationComponentImpl, DashboardModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * Interactor first. The dashboard presenter also gets the conversation-history-refreshed
     * subject, which the contact-action presenter does not; both get the contact-list notification
     * and dashboard-update subjects.
     */
    private void initialize(DashboardModule module) {
      provideDashboardInteractorProvider = DoubleCheck.provider(DashboardModule_ProvideDashboardInteractorFactory.create(module, applicationComponentImpl.provideDashboardRepositoryProvider));
      provideDashboardPresenterProvider = DoubleCheck.provider(DashboardModule_ProvideDashboardPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideDashboardInteractorProvider, applicationComponentImpl.providePubnubNotifyContactListSubjectProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideConverseHistoryRefreshedEventPublishSubjectProvider, applicationComponentImpl.provideDashboardUpdateEventPublishSubjectProvider));
      provideContactActionDashboardPresenterProvider = DoubleCheck.provider(DashboardModule_ProvideContactActionDashboardPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideDashboardInteractorProvider, applicationComponentImpl.providePubnubNotifyContactListSubjectProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideDashboardUpdateEventPublishSubjectProvider));
    }

    /**
     * Injects DashboardTabFragment through its helper.
     */
    @Override
    public void inject(DashboardTabFragment dashboardTabFragment) {
      injectDashboardTabFragment(dashboardTabFragment);
    }

    /**
     * Injects HistoryFragment through its helper.
     */
    @Override
    public void inject(HistoryFragment historyFragment) {
      injectHistoryFragment(historyFragment);
    }

    /**
     * Injects ContactActionsFragment through its helper.
     */
    @Override
    public void inject(ContactActionsFragment contactActionFragment) {
      injectContactActionsFragment(contactActionFragment);
    }

    /**
     * Builds interactor and presenter on first use; a HistoryFragment injected later gets this
     * same presenter.
     */
    private DashboardTabFragment injectDashboardTabFragment(DashboardTabFragment instance) {
      DashboardTabFragment_MembersInjector.injectPresenter(instance, provideDashboardPresenterProvider.get());
      return instance;
    }

    /**
     * Reads the same provider as the dashboard tab, not a history-specific presenter.
     */
    private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
      HistoryFragment_MembersInjector.injectPresenter(instance, provideDashboardPresenterProvider.get());
      return instance;
    }

    /**
     * Shares the interactor with the dashboard presenter but has its own presenter object.
     */
    private ContactActionsFragment injectContactActionsFragment(ContactActionsFragment instance) {
      ContactActionsFragment_MembersInjector.injectPresenter(instance, provideContactActionDashboardPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Child of ConverseHistoryComponentImpl: its interactor reads the conversation-history
   * repository plus that parent's ConverseHistoryObservable, so the service and any delegate made
   * from the same parent work on one observable.
   */
  private static final class ConverseHistoryServiceComponentImpl implements ConverseHistoryServiceComponent {
    /**
     * Cached ConverseHistoryServiceInteractor.
     */
    private Provider<ConverseHistoryServiceInteractor> provideConverseHistoryServiceInteractorProvider;

    /**
     * Cached ConverseHistoryServicePresenter.
     */
    private Provider<ConverseHistoryServicePresenter> provideConverseHistoryServicePresenterProvider;

    private final ConverseHistoryServiceComponentImpl converseHistoryServiceComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent whose observable provider initialize reads.
     */
    private final ConverseHistoryComponentImpl converseHistoryComponentImpl;

    /**
     * Stores both ancestors before initialize reads their providers.
     */
    private ConverseHistoryServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryComponentImpl converseHistoryComponentImpl, ConverseHistoryServiceModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.converseHistoryComponentImpl = converseHistoryComponentImpl;
      initialize(module);
    }

    /**
     * Interactor first. The presenter also gets the app-wide refreshed-event subject, the same one
     * DashboardPresenter receives.
     */
    private void initialize(ConverseHistoryServiceModule module) {
      provideConverseHistoryServiceInteractorProvider = DoubleCheck.provider(ConverseHistoryServiceModule_ProvideConverseHistoryServiceInteractorFactory.create(module, applicationComponentImpl.provideConverseHistoryRepositoryProvider, converseHistoryComponentImpl.provideConverseHistoryObservableProvider));
      provideConverseHistoryServicePresenterProvider = DoubleCheck.provider(ConverseHistoryServiceModule_ProvideConverseHistoryServicePresenterFactory.create(module, provideConverseHistoryServiceInteractorProvider, applicationComponentImpl.provideConverseHistoryRefreshedEventPublishSubjectProvider));
    }

    /**
     * Injects the service through the helper.
     */
    @Override
    public void inject(ConverseHistoryService service) {
      injectConverseHistoryService(service);
    }

    /**
     * Builds interactor and presenter on first use and sets the service's presenter.
     */
    private ConverseHistoryService injectConverseHistoryService(ConverseHistoryService instance) {
      ConverseHistoryService_MembersInjector.injectMPresenter(instance, provideConverseHistoryServicePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Unlike the other children it keeps no providers: each inject call builds a new
   * ConverseHistoryInteractor and a new presenter through the module's static helpers, so two
   * delegates injected through one instance get different presenters. The repository and
   * message-deleted subject are still the root's cached singletons.
   */
  private static final class ConverseHistoryDeleteEmailDelegateComponentImpl implements ConverseHistoryDeleteEmailDelegateComponent {
    /**
     * Kept so each injection can call the module's provide methods directly.
     */
    private final ConverseHistoryDeleteEmailDelegateModule converseHistoryDeleteEmailDelegateModule;

    private final ConverseHistoryDeleteEmailDelegateComponentImpl converseHistoryDeleteEmailDelegateComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Builds nothing up front; all work happens during inject.
     */
    private ConverseHistoryDeleteEmailDelegateComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryDeleteEmailDelegateModule converseHistoryDeleteEmailDelegateModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.converseHistoryDeleteEmailDelegateModule = converseHistoryDeleteEmailDelegateModule;
    }

    /**
     * Injects the delegate through the helper.
     */
    @Override
    public void inject(ConverseHistoryDeleteEmailDelegate delegate) {
      injectConverseHistoryDeleteEmailDelegate(delegate);
    }

    /**
     * Returns a new interactor on every call, over the cached app-level repository.
     */
    private ConverseHistoryInteractor converseHistoryInteractor() {
      return ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryInteractorFactory.provideConverseHistoryInteractor(converseHistoryDeleteEmailDelegateModule, applicationComponentImpl.provideConverseHistoryRepositoryProvider.get());
    }

    /**
     * Calls converseHistoryInteractor() inline, so each presenter gets its own interactor; the
     * message-deleted subject is shared app-wide.
     */
    private ConverseHistoryDeleteEmailDelegatePresenter converseHistoryDeleteEmailDelegatePresenter(
        ) {
      return ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryDeleteEmailDelegatePresenterFactory.provideConverseHistoryDeleteEmailDelegatePresenter(converseHistoryDeleteEmailDelegateModule, converseHistoryInteractor(), applicationComponentImpl.providePublishSubjecMessageDeletedEventProvider.get());
    }

    /**
     * Trace: two inject calls produce two interactors and two presenters but one repository and
     * one subject.
     */
    private ConverseHistoryDeleteEmailDelegate injectConverseHistoryDeleteEmailDelegate(
        ConverseHistoryDeleteEmailDelegate instance) {
      ConverseHistoryDeleteEmailDelegate_MembersInjector.injectPresenter(instance, converseHistoryDeleteEmailDelegatePresenter());
      return instance;
    }
  }

  /**
   * Child of ConverseHistoryComponentImpl whose presenter is built from that parent's
   * ConverseHistoryObservable alone.
   */
  private static final class ConverseHistoryDelegateComponentImpl implements ConverseHistoryDelegateComponent {
    /**
     * Cached ConverseHistoryDelegatePresenter.
     */
    private Provider<ConverseHistoryDelegatePresenter> provideConverseHistoryDelegatePresenterProvider;

    private final ConverseHistoryDelegateComponentImpl converseHistoryDelegateComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent whose observable provider initialize reads.
     */
    private final ConverseHistoryComponentImpl converseHistoryComponentImpl;

    /**
     * Stores both ancestors before initialize reads their providers.
     */
    private ConverseHistoryDelegateComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryComponentImpl converseHistoryComponentImpl, ConverseHistoryDelegateModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.converseHistoryComponentImpl = converseHistoryComponentImpl;
      initialize(module);
    }

    /**
     * Single provider over the parent's observable.
     */
    private void initialize(ConverseHistoryDelegateModule module) {
      provideConverseHistoryDelegatePresenterProvider = DoubleCheck.provider(ConverseHistoryDelegateModule_ProvideConverseHistoryDelegatePresenterFactory.create(module, converseHistoryComponentImpl.provideConverseHistoryObservableProvider));
    }

    /**
     * Injects the delegate through the helper.
     */
    @Override
    public void inject(ConverseHistoryDelegate delegate) {
      injectConverseHistoryDelegate(delegate);
    }

    /**
     * Builds the presenter on first use; delegates from one instance share it.
     */
    private ConverseHistoryDelegate injectConverseHistoryDelegate(ConverseHistoryDelegate instance) {
      ConverseHistoryDelegate_MembersInjector.injectMPresenter(instance, provideConverseHistoryDelegatePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Owns the ConverseHistoryObservable built with the root's Handler and creates the delegate and
   * service children that share it; it injects no target itself.
   */
  private static final class ConverseHistoryComponentImpl implements ConverseHistoryComponent {
    /**
     * Read by both children, so each child made from this instance sees the same observable
     * object.
     */
    private Provider<ConverseHistoryObservable> provideConverseHistoryObservableProvider;

    private final ConverseHistoryComponentImpl converseHistoryComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private ConverseHistoryComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * The observable is built from the module and the app-level Handler.
     */
    private void initialize(ConverseHistoryModule module) {
      provideConverseHistoryObservableProvider = DoubleCheck.provider(ConverseHistoryModule_ProvideConverseHistoryObservableFactory.create(module, applicationComponentImpl.provideMainHandlerProvider));
    }

    /**
     * Rejects a null module with a NullPointerException, then returns a new delegate child on each
     * call; all such children share this instance's observable.
     */
    @Override
    public ConverseHistoryDelegateComponent plusConverseHistoryDelegateComponent(
        ConverseHistoryDelegateModule converseHistoryDelegateModule) {
      Preconditions.checkNotNull(converseHistoryDelegateModule);
      return new ConverseHistoryDelegateComponentImpl(applicationComponentImpl, converseHistoryComponentImpl, converseHistoryDelegateModule);
    }

    /**
     * Same pattern for the service child; the self-reference passed is this object, so the service
     * and delegates meet on one observable.
     */
    @Override
    public ConverseHistoryServiceComponent plusConverseHistoryServiceComponent(
        ConverseHistoryServiceModule converseHistoryServiceModule) {
      Preconditions.checkNotNull(converseHistoryServiceModule);
      return new ConverseHistoryServiceComponentImpl(applicationComponentImpl, converseHistoryComponentImpl, converseHistoryServiceModule);
    }
  }

  /**
   * Chat screen: the presenter receives the chat repository both directly and through its
   * interactor, and both refer to the same cached app-level instance.
   */
  private static final class ChatComponentImpl implements ChatComponent {
    /**
     * Cached ChatPresenter.
     */
    private Provider<ChatPresenter> provideChatPresenterProvider;

    /**
     * Cached ChatInteractor over chat, file and local-file sources.
     */
    private Provider<ChatInteractor> provideChatInteractorProvider;

    private final ChatComponentImpl chatComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private ChatComponentImpl(ApplicationComponentImpl applicationComponentImpl, ChatModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * Interactor first although declared second, because the presenter factory captures its
     * provider.
     */
    private void initialize(ChatModule module) {
      provideChatInteractorProvider = DoubleCheck.provider(ChatModule_ProvideChatInteractorFactory.create(module, applicationComponentImpl.provideChatRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider, applicationComponentImpl.provideLocalFileRepositoryProvider));
      // Presenter inputs: preview-action subject, chat repository, interactor, resource manager,
      // router and preview-update subject.
      provideChatPresenterProvider = DoubleCheck.provider(ChatModule_ProvideChatPresenterFactory.create(module, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideChatRepositoryProvider, provideChatInteractorProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    /**
     * Injects ChatFragment through the helper.
     */
    @Override
    public void inject(ChatFragment chatFragment) {
      injectChatFragment(chatFragment);
    }

    /**
     * Builds interactor and presenter on first use.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      ChatFragment_MembersInjector.injectMPresenter(instance, provideChatPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Change-pin screen: a UserInteractor over the user repository and a presenter with resource
   * manager and router; the change-password component builds the same interactor type but its own
   * instance.
   */
  private static final class ChangePinComponentImpl implements ChangePinComponent {
    /**
     * Cached ChangePinPresenter.
     */
    private Provider<ChangePinPresenter> provideChangePinPresenterProvider;

    /**
     * Provider of the UserInteractor the presenter uses.
     */
    private Provider<UserInteractor> provideChangePinInteractorProvider;

    private final ChangePinComponentImpl changePinComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private ChangePinComponentImpl(ApplicationComponentImpl applicationComponentImpl, ChangePinModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * Interactor first, then the presenter that captures its provider.
     */
    private void initialize(ChangePinModule module) {
      provideChangePinInteractorProvider = DoubleCheck.provider(ChangePinModule_ProvideChangePinInteractorFactory.create(module, applicationComponentImpl.provideEditUserRepositoryProvider));
      provideChangePinPresenterProvider = DoubleCheck.provider(ChangePinModule_ProvideChangePinPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideChangePinInteractorProvider, applicationComponentImpl.provideRouterProvider));
    }

    /**
     * Injects ChangePinFragment through the helper.
     */
    @Override
    public void inject(ChangePinFragment changePinFragment) {
      injectChangePinFragment(changePinFragment);
    }

    /**
     * Sets the fragment's presenter, building it on first use.
     */
    private ChangePinFragment injectChangePinFragment(ChangePinFragment instance) {
      ChangePinFragment_MembersInjector.injectPresenter(instance, provideChangePinPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Change-password screen: a UserInteractor over the user repository and a presenter with
   * resource manager and router.
   */
  private static final class ChangePasswordComponentImpl implements ChangePasswordComponent {
    /**
     * Cached ChangePasswordPresenter.
     */
    private Provider<ChangePasswordPresenter> provideChangePasswordPresenterProvider;

    /**
     * Provider of the UserInteractor; not the same object as the change-pin component's.
     */
    private Provider<UserInteractor> provideChangePasswordInteractorProvider;

    private final ChangePasswordComponentImpl changePasswordComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private ChangePasswordComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ChangePasswordModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * Interactor first, then the presenter.
     */
    private void initialize(ChangePasswordModule module) {
      provideChangePasswordInteractorProvider = DoubleCheck.provider(ChangePasswordModule_ProvideChangePasswordInteractorFactory.create(module, applicationComponentImpl.provideEditUserRepositoryProvider));
      provideChangePasswordPresenterProvider = DoubleCheck.provider(ChangePasswordModule_ProvideChangePasswordPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideChangePasswordInteractorProvider, applicationComponentImpl.provideRouterProvider));
    }

    /**
     * Injects ChangePasswordFragment through the helper.
     */
    @Override
    public void inject(final ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }

    /**
     * Sets the presenter and returns the same fragment reference.
     */
    private ChangePasswordFragment injectChangePasswordFragment(
        final ChangePasswordFragment ChangePasswordFragmentParam) {
      ChangePasswordFragment_MembersInjector.injectPresenter(ChangePasswordFragmentParam, provideChangePasswordPresenterProvider.get());
      return ChangePasswordFragmentParam;
    }
  }

  /**
   * Collects the three root modules; only the application module is mandatory.
   */
  public static final class Builder {
    /**
     * Required; build() throws if it is still null.
     */
    private ApplicationModule applicationModule;

    /**
     * Optional; build() supplies a default instance.
     */
    private ApiModule apiModule;

    /**
     * Optional; build() supplies a default instance.
     */
    private RepositoryModule repositoryModule;

    private Builder() {
    }

    /**
     * Rejects null with a NullPointerException; a second call replaces the earlier module.
     */
    public Builder applicationModule(final ApplicationModule applicationModuleParam) {
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    /**
     * Rejects null; leaving it unset lets build() create a default.
     */
    public Builder apiModule(final ApiModule apiModuleParam) {
      this.apiModule = Preconditions.checkNotNull(apiModuleParam);
      return this;
    }

    /**
     * Rejects null; leaving it unset lets build() create a default.
     */
    public Builder repositoryModule(final RepositoryModule repositoryModuleParam) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModuleParam);
      return this;
    }

    /**
     * Example: builder().applicationModule(m).build() creates a default ApiModule and
     * RepositoryModule, stores them in this builder and passes all three. A second build() on the
     * same builder reuses those stored modules but returns a separate graph with its own cached
     * singletons.
     */
    public ApplicationComponent build() {
      // Throws IllegalStateException when applicationModule was never set.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new ApplicationComponentImpl(applicationModule, apiModule, repositoryModule);
    }
  }

  /**
   * Block-list screen: an interactor over the user repository and a presenter built from that
   * interactor alone; the fields hold the BlockListInteractor and BlockListPresenter providers.
   */
  private static final class BlockListComponentImpl implements BlockListComponent {
    private final BlockListComponentImpl blockListComponentImpl = this;

    /**
     * Provider of the BlockListInteractor.
     */
    private Provider<BlockListInteractor> provideAccountActivityInteractorProvider;

    /**
     * Provider of the BlockListPresenter.
     */
    private Provider<BlockListPresenter> provideAccountActivityPresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private BlockListComponentImpl(final ApplicationComponentImpl applicationComponentImplParam,
        final BlockListModule blockListModuleParam) {
      this.applicationComponentImpl = applicationComponentImplParam;

      initialize(blockListModuleParam);

    }

    /**
     * Interactor first; the presenter factory captures its provider.
     */
    private void initialize(final BlockListModule blockListModuleParam) {
      this.provideAccountActivityInteractorProvider = DoubleCheck.provider(BlockListModule_ProvideAccountActivityInteractorFactory.create(blockListModuleParam, applicationComponentImpl.provideEditUserRepositoryProvider));
      this.provideAccountActivityPresenterProvider = DoubleCheck.provider(BlockListModule_ProvideAccountActivityPresenterFactory.create(blockListModuleParam, provideAccountActivityInteractorProvider));
    }

    /**
     * Injects BlockListFragment through the helper.
     */
    @Override
    public void inject(final BlockListFragment fragment) {
      injectBlockListFragment(fragment);
    }

    /**
     * Sets the presenter and returns the same fragment reference.
     */
    private BlockListFragment injectBlockListFragment(
        final BlockListFragment BlockListFragmentParam) {
      BlockListFragment_MembersInjector.injectPresenter(BlockListFragmentParam, provideAccountActivityPresenterProvider.get());
      return BlockListFragmentParam;
    }
  }

  /**
   * Root of the graph: initialize wraps every module factory once, so each Provider field yields
   * one instance per root, and every plus method hands this root to a new child.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Shared by the upload service and all network-backed repositories.
     */
    private Provider<ExceptionMapper> provideExceptionMapperProvider;

    /**
     * Shared by the feedback, managed-relationship, Jitsi and quick-email APIs; the invite and
     * upload APIs are built from the compat module instead.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Passed to the feedback, managed-relationship, invite, offline-files, Jitsi, chat and
     * quick-email repositories and to the managed-relationship interactor.
     */
    private Provider<AuthHolder> provideAuthHolderProvider;

    private Provider<ManageRelationshipApi> provideManageRelationshipApiProvider;

    private Provider<QuickEmailApi> provideQuickEmailApiProvider;

    /**
     * Read by the pubnub-event and online-presence repositories.
     */
    private Provider<UserRelationshipDataSource> provideRelationshipDataSourceProvider;

    private Provider<VaultRepository> provideVaultRepositoryProvider;

    private Provider<ItemDetailsRepository> provideItemDetailsRepositoryProvider;

    private Provider<AOFirebaseRepository> provideAOFirebaseRepositoryProvider;

    private Provider<ManagedRelationshipRepository> provideManagedRelationshipRepositoryProvider;

    /**
     * Read only by the quick-email presenter.
     */
    private Provider<UserController> provideUserControllerProvider;

    private Provider<RelationshipRepository> provideRelationshipRepositoryProvider;

    /**
     * Read only by ConverseHistoryComponentImpl to build its observable.
     */
    private Provider<Handler> provideMainHandlerProvider;

    /**
     * The event subjects below are app-wide singletons: every child that receives one gets the
     * same PublishSubject, which lets separate screens exchange events.
     */
    private Provider<PublishSubject<UserInfoEvent>> provideUserInfoEventPublishSubjectProvider;

    private Provider<PublishSubject<CancelUploadEvent>> provideCancelUploadEventPublishSubjectProvider;

    /**
     * Shared by both dashboard presenters.
     */
    private Provider<PublishSubject<DashboardUpdateEvent>> provideDashboardUpdateEventPublishSubjectProvider;

    private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

    /**
     * Shared by the subscription interactor and presenter.
     */
    private Provider<PublishSubject<SubscriptionEvent>> provideSubscriptionEventPublishSubjectProvider;

    private Provider<PublishSubject<MemoUpdateEvent>> provideMemoUpdateEventPublishSubjectProvider;

    /**
     * Shared by the pubnub repository, offline-files presenter and delete-email presenter.
     */
    private Provider<PublishSubject<MessageDeletedEvent>> providePublishSubjecMessageDeletedEventProvider;

    /**
     * Shared by the conversation-history service presenter and the dashboard presenter.
     */
    private Provider<PublishSubject<ConverseHistoryRefreshedEvent>> provideConverseHistoryRefreshedEventPublishSubjectProvider;

    private Provider<PublishSubject<UpdateFilePreviewEvent>> provideUpdateFilePreviewEventPublishSubjectProvider;

    /**
     * Built first in initialize; the compat module, router, user controller, preview repository
     * and several network repositories depend on it.
     */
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

    /**
     * Built from the module alone and read only by the invite repository.
     */
    private Provider<UserShortNameCreator> provideUserShortNameCreatorProvider;

    /**
     * App-level interactor read by the vault, send-message, record-voice, quick-email, pubnub,
     * preview-viewer, memo, offline-files, preview, item-details and chat children.
     */
    private Provider<FileInteractor> provideFileInteractorProvider;

    /**
     * Source for most providers in initialize, which build from this one object rather than from
     * separate inputs.
     */
    private Provider<CompatDIModule> provideCompatDIModuleProvider;

    /**
     * Read only by the vault presenter.
     */
    private Provider<PublishSubject<PinCodeAction>> providePinCodeActionSubjectProvider;

    private Provider<PublishSubject<UploadFileEvent>> provideUploadFileEventSubjectProvider;

    private Provider<Router> provideRouterProvider;

    private Provider<UploadFileRepository> provideUploadRepositoryProvider;

    /**
     * Shared by both dashboard presenters.
     */
    private Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> providePubnubNotifyContactListSubjectProvider;

    private Provider<PreviewRepository> providePreviewRepositoryProvider;

    private Provider<FileRepository> provideFileRepositoryProvider;

    private Provider<FileAccessRepository> provideFileAccessRepositoryProvider;

    private Provider<QuickEmailRepository> provideQuickEmailRepositoryProvider;

    private Provider<TermsRepository> provideTermsRepositoryProvider;

    private Provider<SendMessageRepository> provideSendMessageRepositoryProvider;

    private Provider<MemoRepository> provideMemoRepositoryProvider;

    /**
     * App-level, unlike the other interactors; the pin-code child reads it directly.
     */
    private Provider<PinCodeInteractor> providePinCodeInteractorProvider;

    private Provider<RegistrationRepository> provideRegistrationRepositoryProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    /**
     * The user repository, read by many children including subscription, user usage, registration,
     * pubnub, email signature, change pin, change password, block list and account activity.
     */
    private Provider<UserRepository> provideEditUserRepositoryProvider;

    private Provider<JitsiApi> provideJitsiApiProvider;

    private Provider<JitsiRepository> provideJitsiRepositoryProvider;

    private Provider<PublishSubject<PreviewFileAction>> providePublishSubjectPreviewProvider;

    /**
     * Keeps no module references; after initialize the modules are reachable only through the
     * factories that captured them.
     */
    private ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        ApiModule apiModuleParam, RepositoryModule repositoryModuleParam) {

      initialize(applicationModuleParam, apiModuleParam, repositoryModuleParam);

    }

    /**
     * Each line comes after every provider it passes. Example: the feedback repository needs the
     * context, the feedback API (which needs Retrofit, which needs the compat module), the auth
     * holder, the exception mapper and both executors, all assigned above it. Moving a line above
     * a provider it passes would hand its factory null.
     */
    private void initialize(
        final ApplicationModule applicationModuleParam,
        final ApiModule apiModuleParam,
        final RepositoryModule repositoryModuleParam) {
      // Context first: the compat module and several repositories are built from it.
      this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(applicationModuleParam));
      // Assigned right after the context because most of the following factories take this
      // provider.
      this.provideCompatDIModuleProvider = DoubleCheck.provider(ApplicationModule_ProvideCompatDIModuleFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.provideVaultRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideVaultRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideLocalFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLocalFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideUploadRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUploadRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideRelationshipRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRelationshipRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideDownloadFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideDownloadFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideConverseFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideConverseFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFileRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideFileAccessRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFileAccessRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // Needs all six file-related repositories assigned just above.
      this.provideFileInteractorProvider = DoubleCheck.provider(RepositoryModule_ProvideFileInteractorFactory.create(repositoryModuleParam, provideLocalFileRepositoryProvider, provideDownloadFileRepositoryProvider, provideVaultRepositoryProvider, provideConverseFileRepositoryProvider, provideFileRepositoryProvider, provideFileAccessRepositoryProvider));
      this.provideRouterProvider = DoubleCheck.provider(ApplicationModule_ProvideRouterFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.provideResourceManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideResourceManagerFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.providePinCodeActionSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvidePinCodeActionSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideCancelUploadEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideCancelUploadEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUploadFileEventSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideUploadFileEventSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUpdateFilePreviewEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideUpdateFilePreviewEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      // Must precede the feedback, managed-relationship, Jitsi and quick-email APIs that take it.
      this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      this.provideFeedbackApiProvider = DoubleCheck.provider(ApiModule_ProvideFeedbackApiFactory.create(apiModuleParam, provideRetrofitProvider));
      this.provideAuthHolderProvider = DoubleCheck.provider(RepositoryModule_ProvideAuthHolderFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideExceptionMapperProvider = DoubleCheck.provider(ApiModule_ProvideExceptionMapperFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      this.provideApplicationLogoutExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationLogoutExecutorFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUserRemovedExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideUserRemovedExecutorFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      // Six inputs, all already assigned: context, feedback API, auth holder, exception mapper,
      // logout executor and user-removed executor.
      this.provideFeedbackRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFeedbackRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideFeedbackApiProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      this.provideUploadApiProvider = DoubleCheck.provider(ApiModule_ProvideUploadApiFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      this.provideManageRelationshipApiProvider = DoubleCheck.provider(ApiModule_ProvideManageRelationshipApiFactory.create(apiModuleParam, provideRetrofitProvider));
      this.provideManagedRelationshipRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideManagedRelationshipRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideManageRelationshipApiProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      this.provideInviteApiProvider = DoubleCheck.provider(ApiModule_ProvideInviteApiFactory.create(apiModuleParam, provideCompatDIModuleProvider));
      this.provideUserShortNameCreatorProvider = DoubleCheck.provider(RepositoryModule_ProvideUserShortNameCreatorFactory.create(repositoryModuleParam));
      // Seven inputs, including the invite API and short-name creator assigned on the two lines
      // above.
      this.provideInviteRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideInviteRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideInviteApiProvider, provideUserShortNameCreatorProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      this.provideMainHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvideMainHandlerFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideConverseHistoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideConverseHistoryRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideConverseHistoryRefreshedEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideConverseHistoryRefreshedEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.providePreviewRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePreviewRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider));
      this.providePublishSubjectPreviewProvider = DoubleCheck.provider(ApplicationModule_ProvidePublishSubjectPreviewFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideAuthRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAuthRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideSendMessageRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSendMessageRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideItemDetailsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideItemDetailsRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideMoveToVaultRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMoveToVaultRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideOfflineFilesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideOfflineFilesRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider));
      this.providePublishSubjecMessageDeletedEventProvider = DoubleCheck.provider(ApplicationModule_ProvidePublishSubjecMessageDeletedEventFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideRelationshipDataSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideRelationshipDataSourceFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideMemoUpdateEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideMemoUpdateEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideEditUserRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideEditUserRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideJitsiApiProvider = DoubleCheck.provider(ApiModule_ProvideJitsiApiFactory.create(apiModuleParam, provideRetrofitProvider));
      // The Jitsi API comes from Retrofit on the line above; the remaining inputs match the
      // feedback repository's.
      this.provideJitsiRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideJitsiRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideJitsiApiProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      this.provideChatRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideChatRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideUserRemovedExecutorProvider));
      this.providePinCodeInteractorProvider = DoubleCheck.provider(RepositoryModule_ProvidePinCodeInteractorFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideQuickEmailApiProvider = DoubleCheck.provider(ApiModule_ProvideQuickEmailApiFactory.create(apiModuleParam, provideRetrofitProvider));
      // Its API is assigned on the line before; the argument order here follows this factory's
      // signature, with the API between the two executors.
      this.provideQuickEmailRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideQuickEmailRepositoryFactory.create(repositoryModuleParam, provideApplicationContextProvider, provideAuthHolderProvider, provideExceptionMapperProvider, provideApplicationLogoutExecutorProvider, provideQuickEmailApiProvider, provideUserRemovedExecutorProvider));
      this.provideUserControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideUserControllerFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.provideDashboardRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideDashboardRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.providePubnubNotifyContactListSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvidePubnubNotifyContactListSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideDashboardUpdateEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideDashboardUpdateEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideMemoRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMemoRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideSignUpRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSignUpRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideTermsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideTermsRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSubscriptionRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      this.provideSubscriptionEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideSubscriptionEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideUserInfoEventPublishSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideUserInfoEventPublishSubjectFactory.create(applicationModuleParam, provideCompatDIModuleProvider));
      this.provideAOFirebaseRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAOFirebaseRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
      // Last assignment; after initialize returns, every Provider field is non-null, so children
      // created by the plus methods never read an unassigned field.
      this.provideRegistrationRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRegistrationRepositoryFactory.create(repositoryModuleParam, provideCompatDIModuleProvider));
    }

    /**
     * Each plus method rejects a null module with a NullPointerException and returns a new child
     * on every call; children are not cached here, so two calls give two sets of screen-level
     * singletons over the same root singletons.
     */
    @Override
    public VaultComponent plusVaultComponent(VaultModule vaultModule) {
      Preconditions.checkNotNull(vaultModule);
      return new VaultComponentImpl(applicationComponentImpl, vaultModule);
    }

    /**
     * New list child with its own versioned interactor and presenter.
     */
    @Override
    public VaultVersionedListComponent plusVaultVersionedListComponent(
        VaultVersionedListModule vaultVersionedListModule) {
      Preconditions.checkNotNull(vaultVersionedListModule);
      return new VaultVersionedListComponentImpl(applicationComponentImpl, vaultVersionedListModule);
    }

    /**
     * New create child with its own versioned interactor and presenter.
     */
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
     * Takes no module, so no null check is needed.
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

    /**
     * Returns a parent-capable child; invite screens are created from it, not from this root.
     */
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

    /**
     * Takes no module; the child creates its own FileModule.
     */
    @Override
    public FileComponent plusSaveFileComponent() {
      return new FileComponentImpl(applicationComponentImpl);
    }

    @Override
    public NewUserComponent plusNewUserComponent(NewUserModule newUserModule) {
      Preconditions.checkNotNull(newUserModule);
      return new NewUserComponentImpl(applicationComponentImpl, newUserModule);
    }

    /**
     * Returns a parent-capable child whose observable is shared by the delegate and service
     * children it creates.
     */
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

    /**
     * Created directly from the root, not from the conversation-history child, and it keeps no
     * per-instance cache.
     */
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

    /**
     * Each call yields a fresh dashboard interactor and presenters over the shared root repository
     * and subjects.
     */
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
   * Account-activity screen: an interactor over the user repository and a presenter built from it.
   */
  private static final class AccountActivityComponentImpl implements AccountActivityComponent {
    /**
     * Assigned inside the presenter factory call in initialize.
     */
    private Provider<AccountActivityInteractor> provideAccountActivityInteractorProvider;

    /**
     * Cached AccountActivityPresenter.
     */
    private Provider<AccountActivityPresenter> provideAccountActivityPresenterProvider;

    private final AccountActivityComponentImpl accountActivityComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private AccountActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AccountActivityModule accountActivityModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(accountActivityModule);
    }

    /**
     * The inner assignment stores the interactor provider in its field and passes that same
     * DoubleCheck object to the presenter factory; Java evaluates the argument, including the
     * assignment, before the outer create runs.
     */
    private void initialize(final AccountActivityModule accountActivityModule) {
      this.provideAccountActivityPresenterProvider = DoubleCheck.provider(AccountActivityModule_ProvideAccountActivityPresenterFactory.create(accountActivityModule, provideAccountActivityInteractorProvider = DoubleCheck.provider(AccountActivityModule_ProvideAccountActivityInteractorFactory.create(accountActivityModule, applicationComponentImpl.provideEditUserRepositoryProvider))));
    }

    /**
     * Injects AccountActivityFragment through the helper.
     */
    @Override
    public void inject(AccountActivityFragment accountActivityFragment) {
      injectAccountActivityFragment(accountActivityFragment);
    }

    /**
     * Builds interactor and presenter on first use.
     */
    private AccountActivityFragment injectAccountActivityFragment(
        AccountActivityFragment instance) {
      AccountActivityFragment_MembersInjector.injectPresenter(instance, provideAccountActivityPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Shares one AOFirebasePresenter between the messaging service and LoginFragment when both are
   * injected through the same instance; the interactor draws on the firebase and relationship
   * repositories.
   */
  private static final class AOFirebaseComponentImpl implements AOFirebaseComponent {
    /**
     * Assigned inside the presenter factory call in initialize.
     */
    private Provider<AOFirebaseInteractor> provideAOFirebaseInteractorProvider;

    /**
     * Cached presenter handed to both injection targets.
     */
    private Provider<AOFirebasePresenter> provideAOFirebasePresenterProvider;

    private final AOFirebaseComponentImpl aOFirebaseComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent stored first for initialize.
     */
    private AOFirebaseComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AOFirebaseModule aOFirebaseModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(aOFirebaseModule);
    }

    /**
     * Same inline assignment as the account-activity component: the field and the presenter's
     * input are one DoubleCheck object, built before the outer create runs.
     */
    private void initialize(final AOFirebaseModule aOFirebaseModule) {
      this.provideAOFirebasePresenterProvider = DoubleCheck.provider(AOFirebaseModule_ProvideAOFirebasePresenterFactory.create(aOFirebaseModule, provideAOFirebaseInteractorProvider = DoubleCheck.provider(AOFirebaseModule_ProvideAOFirebaseInteractorFactory.create(aOFirebaseModule, applicationComponentImpl.provideAOFirebaseRepositoryProvider, applicationComponentImpl.provideRelationshipRepositoryProvider))));
    }

    /**
     * Injects the messaging service through its helper.
     */
    @Override
    public void inject(AOFirebaseMessagingService firebaseMessagingService) {
      injectAOFirebaseMessagingService(firebaseMessagingService);
    }

    /**
     * Injects LoginFragment through its helper.
     */
    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    /**
     * First call builds interactor and presenter; a LoginFragment injected later through this
     * instance gets the same presenter.
     */
    private AOFirebaseMessagingService injectAOFirebaseMessagingService(
        AOFirebaseMessagingService instance) {
      AOFirebaseMessagingService_MembersInjector.injectPresenter(instance, provideAOFirebasePresenterProvider.get());
      return instance;
    }

    /**
     * Sets the fragment's AOFirebasePresenter field from the same cached provider the service
     * uses.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectAoFirebasePresenter(instance, provideAOFirebasePresenterProvider.get());
      return instance;
    }
  }
}
