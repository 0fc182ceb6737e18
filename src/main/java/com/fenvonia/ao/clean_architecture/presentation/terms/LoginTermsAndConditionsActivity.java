/*
 * Titles the screen with the terms and conditions text, then adds LoginTermsAndConditionsFragment
 * on first creation, with the intent's extras as its arguments.
 */
package com.fenvonia.ao.clean_architecture.presentation.terms;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts LoginTermsAndConditionsFragment; user_login_event becomes its argument.
 */
public class LoginTermsAndConditionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the fragment check, so a recreated activity whose fragment was restored still
        // gets its title.
        setActionBarTitle(getString(R.string.msg_terms_and_conditions));

        // Skips adding when the fragment manager has already restored the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new LoginTermsAndConditionsFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
