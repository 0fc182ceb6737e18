/*
 * Main-thread callbacks that the delegate presenter drives: it pushes the option list and the
 * current plan, switches to the free plan after a cancel, refreshes the comment text and shows the
 * support-user dialog.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.CurrentSubscription;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SubscriptionOption;

import java.util.ArrayList;

public interface SubscriptionDelegateView extends BaseView {
    void setSubscriptionOptions(ArrayList<SubscriptionOption> subscriptionOptions);

    void setCurrentSubscription(CurrentSubscription currentSubscription);

    void setFreeSubscription();

    void updateSubscriptionComment();

    void showSupportUserDialog(String title, String message);
}
