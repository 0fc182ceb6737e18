/*
 * Sets the feedback title, then places one FeedbackFragment in the content view.
 */
package com.fenvonia.ao.clean_architecture.presentation.feedback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

/**
 * Hosts FeedbackFragment under the feedback title.
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.st_feedback_request));

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Null only on first creation; after a configuration change the fragment manager has
        // restored the fragment, and adding another would show the form twice.
        if (fragment == null) {
            fragment = new FeedbackFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
