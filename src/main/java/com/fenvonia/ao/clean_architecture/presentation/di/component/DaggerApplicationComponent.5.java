package com.fenvonia.ao.clean_architecture.presentation.di.component;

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
import com.fenvonia.ao.clean_architecture.presentation.di.component.dialogs.DialogsComponent;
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
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryPresenter;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment_MembersInjector;
import com.fenvonia.ao.ui.fragments.DashboardTabFragment;
import com.fenvonia.ao.ui.fragments.DashboardTabFragment_MembersInjector;
import com.fenvonia.ao.ui.fragments.HistoryFragment;
import com.fenvonia.ao.ui.fragments.HistoryFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Container for the per-screen dependency graphs. Each nested component takes its shared
 * repositories, router, resource manager and event subjects from one ApplicationComponentImpl, and
 * holds its own screen-level interactors and presenters.
 */
public final class DaggerApplicationComponent {

  private static final class DialogsComponentImpl implements DialogsComponent {
    private Provider<InviteSummaryPresenter> provideInviteSummaryPresenterProvider;

    @Override
    public void inject(InviteSummaryDialog dialog) {
      injectInviteSummaryDialog(dialog);
    }

    private InviteSummaryDialog injectInviteSummaryDialog(InviteSummaryDialog instance) {
      InviteSummaryDialog_MembersInjector.injectMPresenter(instance, provideInviteSummaryPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for the dashboard screens. Its presenters are memoized per component instance, so all
   * fragments injected through one instance share them.
   */
  private static final class DashboardComponentImpl implements DashboardComponent {
    private Provider<DashboardInteractor> provideDashboardInteractorProvider;

    private Provider<DashboardPresenter> provideDashboardPresenterProvider;

    private Provider<ContactActionDashboardPresenter> provideContactActionDashboardPresenterProvider;

    private final DashboardComponentImpl dashboardComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The parent must be stored before initialize runs, because initialize reads the parent's
     * providers straight away.
     */
    private DashboardComponentImpl(ApplicationComponentImpl applicationComponentImpl, DashboardModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * Order matters. Each factory captures the provider object it is given, not a value. If the
     * presenter lines ran before the interactor line, they would capture a null interactor
     * provider and fail on the first get().
     */
    private void initialize(DashboardModule module) {
      // DoubleCheck.provider defers creation until the first get() and then returns that same
      // instance on every later call. So each component instance builds one interactor, and both
      // presenters below receive that same one.
      provideDashboardInteractorProvider = DoubleCheck.provider(DashboardModule_ProvideDashboardInteractorFactory.create(module, applicationComponentImpl.provideDashboardRepositoryProvider));
      // The dashboard and contact-action presenters are separate objects. They still see the same
      // interactor, contact-list subject and dashboard-update subject, so an event on a shared
      // subject reaches both.
      provideDashboardPresenterProvider = DoubleCheck.provider(DashboardModule_ProvideDashboardPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideDashboardInteractorProvider, applicationComponentImpl.providePubnubNotifyContactListSubjectProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideConverseHistoryRefreshedEventPublishSubjectProvider, applicationComponentImpl.provideDashboardUpdateEventPublishSubjectProvider));
      provideContactActionDashboardPresenterProvider = DoubleCheck.provider(DashboardModule_ProvideContactActionDashboardPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideDashboardInteractorProvider, applicationComponentImpl.providePubnubNotifyContactListSubjectProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideDashboardUpdateEventPublishSubjectProvider));
    }

    @Override
    public void inject(DashboardTabFragment dashboardTabFragment) {
      injectDashboardTabFragment(dashboardTabFragment);
    }

    @Override
    public void inject(HistoryFragment historyFragment) {
      injectHistoryFragment(historyFragment);
    }

    @Override
    public void inject(ContactActionsFragment contactActionFragment) {
      injectContactActionsFragment(contactActionFragment);
    }

    /**
     * This and HistoryFragment both take the memoized DashboardPresenter. Two fragments injected
     * through the same component end up holding one presenter instance.
     */
    private DashboardTabFragment injectDashboardTabFragment(DashboardTabFragment instance) {
      DashboardTabFragment_MembersInjector.injectPresenter(instance, provideDashboardPresenterProvider.get());
      return instance;
    }

    private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
      HistoryFragment_MembersInjector.injectPresenter(instance, provideDashboardPresenterProvider.get());
      return instance;
    }

    /**
     * ContactActionsFragment gets a different presenter from the other two dashboard fragments,
     * even though it is built on the same interactor.
     */
    private ContactActionsFragment injectContactActionsFragment(ContactActionsFragment instance) {
      ContactActionsFragment_MembersInjector.injectPresenter(instance, provideContactActionDashboardPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for ConverseHistoryService, created only through ConverseHistoryComponentImpl. It needs
   * that parent for the shared ConverseHistoryObservable.
   */
  private static final class ConverseHistoryServiceComponentImpl implements ConverseHistoryServiceComponent {
    private Provider<ConverseHistoryServiceInteractor> provideConverseHistoryServiceInteractorProvider;

    private Provider<ConverseHistoryServicePresenter> provideConverseHistoryServicePresenterProvider;

    private final ConverseHistoryServiceComponentImpl converseHistoryServiceComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ConverseHistoryComponentImpl converseHistoryComponentImpl;

    private ConverseHistoryServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryComponentImpl converseHistoryComponentImpl, ConverseHistoryServiceModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.converseHistoryComponentImpl = converseHistoryComponentImpl;
      initialize(module);
    }

    /**
     * As with the other components, the interactor provider must be assigned before the presenter
     * factory captures it.
     */
    private void initialize(ConverseHistoryServiceModule module) {
      // The observable provider belongs to the parent component. The service interactor therefore
      // receives the same ConverseHistoryObservable instance as any delegate created from that
      // parent.
      provideConverseHistoryServiceInteractorProvider = DoubleCheck.provider(ConverseHistoryServiceModule_ProvideConverseHistoryServiceInteractorFactory.create(module, applicationComponentImpl.provideConverseHistoryRepositoryProvider, converseHistoryComponentImpl.provideConverseHistoryObservableProvider));
      provideConverseHistoryServicePresenterProvider = DoubleCheck.provider(ConverseHistoryServiceModule_ProvideConverseHistoryServicePresenterFactory.create(module, provideConverseHistoryServiceInteractorProvider, applicationComponentImpl.provideConverseHistoryRefreshedEventPublishSubjectProvider));
    }

    @Override
    public void inject(ConverseHistoryService service) {
      injectConverseHistoryService(service);
    }

    private ConverseHistoryService injectConverseHistoryService(ConverseHistoryService instance) {
      ConverseHistoryService_MembersInjector.injectMPresenter(instance, provideConverseHistoryServicePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Unlike the sibling components, nothing here is memoized. Every inject call builds a fresh
   * interactor and presenter. Two delegates injected through one instance therefore never share a
   * presenter.
   */
  private static final class ConverseHistoryDeleteEmailDelegateComponentImpl implements ConverseHistoryDeleteEmailDelegateComponent {
    /**
     * Kept so the module's provide methods can be called directly on each injection. A DoubleCheck
     * provider would instead cache their result.
     */
    private final ConverseHistoryDeleteEmailDelegateModule converseHistoryDeleteEmailDelegateModule;

    private final ConverseHistoryDeleteEmailDelegateComponentImpl converseHistoryDeleteEmailDelegateComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ConverseHistoryDeleteEmailDelegateComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryDeleteEmailDelegateModule converseHistoryDeleteEmailDelegateModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.converseHistoryDeleteEmailDelegateModule = converseHistoryDeleteEmailDelegateModule;
    }

    @Override
    public void inject(ConverseHistoryDeleteEmailDelegate delegate) {
      injectConverseHistoryDeleteEmailDelegate(delegate);
    }

    /**
     * Calls the module method directly each time, so the result is a new interactor per call. Only
     * the repository comes from the application-level provider.
     */
    private ConverseHistoryInteractor converseHistoryInteractor() {
      return ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryInteractorFactory.provideConverseHistoryInteractor(converseHistoryDeleteEmailDelegateModule, applicationComponentImpl.provideConverseHistoryRepositoryProvider.get());
    }

    private ConverseHistoryDeleteEmailDelegatePresenter converseHistoryDeleteEmailDelegatePresenter(
        ) {
      // The interactor is built first and passed in. The message-deleted subject is read from the
      // application graph when the presenter is built, not when the component is constructed.
      return ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryDeleteEmailDelegatePresenterFactory.provideConverseHistoryDeleteEmailDelegatePresenter(converseHistoryDeleteEmailDelegateModule, converseHistoryInteractor(), applicationComponentImpl.providePublishSubjecMessageDeletedEventProvider.get());
    }

    private ConverseHistoryDeleteEmailDelegate injectConverseHistoryDeleteEmailDelegate(
        ConverseHistoryDeleteEmailDelegate instance) {
      ConverseHistoryDeleteEmailDelegate_MembersInjector.injectPresenter(instance, converseHistoryDeleteEmailDelegatePresenter());
      return instance;
    }
  }

  /**
   * Graph for a ConverseHistoryDelegate, created only through ConverseHistoryComponentImpl. Its
   * presenter is memoized per component instance.
   */
  private static final class ConverseHistoryDelegateComponentImpl implements ConverseHistoryDelegateComponent {
    private Provider<ConverseHistoryDelegatePresenter> provideConverseHistoryDelegatePresenterProvider;

    private final ConverseHistoryDelegateComponentImpl converseHistoryDelegateComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ConverseHistoryComponentImpl converseHistoryComponentImpl;

    private ConverseHistoryDelegateComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryComponentImpl converseHistoryComponentImpl, ConverseHistoryDelegateModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.converseHistoryComponentImpl = converseHistoryComponentImpl;
      initialize(module);
    }

    private void initialize(ConverseHistoryDelegateModule module) {
      // Uses the parent's memoized observable. The delegate presenter and the service interactor
      // created from the same parent therefore observe one shared ConverseHistoryObservable.
      provideConverseHistoryDelegatePresenterProvider = DoubleCheck.provider(ConverseHistoryDelegateModule_ProvideConverseHistoryDelegatePresenterFactory.create(module, converseHistoryComponentImpl.provideConverseHistoryObservableProvider));
    }

    @Override
    public void inject(ConverseHistoryDelegate delegate) {
      injectConverseHistoryDelegate(delegate);
    }

    private ConverseHistoryDelegate injectConverseHistoryDelegate(ConverseHistoryDelegate instance) {
      ConverseHistoryDelegate_MembersInjector.injectMPresenter(instance, provideConverseHistoryDelegatePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Parent for the history delegate and history service components. Its only binding is the
   * ConverseHistoryObservable that both children share. Separate instances of this component each
   * have their own observable.
   */
  private static final class ConverseHistoryComponentImpl implements ConverseHistoryComponent {
    private Provider<ConverseHistoryObservable> provideConverseHistoryObservableProvider;

    private final ConverseHistoryComponentImpl converseHistoryComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ConverseHistoryComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ConverseHistoryModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    private void initialize(ConverseHistoryModule module) {
      // The observable is built lazily on the first get() from either child, using the
      // application's main-thread handler provider.
      provideConverseHistoryObservableProvider = DoubleCheck.provider(ConverseHistoryModule_ProvideConverseHistoryObservableFactory.create(module, applicationComponentImpl.provideMainHandlerProvider));
    }

    @Override
    public ConverseHistoryDelegateComponent plusConverseHistoryDelegateComponent(
        ConverseHistoryDelegateModule converseHistoryDelegateModule) {
      // A null module fails here with a NullPointerException, before any child state is created.
      Preconditions.checkNotNull(converseHistoryDelegateModule);
      // This component passes itself along so the child reads this instance's observable provider.
      // A child can only share the observable of the parent that created it.
      return new ConverseHistoryDelegateComponentImpl(applicationComponentImpl, converseHistoryComponentImpl, converseHistoryDelegateModule);
    }

    @Override
    public ConverseHistoryServiceComponent plusConverseHistoryServiceComponent(
        ConverseHistoryServiceModule converseHistoryServiceModule) {
      // Same null check as for the delegate component. A null module never reaches the child
      // constructor.
      Preconditions.checkNotNull(converseHistoryServiceModule);
      return new ConverseHistoryServiceComponentImpl(applicationComponentImpl, converseHistoryComponentImpl, converseHistoryServiceModule);
    }
  }

  /**
   * Graph for the chat screen. The interactor and presenter are memoized per component instance.
   */
  private static final class ChatComponentImpl implements ChatComponent {
    private Provider<ChatPresenter> provideChatPresenterProvider;

    private Provider<ChatInteractor> provideChatInteractorProvider;

    private final ChatComponentImpl chatComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ChatComponentImpl(ApplicationComponentImpl applicationComponentImpl, ChatModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * The interactor must be assigned first, because the presenter factory captures
     * provideChatInteractorProvider. The field declaration order above does not matter, but this
     * order does.
     */
    private void initialize(ChatModule module) {
      provideChatInteractorProvider = DoubleCheck.provider(ChatModule_ProvideChatInteractorFactory.create(module, applicationComponentImpl.provideChatRepositoryProvider, applicationComponentImpl.provideFileInteractorProvider, applicationComponentImpl.provideLocalFileRepositoryProvider));
      // The chat repository is passed both directly and inside the interactor. Presenter and
      // interactor reach the same repository through the application graph.
      provideChatPresenterProvider = DoubleCheck.provider(ChatModule_ProvideChatPresenterFactory.create(module, applicationComponentImpl.providePublishSubjectPreviewProvider, applicationComponentImpl.provideChatRepositoryProvider, provideChatInteractorProvider, applicationComponentImpl.provideResourceManagerProvider, applicationComponentImpl.provideRouterProvider, applicationComponentImpl.provideUpdateFilePreviewEventPublishSubjectProvider));
    }

    @Override
    public void inject(ChatFragment chatFragment) {
      injectChatFragment(chatFragment);
    }

    private ChatFragment injectChatFragment(ChatFragment instance) {
      ChatFragment_MembersInjector.injectMPresenter(instance, provideChatPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for the change-PIN screen. It builds its own UserInteractor, memoized only within this
   * component instance.
   */
  private static final class ChangePinComponentImpl implements ChangePinComponent {
    private Provider<ChangePinPresenter> provideChangePinPresenterProvider;

    private Provider<UserInteractor> provideChangePinInteractorProvider;

    private final ChangePinComponentImpl changePinComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ChangePinComponentImpl(ApplicationComponentImpl applicationComponentImpl, ChangePinModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * The interactor provider must exist before the presenter factory captures it.
     */
    private void initialize(ChangePinModule module) {
      // Separate from the change-password component's UserInteractor. The two screens share only
      // the edit-user repository, not the interactor instance.
      provideChangePinInteractorProvider = DoubleCheck.provider(ChangePinModule_ProvideChangePinInteractorFactory.create(module, applicationComponentImpl.provideEditUserRepositoryProvider));
      provideChangePinPresenterProvider = DoubleCheck.provider(ChangePinModule_ProvideChangePinPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideChangePinInteractorProvider, applicationComponentImpl.provideRouterProvider));
    }

    @Override
    public void inject(ChangePinFragment changePinFragment) {
      injectChangePinFragment(changePinFragment);
    }

    private ChangePinFragment injectChangePinFragment(ChangePinFragment instance) {
      ChangePinFragment_MembersInjector.injectPresenter(instance, provideChangePinPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for the change-password screen. It has the same shape as the change-PIN component and
   * its own memoized UserInteractor.
   */
  private static final class ChangePasswordComponentImpl implements ChangePasswordComponent {
    private Provider<ChangePasswordPresenter> provideChangePasswordPresenterProvider;

    private Provider<UserInteractor> provideChangePasswordInteractorProvider;

    private final ChangePasswordComponentImpl changePasswordComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ChangePasswordComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ChangePasswordModule module) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(module);
    }

    /**
     * As in the change-PIN graph, the interactor is wired before the presenter that depends on it.
     */
    private void initialize(ChangePasswordModule module) {
      provideChangePasswordInteractorProvider = DoubleCheck.provider(ChangePasswordModule_ProvideChangePasswordInteractorFactory.create(module, applicationComponentImpl.provideEditUserRepositoryProvider));
      provideChangePasswordPresenterProvider = DoubleCheck.provider(ChangePasswordModule_ProvideChangePasswordPresenterFactory.create(module, applicationComponentImpl.provideResourceManagerProvider, provideChangePasswordInteractorProvider, applicationComponentImpl.provideRouterProvider));
    }
  }
}
