package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts the fragment whose class name the ACTION_CLASS_NAME extra gives (RecordVoiceFragment); the
 * intent extras become its arguments.
 */
public class ActionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips adding when the fragment manager has already restored the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, getIntent().getStringExtra("ACTION_CLASS_NAME"),
                    ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
