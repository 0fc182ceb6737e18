/*
 * Mutable holder for two counters, a total user count and a rejected user count, both starting at
 * zero and changed only through their plain getters and setters.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.entities;

public class JitsiCallUsersInfo {

    private int totalUsersCount = 0;
    private int countRejectedUsers = 0;


    public int getTotalUsersCount() {
        return totalUsersCount;
    }

    public void setTotalUsersCount(int totalUsersCount) {
        this.totalUsersCount = totalUsersCount;
    }

    public int getCountRejectedUsers() {
        return countRejectedUsers;
    }

    public void setCountRejectedUsers(int countRejectedUsers) {
        this.countRejectedUsers = countRejectedUsers;
    }
}
