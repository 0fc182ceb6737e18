/*
 * Hosts SendMessageFragment in the activity's content area and passes it the launching intent's
 * extras as arguments. The fragment is created once and found again after recreation. Back and the
 * action-bar home button go through the same path. The keyboard is hidden, then the fragment
 * decides whether a save-to-drafts dialog is needed before the screen can close.
 */
package com.fenvonia.ao.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.clean_architecture.presentation.email.SendMessageFragment;
import com.fenvonia.ao.utils.PrefsUtils;

public class SendMessageActivity extends BaseActivity {


    private SendMessageFragment mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second one on top.
        final Fragment fragment = this.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            mFragment = new SendMessageFragment();
            Bundle b = getIntent().getExtras();
            if (b != null)
                mFragment.setArguments(b);
            this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();

        } else {
            mFragment = (SendMessageFragment) fragment;
        }

    }


    @Override
    public void onBackPressed() {
        // Hide the soft keyboard if a view has focus:
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // The flag is set first because showSaveToDraftsDialog reads it right away to choose
        // between the dialog and finishing.
        setShowSaveToDraftsDialog(mFragment.canSaveDraftMessage());
        showSaveToDraftsDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is routed through onBackPressed so that both exits get the same draft
                // check.
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    private void showSaveToDraftsDialog() {
        if (mShowSaveToDraftsDialog) {
            mFragment.showSaveToDraftsDialog();
        } else {
            // When the composer was opened from the vault, the picked relationship is set back to
            // the solo relationship before closing.
            if(mFragment.isOpenFromVault) {
                PrefsUtils.setPickedRelationshipId(PrefsUtils.getSoloRelId());
            }
            finish();
        }

    }
}
