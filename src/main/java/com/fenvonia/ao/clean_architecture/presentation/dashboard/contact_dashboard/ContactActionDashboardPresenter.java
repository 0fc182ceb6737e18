/*
 * Drives a contact events dashboard: it loads pages of events from the interactor on an IO thread,
 * maps them to grouped list items and pushes them to the view on the main thread. The items list
 * is created once, handed to the view in viewCreated, and then cleared and refilled in place on
 * each load, starting with a blank entry at index 0. A map from item id to domain event, rebuilt
 * on every successful load, lets click, long-click and flag actions find the source event. Reloads
 * come from two update observables, the event bus and returns from detail screens, but are skipped
 * while clickedEventIndex marks an event that was opened and not yet returned.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractor;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardMessageEvent;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardType;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.DashboardItemMapper;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.DashboardUpdateEvent;
import com.fenvonia.ao.eventbus.PubNubEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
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

public class ContactActionDashboardPresenter extends BasePresenter<ContactActionDashboardView> {

    private final ResourceManager resourceManager;
    private final DashboardInteractor interactor;
    private final DashboardItemMapper mapper;
    private final Observable<NotifyContactAndDashboardListsPubnubEvent> notifyDashboardPubnubEventObservable;
    private final Observable<DashboardUpdateEvent> dashboardUpdateEventObservable;
    private final Router router;

    /**
     * Created once and shared by reference with the adapter through initAdapter, so it is cleared
     * and refilled rather than replaced.
     */
    private final ArrayList<EventExpandedItem> items;
    private final DashboardType dashboardType;

    /**
     * Item id to domain event for the latest load; lookups for ids not in that load return null.
     */
    private HashMap<String, DashboardEvent> eventHashMap;
    /**
     * Zero-based page index passed to the interactor; raised by loadEventsWithOffset and
     * reloadEventsDuringLoadConverseHistory, set back to zero only by viewCreated or a resetting
     * reload.
     */
    private int currentPage;
    /**
     * Set when a later page returns as many events as were already loaded, which stops
     * loadEventsWithOffset from asking for more.
     */
    private boolean isAllEventsLoaded;
    /**
     * Ids of children in expanded groups, passed to the mapper so expansion survives reloads;
     * cleared on a resetting reload.
     */
    private ArrayList<String> expandedEventIds;
    private boolean isInternetConnected;
    /**
     * (group, child) of the event opened for details, child -1 for a group's own event; while
     * non-null it blocks further clicks and reloads until itemDetailsResultReturned clears it.
     */
    private Pair<Integer, Integer> clickedEventIndex;
    /**
     * Null means no relation filter; loadEvents also sets it to null when it equals the stored
     * solo relation id.
     */
    private String relationId;

    /**
     * Together with numberOfUpdatedItems this stops the account-manage refresh from repeating: the
     * count tracks outstanding fetches and the flag marks that a refresh round has already run.
     */
    private boolean isAccManageEventUpdated;
    private int numberOfUpdatedItems;

    /**
     * Marks a reload so the same-size check in loadEvents does not treat it as the last page;
     * cleared when new items are shown.
     */
    private boolean isReloadEvents;

    public ContactActionDashboardPresenter(ResourceManager resourceManager, DashboardInteractor interactor,
                                           DashboardItemMapper mapper, Observable<NotifyContactAndDashboardListsPubnubEvent> notifyDashboardPubnubEventObservable,
                                           Router router, DashboardType dashboardType, String relationId,
                                           Observable<DashboardUpdateEvent> dashboardUpdateEventObservable) {
        this.resourceManager = resourceManager;
        this.interactor = interactor;
        this.mapper = mapper;
        this.notifyDashboardPubnubEventObservable = notifyDashboardPubnubEventObservable;
        this.dashboardUpdateEventObservable = dashboardUpdateEventObservable;
        this.router = router;
        this.dashboardType = dashboardType;
        expandedEventIds = new ArrayList<>();
        items = new ArrayList<>();
        eventHashMap = new HashMap<>();
        this.relationId = relationId;
        numberOfUpdatedItems = 0;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        BusProvider.getInstance().register(this);

        // Both subscriptions live in mCompositeDisposable and deliver on the main thread, so
        // reloads touch items and the view only there.
        mCompositeDisposable.add(notifyDashboardPubnubEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dashboardPubnubEvent -> reloadEvents(false)));
        mCompositeDisposable.add(dashboardUpdateEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dashboardEvent -> reloadEvents(dashboardEvent.isResetCurrentPage())));
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The adapter gets the items list before the first load, so later displayItems calls pass that
     * same list.
     */
    public void viewCreated() {
        currentPage = 0;
        mView.initAdapter(items);
        loadEvents(currentPage);

    }

    private void loadEvents(int page) {
        // Checked on every load, so once cleared the presenter stays unfiltered for its lifetime.
        if (relationId != null && relationId.equals(PrefsUtils.getSoloRelId())) {
            relationId = null;
        }

        mCompositeDisposable.add(interactor.loadDashboardEvents(page, null, relationId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dashboardEvents -> {
                    if (dashboardEvents.size() != 0) {
                        // The result is compared with the previous load's map size: an equal count
                        // on a page after the first, outside a reload, means the page added
                        // nothing, so the list is left as it is and paging stops. Example: 40
                        // events loaded, the next page again returns 40, and isAllEventsLoaded
                        // becomes true.
                        if (dashboardEvents.size() == eventHashMap.size() && currentPage > 0 && !isReloadEvents) {
                            isAllEventsLoaded = true;
                        } else {
                            isAllEventsLoaded = false;
                            isReloadEvents = false;
                            ArrayList<EventExpandedItem> dashboardObjects = mapper.transform(dashboardEvents, expandedEventIds);
                            items.clear();
                            // A fresh blank entry always sits at index 0 ahead of the mapped
                            // groups.
                            EventExpandedItem eventExpandedItem = new EventExpandedItem();
                            items.add(0, eventExpandedItem);
                            items.addAll(dashboardObjects);
                            mView.displayItems(items);

                        }
                    } else {
                        // With no events the blank entry is still added alone at index 0.
                        items.clear();
                        EventExpandedItem eventExpandedItem = new EventExpandedItem();
                        items.add(0, eventExpandedItem);
                        mView.displayItems(items);
                    }

                    // Runs after items is refilled and before the map is rebuilt; in the
                    // unchanged-page branch it scans the items already shown.
                    displayUnreadIndicator();

                    eventHashMap.clear();
                    // Replaced, not merged, so lookups only see ids from this load.
                    eventHashMap = mapper.transformEventsToMap(dashboardEvents);
                    mView.hideLoading(true);

                    // Runs after every successful load, including loads triggered by its own
                    // completed fetches.
                    updateAccountManageEvents(dashboardEvents);
                }, this::showErrorMessage));
    }

    /**
     * Starts one fetch per event of type "AM" and counts them. When the last fetch completes,
     * loadEvents runs again and calls here with the count at zero and the flag set, which clears
     * the flag and returns instead of fetching the same events again. Example: two AM events give
     * a count of 2, each completion lowers it, at 0 one reload runs, then the early return.
     */
    private void updateAccountManageEvents(List<DashboardEvent> dashboardEvents) {
        if (numberOfUpdatedItems == 0 && isAccManageEventUpdated) {
            isAccManageEventUpdated = false;
            return;
        }

        for (DashboardEvent event : dashboardEvents) {
            if (event.getType().equals("AM")) {
                if (!isAccManageEventUpdated) {
                    isAccManageEventUpdated = true;
                }
                numberOfUpdatedItems++;
                loadAccountManageEvent("A", event.getItemId());
            }
        }
    }

    /**
     * Each completion lowers the shared counter; only the completion that brings it to zero
     * reloads the current page.
     */
    private void loadAccountManageEvent(String type, String id) {
        mCompositeDisposable.add(interactor.getConverseItemData(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    numberOfUpdatedItems--;
                    if (numberOfUpdatedItems == 0) {
                        loadEvents(currentPage);
                    }
                }, this::showErrorMessage));
    }

    /**
     * Walks groups and their children in list order and stops at the first unread event. Events
     * under a week old are always checked; older ones only while fewer than 20 events have been
     * counted. Once an older event has been seen and 20 are counted, the walk ends.
     */
    private void displayUnreadIndicator() {
        boolean isUnread = false;
        int count = 0;
        boolean isLoadMoreItems = false;
        for (EventExpandedItem item : items) {
            if (!item.isExpandableItem()) {
                EventItem eventItem = item.getEventItem();
                // Entries without an event item are skipped and not counted.
                if (eventItem == null) continue;
                if (eventItem.isLessThanWeekAgo()) {
                    isUnread = !eventItem.isRead();
                    if (isUnread) break;
                } else {
                    if (count < 20) {
                        isUnread = !eventItem.isRead();
                        if (isUnread) break;
                    }
                    isLoadMoreItems = true;
                }
                count++;
            } else {
                for (EventItem eventItem : item.getChildEventItems()) {
                    if (eventItem == null) {
                        return;
                    }
                    if (eventItem.isLessThanWeekAgo()) {
                        isUnread = !eventItem.isRead();
                        if (isUnread) break;
                    } else {
                        if (count < 20) {
                            isUnread = !eventItem.isRead();
                            if (isUnread) {
                                isLoadMoreItems = true;
                                break;
                            }
                        }
                        isLoadMoreItems = true;
                    }
                    count++;
                }
            }

            // Example: after 20 counted events, if any of them was a week old or more, the scan
            // ends with later events unchecked.
            if (isLoadMoreItems && count >= 20) break;

            if (isUnread) break;
        }
        mView.displayUnreadIndex(isUnread);
    }

    /**
     * Pre-increments, so the first call after viewCreated asks for page 1.
     */
    public void loadEventsWithOffset() {
        if (!isAllEventsLoaded) {
            loadEvents(++currentPage);
        }
    }


    /**
     * Fetches the next page only while fewer than 20 entries are shown, and marks it as a reload
     * so the same-size check does not end paging.
     */
    public void reloadEventsDuringLoadConverseHistory()
    {
        if (clickedEventIndex != null) {
            return;
        }
        if(items.size() < 20)
        {
            currentPage++;
            isAllEventsLoaded = false;
            isReloadEvents = true;
            loadEvents(currentPage);
        }
    }

    /**
     * Skipped while an event is open for details. A reset starts paging, expansion state and the
     * end-of-list mark over; otherwise the current page is fetched again. For a client contact
     * dashboard with a relation, it also asks whether "T" and "F" events exist for the contact
     * actions.
     */
    public void reloadEvents(boolean isResetCurrentPage) {
        if (clickedEventIndex != null) {
            return;
        }
        if (isResetCurrentPage) {
            currentPage = 0;
            expandedEventIds.clear();
            isAllEventsLoaded = false;
        }
        isReloadEvents = true;
        loadEvents(currentPage);
        if (dashboardType.equals(DashboardType.CLIENT_CONTACT_DASHBOARD) && relationId != null) {
            setContactAction("T");
            setContactAction("F");
        }
    }

    private void setContactAction(String itemType) {
        mCompositeDisposable.add(interactor.countEventByItemType(relationId, itemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(amount -> {
                    // Only a positive count calls the view; zero leaves the visibility as it is.
                    if (amount > 0) {
                        mView.setContactActionVisibility(itemType);
                    }
                }));
    }

    public void setInternetConnected(boolean isInternetConnected) {
        this.isInternetConnected = isInternetConnected;
    }

    /**
     * Does nothing while offline; child position -1 means the group's own event. The new flag
     * value is written to the local store first, the list reloads, then the server is updated; a
     * server failure only triggers another reload and the local value is not reverted here.
     */
    public void flagClicked(int eventPosition, int eventChildPosition) {
        if (isInternetConnected) {
            EventItem eventItem;
            if (eventChildPosition == -1) {
                eventItem = items.get(eventPosition).getEventItem();
            } else {
                eventItem = items.get(eventPosition).getChildEventItems().get(eventChildPosition);
            }
            if (eventItem == null) {
                return;
            }
            String itemId = eventItem.getItemId();
            DashboardEvent dashboardEvent = eventHashMap.get(itemId);
            // Toggled from the shown state and held final so both writes send the same value.
            final boolean isFlagged = !eventItem.isFlagged();
            mCompositeDisposable.add(interactor.updateFlaggedItemAtDb(dashboardEvent.getType(), dashboardEvent.getItemId(), "flag", isFlagged)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        reloadEvents(false);
                        mCompositeDisposable.add(interactor.updateFlaggedItemAtServer(dashboardEvent.getType(), dashboardEvent.getItemId(), "flag", isFlagged)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                }, throwable -> reloadEvents(false)));
                    }));
        }
    }

    /**
     * Only events of type "E" with isCanDeleteMsg true open the delete dialog and consume the long
     * press; all others return false. The cast relies on type "E" events being
     * DashboardMessageEvent instances.
     */
    public boolean eventLongClicked(EventItem eventItem) {
        DashboardEvent dashboardEvent = eventHashMap.get(eventItem.getItemId());
        if (dashboardEvent.getType().equals("E")) {
            DashboardMessageEvent event = (DashboardMessageEvent) dashboardEvent;
            if (event.isCanDeleteMsg()) {
                mView.displayDeleteEmailEventDialog(event.getItemId());
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored while another event is open. The index is recorded before navigating so reloads are
     * held until itemDetailsResultReturned; it is cleared again if the event lacks a type or item
     * id.
     */
    public void eventClicked(int eventPosition, int eventChildPosition, String from) {
        if(clickedEventIndex != null) return;
        String itemId;
        if (eventChildPosition != -1) {
            itemId = items.get(eventPosition).getChildEventItems().get(eventChildPosition).getItemId();
        } else {
            itemId = items.get(eventPosition).getEventItem().getItemId();
        }
        clickedEventIndex = new Pair<>(eventPosition, eventChildPosition);

        DashboardEvent eventHashMapItem = eventHashMap.get(itemId);
        if (eventHashMapItem.getType() != null && eventHashMapItem.getItemId() != null) {
            PrefsUtils.setPickedRelationshipName(eventHashMapItem.getRelationName());
            // Type "T" opens text chat by relation; every other type opens the details screen with
            // a content Uri chosen by type, or a null Uri for unlisted types. Example: type "R"
            // uses the message log Uri.
            if (eventHashMapItem.getType().equals("T")) {
                router.navigateFromDashboardToTextChat(eventHashMapItem.getRelationId(), from);
            } else {
                Uri viewUri;
                switch (eventHashMapItem.getType()) {
                    case "CFA":
                        viewUri = AoContract.ConvFileAccessLogContract.buildUri(eventHashMapItem.getItemId());
                        break;
                    case "F":
                        viewUri = AoContract.FileAccessLogContract.buildUri(eventHashMapItem.getItemId());
                        break;
                    case "C":
                        viewUri = AoContract.CallLogContract.buildUri(eventHashMapItem.getItemId());
                        break;
                    case "S":
                    case "R":
                    case "E":
                        viewUri = AoContract.MessageLogContract.buildUri(eventHashMapItem.getItemId());
                        break;
                    case "AM":
                        viewUri = AoContract.AccountManageLogContract.buildUri(eventHashMapItem.getItemId());
                        break;
                    default:
                        viewUri = null;
                }
                router.navigateFromDashboardToItemDetails(eventHashMapItem.getItemId(), eventHashMapItem.getType(), viewUri, from);
            }
        } else {
            clickedEventIndex = null;
            mView.showErrorMessage(resourceManager.getLocalizedString(R.string.n_converse_history_empty_event));
        }
    }

    /**
     * A delete or undo always clears the index and reloads. Otherwise the opened event is read
     * back from items by the saved indices and the list reloads only if that event was unread;
     * with no saved index it reloads anyway.
     */
    public void itemDetailsResultReturned(boolean isDeleteOrUndoItemPerformed) {
        if (isDeleteOrUndoItemPerformed) {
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
     * Toggles the group's expanded flag and adds or removes all its child ids in expandedEventIds,
     * so the next mapping restores the state; removal drops every copy of each id.
     */
    public void expandedEventClicked(int position) {
        EventExpandedItem expandedItem = items.get(position);
        if (expandedItem.isExpand()) {
            expandedItem.setExpand(false);
            expandedEventIds.removeAll(obtainEventIds(expandedItem.getChildEventItems()));
        } else {
            expandedItem.setExpand(true);
            expandedEventIds.addAll(obtainEventIds(expandedItem.getChildEventItems()));
        }
    }

    private ArrayList<String> obtainEventIds(ArrayList<EventItem> eventItems) {
        ArrayList<String> ids = new ArrayList<>();
        for (EventItem item : eventItems) {
            ids.add(item.getItemId());
        }
        return ids;
    }

    /**
     * Bus events arrive only between onViewAttached and onViewDetached, while the presenter is
     * registered.
     */
    @Subscribe
    public void onPubNubEventHappened(PubNubEvent pubNubEvent) {
        reloadEvents(false);
    }

    @Subscribe
    public void onConvHistoryLoaded(ConvHistoryLoadedEvent convHistoryLoadedEvent) {
        Log.d("LoadedEvent", "onConvHistoryLoaded: PrefsUtils.needUpdateContactDashboard() " + PrefsUtils.needUpdateContactDashboard());
        // Reloads only when the stored preference asks for a contact dashboard update.
        if (PrefsUtils.needUpdateContactDashboard()) {
            reloadEvents(false);
        }
    }

}
