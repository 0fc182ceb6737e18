/*
 * Shows the incoming call screen as an IncomingCallFragment filling the content view, with window
 * flags that let it appear over the lock screen, turn the screen on and keep it on. When reopened
 * from the recent-apps list it calls the router's startAppAgain instead and builds no UI.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallFragment;
import com.fenvonia.ao.utils.ActivityUtils;

public class IncomingCallActivity extends BaseActivity {
    private static final String TAG = "com.fenvonia.ao.ui.IncomingCallActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks a relaunch from recents; returning here skips
        // both the window flags and the fragment.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            AOApplication.getApplication(this).getRouter().startAppAgain();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        // The fragment is added only when none exists, so recreation does not stack a second call
        // fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new IncomingCallFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
