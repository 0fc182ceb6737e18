/*
 * Shows a full-screen message by attaching one FullScreenDialogFragment to the content area; no
 * title is set here, and the fragment's arguments come from the launching intent.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.full_scree_dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts FullScreenDialogFragment, which sets its own title; ARG_MESSAGE becomes its argument.
 */
public class FullScreenDialogActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Null only on a first launch, so a recreated activity keeps its restored fragment instead
        // of adding another.
        if (fragment == null) {
            fragment = new FullScreenDialogFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
