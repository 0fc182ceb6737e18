/*
 * Shows the registration screen: sets the title, then attaches one RegistrationFragment to the
 * content area with arguments taken from the launching intent.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts RegistrationFragment under the registration title; ARG_OPEN_FROM_SETTINGS becomes its
 * argument.
 */
public class RegistrationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.n_registration));

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Null only on a first launch; on recreation the restored fragment is kept, so a second
        // copy is never stacked.
        if (fragment == null) {
            fragment = new RegistrationFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
