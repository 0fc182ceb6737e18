/*
 * Declares the dashboard use cases as RxJava types: paged event loading, flag updates in the local
 * db and on the server, saving a recent search, counting events per item type, and fetching
 * conversation item data. Each call returns a Single or Completable, and nothing runs until it is
 * subscribed.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard;

import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface DashboardInteractor {
    Single<List<DashboardEvent>> loadDashboardEvents(
            int currentPage,
            String query,
            String profileId,
            boolean flagged
    );

    Completable updateFlaggedItemAtDb(String id, String type, String relationId, boolean value);

    Completable updateFlaggedItemAtServer(String id, String type, String relationId, boolean status);

    Completable saveAsRecentSearchQuery(String query);

    Single<Integer> countEventByItemType(String relationId, String itemType);

    Completable getConverseItemData(String converseType, String converseId);
}
