/*
 * Opens the user editor: a non-empty "ARG_NAME" extra means editing that user and a missing or
 * empty one means creating a new user, which picks the action bar title. The name is forwarded to
 * EditUserFragment, which is added only when no restored fragment already exists.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.fragments.EditUserFragment;

public class UserDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra("ARG_NAME");

        EditUserFragment fragment;
        if (TextUtils.isEmpty(username))
            setActionBarTitle(getString(R.string.misc_new_user));
        else
            setActionBarTitle(getString(R.string.misc_edit_user));

        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {

            Bundle args = new Bundle();
            args.putString("ARG_NAME", username);

            fragment = new EditUserFragment();
            fragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();


        }


    }
}
