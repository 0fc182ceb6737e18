/*
 * Holds the user's current subscription together with the options they can choose from. Both are
 * set once in the constructor and read through getters.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.entities;

import java.util.ArrayList;

public class AvailableSubscriptionOptions {
    private CurrentSubscription currentSubscription;
    /**
     * The list is stored by reference, so changes made through the reference the caller passed in
     * show through the getter.
     */
    private ArrayList<SubscriptionOption> subscriptionOptions;

    public AvailableSubscriptionOptions(CurrentSubscription currentSubscription, ArrayList<SubscriptionOption> subscriptionOptions) {
        this.currentSubscription = currentSubscription;
        this.subscriptionOptions = subscriptionOptions;
    }

    public CurrentSubscription getCurrentSubscription() {
        return currentSubscription;
    }

    public ArrayList<SubscriptionOption> getSubscriptionOptions() {
        return subscriptionOptions;
    }
}
