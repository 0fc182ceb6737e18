/*
 * Hosts the email encryption screen by setting the action bar title and placing one
 * EmailEncryptionFragment directly in the window's content area.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class EmailEncryptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.n_email_encryption));

        // After a configuration change the fragment manager restores the earlier fragment, so
        // adding only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            EmailEncryptionFragment emailEncryptionFragment = new EmailEncryptionFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, emailEncryptionFragment).commit();
        }
    }
}
