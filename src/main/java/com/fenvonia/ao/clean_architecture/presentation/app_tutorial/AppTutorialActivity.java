/*
 * Sets the app tutorial title, then places one AppTutorialFragment in the content view.
 */
package com.fenvonia.ao.clean_architecture.presentation.app_tutorial;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

/**
 * Hosts AppTutorialFragment under the app tutorial title.
 */
public class AppTutorialActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.app_tutorial_name));

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A recreated activity gets its fragment back from the fragment manager, so a new one is
        // added only when none is found; adding it every time would stack copies.
        if (fragment == null) {
            fragment = new AppTutorialFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
