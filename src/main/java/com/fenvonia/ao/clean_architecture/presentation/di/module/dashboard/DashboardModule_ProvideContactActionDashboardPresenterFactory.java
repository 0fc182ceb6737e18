/*
 * Factory for ContactActionDashboardPresenter. It holds the DashboardModule plus one provider for
 * each graph-supplied parameter of the module's provideContactActionDashboardPresenter. On get(),
 * it resolves every provider and delegates to that method. The static create and
 * provideContactActionDashboardPresenter let callers build the factory or the presenter directly,
 * and both routes end in the same non-null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard;

import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard.ContactActionDashboardPresenter;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class DashboardModule_ProvideContactActionDashboardPresenterFactory implements Factory<ContactActionDashboardPresenter> {
  /**
   * Carries the dashboard type, relation id and descriptor that the presenter receives. The
   * providers below cover only the arguments the graph supplies.
   */
  private final DashboardModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<DashboardInteractor> dashboardInteractorProvider;

  private final Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> notifyContactListPublishSubjectProvider;

  private final Provider<Router> messengerRouterProvider;

  private final Provider<PublishSubject<DashboardUpdateEvent>> dashboardUpdateEventPublishSubjectProvider;

  public DashboardModule_ProvideContactActionDashboardPresenterFactory(DashboardModule module, Provider<ResourceManager> resourceManagerProvider, Provider<DashboardInteractor> dashboardInteractorProvider, Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> notifyContactListPublishSubjectProvider, Provider<Router> messengerRouterProvider, Provider<PublishSubject<DashboardUpdateEvent>> dashboardUpdateEventPublishSubjectProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.dashboardInteractorProvider = dashboardInteractorProvider;
    this.notifyContactListPublishSubjectProvider = notifyContactListPublishSubjectProvider;
    this.messengerRouterProvider = messengerRouterProvider;
    this.dashboardUpdateEventPublishSubjectProvider = dashboardUpdateEventPublishSubjectProvider;
  }

  /**
   * Resolves all five providers on every call, in declaration order: resource manager, interactor,
   * notify subject, router, update subject. Nothing is cached here, so each call yields the
   * module's result for freshly resolved arguments.
   */
  @Override
  public ContactActionDashboardPresenter get() {
    return provideContactActionDashboardPresenter(module, resourceManagerProvider.get(), dashboardInteractorProvider.get(), notifyContactListPublishSubjectProvider.get(), messengerRouterProvider.get(), dashboardUpdateEventPublishSubjectProvider.get());
  }

  /**
   * Only stores the module and providers; no dependency is resolved until get() is called.
   */
  public static DashboardModule_ProvideContactActionDashboardPresenterFactory create(DashboardModule module, Provider<ResourceManager> resourceManagerProvider, Provider<DashboardInteractor> dashboardInteractorProvider, Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> notifyContactListPublishSubjectProvider, Provider<Router> messengerRouterProvider, Provider<PublishSubject<DashboardUpdateEvent>> dashboardUpdateEventPublishSubjectProvider) {
    return new DashboardModule_ProvideContactActionDashboardPresenterFactory(module, resourceManagerProvider, dashboardInteractorProvider, notifyContactListPublishSubjectProvider, messengerRouterProvider, dashboardUpdateEventPublishSubjectProvider);
  }

  /**
   * Does not read the module's fields itself; the module method does that when it builds the
   * presenter. If that method returns null, checkNotNullFromProvides throws a NullPointerException
   * instead of passing the null on.
   */
  public static ContactActionDashboardPresenter provideContactActionDashboardPresenter(DashboardModule instance, ResourceManager resourceManager, DashboardInteractor dashboardInteractor, PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactListPublishSubject, Router messengerRouter, PublishSubject<DashboardUpdateEvent> dashboardUpdateEventPublishSubject) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactActionDashboardPresenter(resourceManager, dashboardInteractor, notifyContactListPublishSubject, messengerRouter, dashboardUpdateEventPublishSubject));
  }
}
