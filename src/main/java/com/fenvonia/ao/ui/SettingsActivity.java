package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.fragments.SettingsFragment;

/**
 * Hosts SettingsFragment under the settings title.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.misc_settings));

        // Skips adding when the fragment manager has already restored the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
