/*
 * Contract for dashboard history: reactive reads of local event lists and counts, local and server
 * updates of an item's read or flagged state, saving search text, and fetching one item from the
 * server into local storage.
 */
package com.fenvonia.ao.clean_architecture.data.dashboard;

import com.fenvonia.ao.clean_architecture.data.dashboard.entities.ApiDashboardItem;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface DashboardRepository {
    Single<List<DashboardEvent>> loadDashboardEvents(int limit, String searchQuery);

    Single<List<DashboardEvent>> loadContactDashboardEvents(String relationId, int limit, String searchQuery, boolean contactAction);

    Completable updateItemIndexAtDb(String queueType, String messageId, String fieldName, boolean flagged);

    Single<ApiDashboardItem> updateItemIndexAtServer(String queueType, String messageId, String fieldName, boolean flagged);

    Completable saveAsRecentSearchQuery(String searchQuery);

    Single<Integer> countEventByItemType(String relationId, String itemType);

    /**
     * Completes once the fetched item has been applied locally; it emits no data.
     */
    Completable getConverseItemData(String messageType, String messageId);
}
