/*
 * Shows the destination relationships screen by attaching one DestinationRelationshipsFragment to
 * the content area, with arguments built from the launching intent and no title set here.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.fragments.DestinationRelationshipsFragment;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts DestinationRelationshipsFragment, which sets its own title; the intent extras become its
 * arguments.
 */
public class DestinationRelationshipsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Null only on a first launch; after recreation the restored fragment stays and no second
        // one is added.
        if (fragment == null) {
            fragment = new DestinationRelationshipsFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
