/*
 * Places one ChangePinFragment in the content view and leaves the title to it.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_pin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;

/**
 * Hosts ChangePinFragment, which sets its own title.
 */
public class ChangePinActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Null only on first creation; after recreation the fragment manager has already restored
        // the fragment, so adding another would duplicate it.
        if (fragment == null) {
            fragment = new ChangePinFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
