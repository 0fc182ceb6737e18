/*
 * Hosts one sharing screen, chosen by the ShareContentBy extra "ARG_SHARE_BY". onCreate picks a
 * theme from that value and checks that the intent carries a shared object and a true
 * open-from-share flag. It then builds the matching fragment, copies those two values into its
 * arguments and adds it to the content view. When the activity is recreated with a fragment
 * already in place, it adds nothing. The toolbar home item triggers back navigation.
 */
package com.fenvonia.ao.clean_architecture.presentation.share;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatFragment;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoFragment;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.ui.BaseActivity;

public class ShareActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final ShareContentBy shareContentBy = (ShareContentBy) getIntent().getSerializableExtra("ARG_SHARE_BY");

        // Determine Activity Theme
        if (shareContentBy != null) switch (shareContentBy) {
            case VAULT:
                setTheme(R.style.AoTheme);
                break;
            case EMAIL:
                setTheme(R.style.AoTheme_NoActionBar);
                break;
            case MEMO:
                setTheme(R.style.AoTheme);
                break;
            case CHAT:
                setTheme(R.style.AoTheme);
                break;
            case QUICK_EMAIL:
                setTheme(R.style.AoTheme_NoActionBar);
                break;
        }
        super.onCreate(savedInstanceState);
        if(shareContentBy == null){
            throw new IllegalArgumentException("Please add to intent ShareContentBy.");
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // After a configuration change the fragment manager has already restored the earlier
        // fragment, so adding another here would stack a duplicate on top of it.
        if (savedInstanceState != null && fragment != null) {
            return;
        }
        Bundle extra = getIntent().getExtras();
        // Both values are required: a false ARG_OPEN_FROM_SHARE flag is rejected just like a
        // missing shared object.
        if(extra.getSerializable("ARG_SHARED_OBJECT") == null || !extra.getBoolean("ARG_OPEN_FROM_SHARE")){
            throw new IllegalArgumentException("Please add to intent share content.");
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_OPEN_FROM_SHARE",extra.getBoolean("ARG_OPEN_FROM_SHARE"));
        bundle.putSerializable("ARG_SHARED_OBJECT",extra.getSerializable("ARG_SHARED_OBJECT"));
        switch (shareContentBy) {
            case VAULT:
                fragment = new VaultFragment();
                break;
            case EMAIL:
                fragment = new QuickEmailFragment();
                break;
            case MEMO:
                fragment = new CreateMemoFragment();
                break;
            case CHAT:
                fragment = new ChatFragment();
                break;
            // EMAIL and QUICK_EMAIL both open QuickEmailFragment, and only this extra flag tells
            // the two apart.
            case QUICK_EMAIL:
                fragment = new QuickEmailFragment();
                bundle.putBoolean("ARG_OPEN_FROM_SHARE_AS_QUICK_EMAIL",true);
                break;
        }

        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for other items leaves them to the default menu handling.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

}
