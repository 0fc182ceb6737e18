package com.fenvonia.ao.eventbus.userevents;

import com.fenvonia.ao.io.models.relations.RelUserList;

/**
 *  Event that is dispatched to the main app, to inform Fragment or Activity, that the
 *  related users list were loaded on the relations manager, to Memory and can now be used.
 */

public class RelatedUsersLoadedEvent {

    private RelUserList mUsersList;

    /**
     * Stores the given list reference, not a copy; subscribers see later changes made to that same
     * RelUserList.
     */
    public RelatedUsersLoadedEvent(RelUserList usersList) {
        mUsersList = usersList;
    }

    public RelUserList getRelatedUserList() {
        return mUsersList;
    }
}
