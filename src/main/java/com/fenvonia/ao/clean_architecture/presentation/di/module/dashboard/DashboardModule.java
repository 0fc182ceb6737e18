/*
 * Dagger module that builds the two dashboard presenters and their interactor for a
 * fragment-scoped graph. The descriptor, dashboard type and relation id passed to the constructor
 * are fixed for the module's life and go into every presenter it makes. Shared collaborators, such
 * as the resource manager, router and event subjects, arrive as method parameters from the graph.
 * The interactor built here from a DashboardRepository is the one the presenter methods receive as
 * their DashboardInteractor within this module's graph.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard;

import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepository;
import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractor;
import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardPresenter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardType;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard.ContactActionDashboardPresenter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.DashboardItemMapper;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;
import com.fenvonia.ao.utils.eventdescriptor.EventDescriptor;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class DashboardModule {

    /**
     * Set once per module instance and never reassigned. Showing a different dashboard type or
     * relation id requires a new DashboardModule.
     */
    private final EventDescriptor eventDescriptor;
    private final DashboardType dashboardType;
    private final String relationId;


    public DashboardModule(EventDescriptor eventDescriptor, DashboardType dashboardType, String relationId) {
        this.eventDescriptor = eventDescriptor;
        this.dashboardType = dashboardType;
        this.relationId = relationId;
    }

    /**
     * Each call creates its own DashboardItemMapper from the module's descriptor and the injected
     * resource manager, so this presenter and the contact-action presenter never share a mapper.
     * The argument order must match DashboardPresenter's constructor. The module's type and
     * relation id sit between the router and the history-refresh subject, which is a different
     * order from this method's own parameters.
     */
    @FragmentScope
    @Provides
    DashboardPresenter provideDashboardPresenter(ResourceManager resourceManager,
                                                 DashboardInteractor dashboardInteractor,
                                                 PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactListPublishSubject,
                                                 Router messengerRouter,
                                                 PublishSubject<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventPublishSubject,
                                                 PublishSubject<DashboardUpdateEvent> dashboardUpdateEventPublishSubject){
        return new DashboardPresenter(resourceManager,
                dashboardInteractor,
                new DashboardItemMapper(eventDescriptor,resourceManager),
                notifyContactListPublishSubject,
                messengerRouter, dashboardType, relationId,
                converseHistoryRefreshedEventPublishSubject, dashboardUpdateEventPublishSubject);
    }

    /**
     * Same wiring as the dashboard presenter, minus the history-refresh subject. After type and
     * relation id, the update subject is the last argument.
     */
    @FragmentScope
    @Provides
    ContactActionDashboardPresenter provideContactActionDashboardPresenter(ResourceManager resourceManager,
                                                                           DashboardInteractor dashboardInteractor,
                                                                           PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactListPublishSubject,
                                                                           Router messengerRouter,
                                                                           PublishSubject<DashboardUpdateEvent> dashboardUpdateEventPublishSubject){
        return new ContactActionDashboardPresenter(resourceManager,
                dashboardInteractor,
                new DashboardItemMapper(eventDescriptor,resourceManager),
                notifyContactListPublishSubject,
                messengerRouter, dashboardType, relationId, dashboardUpdateEventPublishSubject);
    }


    /**
     * Binds the DashboardInteractor interface to DashboardInteractorImpl over the injected
     * repository. Both presenter methods above receive their interactor through this binding.
     */
    @FragmentScope
    @Provides
    DashboardInteractor provideDashboardInteractor(DashboardRepository dashboardRepository){
        return new DashboardInteractorImpl(dashboardRepository);
    }

}
