/*
 * Shows the terms and privacy policy by setting the action-bar title and adding
 * TermsAndConditionsFragment to the content area.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.fragments.TermsAndConditionsFragment;

/**
 * Activity for displaying Terms And Conditions and Privacy Policy.
 */
public class TermsAndConditionsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.msg_terms_and_privacy_policy));
        final Fragment fragment = this.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fragment is added only when none is present, because after recreation the fragment
        // manager restores the existing one.
        if (fragment == null) {
            final TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
            this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, termsAndConditionsFragment).commit();
        }
    }


}
