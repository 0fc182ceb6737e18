/*
 * Opens the memo editor, titled for editing or for a new memo, and passes the ARG_BUNDLE straight
 * to one CreateMemoFragment.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.create;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

/**
 * Hosts CreateMemoFragment; the Router's ARG_BUNDLE (ARG_EDIT_MODE, ARG_MEMO, ARG_FROM_VAULT,
 * ARG_SELECTED_FILES) becomes its arguments.
 */
public class CreateMemoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getBundleExtra("ARG_BUNDLE");
        // A missing bundle counts as a new memo: with args null the title is n_new_memo and the
        // fragment gets null arguments.
        setActionBarTitle(getString(args != null && args.getBoolean("ARG_EDIT_MODE")
                ? R.string.n_edit_memo : R.string.n_new_memo));

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Skipped on recreation, when the restored fragment keeps its arguments.
        if (fragment == null) {
            fragment = new CreateMemoFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
