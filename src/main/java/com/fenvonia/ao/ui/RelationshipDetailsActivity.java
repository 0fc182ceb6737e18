/*
 * Hosts an EditRelationshipFragment full-screen for either creating or editing a group, handing it
 * the launching intent's extras as arguments.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipFragment;
import com.fenvonia.ao.utils.ActivityUtils;

public class RelationshipDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty "rel_id" extra means a new group and gets the new-group title; any id
        // gets the edit title.
        if (TextUtils.isEmpty(getIntent().getStringExtra("rel_id")))
            setActionBarTitle(getString(R.string.misc_new_group));
        else
            setActionBarTitle(getString(R.string.misc_edit_group));

        // The fragment is added only when the container is empty, so recreation keeps the restored
        // editor and its state.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new EditRelationshipFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
