/*
 * Shows the change-password screen: sets the title, then attaches one ChangePasswordFragment to
 * the content area with no arguments.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.fragments.ChangePasswordFragment;

/**
 * Hosts ChangePasswordFragment under the change password title.
 */
public class ChangePasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set on every creation, including recreation, since it sits outside the null check below.
        setActionBarTitle(getString(R.string.misc_change_password));

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A restored fragment is kept rather than replaced.
        if (fragment == null) {
            fragment = new ChangePasswordFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
