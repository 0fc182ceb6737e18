/*
 * Event reporting how many vault list items are selected; the count is stored as given, and zero
 * is allowed.
 */
package com.fenvonia.ao.eventbus.vaultevents;

public class VaultListItemSelected {

    private int mSelectedItemsCount;

    public VaultListItemSelected(int selectedItemsCount) {
        this.mSelectedItemsCount = selectedItemsCount;
    }

    public int getSelectedItemsCount() {
        return mSelectedItemsCount;
    }
}
