/*
 * Sets the move-to-vault title and places one MoveToVaultFragment, given arguments built from the
 * intent, in the content view.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts MoveToVaultFragment; the intent extras, with their ARG_BUNDLE, become its arguments.
 */
public class MoveToVaultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.l_move_to_vault));

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Only when no fragment was restored: a recreated activity gets its fragment and its
        // arguments back, so building new ones would duplicate the screen.
        if (fragment == null) {
            fragment = new MoveToVaultFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
