package com.fenvonia.ao.clean_architecture.presentation.di.component;
import com.fenvonia.ao.clean_architecture.domain.auth.security_code.SecurityCodeInteractor;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageInteractor;
import com.fenvonia.ao.clean_architecture.domain.pubnub_event.PubnubEventRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailInteractor;
import com.fenvonia.ao.clean_architecture.domain.record_voice.RecordVoiceInteractor;
import com.fenvonia.ao.clean_architecture.domain.registration.RegistrationInteractor;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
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
import com.fenvonia.ao.clean_architecture.presentation.di.component.sign_up.SignUpComponent;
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
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule;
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
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpPresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailFragment_MembersInjector;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailPresenter;
import com.fenvonia.ao.pubnub.PubnubEventReceiver;
import com.fenvonia.ao.pubnub.PubnubEventReceiver_MembersInjector;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment_MembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dependency graph for the screens and the event receiver. Each nested implementation below is a
 * child scope bound to one ApplicationComponentImpl. It reads that parent's provider fields, so
 * those must already be assigned when a child is built.
 */
public final class DaggerApplicationComponent {
  /**
   * Scope for the three sign-up screens. All three presenters are built over one SignUpInteractor,
   * so state held by that interactor carries across the screens injected through the same
   * instance.
   */
  private static final class SignUpComponentImpl implements SignUpComponent {
    private Provider<SignUpInteractor> provideSignUpInteractorProvider;

    private Provider<SignUpPresenter> provideSignUpPresenterProvider;

    private Provider<SignUpWithEmailPresenter> provideSignUpWithEmailPresenterProvider;

    private Provider<SignUpSecureCodePresenter> provideSignUpSecureCodePresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Private, so instances are created only inside DaggerApplicationComponent. The module is not
     * null-checked here; it is handed straight to the factories.
     */
    private SignUpComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SignUpModule signUpModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      // Must run in the constructor. The inject methods read the provider fields, which stay null
      // until this call.
      initialize(signUpModule);

    }

    /**
     * DoubleCheck.provider memoises the first get() result per provider, using double-checked
     * locking. Each presenter and interactor is therefore a single instance for the life of this
     * component object. A new component object yields fresh ones.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SignUpModule signUpModule) {
      // Assigned first on purpose. The presenter factories below capture this field's current
      // value when they are created. If this came later, they would capture null and the first
      // get() would fail.
      this.provideSignUpInteractorProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpInteractorFactory.create(signUpModule,
              applicationComponentImpl.provideSignUpRepositoryProvider));

      // Reuses the memoised interactor provider. Injecting SignUpFragment twice through the same
      // component returns the same presenter both times.
      this.provideSignUpPresenterProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpPresenterFactory.create(signUpModule,
              provideSignUpInteractorProvider, applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));

      this.provideSignUpWithEmailPresenterProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpWithEmailPresenterFactory.create(
              signUpModule, provideSignUpInteractorProvider,
              applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));

      // Same shared interactor as the two presenters above. Only the presenter type differs.
      this.provideSignUpSecureCodePresenterProvider =
          DoubleCheck.provider(SignUpModule_ProvideSignUpSecureCodePresenterFactory.create(
              signUpModule, provideSignUpInteractorProvider,
              applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));
    }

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
     * The presenter is created lazily here, on the first inject call, not when the component is
     * built.
     */
    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      SignUpFragment_MembersInjector.injectPresenter(instance,
          provideSignUpPresenterProvider.get());
      return instance;
    }

    private SignUpWithEmailFragment injectSignUpWithEmailFragment(SignUpWithEmailFragment instance) {
      SignUpWithEmailFragment_MembersInjector.injectPresenter(instance,
          provideSignUpWithEmailPresenterProvider.get());
      return instance;
    }

    private SignUpSecureCodeFragment injectSignUpSecureCodeFragment(
        SignUpSecureCodeFragment instance) {
      SignUpSecureCodeFragment_MembersInjector.injectPresenter(instance,
          provideSignUpSecureCodePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the send-message screen. The interactor draws on five parent-level sources: local
   * files, file interactor, send message, converse file and upload.
   */
  private static final class SendMessageComponentImpl implements SendMessageComponent {
    private final SendMessageComponentImpl sendMessageComponentImpl = this;

    private Provider<SendMessageInteractor> provideSendMessageInteractorProvider;

    private Provider<SendMessagePresenter> provideSendMessagePresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SendMessageComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SendMessageModule sendMessageModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      // Order matters as in the other scopes: the parent providers are read during initialize, and
      // the inject methods need these fields set.
      initialize(sendMessageModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SendMessageModule sendMessageModule) {
      // Must precede the presenter provider below, which captures this provider reference at
      // creation.
      this.provideSendMessageInteractorProvider =
          DoubleCheck.provider(SendMessageModule_ProvideSendMessageInteractorFactory.create(
              sendMessageModule, applicationComponentImpl.provideLocalFileRepositoryProvider,
              applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.provideSendMessageRepositoryProvider,
              applicationComponentImpl.provideConverseFileRepositoryProvider,
              applicationComponentImpl.provideUploadRepositoryProvider));

      // Argument order follows the factory's create signature. Swapping two providers of
      // compatible type would compile but wire the wrong dependency.
      this.provideSendMessagePresenterProvider =
          DoubleCheck.provider(SendMessageModule_ProvideSendMessagePresenterFactory.create(
              sendMessageModule, applicationComponentImpl.provideResourceManagerProvider,
              applicationComponentImpl.providePublishSubjectPreviewProvider,
              applicationComponentImpl.provideRouterProvider,
              provideSendMessageInteractorProvider,
              applicationComponentImpl.provideUploadFileEventSubjectProvider,
              applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    @Override
    public void inject(SendMessageFragment fragment) {
      injectSendMessageFragment(fragment);
    }

    /**
     * Each call after the first returns the same presenter instance, because of the DoubleCheck
     * wrapper.
     */
    private SendMessageFragment injectSendMessageFragment(SendMessageFragment instance) {
      SendMessageFragment_MembersInjector.injectMPresenter(instance,
          provideSendMessagePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the security-code screen. The interactor depends only on the parent's auth
   * repository.
   */
  private static final class SecurityCodeComponentImpl implements SecurityCodeComponent {
    private final SecurityCodeComponentImpl securityCodeComponentImpl = this;

    private Provider<SecurityCodeInteractor> provideSecurityCodeInteractorProvider;

    private Provider<SecurityCodePresenter> provideSecurityCodePresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SecurityCodeComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SecurityCodeModule securityCodeModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(securityCodeModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SecurityCodeModule securityCodeModule) {
      // Assigned before the presenter provider, which captures this reference when its factory is
      // created.
      this.provideSecurityCodeInteractorProvider =
          DoubleCheck.provider(SecurityCodeModule_ProvideSecurityCodeInteractorFactory.create(
              securityCodeModule, applicationComponentImpl.provideAuthRepositoryProvider));

      this.provideSecurityCodePresenterProvider =
          DoubleCheck.provider(SecurityCodeModule_ProvideSecurityCodePresenterFactory.create(
              securityCodeModule, provideSecurityCodeInteractorProvider,
              applicationComponentImpl.provideRouterProvider,
              applicationComponentImpl.provideResourceManagerProvider));
    }

    @Override
    public void inject(SecurityCodeFragment fragment) {
      injectSecurityCodeFragment(fragment);
    }

    private SecurityCodeFragment injectSecurityCodeFragment(SecurityCodeFragment instance) {
      SecurityCodeFragment_MembersInjector.injectPresenter(instance,
          provideSecurityCodePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the registration screen. The interactor combines the edit-user and registration
   * repositories from the parent.
   */
  private static final class RegistrationComponentImpl implements RegistrationComponent {
    private final RegistrationComponentImpl registrationComponentImpl = this;

    private Provider<RegistrationInteractor> provideRegistrationInteractorProvider;

    private Provider<RegistrationPresenter> provideRegistrationPresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RegistrationComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RegistrationModule registrationModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(registrationModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final RegistrationModule registrationModule) {
      // Must be set before the presenter factory below is created, since that factory keeps this
      // reference.
      this.provideRegistrationInteractorProvider =
          DoubleCheck.provider(RegistrationModule_ProvideRegistrationInteractorFactory.create(
              registrationModule, applicationComponentImpl.provideEditUserRepositoryProvider,
              applicationComponentImpl.provideRegistrationRepositoryProvider));

      // The presenter receives the parent's user-info event subject, while the interactor is local
      // to this scope.
      this.provideRegistrationPresenterProvider =
          DoubleCheck.provider(RegistrationModule_ProvideRegistrationPresenterFactory.create(
              registrationModule, applicationComponentImpl.provideResourceManagerProvider,
              applicationComponentImpl.provideRouterProvider,
              provideRegistrationInteractorProvider,
              applicationComponentImpl.provideUserInfoEventPublishSubjectProvider));
    }

    @Override
    public void inject(RegistrationFragment fragment) {
      injectRegistrationFragment(fragment);
    }

    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      RegistrationFragment_MembersInjector.injectPresenter(instance,
          provideRegistrationPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the voice-recording screen. The presenter depends only on the local interactor, not
   * on any parent provider.
   */
  private static final class RecordVoiceComponentImpl implements RecordVoiceComponent {
    private final RecordVoiceComponentImpl recordVoiceComponentImpl = this;

    private Provider<RecordVoiceInteractor> provideRecordVoiceInteractorProvider;

    private Provider<RecordVoicePresenter> provideRecordVoicePresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordVoiceComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RecordVoiceModule recordVoiceModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(recordVoiceModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final RecordVoiceModule recordVoiceModule) {
      // Assigned first because the presenter factory holds on to this provider reference.
      this.provideRecordVoiceInteractorProvider =
          DoubleCheck.provider(RecordVoiceModule_ProvideRecordVoiceInteractorFactory.create(
              recordVoiceModule, applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.provideLocalFileRepositoryProvider));

      this.provideRecordVoicePresenterProvider =
          DoubleCheck.provider(RecordVoiceModule_ProvideRecordVoicePresenterFactory.create(
              recordVoiceModule, provideRecordVoiceInteractorProvider));
    }

    @Override
    public void inject(RecordVoiceFragment fragment) {
      injectRecordVoiceFragment(fragment);
    }

    /**
     * Uses injectMPresenter, not injectPresenter. The member name differs on this fragment type.
     */
    private RecordVoiceFragment injectRecordVoiceFragment(RecordVoiceFragment instance) {
      RecordVoiceFragment_MembersInjector.injectMPresenter(instance,
          provideRecordVoicePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the quick-email screen. Its interactor has the widest set of parent dependencies of
   * the scopes here.
   */
  private static final class QuickEmailComponentImpl implements QuickEmailComponent {
    private final QuickEmailComponentImpl quickEmailComponentImpl = this;

    private Provider<QuickEmailInteractor> provideQuickEmailInteractorProvider;

    private Provider<QuickEmailPresenter> provideQuickEmailPresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private QuickEmailComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        QuickEmailModule quickEmailModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(quickEmailModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final QuickEmailModule quickEmailModule) {
      // Seven parent providers feed this factory. All must be assigned on the parent before this
      // scope is created.
      this.provideQuickEmailInteractorProvider =
          DoubleCheck.provider(QuickEmailModule_ProvideQuickEmailInteractorFactory.create(
              quickEmailModule, applicationComponentImpl.provideQuickEmailRepositoryProvider,
              applicationComponentImpl.provideLocalFileRepositoryProvider,
              applicationComponentImpl.provideInviteRepositoryProvider,
              applicationComponentImpl.provideUploadRepositoryProvider,
              applicationComponentImpl.provideConverseFileRepositoryProvider,
              applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.provideRelationshipRepositoryProvider));

      // Depends on the interactor provider above, so that assignment must stay first.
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

    @Override
    public void inject(QuickEmailFragment fragment) {
      injectQuickEmailFragment(fragment);
    }

    private QuickEmailFragment injectQuickEmailFragment(QuickEmailFragment instance) {
      QuickEmailFragment_MembersInjector.injectPresenter(instance,
          provideQuickEmailPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the PubNub event receiver. It provides a repository rather than a presenter.
   */
  private static final class PubnubEventComponentImpl implements PubnubEventComponent {
    private final PubnubEventComponentImpl pubnubEventComponentImpl = this;

    private Provider<PubnubEventRepository> providePubnubEventRepositoryProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private PubnubEventComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        PubnubEventModule pubnubEventModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(pubnubEventModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PubnubEventModule pubnubEventModule) {
      // The repository is memoised per scope instance. Several receivers injected through the same
      // instance share one repository.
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

    @Override
    public void inject(PubnubEventReceiver receiver) {
      injectPubnubEventReceiver(receiver);
    }

    /**
     * Sets the repository on the receiver passed in. Obtaining it does not create a new repository
     * after the first call.
     */
    private PubnubEventReceiver injectPubnubEventReceiver(PubnubEventReceiver instance) {
      PubnubEventReceiver_MembersInjector.injectRepository(instance,
          providePubnubEventRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the preview viewer activity. It holds a presenter and an animator, each memoised per
   * component instance.
   */
  private static final class PreviewViewerComponentImpl implements PreviewViewerComponent {
    private final PreviewViewerComponentImpl previewViewerComponentImpl = this;

    private Provider<PreviewViewerPresenter> providePreviewViewerPresenterProvider;

    private Provider<PreviewAnimator> providePreviewAnimationProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private PreviewViewerComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        PreviewViewerModule previewViewerModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(previewViewerModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PreviewViewerModule previewViewerModule) {
      // Built only from parent providers: the file interactor plus two preview-related subjects.
      this.providePreviewViewerPresenterProvider = DoubleCheck.provider(
          PreviewViewerModule_ProvidePreviewViewerPresenterFactory.create(previewViewerModule,
              applicationComponentImpl.provideFileInteractorProvider,
              applicationComponentImpl.providePublishSubjectPreviewProvider,
              applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));

      // The factory takes only the module, so the animator has no dependency on the parent graph.
      this.providePreviewAnimationProvider = DoubleCheck.provider(
          PreviewViewerModule_ProvidePreviewAnimationFactory.create(previewViewerModule));
    }

    @Override
    public void inject(PreviewViewerActivity activity) {
      injectPreviewViewerActivity(activity);
    }
  }
}
