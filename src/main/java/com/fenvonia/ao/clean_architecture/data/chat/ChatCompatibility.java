package com.fenvonia.ao.clean_architecture.data.chat;

import com.fenvonia.ao.clean_architecture.data.chat.entity.User;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatUser;
import com.fenvonia.ao.utils.PrefsUtils;

/**
 * Gets user data from Application Preference
 */
public class ChatCompatibility {

    /**
     * User Authentication token
     *
     * @return the token
     */
    public String getAuthToken() {
        return PrefsUtils.getUserAuthToken();
    }

    /**
     * Collects Sender User data
     *
     * @return ChatUser holder
     */
    public ChatUser getChatUser() {
        // Uses the same three preferences, in the same order, as getUser(). Keep both in step.
        return new ChatUser(
                PrefsUtils.getSystemUserName(),
                PrefsUtils.getPickedRelationshipName(),
                PrefsUtils.getUserPersonalName());
    }

    /**
     * Has the same values as getChatUser(). relationshipId stays null until setRelationshipId is
     * called.
     */
    public User getUser() {
        return new User(
                PrefsUtils.getSystemUserName(),
                PrefsUtils.getPickedRelationshipName(),
                PrefsUtils.getUserPersonalName());
    }
}
