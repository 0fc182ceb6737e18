/*
 * Adds VaultVersionedCreateFragment to the content view on first creation, with the launching
 * intent's extras copied into its arguments.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts VaultVersionedCreateFragment; ARG_VAULT_VERSIONED_CREATE_ARGUMENTS becomes its argument.
 */
public class VaultVersionedCreateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips adding when the fragment manager has already restored the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new VaultVersionedCreateFragment();
            // The fragment reads its setup from this bundle; a restored fragment keeps the bundle
            // it was first given, so this runs only once.
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
