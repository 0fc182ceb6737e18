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

/**
 * Entry point to the dependency graph. Feature components are nested classes that hold their own
 * cached providers and borrow application-wide providers from the ApplicationComponentImpl they
 * are built with.
 */
public final class DaggerApplicationComponent {
  /**
   * No instances of this holder; callers start from builder().
   */
  private DaggerApplicationComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds no cached providers of its own; every injection reads the application component's
   * providers, so any reuse of the mapper, API or event subject is decided there.
   */
  private static final class UploadFileComponentImpl implements UploadFileComponent {
    private final UploadFileComponentImpl uploadFileComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private UploadFileComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(UploadService service) {
      injectUploadService(service);
    }

    /**
     * Sets three fields in turn and returns the same instance for chaining.
     */
    private UploadService injectUploadService(UploadService instance) {
      // Each get() is called per injection; whether a new object is produced depends on how the
      // application component scoped that provider.
      UploadService_MembersInjector.injectMExceptionMapper(instance, applicationComponentImpl.provideExceptionMapperProvider.get());
      UploadService_MembersInjector.injectMApi(instance, applicationComponentImpl.provideUploadApiProvider.get());
      UploadService_MembersInjector.injectUploadedFileEventSubject(instance, applicationComponentImpl.provideUploadFileEventSubjectProvider.get());
      return instance;
    }
  }

  /**
   * Holds four providers, all set up by initialize at construction.
   */
  private static final class SignUpComponentImpl implements SignUpComponent {
    private final SignUpComponentImpl signUpComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<SignUpInteractor> provideSignUpInteractorProvider;

    private Provider<SignUpPresenter> provideSignUpPresenterProvider;

    private Provider<SignUpSecureCodePresenter> provideSignUpSecureCodePresenterProvider;

    private Provider<SignUpWithEmailPresenter> provideSignUpWithEmailPresenterProvider;

    /**
     * The component is fully wired once the constructor returns, since initialize runs inside it.
     */
    private SignUpComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SignUpModule signUpModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(signUpModuleParam);
    }

  }

  /**
   * Built per TermsModule, so the cached interactor and presenter live as long as this component
   * instance does.
   */
  private static final class TermsComponentImpl implements TermsComponent {
    private final TermsComponentImpl termsComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<TermsInteractor> provideStorageUsageInteractorProvider;

    private Provider<TermsPresenter> provideTermsPresenterProvider;

    private TermsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        TermsModule termsModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(termsModuleParam);
    }

    /**
     * Order matters: the presenter factory receives provideStorageUsageInteractorProvider, so that
     * field has to be set before the presenter line runs or a null provider would be captured.
     */
    private void initialize(final TermsModule termsModuleParam) {
      this.provideStorageUsageInteractorProvider = DoubleCheck.provider(TermsModule_ProvideStorageUsageInteractorFactory.create(termsModuleParam, applicationComponentImpl.provideTermsRepositoryProvider));
      // DoubleCheck keeps one presenter per TermsComponentImpl, so both fragment types injected
      // through the same component instance share a single TermsPresenter.
      this.provideTermsPresenterProvider = DoubleCheck.provider(TermsModule_ProvideTermsPresenterFactory.create(termsModuleParam, provideStorageUsageInteractorProvider));
    }

    @Override
    public void inject(LoginTermsAndConditionsFragment fragment) {
      injectLoginTermsAndConditionsFragment(fragment);
    }

    @Override
    public void inject(TermsAndConditionsFragment fragment) {
      injectTermsAndConditionsFragment(fragment);
    }

    /**
     * Each call fetches from the cached provider, so re-injecting a recreated fragment through the
     * same component reuses the existing presenter rather than building a new one.
     */
    private LoginTermsAndConditionsFragment injectLoginTermsAndConditionsFragment(
        LoginTermsAndConditionsFragment instance) {
      LoginTermsAndConditionsFragment_MembersInjector.injectPresenter(instance, provideTermsPresenterProvider.get());
      return instance;
    }

    private TermsAndConditionsFragment injectTermsAndConditionsFragment(
        TermsAndConditionsFragment instance) {
      TermsAndConditionsFragment_MembersInjector.injectPresenter(instance, provideTermsPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scopes one SubscriptionInteractor and one SubscriptionDelegatePresenter to each component
   * instance.
   */
  private static final class SubscriptionComponentImpl implements SubscriptionComponent {
    private final SubscriptionComponentImpl subscriptionComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<SubscriptionInteractor> provideSubscriptionInteractorProvider;

    private Provider<SubscriptionDelegatePresenter> provideSubscriptionPresenterProvider;

    private SubscriptionComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SubscriptionModule subscriptionModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(subscriptionModuleParam);
    }

    /**
     * The interactor is wired first because the presenter factory depends on
     * provideSubscriptionInteractorProvider.
     */
    private void initialize(final SubscriptionModule subscriptionModuleParam) {
      // The same subscription event subject provider goes to both interactor and presenter, so
      // whatever one publishes is visible to the other when the application provider yields one
      // subject.
      this.provideSubscriptionInteractorProvider = DoubleCheck.provider(SubscriptionModule_ProvideSubscriptionInteractorFactory.create(subscriptionModuleParam, applicationComponentImpl.provideSubscriptionRepositoryProvider, applicationComponentImpl.provideEditUserRepositoryProvider, applicationComponentImpl.provideSubscriptionEventPublishSubjectProvider));
      this.provideSubscriptionPresenterProvider = DoubleCheck.provider(SubscriptionModule_ProvideSubscriptionPresenterFactory.create(subscriptionModuleParam, applicationComponentImpl.provideResourceManagerProvider, provideSubscriptionInteractorProvider, applicationComponentImpl.provideSubscriptionEventPublishSubjectProvider));
    }

    @Override
    public void inject(SubscriptionDelegate delegate) {
      injectSubscriptionDelegate(delegate);
    }

    /**
     * The delegate only receives the presenter; the interactor reaches it through the presenter.
     */
    private SubscriptionDelegate injectSubscriptionDelegate(SubscriptionDelegate instance) {
      SubscriptionDelegate_MembersInjector.injectPresenter(instance, provideSubscriptionPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Caches one interactor and one presenter for each component instance built from a
   * UserUsageModule.
   */
  private static final class UserUsageComponentImpl implements UserUsageComponent {
    private final UserUsageComponentImpl userUsageComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<UserUsageInteractor> provideUserUsageInteractorProvider;

    private Provider<UserUsagePresenter> provideUserUsagePresenterProvider;

    private UserUsageComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        UserUsageModule userUsageModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(userUsageModuleParam);
    }

    /**
     * Interactor before presenter: the presenter factory captures the interactor provider field at
     * creation time.
     */
    private void initialize(final UserUsageModule userUsageModuleParam) {
      // Depends only on the edit-user repository from the application component.
      this.provideUserUsageInteractorProvider = DoubleCheck.provider(UserUsageModule_ProvideUserUsageInteractorFactory.create(userUsageModuleParam, applicationComponentImpl.provideEditUserRepositoryProvider));
      this.provideUserUsagePresenterProvider = DoubleCheck.provider(UserUsageModule_ProvideUserUsagePresenterFactory.create(userUsageModuleParam, provideUserUsageInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));
    }

    @Override
    public void inject(UserUsageFragment fragment) {
      injectUserUsageFragment(fragment);
    }

    private UserUsageFragment injectUserUsageFragment(UserUsageFragment instance) {
      UserUsageFragment_MembersInjector.injectPresenter(instance, provideUserUsagePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Caches one relationship settings interactor and presenter per component instance.
   */
  private static final class UserRelationComponentImpl implements UserRelationComponent {
    private final UserRelationComponentImpl userRelationComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<RelationshipSettingsInteractor> provideRelationshipSettingsInteractorProvider;

    private Provider<RelationshipSettingsPresenter> provideRelationshipSettingsPresenterProvider;

    private UserRelationComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RelationshipModule relationshipModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(relationshipModuleParam);
    }

    /**
     * The interactor must be assigned before the presenter, whose factory receives
     * provideRelationshipSettingsInteractorProvider.
     */
    private void initialize(final RelationshipModule relationshipModuleParam) {
      this.provideRelationshipSettingsInteractorProvider = DoubleCheck.provider(RelationshipModule_ProvideRelationshipSettingsInteractorFactory.create(relationshipModuleParam, applicationComponentImpl.provideRelationshipRepositoryProvider));
      this.provideRelationshipSettingsPresenterProvider = DoubleCheck.provider(RelationshipModule_ProvideRelationshipSettingsPresenterFactory.create(relationshipModuleParam, provideRelationshipSettingsInteractorProvider));
    }

    @Override
    public void inject(RelationshipSettingsFragment fragment) {
      injectRelationshipSettingsFragment(fragment);
    }

    private RelationshipSettingsFragment injectRelationshipSettingsFragment(
        RelationshipSettingsFragment instance) {
      // The target field here is mPresenter, unlike the other fragments that use presenter; the
      // injector method name follows the field.
      RelationshipSettingsFragment_MembersInjector.injectMPresenter(instance, provideRelationshipSettingsPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Caches the vault interactor, the versioned interactor it depends on, and the presenter for
   * each component instance.
   */
  private static final class VaultComponentImpl implements VaultComponent {
    private final VaultComponentImpl vaultComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<VaultInteractor> provideVaultInteractorProvider;

    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    private Provider<VaultPresenter> provideVaultPresenterProvider;

    private VaultComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VaultModule vaultModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(vaultModuleParam);
    }

    /**
     * The versioned interactor provider must be assigned first because the vault interactor
     * factory on the next line takes it as an argument; swapping the two lines would hand that
     * factory a still-null field.
     */
    private void initialize(final VaultModule vaultModuleParam) {
      // This VaultVersionedInteractor is cached per VaultComponentImpl and is not shared with the
      // ones held by the versioned create and list components, even though all three use the same
      // application-level source.
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(VaultModule_ProvideVaultVersionedInteractorFactory.create(vaultModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      this.provideVaultInteractorProvider = DoubleCheck.provider(VaultModule_ProvideVaultInteractorFactory.create(vaultModuleParam, applicationComponentImpl.provideVaultRepositoryProvider, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideUploadRepositoryProvider, applicationComponentImpl.provideRelationshipRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider, provideVaultVersionedInteractorProvider));
      // The presenter takes several application-wide event subjects; they come straight from the
      // application component, so every feature component that asks for the same subject provider
      // sees the same source.
      this.provideVaultPresenterProvider = DoubleCheck.provider(VaultModule_ProvideVaultPresenterFactory.create(vaultModuleParam, provideVaultInteractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.providePinCodeActionSubjectProvider, applicationComponentImpl.provideCancelUploadEventPublishSubjectProvider, applicationComponentImpl.provideUploadFileEventSubjectProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    @Override
    public void inject(VaultFragment fragment) {
      injectVaultFragment(fragment);
    }

    private VaultFragment injectVaultFragment(VaultFragment instance) {
      VaultFragment_MembersInjector.injectMPresenter(instance, provideVaultPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Caches its own versioned interactor and create presenter per component instance.
   */
  private static final class VaultVersionedCreateComponentImpl implements VaultVersionedCreateComponent {
    private final VaultVersionedCreateComponentImpl vaultVersionedCreateComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    private Provider<VaultVersionedCreatePresenter> provideVaultVersionedPresenterProvider;

    private VaultVersionedCreateComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VaultVersionedCreateModule vaultVersionedCreateModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(vaultVersionedCreateModuleParam);
    }

    /**
     * Interactor first, since the presenter factory on the next line takes its provider.
     */
    private void initialize(final VaultVersionedCreateModule vaultVersionedCreateModuleParam) {
      // Cached per VaultVersionedCreateComponentImpl; a separate instance from those held by the
      // vault and versioned list components.
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(VaultVersionedCreateModule_ProvideVaultVersionedInteractorFactory.create(vaultVersionedCreateModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      this.provideVaultVersionedPresenterProvider = DoubleCheck.provider(VaultVersionedCreateModule_ProvideVaultVersionedPresenterFactory.create(vaultVersionedCreateModuleParam, provideVaultVersionedInteractorProvider, applicationComponentImpl.provideRouterProvider));
    }

    @Override
    public void inject(VaultVersionedCreateFragment fragment) {
      injectVaultVersionedCreateFragment(fragment);
    }

    private VaultVersionedCreateFragment injectVaultVersionedCreateFragment(
        VaultVersionedCreateFragment instance) {
      VaultVersionedCreateFragment_MembersInjector.injectPresenter(instance, provideVaultVersionedPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Caches its own versioned interactor and list presenter per component instance.
   */
  private static final class VaultVersionedListComponentImpl implements VaultVersionedListComponent {
    private final VaultVersionedListComponentImpl vaultVersionedListComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    private Provider<VaultVersionedListPresenter> provideVaultVersionedListPresenterProvider;

    private VaultVersionedListComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VaultVersionedListModule vaultVersionedListModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(vaultVersionedListModuleParam);
    }

    /**
     * Interactor first, since the list presenter factory takes its provider.
     */
    private void initialize(final VaultVersionedListModule vaultVersionedListModuleParam) {
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(VaultVersionedListModule_ProvideVaultVersionedInteractorFactory.create(vaultVersionedListModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      // Shares the application's file-preview update subject with VaultComponentImpl, so preview
      // updates can reach both presenters through one source.
      this.provideVaultVersionedListPresenterProvider = DoubleCheck.provider(VaultVersionedListModule_ProvideVaultVersionedListPresenterFactory.create(vaultVersionedListModuleParam, provideVaultVersionedInteractorProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    @Override
    public void inject(VaultVersionedListFragment fragment) {
      injectVaultVersionedListFragment(fragment);
    }

    private VaultVersionedListFragment injectVaultVersionedListFragment(
        VaultVersionedListFragment instance) {
      VaultVersionedListFragment_MembersInjector.injectPresenter(instance, provideVaultVersionedListPresenterProvider.get());
      return instance;
    }
  }
}
