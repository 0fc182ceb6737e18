/*
 * Screen titled "Plans" that hosts a SubscriptionFragment filling the activity's content view.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import android.os.Bundle;

import com.fenvonia.ao.ui.BaseActivity;

public class SubscriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("Plans");

        // After recreation, such as rotation, the fragment manager restores the existing fragment,
        // so adding one only when none is present avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, subscriptionFragment).commit();
        }
    }
}
