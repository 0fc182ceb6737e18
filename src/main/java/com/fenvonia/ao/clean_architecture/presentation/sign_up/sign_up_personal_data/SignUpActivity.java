/*
 * Starts the personal-data sign-up step by attaching one SignUpFragment to the content area,
 * passing on the bundle carried under ARG_BUNDLE.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;

/**
 * Hosts SignUpFragment; the Router's ARG_BUNDLE becomes its arguments.
 */
public class SignUpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new SignUpFragment();
            // getBundleExtra gives null when the intent has no ARG_BUNDLE, and the fragment then
            // has no arguments.
            fragment.setArguments(getIntent().getBundleExtra("ARG_BUNDLE"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
