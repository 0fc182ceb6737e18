/*
 * Header row item carrying the current IP address. Two headers are equal when their addresses are
 * equal, and the hash is the address string's hash, or 0 when it is null.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.entity;

public class BlockListHeader extends BlockListItem {
    private final String currentIPAddress;

    public BlockListHeader(String currentIPAddress) {
        this.currentIPAddress = currentIPAddress;
    }

    public String getCurrentIPAddress() {
        return currentIPAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlockListHeader)) return false;

        return currentIPAddress.equals(((BlockListHeader) o).currentIPAddress);
    }

    @Override
    public int hashCode() {
        return currentIPAddress != null ? currentIPAddress.hashCode() : 0;
    }
}
