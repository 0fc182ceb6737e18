/*
 * Implements the dashboard use cases by passing each call to DashboardRepository. The only logic
 * of its own is choosing between the general and the per-contact event query, and writing the
 * opposite flag to the db when the server update fails.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard;

import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepository;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class DashboardInteractorImpl implements DashboardInteractor {
    private final DashboardRepository repository;

    public DashboardInteractorImpl(DashboardRepository repository) {
        this.repository = repository;
    }


    @Override
    public Single<List<DashboardEvent>> loadDashboardEvents(int currentPosition, String query, String profileId, boolean flagged) {
        // A null profileId loads the general dashboard and drops the flagged argument. Any other
        // profileId switches to the contact query, which is the only one that receives flagged.
        return profileId == null ?
                repository.loadDashboardEvents(currentPosition, query)
                :
                repository.loadContactDashboardEvents(profileId, currentPosition, query, flagged);
    }

    @Override
    public Completable updateFlaggedItemAtDb(String id, String type, String relationId, boolean value) {
        return repository.updateItemIndexAtDb(id, type, relationId, value);
    }

    @Override
    public Completable updateFlaggedItemAtServer(final String id, final String type, final String relationId, final boolean value) {
        // The server result is discarded by toCompletable. On any error, the db flag is rewritten
        // with !value, undoing a local write of value. The server error is swallowed, so the
        // Completable fails only if that db write fails.
        return repository.updateItemIndexAtServer(id, type, relationId, value)
                .toCompletable()
                .onErrorResumeNext(exception -> updateFlaggedItemAtDb(id, type, relationId, !value));
    }


    @Override
    public Completable saveAsRecentSearchQuery(String query) {
        return repository.saveAsRecentSearchQuery(query);
    }

    @Override
    public Single<Integer> countEventByItemType(String relationId, String itemType) {
        return repository.countEventByItemType(relationId, itemType);
    }

    @Override
    public Completable getConverseItemData(String converseType, String converseId) {
        return repository.getConverseItemData(converseType, converseId);
    }
}
