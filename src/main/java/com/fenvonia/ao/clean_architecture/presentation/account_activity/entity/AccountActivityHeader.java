/*
 * A header row of the activity list that carries only the current IP address; equality and hashing
 * depend on that single value.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity.entity;

public class AccountActivityHeader extends AccountActivityItem {
    private final String currentIPAddress;

    public AccountActivityHeader(final String currentIPAddress) {
        this.currentIPAddress = currentIPAddress;
    }

    public String getCurrentIPAddress() {
        return currentIPAddress;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountActivityHeader)) {
            return false;
        }
        // Requires this header's address to be non-null, whereas hashCode accepts null and returns
        // 0.
        return currentIPAddress.equals(((AccountActivityHeader) o).currentIPAddress);
    }

    @Override
    public int hashCode() {
        return currentIPAddress != null ? currentIPAddress.hashCode() : 0;
    }
}
