/*
 * Opens the vault by attaching one VaultFragment to the content area, with arguments built from
 * the launching intent and no title set here.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts VaultFragment, which sets its own title; the intent extras become its arguments.
 */
public class VaultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new VaultFragment();
            // Arguments must be set before the transaction; the fragment reads them once it is
            // attached.
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
