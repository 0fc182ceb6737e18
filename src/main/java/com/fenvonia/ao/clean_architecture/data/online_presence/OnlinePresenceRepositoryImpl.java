package com.fenvonia.ao.clean_architecture.data.online_presence;

import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.online_presence.OnlinePresenceRepository;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class OnlinePresenceRepositoryImpl implements OnlinePresenceRepository {

    private final static String TAG = "OnlinePresenceRepositoryImpl";

    private final UserRelationshipDataSource userRelationshipDataSource;
    private int count = 0;

    public OnlinePresenceRepositoryImpl(UserRelationshipDataSource userRelationshipDataSource) {
        this.userRelationshipDataSource = userRelationshipDataSource;
    }

    @Override
    public void updateOnlinePresence(String userName, boolean isOnline) {
        // userName must be non-null. The signed-in user's own presence is never written; such
        // updates return before any work.
        if(userName.equals(PrefsUtils.getSystemUserName())) {
            return;
        }
        showLogs(userName, isOnline);
        // Runs on the io scheduler, so the caller does not wait for the write to finish.
        Completable.fromAction(() -> userRelationshipDataSource.updateUserOnlinePresence(userName, isOnline))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void showLogs(String userName, boolean isOnline) {
    }
}
