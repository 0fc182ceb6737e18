/*
 * Places one QuickEmailFragment, with arguments taken from the intent, in the content view; the
 * activity sets no title.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;

/**
 * Hosts QuickEmailFragment, which sets its own toolbar; the intent extras, with any ARG_BUNDLE,
 * become its arguments.
 */
public class QuickEmailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Null only on first creation; a restored fragment keeps its arguments, and adding a
        // second would stack two email forms.
        if (fragment == null) {
            fragment = new QuickEmailFragment();
            fragment.setArguments(ActivityUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
