package com.fenvonia.ao.clean_architecture.presentation.dashboard;

import android.net.Uri;
import android.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractor;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardMessageEvent;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.DashboardItemMapper;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;
import com.fenvonia.ao.eventbus.PubNubEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Drives the dashboard list. The items list is created once and refilled in place, so the adapter
 * given it in viewCreated always sees the current contents.
 */
public class DashboardPresenter extends BasePresenter<DashboardView> {

    private final ResourceManager resourceManager;
    private final DashboardInteractor interactor;
    private final Observable<NotifyContactAndDashboardListsPubnubEvent> notifyDashboardPubnubEventObservable;
    private final DashboardItemMapper mapper;
    private final Router router;
    private final DashboardType dashboardType;
    private final String relationId;
    private final Observable<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventObservable;
    private final Observable<DashboardUpdateEvent> dashboardUpdateEventObservable;

    private int currentPage;
    private boolean isInternetConnected;
    private Pair<Integer, Integer> clickedEventIndex;
    private int numberOfUpdatedItems;
    private boolean isBeforeFirstLoad;
    private boolean isAccManageEventUpdated;

    // Search data
    private boolean isSearch;
    private String searchQuery;
    private int searchCurrentPage;
    private boolean isAllEventsLoaded;
    private boolean isReloadEvents;

    private ArrayList<String> expandedEventIds;
    private boolean isFileOnlyFilterClicked;

    private final ArrayList<EventExpandedItem> items;
    private HashMap<String, DashboardEvent> eventHashMap;

    public DashboardPresenter(ResourceManager resourceManager,
                              DashboardInteractor interactor,
                              DashboardItemMapper mapper,
                              Observable<NotifyContactAndDashboardListsPubnubEvent> notifyDashboardPubnubEventObservable,
                              Router router,
                              DashboardType dashboardType,
                              String relationId,
                              Observable<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventObservable,
                              Observable<DashboardUpdateEvent> dashboardUpdateEventObservable) {
        this.resourceManager = resourceManager;
        this.interactor = interactor;
        this.mapper = mapper;
        this.router = router;
        this.dashboardType = dashboardType;
        this.relationId = relationId;
        this.notifyDashboardPubnubEventObservable = notifyDashboardPubnubEventObservable;
        this.converseHistoryRefreshedEventObservable = converseHistoryRefreshedEventObservable;
        this.dashboardUpdateEventObservable = dashboardUpdateEventObservable;
        numberOfUpdatedItems = 0;
        isBeforeFirstLoad = true;
        isAccManageEventUpdated = false;
        expandedEventIds = new ArrayList<>();
        items = new ArrayList<>();
        eventHashMap = new HashMap<>();
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Bus handlers get delivered only between attach and detach.
        BusProvider.getInstance().register(this);

        // Every stream is moved to the main thread because each handler touches mView.
        mCompositeDisposable.add(notifyDashboardPubnubEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> reloadEvents(false)));

        mCompositeDisposable.add(converseHistoryRefreshedEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> mView.hideLoading(true)));

        mCompositeDisposable.add(dashboardUpdateEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> reloadEvents(it.isResetCurrentPage())));
    }


    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        BusProvider.getInstance().unregister(this);
    }

    public void viewCreated() {
        currentPage = 0;
        searchQuery = null;
        mView.initAdapter(items);
        loadEvents(currentPage);
    }

    private void loadEvents(int pageNumber) {
        mCompositeDisposable.add(interactor.loadDashboardEvents(pageNumber, searchQuery, relationId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((it, error) -> mView.hideLoading(true))
                .subscribe(it -> {
                    // The empty state is suppressed until the first reloadEvents call, so the
                    // initial load never shows it.
                    mView.displayEmptyState(it.size() == 0 && !isBeforeFirstLoad);

                    if (it.size() != 0) {
                        // Each page request returns the whole list up to that page. If a later
                        // page returns no more events than the previous result and this is not a
                        // reload, there is nothing left to load.
                        if (it.size() == eventHashMap.size() && pageNumber > 0 && !isReloadEvents) {
                            isAllEventsLoaded = true;
                        } else {
                            isAllEventsLoaded = false;
                            ArrayList<EventExpandedItem> newItems;
                            // A reload must replace the items even when the count is unchanged.
                            // The flag is consumed here.
                            isReloadEvents = false;
                            // Search results, and the history dashboard with the file-only filter,
                            // are shown without groups, so expandedEventIds is ignored.
                            if (isSearch || (dashboardType.equals(DashboardType.HISTORY_DASHBOARD) && isFileOnlyFilterClicked))
                                newItems = mapper.transformWithoutExpandItem(it);
                            else
                                newItems = mapper.transform(it, expandedEventIds);
                            // Refill the shared list instead of replacing it, so the adapter's
                            // reference stays valid.
                            items.clear();
                            items.addAll(newItems);
                            mView.displayItems(items);
                        }
                    } else {
                        items.clear();
                        mView.displayItems(items);
                    }

                    displayUnreadIndicator();

                    eventHashMap.clear();
                    // The map is rebuilt from the latest result. Click and flag lookups by item id
                    // depend on it matching items.
                    eventHashMap = mapper.transformEventsToMap(it);
                    mView.hideLoading(true);
                    updateAccountManageEvents(it);
                }, this::showErrorMessage));
    }

    private void updateAccountManageEvents(List<DashboardEvent> eventList) {
        // Breaks the refresh loop. After every pending "AM" fetch finishes, loadEvents runs again
        // and lands here with the counter at 0 and the flag set, so it stops instead of
        // refetching. Example: 3 "AM" events raise the counter to 3, the third completion reloads
        // once, and that reload returns here.
        if (numberOfUpdatedItems == 0 && isAccManageEventUpdated) {
            isAccManageEventUpdated = false;
            return;
        }
        for (DashboardEvent event : eventList) {
            if (event.getType().equals("AM")) {
                if (!isAccManageEventUpdated) {
                    isAccManageEventUpdated = true;
                }
                numberOfUpdatedItems++;
                loadAccountManageEvent("A", event.getItemId());
            }
        }
    }

    private void loadAccountManageEvent(String type, String itemId) {
        mCompositeDisposable.add(interactor.getConverseItemData(type, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Only when the last outstanding fetch completes is the page reloaded, and
                    // only once.
                    numberOfUpdatedItems--;
                    if (numberOfUpdatedItems == 0) {
                        loadEvents(currentPage);
                    }
                }, this::showErrorMessage));
    }

    /**
     * Scans until an unread event is found. Events from the last week are always checked. Older
     * ones count only while fewer than 20 leaf events have been passed. Both group rows and
     * children advance the index.
     */
    private void displayUnreadIndicator() {
        boolean hasUnreadEvent = false;

        int index = 0;
        boolean reachedMaxCount = false;
        for (EventExpandedItem eventExpandedItem : items) {
            if (!eventExpandedItem.isExpandableItem()) {
                EventItem eventItem = eventExpandedItem.getEventItem();
                if (eventItem == null) {
                    // A missing event item ends the scan without updating the indicator, so it
                    // keeps its previous state.
                    return;
                }

                if (eventItem.isLessThanWeekAgo()) {
                    hasUnreadEvent = !eventItem.isRead();
                    if (hasUnreadEvent)
                        break;
                } else {
                    if (index < 20) {
                        hasUnreadEvent = !eventItem.isRead();
                        if (hasUnreadEvent)
                            break;
                    }

                    reachedMaxCount = true;
                }
                index++;
            } else {

                // A break inside this loop leaves only the children. The check at the end of the
                // group loop stops the outer scan.
                for (EventItem eventItem : eventExpandedItem.getChildEventItems()) {
                    if (eventItem == null) {
                        return;
                    }

                    if (eventItem.isLessThanWeekAgo()) {
                        hasUnreadEvent = !eventItem.isRead();
                        if (hasUnreadEvent)
                            break;
                    } else {
                        if (index < 20) {
                            hasUnreadEvent = !eventItem.isRead();
                            if (hasUnreadEvent) {
                                reachedMaxCount = true;
                                break;
                            }
                        }

                        reachedMaxCount = true;
                    }
                    index++;
                }
            }
            // Example: if the first 20 events are all older than a week and read, the scan stops
            // here with no indicator.
            if (reachedMaxCount && index >= 20 || hasUnreadEvent)
                break;
        }
        mView.displayUnreadIndex(hasUnreadEvent);
    }

    public void loadEventsWithOffset() {
        if (!isAllEventsLoaded) {
            if (isSearch) {
                // Search and normal browsing keep separate page counters. The counter is advanced
                // before the request.
                loadEvents(++searchCurrentPage);
            } else {
                loadEvents(++currentPage);
            }
        }
    }

    // Loads one more page while the list holds fewer than 20 items
    public void reloadEventsDuringLoadConverseHistory() {
        // While a detail screen is open, reloads are skipped, so the stored click positions still
        // point at the same rows.
        if (clickedEventIndex != null) {
            return;
        }

        if (items.size() < 20) {
            if (isSearch) ++searchCurrentPage; else ++currentPage;
            isAllEventsLoaded = false;
            isReloadEvents = true;
            loadEvents(isSearch ? searchCurrentPage : currentPage);
        } else
            mView.hideLoading(true);
    }

    public void reloadEvents(boolean resetPage) {
        if (clickedEventIndex != null) {
            return;
        }
        // A reset also collapses every group and re-enables paging.
        if (resetPage) {
            currentPage = 0;
            searchCurrentPage = 0;
            expandedEventIds.clear();
            isAllEventsLoaded = false;
        }

        isReloadEvents = true;
        // The request is made only while a view is attached. Later calls are not queued.
        if (mView != null) {
            loadEvents(isSearch ? searchCurrentPage : currentPage);
        }

        // From here on, an empty result shows the empty state.
        if (isBeforeFirstLoad) {
            isBeforeFirstLoad = false;
        }
    }

    public void setInternetConnected(boolean internetConnected) {
        isInternetConnected = internetConnected;
    }

    public void flagClicked(int groupPosition, int childPosition) {
        // Flag changes are ignored while offline.
        if (!isInternetConnected)
            return;

        EventItem eventItem = null;
        // A childPosition of -1 refers to the group row itself.
        if (childPosition == -1) {
            eventItem = items.get(groupPosition).getEventItem();
        } else {
            eventItem = items.get(groupPosition).getChildEventItems().get(childPosition);
        }

        if (eventItem == null) {
            return;
        }

        String itemId = eventItem.getItemId();
        DashboardEvent dashboardEvent = eventHashMap.get(itemId);

        boolean isFlagged = !eventItem.isFlagged();
        // The local database is updated and the list reloaded first. The server call follows, and
        // if it fails the list is reloaded again.
        mCompositeDisposable.add(interactor.updateFlaggedItemAtDb(dashboardEvent.getType(), dashboardEvent.getItemId(), "flag", isFlagged)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    reloadEvents(false);
                    mCompositeDisposable.add(interactor.updateFlaggedItemAtServer(dashboardEvent.getType(), dashboardEvent.getItemId(), "flag", isFlagged)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                            }, it -> {
                                reloadEvents(false);
                            }));

                }));
    }

    public boolean eventLongClicked(EventItem eventItem) {
        DashboardEvent dashboardEvent = eventHashMap.get(eventItem.getItemId());
        // Only "E" events are message events that may offer deletion. Returning true marks the
        // long click as handled.
        if (dashboardEvent.getType().equals("E")) {
            DashboardMessageEvent dashboardMessageEvent = (DashboardMessageEvent) dashboardEvent;
            if (dashboardMessageEvent.isCanDeleteMsg()) {
                mView.displayDeleteEmailEventDialog(dashboardMessageEvent.getItemId());
                return true;
            }
        }
        return false;
    }

    public void setIsSearchMode(boolean isSearchMode) {
        this.isSearch = isSearchMode;
        searchCurrentPage = 0;
        if (!isSearchMode) {
            // Leaving search mode drops the query, so later loads are unfiltered.
            searchQuery = null;
        }
    }

    public void searchRequestSubmitted(String query) {
        searchQuery = query;
        searchCurrentPage = 0;
        // A new query always starts from page 0.
        loadEvents(0);

        // We should save searched queries when user has done search
        mCompositeDisposable.add(interactor.saveAsRecentSearchQuery(searchQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }

    public void refreshCalled() {
        if (isSearch) {
            // In search mode a refresh reruns the current query instead of the normal refresh.
            searchRequestSubmitted(searchQuery);
        } else {
            mView.refreshEvents();
        }
    }

    public void eventClicked(int groupPosition, int childPosition, String from) {
        if (clickedEventIndex != null) {
            return;
        }

        String eventId;
        if (childPosition != -1) {
            eventId = items.get(groupPosition).getChildEventItems().get(childPosition).getItemId();
        } else {
            eventId = items.get(groupPosition).getEventItem().getItemId();
        }

        // Recorded before navigating. Until itemDetailsResultReturned clears it, further clicks
        // and reloads are ignored.
        clickedEventIndex = new Pair<Integer, Integer>(groupPosition, childPosition);

        DashboardEvent dashboardEvent = eventHashMap.get(eventId);
        if (dashboardEvent.getType() == null || dashboardEvent.getItemId() == null) {
            mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_converse_history_empty_event));
            clickedEventIndex = null;
            return;
        }

        // The relation name is stored before navigation for the target screen to read.
        PrefsUtils.setPickedRelationshipName(dashboardEvent.getRelationName());

        // "T" events open the text chat. All other types open item details with a content URI
        // chosen by type. Any type not listed passes a null URI.
        if (dashboardEvent.getType().equals("T")) {
            router.navigateFromDashboardToTextChat(dashboardEvent.getRelationId(), from);
        } else {
            Uri uri = null;
            switch (dashboardEvent.getType()) {
                case "R":
                case "S":
                case "E":
                    uri = AoContract.MessageLogContract.buildUri(dashboardEvent.getItemId());
                    break;
                case "C":
                    uri = AoContract.CallLogContract.buildUri(dashboardEvent.getItemId());
                    break;
                case "F":
                    uri = AoContract.FileAccessLogContract.buildUri(dashboardEvent.getItemId());
                    break;
                case "CFA":
                    uri = AoContract.ConvFileAccessLogContract.buildUri(dashboardEvent.getItemId());
                    break;
                case "AM":
                    uri = AoContract.AccountManageLogContract.buildUri(dashboardEvent.getItemId());
                    break;
            }

            router.navigateFromDashboardToItemDetails(dashboardEvent.getItemId(), dashboardEvent.getType(), uri, from);
        }
    }

    /**
     * A deletion always reloads. Otherwise a reload happens only when the clicked item was still
     * unread, or when no click was recorded.
     */
    public void itemDetailsResultReturned(boolean hasDeletedEvent) {
        if (hasDeletedEvent) {
            clickedEventIndex = null;
            reloadEvents(false);
        } else {
            if (clickedEventIndex != null) {

                EventItem eventItem;
                if (clickedEventIndex.second != -1) {
                    eventItem = items.get(clickedEventIndex.first).getChildEventItems().get(clickedEventIndex.second);
                } else {
                    eventItem = items.get(clickedEventIndex.first).getEventItem();
                }

                clickedEventIndex = null;
                if (!eventItem.isRead()) {
                    reloadEvents(false);
                }
            } else {
                reloadEvents(false);
            }
        }
    }

    /**
     * Expansion is remembered by child ids, not by position. The mapper re-expands the matching
     * groups after each reload until a reset clears the list.
     */
    public void expandedEventClicked(int position) {
        EventExpandedItem eventItemGroup = items.get(position);
        if (eventItemGroup.isExpand()) {
            eventItemGroup.setExpand(false);
            expandedEventIds.removeAll(obtainEventIds(eventItemGroup.getChildEventItems()));
        } else {
            eventItemGroup.setExpand(true);
            expandedEventIds.addAll(obtainEventIds(eventItemGroup.getChildEventItems()));
        }
    }

    private ArrayList<String> obtainEventIds(ArrayList<EventItem> childEvents) {
        ArrayList<String> ids = new ArrayList<>();
        for (EventItem eventItem : childEvents) {
            ids.add(eventItem.getItemId());
        }
        return ids;
    }

    @Subscribe
    public void onPubNubEventHappened(PubNubEvent pubNubEvent) {
        reloadEvents(false);
    }

    @Subscribe()
    public void onConvHistoryLoaded(ConvHistoryLoadedEvent event) {
        // At most one reload per event. The flags are checked in order, and only the first one set
        // is cleared.
        if (PrefsUtils.needUpdateDashboard()) {
            reloadEvents(true);
            PrefsUtils.setNeedUpdateDashboard(false);
        } else if (PrefsUtils.needUpdateHistoryDashboard()) {
            reloadEvents(false);
            PrefsUtils.setNeedUpdateHistoryDashboard(false);
        }
    }

    public void setFileOnlyFilterClicked(boolean fileOnlyFilterClicked) {
        isFileOnlyFilterClicked = fileOnlyFilterClicked;
    }
}
