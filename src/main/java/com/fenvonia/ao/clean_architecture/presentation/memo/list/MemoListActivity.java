/*
 * Hosts the memo list fragment and a conversation history loader. On first creation it adds the
 * fragment, forwarding the launching intent's extras as its arguments. The delegate's callbacks
 * then either push a reload into the fragment or drop the list container's top margin once loading
 * finishes.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.list;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegate;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.utils.Utils;

public class MemoListActivity extends BaseActivity implements
        ConverseHistoryDelegate.ConverseHistoryLoadListener {

    private FrameLayout flMemos;
    private ConverseHistoryDelegate converseHistoryDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memos);
        flMemos = findViewById(R.id.fl_memo_list_fragment_container);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            setActionBarTitle(getString(R.string.n_memo));
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.square_white));

            Fragment fragment = new MemoListFragment();
            if (getIntent().getExtras() != null) {
                fragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_memo_list_fragment_container, fragment)
                    .commit();
        }

        // Created on every onCreate, not only the first one, and torn down in onDestroy.
        converseHistoryDelegate = new ConverseHistoryDelegate(this, this);
        converseHistoryDelegate.onCreate();

        // If the delegate's progress container is already hidden, the layout that
        // onConverseHistoryLoaded applies is set right away; the cast requires the container's
        // parent to be a LinearLayout.
        if (!converseHistoryDelegate.isProgressContainerVisible()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flMemos.getLayoutParams();
            layoutParams.topMargin = Utils.dpToPx(0);
            flMemos.setLayoutParams(layoutParams);
            flMemos.setPadding(0, Utils.dpToPx(6), 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        converseHistoryDelegate.onDestroy();
    }

    @Override
    public void onConverseHistoryPageLoaded() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_memo_list_fragment_container);

        // Calls the fragment's event handler directly with a fresh event; the cast assumes the
        // container holds only a MemoListFragment.
        if (fragment != null) {
            ((MemoListFragment) fragment).onConvHistoryLoaded(new ConvHistoryLoadedEvent());
        }
    }

    @Override
    public void onConverseHistoryLoaded() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flMemos.getLayoutParams();
        layoutParams.topMargin = Utils.dpToPx(0);
        flMemos.setLayoutParams(layoutParams);
        flMemos.setPadding(0, Utils.dpToPx(6), 0, 0);
    }
}
