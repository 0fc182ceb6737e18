/*
 * Hosts AccountActivityFragment in the content container under a localized title. The lookup stops
 * a second fragment being added when the activity is recreated and the fragment manager restores
 * the first one.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class AccountActivityInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.n_account_activity));
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            AccountActivityFragment fragment = new AccountActivityFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
