/*
 * Shows the versioned vault list by attaching one VaultVersionedListFragment to the content area
 * with arguments built from the launching intent.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts VaultVersionedListFragment; ARG_FILE_ID and folder_id become its arguments.
 */
public class VaultVersionedListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Skipped when the activity is recreated, because the fragment manager has restored the
        // earlier fragment into the content area.
        if (fragment == null) {
            fragment = new VaultVersionedListFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
