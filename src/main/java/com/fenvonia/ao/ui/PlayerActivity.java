/*
 * Shows a PlayerFragment full-screen, handing it the launching intent's extras as its arguments.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.fragments.PlayerFragment;
import com.fenvonia.ao.utils.ActivityUtils;

public class PlayerActivity extends BaseActivity {

    public static final String TAG = "PlayerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launching without extras fails at once with IllegalArgumentException; per the message,
        // the extras should carry the file's URL and type.
        if (getIntent().getExtras() == null) {
            throw new IllegalArgumentException("Extras is empty. Please add file's Url and file type to a bundle.");
        }

        // The fragment is added only when none exists, so recreation keeps the restored player.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new PlayerFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

}
