/*
 * Hosts EmailSignatureFragment in the content area and sets the signature title. The fragment is
 * added only when none is there yet, so a recreated activity reuses the restored fragment instead
 * of stacking a second one.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_signature;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class EmailSignatureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.n_email_signature));
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new EmailSignatureFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }

}
