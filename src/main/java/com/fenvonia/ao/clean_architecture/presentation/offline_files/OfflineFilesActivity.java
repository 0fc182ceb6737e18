/*
 * Hosts OfflineFilesFragment full-screen in the activity's content view and sets the action bar
 * title.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class OfflineFilesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.n_manage_offline_files));

        // After recreation the fragment manager restores the existing fragment, so adding only
        // when the slot is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            final OfflineFilesFragment fragment = new OfflineFilesFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
