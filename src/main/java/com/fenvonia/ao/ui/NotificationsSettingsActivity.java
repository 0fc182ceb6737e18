/*
 * Shows a NotificationsSettingsFragment full-screen under the notification settings title, adding
 * it only when the content container is empty so that a fragment restored on recreation is not
 * added a second time.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.fragments.NotificationsSettingsFragment;

public class NotificationsSettingsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.st_settings_notification));

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new NotificationsSettingsFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
