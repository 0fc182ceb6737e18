package com.fenvonia.ao.clean_architecture.presentation.di.component;
import com.fenvonia.ao.clean_architecture.domain.email_signature.EmailSignatureInteractor;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileInteractor;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractor;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsInteractor;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.ManagedRelationshipInteractor;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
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
import com.fenvonia.ao.clean_architecture.presentation.di.component.relationship.ManagedRelationshipComponent;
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
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipPresenter;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one nested implementation per feature component. Each one keeps a reference to the shared
 * ApplicationComponentImpl and builds its own providers on top of that parent's providers.
 */
public final class DaggerApplicationComponent {

  /**
   * A single instance holds at most one interactor and one presenter. Every
   * EditRelationshipFragment injected through the same instance receives that same presenter,
   * while a newly built component builds new ones.
   */
  private static final class ManagedRelationshipComponentImpl implements ManagedRelationshipComponent {

    private Provider<ManagedRelationshipInteractor> provideVaultInteractorProvider;

    private Provider<EditRelationshipPresenter> provideRelationshipManagementPresenterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ManagedRelationshipComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ManagedRelationshipModule managedRelationshipModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(managedRelationshipModuleParam);

    }

    /**
     * The parent's provider fields are read here, once, and captured by the factories. The parent
     * must therefore be fully initialized before this constructor runs, or a null provider is
     * captured and only fails later on get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ManagedRelationshipModule managedRelationshipModuleParam) {
      // DoubleCheck.provider creates the value lazily on the first get() and returns that same
      // object on every later call, from any thread. Nothing is created when the component is
      // built.
      this.provideVaultInteractorProvider = DoubleCheck.provider(ManagedRelationshipModule_ProvideVaultInteractorFactory.create(managedRelationshipModuleParam, applicationComponentImpl.provideManagedRelationshipRepositoryProvider, applicationComponentImpl.provideAuthHolderProvider));
      // This must stay after the interactor line, because the field is passed by value at this
      // point. Swapping the two lines would hand the presenter factory a null provider.
      this.provideRelationshipManagementPresenterProvider = DoubleCheck.provider(ManagedRelationshipModule_ProvideRelationshipManagementPresenterFactory.create(managedRelationshipModuleParam, provideVaultInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));
    }

    /**
     * Field injection mutates the fragment in place. The returned reference is the same object
     * that was passed in.
     */
    private EditRelationshipFragment injectEditRelationshipFragment(EditRelationshipFragment instance) {
      EditRelationshipFragment_MembersInjector.injectMPresenter(instance, provideRelationshipManagementPresenterProvider.get());
      return instance;
    }

    /**
     * The presenter chain (interactor, then presenter) is created on the first call here, not when
     * the component is built.
     */
    @Override
    public void inject(EditRelationshipFragment putDataToDBWorker) {
      injectEditRelationshipFragment(putDataToDBWorker);
    }
  }

  /**
   * The module argument is accepted but never read, and no provider is built. This component
   * currently holds nothing beyond its parent reference.
   */
  private static final class JitsiComponentImpl implements JitsiComponent {
    private final JitsiComponentImpl jitsiComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private JitsiComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        JitsiModule jitsiModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }
  }

  /**
   * The presenter depends on the item details interactor, which depends on the versioned and
   * move-to-vault interactors. Because all four are memoized, one instance shares a single object
   * of each across every fragment it injects.
   */
  private static final class ItemDetailsComponentImpl implements ItemDetailsComponent {

    private Provider<VaultVersionedInteractor> provideVaultVersionedInteractorProvider;

    private Provider<MoveToVaultInteractor> provideMoveToVaultInteractorProvider;

    private Provider<ItemDetailsInteractor> provideItemDetailsInteractorProvider;

    private Provider<ItemDetailsPresenter> provideItemDetailsPresenterProvider;

    private final ItemDetailsComponentImpl itemDetailsComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ItemDetailsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ItemDetailsModule itemDetailsModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(itemDetailsModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ItemDetailsModule itemDetailsModuleParam) {
      this.provideVaultVersionedInteractorProvider = DoubleCheck.provider(ItemDetailsModule_ProvideVaultVersionedInteractorFactory.create(itemDetailsModuleParam, applicationComponentImpl.provideCompatDIModuleProvider));
      this.provideMoveToVaultInteractorProvider = DoubleCheck.provider(ItemDetailsModule_ProvideMoveToVaultInteractorFactory.create(itemDetailsModuleParam, applicationComponentImpl.provideMoveToVaultRepositoryProvider));
      // This hands over the same memoized versioned and move-to-vault providers that are stored in
      // this component's fields. Anything else in this component that calls get() on them receives
      // the very same objects this interactor uses.
      this.provideItemDetailsInteractorProvider = DoubleCheck.provider(ItemDetailsModule_ProvideItemDetailsInteractorFactory.create(itemDetailsModuleParam, applicationComponentImpl.provideItemDetailsRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider, provideVaultVersionedInteractorProvider, provideMoveToVaultInteractorProvider, applicationComponentImpl.provideRelationshipRepositoryProvider));
      this.provideItemDetailsPresenterProvider = DoubleCheck.provider(ItemDetailsModule_ProvideItemDetailsPresenterFactory.create(itemDetailsModuleParam, provideItemDetailsInteractorProvider, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    private ItemDetailsFragment injectItemDetailsFragment(ItemDetailsFragment instance) {
      ItemDetailsFragment_MembersInjector.injectMPresenter(instance, provideItemDetailsPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ItemDetailsFragment classifyUrlWorker) {
        injectItemDetailsFragment(classifyUrlWorker);
    }
  }

  /**
   * This is nested under InviteComponentImpl. The contacts presenter uses the parent invite
   * component's memoized interactor, so every screen component made from one invite component
   * shares one InviteInteractor.
   */
  private static final class InviteScreenComponentImpl implements InviteScreenComponent {

    private Provider<InviteContactsPresenter> provideInviteContactsPresenterProvider;

    private InviteScreenComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        InviteComponentImpl inviteComponentImplParam
        ,
        InviteScreenModule inviteScreenModuleParam) {
      // Both references must be assigned before initialize(), which dereferences
      // inviteComponentImpl and applicationComponentImpl. If either were still null at that point,
      // a NullPointerException would be thrown during construction.
      this.applicationComponentImpl = applicationComponentImpl;
      this.inviteComponentImpl = inviteComponentImplParam;
      initialize(inviteScreenModuleParam);

    }

    /**
     * The parent InviteComponentImpl sets provideInviteInteractorProvider in its own constructor,
     * so the value read here is already non-null. This relies on plusInviteScreenComponent being
     * callable only on a constructed parent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final InviteScreenModule inviteScreenModuleParam) {
      this.provideInviteContactsPresenterProvider = DoubleCheck.provider(InviteScreenModule_ProvideInviteContactsPresenterFactory.create(inviteScreenModuleParam, inviteComponentImpl.provideInviteInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));
    }

    @Override
    public void inject(InviteContactsFragment registerFragment) {
        injectInviteContactsFragment(registerFragment);
    }

      /**
       * get() builds the presenter on the first injection. Later injections through this instance
       * reuse it.
       */
      private InviteContactsFragment injectInviteContactsFragment(InviteContactsFragment instance) {
        InviteContactsFragment_MembersInjector.injectMPresenter(instance, provideInviteContactsPresenterProvider.get());
          return instance;
      }
      @Override
      public void inject(InviteSummaryFragment registerFragment) {
      }

      private ApplicationComponentImpl applicationComponentImpl;

      private InviteComponentImpl inviteComponentImpl;

      private InviteScreenComponentImpl inviteScreenComponentImpl = this;
  }

  /**
   * This owns the InviteInteractor for its lifetime. Every screen component it creates borrows
   * that interactor rather than making its own.
   */
  private static final class InviteComponentImpl implements InviteComponent {

    private Provider<InviteInteractor> provideInviteInteractorProvider;

    private InviteComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        InviteModule inviteModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(inviteModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final InviteModule inviteModuleParam) {
      this.provideInviteInteractorProvider = DoubleCheck.provider(InviteModule_ProvideInviteInteractorFactory.create(inviteModuleParam, applicationComponentImpl.provideInviteRepositoryProvider));
    }

    @Override
    public void inject(SelectContactsActivity registerActivity) {
    }


    @Override
    public InviteScreenComponent plusInviteScreenComponent(InviteScreenModule inviteScreenModule) {
      // A null module throws NullPointerException here, before a half-built child component
      // exists.
      Preconditions.checkNotNull(inviteScreenModule);
      // Passing this parent lets the child read the parent's interactor provider when it
      // initializes.
      return new InviteScreenComponentImpl(
          applicationComponentImpl,
          this
          ,
          inviteScreenModule);
    }

    private ApplicationComponentImpl applicationComponentImpl;

    private InviteComponentImpl inviteComponentImpl = this
    ;
  }

  /**
   * The presenter depends only on the parent's resource manager. One instance serves every
   * IncomingCallFragment injected through it.
   */
  private static final class IncomingCallComponentImpl implements IncomingCallComponent {

    private Provider<IncomingCallPresenter> provideVaultPresenterProvider;

    private final IncomingCallComponentImpl incomingCallComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private IncomingCallComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        IncomingCallModule incomingCallModuleParam) {
        this.applicationComponentImpl = applicationComponentImpl;
        initialize(incomingCallModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IncomingCallModule incomingCallModuleParam) {
        this.provideVaultPresenterProvider = DoubleCheck.provider(IncomingCallModule_ProvideVaultPresenterFactory.create(incomingCallModuleParam, applicationComponentImpl.provideResourceManagerProvider));
    }

    private IncomingCallFragment injectIncomingCallFragment(IncomingCallFragment instance) {
        IncomingCallFragment_MembersInjector.injectMPresenter(instance, provideVaultPresenterProvider.get());
        return instance;
    }
    @Override
    public void inject(IncomingCallFragment registerFragment) {
        injectIncomingCallFragment(registerFragment);
    }
  }

  /**
   * Unlike the other components, this one takes no module argument. It creates its own FileModule
   * instead.
   */
  private static final class FileComponentImpl implements FileComponent {

    private Provider<LocalFileInteractor> provideLocalFileInteractorProvider;

    private Provider<DownloadFilePresenter> provideSaveFilePresenterProvider;

    private FileComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      // The module is assigned before initialize(), since both factories below receive it. If
      // initialize() ran first, it would pass a null module.
      this.fileModule = new com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule();

      initialize();

    }

    /**
     * The local file interactor is assigned before the presenter, which receives its provider on
     * the next line.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideLocalFileInteractorProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule_ProvideLocalFileInteractorFactory.create(fileModule, applicationComponentImpl.provideLocalFileRepositoryProvider, applicationComponentImpl.provideDownloadFileRepositoryProvider, applicationComponentImpl.provideVaultRepositoryProvider));
      this.provideSaveFilePresenterProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule_ProvideSaveFilePresenterFactory.create(fileModule, provideLocalFileInteractorProvider));
    }

    /**
     * The first injection creates the interactor and then the presenter. Later activities injected
     * through this instance get the same presenter.
     */
    private SaveFileActivity injectSaveFileActivity(SaveFileActivity instance) {
      SaveFileActivity_MembersInjector.injectMPresenter(instance, provideSaveFilePresenterProvider.get());
      return instance;
    }
    @Override
    public void inject(SaveFileActivity registerActivity) {
      injectSaveFileActivity(registerActivity);
    }

    private com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule fileModule;

    private ApplicationComponentImpl applicationComponentImpl;

    private FileComponentImpl fileComponentImpl = this;
  }

  /**
   * The interactor field holds a FeedbackInteractor despite its name. It is memoized and only used
   * to build the presenter below.
   */
  private static final class FeedbackComponentImpl implements FeedbackComponent {
    private Provider<FeedbackInteractor> provideVaultInteractorProvider;

    private Provider<FeedbackPresenter> provideFeedbackPresenterProvider;

    private final FeedbackComponentImpl feedbackComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private FeedbackComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        FeedbackModule feedbackModuleParam) {
        this.applicationComponentImpl = applicationComponentImpl;
        initialize(feedbackModuleParam);

    }

    /**
     * The interactor must be assigned first, because the presenter factory receives that field as
     * it is at this call.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final FeedbackModule feedbackModuleParam) {
        this.provideVaultInteractorProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule_ProvideVaultInteractorFactory.create(feedbackModuleParam, applicationComponentImpl.provideFeedbackRepositoryProvider));

        this.provideFeedbackPresenterProvider = DoubleCheck.provider(com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule_ProvideFeedbackPresenterFactory.create(feedbackModuleParam, provideVaultInteractorProvider, applicationComponentImpl.provideResourceManagerProvider));

    }

    /**
     * This member injector sets a field named presenter rather than mPresenter. The injector being
     * called must match the fragment's field.
     */
    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      FeedbackFragment_MembersInjector.injectPresenter(instance, provideFeedbackPresenterProvider.get());
      return instance;
    }


    @Override
    public void inject(FeedbackFragment registerFragment) {
      injectFeedbackFragment(registerFragment);
    }
  }

  /**
   * The presenter is built from the memoized signature interactor and the parent's user info event
   * subject. Fragments injected through one instance share that presenter.
   */
  private static final class EmailSignatureComponentImpl implements EmailSignatureComponent {

    private Provider<EmailSignatureInteractor> provideEmailSignatureInteractorProvider;

    private Provider<EmailSignaturePresenter> provideEmailSignaturePresenterProvider;

    private EmailSignatureComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EmailSignatureModule emailSignatureModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(emailSignatureModuleParam);

    }

    /**
     * The interactor line must come before the presenter line, which reads its field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final EmailSignatureModule emailSignatureModuleParam) {
      this.provideEmailSignatureInteractorProvider = DoubleCheck.provider(EmailSignatureModule_ProvideEmailSignatureInteractorFactory.create(emailSignatureModuleParam, applicationComponentImpl.provideEditUserRepositoryProvider));
      this.provideEmailSignaturePresenterProvider = DoubleCheck.provider(EmailSignatureModule_ProvideEmailSignaturePresenterFactory.create(emailSignatureModuleParam, provideEmailSignatureInteractorProvider, applicationComponentImpl.provideUserInfoEventPublishSubjectProvider));
    }

    private EmailSignatureFragment injectEmailSignatureFragment(EmailSignatureFragment instance) {
      EmailSignatureFragment_MembersInjector.injectPresenter(instance, provideEmailSignaturePresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(EmailSignatureFragment registerFragment) {
        injectEmailSignatureFragment(registerFragment);
    }

    private ApplicationComponentImpl applicationComponentImpl;

    private EmailSignatureComponentImpl emailSignatureComponentImpl = this
    ;
  }

  /**
   * This has a single provider, so initialize() has no ordering constraint beyond the parent
   * already being initialized.
   */
  private static final class EmailEncryptionComponentImpl implements EmailEncryptionComponent {

    private Provider<EmailEncryptionPresenter> provideEmailEncryptionPresenterProvider;

    private EmailEncryptionComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EmailEncryptionModule emailEncryptionModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(emailEncryptionModuleParam);

    }

    /**
     * This reads the parent's resource manager provider once, here, and keeps it for the life of
     * this component.
     */
    private void initialize(final EmailEncryptionModule emailEncryptionModuleParam) {
      this.provideEmailEncryptionPresenterProvider = DoubleCheck.provider(EmailEncryptionModule_ProvideEmailEncryptionPresenterFactory.create(emailEncryptionModuleParam, applicationComponentImpl.provideResourceManagerProvider));
    }

    private EmailEncryptionFragment injectEmailEncryptionFragment(EmailEncryptionFragment instance) {
        EmailEncryptionFragment_MembersInjector.injectPresenter(instance, provideEmailEncryptionPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(EmailEncryptionFragment registerFragment) {
        injectEmailEncryptionFragment(registerFragment);
    }

    private ApplicationComponentImpl applicationComponentImpl;

    private EmailEncryptionComponentImpl emailEncryptionComponentImpl = this
    ;
  }

  /**
   * The presenter provider is built and memoized here, but this class declares no injection method
   * that reads it.
   */
  private static final class DialogsComponentImpl implements DialogsComponent {

    private Provider<InviteSummaryPresenter> provideInviteSummaryPresenterProvider;

    private DialogsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        DialogsModule dialogsModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(dialogsModuleParam);

    }

    /**
     * The parent's resource manager provider is captured at this call.
     */
    private void initialize(final DialogsModule dialogsModuleParam) {
      this.provideInviteSummaryPresenterProvider = DoubleCheck.provider(DialogsModule_ProvideInviteSummaryPresenterFactory.create(dialogsModuleParam, applicationComponentImpl.provideResourceManagerProvider));
    }

    private ApplicationComponentImpl applicationComponentImpl;

    private DialogsComponentImpl dialogsComponentImpl = this
    ;
  }
}
