/*
 * Hosts the invite fragment. It picks the action bar title from the invite type extra and passes
 * that same type on to the fragment as an argument.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.DeprecatedInviteFragment;

/**
 * Activity for invite new contacts
 */
public class InviteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        // If the extra is missing, the type falls back to the contacts type, which also selects
        // the contacts title.
        int inviteType = getIntent().getIntExtra("ARG_INVITE_TYPE", DeprecatedInviteFragment.TYPE_INVITE_CONTACTS);

        setActionBarTitle(inviteType == DeprecatedInviteFragment.TYPE_INVITE_CONTACTS ?
                getString(R.string.n_new_contacts)
                : getString(R.string.inv_new_group));

        // When the activity is recreated, the fragment manager restores the existing fragment.
        // Adding one only on a fresh start keeps two copies from stacking in the content view.
        if (savedInstanceState == null) {
            DeprecatedInviteFragment inviteFragment = new DeprecatedInviteFragment();
            args.putInt("ARG_INVITE_TYPE", inviteType);
            inviteFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, inviteFragment).commit();
        }
    }
}
