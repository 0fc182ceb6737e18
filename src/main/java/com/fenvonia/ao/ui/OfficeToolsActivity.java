/*
 * Shows an OfficeToolsFragment full-screen, handing it a copy of the launching intent's extras as
 * its arguments.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.fragments.OfficeToolsFragment;
import com.fenvonia.ao.utils.ActivityUtils;

public class OfficeToolsActivity extends BaseActivity {

    private static final String TAG = "com.fenvonia.ao.ui.OfficeToolsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fragment is created only when the container is empty, so recreation keeps the
        // restored instance with its original arguments.
        if (fragment == null) {
            if(getIntent() != null) {
                Bundle args = new Bundle();
                args.putAll(ActivityUtils.intentToFragmentArguments(getIntent()));
                fragment = new OfficeToolsFragment();
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            }
        }
    }
}
