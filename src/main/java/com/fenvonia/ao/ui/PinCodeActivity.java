package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.fragments.PinCodeFragment;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts PinCodeFragment; the intent extras (ARG_PIN_AFTER_401, ARG_IS_LOGIN_FLOW,
 * ARG_IS_SHARE_FLOW, ARG_SET_NEW_PIN_FLAG) become its arguments.
 */
public class PinCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips adding when the fragment manager has already restored the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new PinCodeFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Back is the pin container's cancel, so it cannot skip the PIN.
     */
    @Override
    public void onBackPressed() {
        ((PinCodeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).onPinCanceled();
    }
}
