/*
 * Hosts the new-user form. The action bar title comes from the ARG_EDIT_MODE extra. On first
 * creation only, the activity adds a NewUserFragment whose arguments are the intent extras.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.new_user;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class NewUserActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        boolean edit_mode = getIntent().getExtras().getBoolean("ARG_EDIT_MODE");
        if (edit_mode)
        {
            setActionBarTitle(getString(R.string.n_inv_edit_user_heading));
        }
        else
        {
            setActionBarTitle(getString(R.string.n_inv_new_user_heading));
        }

        // After recreation the fragment manager restores the existing fragment, so adding another
        // one here would stack a second copy.
        if (savedInstanceState == null)
        {
            NewUserFragment fragment = new NewUserFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }


}
