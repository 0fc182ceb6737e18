/*
 * Shows the sign-up success step by attaching one SignUpSuccessFragment to the content area with
 * the ARG_BUNDLE bundle as its arguments.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_success;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;

/**
 * Hosts SignUpSuccessFragment; the Router's ARG_BUNDLE becomes its arguments.
 */
public class SignUpSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new SignUpSuccessFragment();
            // Reads the extra straight from the intent rather than through ActivityUtils; a
            // missing extra yields null arguments.
            fragment.setArguments(getIntent().getBundleExtra("ARG_BUNDLE"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
