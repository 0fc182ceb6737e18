/*
 * Pushes a user's online or offline status, given by user name and a flag.
 */
package com.fenvonia.ao.clean_architecture.domain.online_presence;

public interface OnlinePresenceRepository {
    void updateOnlinePresence(String userName, boolean isOnline);
}
