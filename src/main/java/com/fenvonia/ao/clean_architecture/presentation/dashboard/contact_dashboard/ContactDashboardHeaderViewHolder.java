/*
 * Holds the contact actions header row and forwards the connection state to its
 * ContactActionsLayout.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardParentViewHolder;
import com.fenvonia.ao.ui.views.contactactionslayout.ContactActionsLayout;

public class ContactDashboardHeaderViewHolder extends DashboardParentViewHolder {
    public ContactDashboardHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Relies on itemView being a ContactActionsLayout, which the adapter ensures by creating this
     * holder only from that inflated layout.
     */
    public void setConnectionState(boolean isInternetConnected) {
        ((ContactActionsLayout) this.itemView).setConnectionState(isInternetConnected);
    }
}
