/*
 * Adds a SignUpWithEmailFragment to the activity's content view only when the activity is first
 * created.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;

/**
 * Hosts SignUpWithEmailFragment.
 */
public class SignUpWithEmailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips adding when the fragment manager has already restored the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            // No arguments are set, so this fragment doesn't receive the intent's extras.
            fragment = new SignUpWithEmailFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
