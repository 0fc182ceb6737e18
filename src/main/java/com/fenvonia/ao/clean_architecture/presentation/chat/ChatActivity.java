/*
 * Hosts the chat screen by building the chat fragment's argument bundle from the launching intent.
 * The relationship id and name come from that bundle, or from the relationship last stored in
 * preferences when the bundle lacks them. The name titles the action bar and the id is written
 * back to preferences before the fragment is added. Back presses and the home button go to the
 * fragment before the activity finishes, and a click on the attach view hides the keyboard and
 * asks the fragment to open the current relationship.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This only runs on first creation, because after a recreation the fragment manager
        // restores the existing fragment, and adding another would stack a second chat over it.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            Bundle arguments = new Bundle();
            if (getIntent() != null) {
                arguments.putAll(ActivityUtils.intentToFragmentArguments(getIntent()));
            }

            setActionBarTitle(getRelationshipName(arguments));
            // When the intent has no "rel_id", this writes back the value it just read from
            // preferences, so the stored choice stays as it was.
            PrefsUtils.setPickedRelationshipId(getRelationshipId(arguments));

            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, chatFragment).commit();
        }
    }

    /**
     * The intent extra wins over preferences, and the result is null when neither holds a value.
     */
    private String getRelationshipId(Bundle bundle) {
        String ret = null;

        if (bundle != null) {
            ret = bundle.getString("rel_id");
        }
        if (ret == null) {
            ret = PrefsUtils.getPickedRelationshipId();
        }

        return ret;
    }

    private String getRelationshipName(Bundle bundle) {
        String ret = null;

        if (bundle != null) {
            ret = bundle.getString("rel_name");
        }
        if (ret == null) {
            ret = PrefsUtils.getPickedRelationshipName();
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar is handled exactly like a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        ((ChatFragment)mCurrentFragment).onBackPressed();

        // The activity finishes after the fragment has run its back handling, whatever that
        // handling did.
        finish();
    }

    @Override
    public void onClick(View v) {

        ActivityUtils.hideKeyboard(ChatActivity.this);

        if (v.getId() == R.id.tv_attach) {
            ((ChatFragment) mCurrentFragment).openCurrentRelationship();
        }
    }
}
