/*
 * Sets the block list title and shows BlockListFragment as the screen's whole content.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class BlockListInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.n_block_list));
        // Adds the fragment only when the content container is empty, so a recreated activity
        // keeps its restored fragment and does not stack a second one.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            BlockListFragment fragment = new BlockListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
