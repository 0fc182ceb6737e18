/*
 * Opens relationship settings by attaching one RelationshipSettingsFragment to the content area,
 * its arguments built from the launching intent.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts RelationshipSettingsFragment; rel_id and ARG_EDIT_MODE from the intent become its
 * arguments.
 */
public class RelationshipSettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the fragment manager restores any fragment from saved state before the
        // lookup below.
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Only on a first launch; a recreated activity keeps its restored fragment.
        if (fragment == null) {
            fragment = new RelationshipSettingsFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
