/*
 * Editable copy of a RelationshipInfo that holds staged user edits. The constructor copies the
 * user list, so edits leave the source's list alone. addUsers appends users, confirmUsers confirms
 * the trailing run of unconfirmed users, and removeUnconfirmedUsers discards every unconfirmed
 * user. updateRelationshipInfo drops confirmed users that a fresh server copy no longer lists.
 * Each method that can change the list size refreshes the inherited userCount.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This model is designed to edit the user list and display name.
 */
public class DraftRelationshipInfo extends RelationshipInfo {

    public DraftRelationshipInfo(RelationshipInfo relationshipInfo) {
        // The list is copied shallowly; the RelationshipUser objects themselves are still shared
        // with the source.
        super(
                relationshipInfo.getUserOnlineCount(),
                relationshipInfo.getUserCount(),
                relationshipInfo.isDefaultClient(),
                relationshipInfo.getId(),
                relationshipInfo.getDisplayName(),
                relationshipInfo.getTypeIdent(),
                new ArrayList<>(relationshipInfo.getUsers()),
                relationshipInfo.isActive(),
                relationshipInfo.getUserStatusInRel());
    }

    public void addUsers(List<RelationshipUser> userList) {
        users.addAll(userList);
        userCount = users.size();
    }

    public void confirmUsers() {
        // Walks backward and stops at the first confirmed user, so in [confirmed, unconfirmed,
        // confirmed, unconfirmed, unconfirmed] only the last two get confirmed; the size is
        // unchanged, so userCount is not touched.
        for (int i = users.size() - 1; i >= 0; --i) {
            RelationshipUser user = users.get(i);
            if (user.isConfirmed()) break;
            else users.set(i, RelationshipUser.confirm(user));
        }
    }

    public void removeUnconfirmedUsers() {
        Iterator<RelationshipUser> iter = users.iterator();
        while (iter.hasNext()) {
            if (! iter.next().isConfirmed()) iter.remove();
        }
        userCount = users.size();
    }

    public void updateRelationshipInfo(RelationshipInfo relationshipInfo) {
        userOnlineCount = relationshipInfo.getUserOnlineCount();
        Iterator<RelationshipUser> iterator = users.iterator();
        while (iterator.hasNext()) {
            RelationshipUser user = iterator.next();
            // Only confirmed users are matched against the server list, by personal name.
            // Unconfirmed users always stay, and server users missing here are not added.
            if (user.isConfirmed()) {
                boolean isExists = false;
                for (RelationshipUser sUser : relationshipInfo.getUsers()) {
                    if (user.getPersonalName().equals(sUser.getPersonalName())) {
                        isExists = true;
                        break;
                    }
                }
                if (! isExists) iterator.remove();
            }
        }
        userCount = users.size();
    }
}
