/*
 * Shows RegistrationNowFragment over the whole content area under the registration title.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration.make_registration;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class RegistrationNowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.n_registration));
        // Adding a fragment only when none is attached keeps a recreated activity from stacking a
        // second copy on top of the one the system restores.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            RegistrationNowFragment fragment = new RegistrationNowFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
