/*
 * Factory for DashboardPresenter. It holds the DashboardModule and six providers, one for each
 * graph-supplied parameter of provideDashboardPresenter. get() resolves them all and passes them,
 * with the module, to the static provideDashboardPresenter, which calls the module method and
 * rejects a null result. It differs from the contact-action factory only by the extra
 * ConverseHistoryRefreshedEvent subject, which this presenter receives and that presenter does
 * not.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard;

import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardPresenter;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class DashboardModule_ProvideDashboardPresenterFactory implements Factory<DashboardPresenter> {
  private final DashboardModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<DashboardInteractor> dashboardInteractorProvider;

  private final Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> notifyContactListPublishSubjectProvider;

  private final Provider<Router> messengerRouterProvider;

  /**
   * Found only in this dashboard factory, not the contact-action one. Its type matches the subject
   * the converse-history presenter factory takes, so one graph binding of that type can serve both
   * presenters.
   */
  private final Provider<PublishSubject<ConverseHistoryRefreshedEvent>> converseHistoryRefreshedEventPublishSubjectProvider;

  private final Provider<PublishSubject<DashboardUpdateEvent>> dashboardUpdateEventPublishSubjectProvider;

  /**
   * Takes its providers in the same order as the module method's parameters after the module
   * itself; create forwards them unchanged.
   */
  public DashboardModule_ProvideDashboardPresenterFactory(DashboardModule module, Provider<ResourceManager> resourceManagerProvider, Provider<DashboardInteractor> dashboardInteractorProvider, Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> notifyContactListPublishSubjectProvider, Provider<Router> messengerRouterProvider, Provider<PublishSubject<ConverseHistoryRefreshedEvent>> converseHistoryRefreshedEventPublishSubjectProvider, Provider<PublishSubject<DashboardUpdateEvent>> dashboardUpdateEventPublishSubjectProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.dashboardInteractorProvider = dashboardInteractorProvider;
    this.notifyContactListPublishSubjectProvider = notifyContactListPublishSubjectProvider;
    this.messengerRouterProvider = messengerRouterProvider;
    this.converseHistoryRefreshedEventPublishSubjectProvider = converseHistoryRefreshedEventPublishSubjectProvider;
    this.dashboardUpdateEventPublishSubjectProvider = dashboardUpdateEventPublishSubjectProvider;
  }

  /**
   * Resolves the six providers left to right on each call: resource manager, interactor, notify
   * subject, router, history-refresh subject, update subject. This follows the module method's
   * parameter order, not the presenter constructor's, since the module inserts type and relation
   * id between router and history subject.
   */
  @Override
  public DashboardPresenter get() {
    return provideDashboardPresenter(module, resourceManagerProvider.get(), dashboardInteractorProvider.get(), notifyContactListPublishSubjectProvider.get(), messengerRouterProvider.get(), converseHistoryRefreshedEventPublishSubjectProvider.get(), dashboardUpdateEventPublishSubjectProvider.get());
  }

  /**
   * Only stores the providers, so creating the factory resolves no dependency until get() is
   * called.
   */
  public static DashboardModule_ProvideDashboardPresenterFactory create(DashboardModule module, Provider<ResourceManager> resourceManagerProvider, Provider<DashboardInteractor> dashboardInteractorProvider, Provider<PublishSubject<NotifyContactAndDashboardListsPubnubEvent>> notifyContactListPublishSubjectProvider, Provider<Router> messengerRouterProvider, Provider<PublishSubject<ConverseHistoryRefreshedEvent>> converseHistoryRefreshedEventPublishSubjectProvider, Provider<PublishSubject<DashboardUpdateEvent>> dashboardUpdateEventPublishSubjectProvider) {
    return new DashboardModule_ProvideDashboardPresenterFactory(module, resourceManagerProvider, dashboardInteractorProvider, notifyContactListPublishSubjectProvider, messengerRouterProvider, converseHistoryRefreshedEventPublishSubjectProvider, dashboardUpdateEventPublishSubjectProvider);
  }

  /**
   * If the module returns a null presenter, checkNotNullFromProvides throws a
   * NullPointerException; otherwise the module's result is returned unchanged.
   */
  public static DashboardPresenter provideDashboardPresenter(DashboardModule instance, ResourceManager resourceManager, DashboardInteractor dashboardInteractor, PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactListPublishSubject, Router messengerRouter, PublishSubject<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventPublishSubject, PublishSubject<DashboardUpdateEvent> dashboardUpdateEventPublishSubject) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardPresenter(resourceManager, dashboardInteractor, notifyContactListPublishSubject, messengerRouter, converseHistoryRefreshedEventPublishSubject, dashboardUpdateEventPublishSubject));
  }
}
