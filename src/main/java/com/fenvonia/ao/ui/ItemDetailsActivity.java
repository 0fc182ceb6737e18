/*
 * Shows an ItemDetailsFragment for one item, passing the intent extras as its arguments and
 * titling the action bar with the picked relationship name from PrefsUtils.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;

public class ItemDetailsActivity extends BaseActivity {
    private static final String LOG_TAG = "com.fenvonia.ao.ui.ItemDetailsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to apply; item type "E" gets the
        // no-action-bar theme. Extras with "item_type" are required, or this throws
        // NullPointerException.
        if (getIntent().getExtras().getString("item_type").equals("E")) {
            setTheme(R.style.AoTheme_NoActionBar);
        } else {
            setTheme(R.style.AoTheme);
        }

        super.onCreate(savedInstanceState);
        setActionBarTitle(PrefsUtils.getPickedRelationshipName());

        // The fragment is added only when the container is empty, so a restored fragment is kept
        // on recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            Intent intent = getIntent();
            if (intent != null) {
                fragment = new ItemDetailsFragment();
                fragment.setArguments(ActivityUtils.intentToFragmentArguments(intent));
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            }
        }
    }
}
