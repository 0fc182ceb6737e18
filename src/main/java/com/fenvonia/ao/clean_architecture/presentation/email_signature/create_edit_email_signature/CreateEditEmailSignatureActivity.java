/*
 * Hosts CreateEditEmailSignatureFragment and chooses the action bar title from the launching
 * intent's extras. On first creation the extras become the fragment's arguments. On recreation the
 * restored fragment keeps its own arguments and is not added again.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_signature.create_edit_email_signature;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class CreateEditEmailSignatureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Captured once, so arguments are set and the add below runs only for a fragment created
        // in this call.
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = new CreateEditEmailSignatureFragment();
        }
            // With no extras, no title is set and the fragment gets no arguments, so it loads the
            // signature page.
            if (getIntent().getExtras() != null) {
                if (isNewFragment) {
                    fragment.setArguments(getIntent().getExtras());
                }
                // check if user come from settings
                if (getIntent().getExtras().getBoolean(CreateEditEmailSignatureFragment.ARG_OPEN_FROM_SETTINGS, false)) {
                    // if user come from gallery this means he want to view galleries
                    if (getIntent().getExtras().getBoolean(CreateEditEmailSignatureFragment.ARG_OPEN_FROM_GALLERY, false)){
                        setActionBarTitle("Viewing galleries");
                    } else { // otherwise he want to preview linked emails
                        setActionBarTitle("Linked emails");
                    }
                } else {
                    // Example: EmailSignatureFragment passes ARG_OPEN_FROM_SETTINGS as false,
                    // which ends up here.
                    setActionBarTitle(getString(R.string.n_email_signature));
                }
            }
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
