/*
 * Attaches one MyAccountInfoFragment to the content area and routes the Up button through the same
 * Back handling, so leaving by either path passes the save check.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.fragments.MyAccountInfoFragment;

/**
 * Hosts MyAccountInfoFragment, which sets its own title.
 */
public class MyAccountInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new MyAccountInfoFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /** With unsaved changes, Back and Up ask the fragment's save prompt instead of closing. */
    @Override
    public void onBackPressed() {
        // mShowSaveDialog and mCurrentFragment are inherited; the cast requires the current
        // fragment to be a MyAccountInfoFragment, or a ClassCastException is thrown.
        if (mShowSaveDialog) {
            // Flags the prompt as coming from an attempt to leave before it is shown.
            mShowExitDialog = true;
            ((MyAccountInfoFragment) mCurrentFragment).showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
