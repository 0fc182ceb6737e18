/*
 * Shows a folder path bar made of a home icon and a horizontal RecyclerView, whose
 * TransferVaultPathbarAdapter holds the path items. Callers add a folder with openFolder or step
 * back with openPreviousFolder. User taps come back through OnNavigationListener, either as a home
 * click or as a path item forwarded from the adapter. The listener must be set before any tap
 * reaches this view, because both callbacks call it without a null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.ui.adapters.TransferVaultPathbarAdapter;
import com.fenvonia.ao.utils.ThemeManager;

public class NavigateView extends LinearLayout implements View.OnClickListener, TransferVaultPathbarAdapter.OnPathItemClickListener {

    private TextView mTvHomeIcon;
    private RecyclerView mRvPathbar;

    private TransferVaultPathbarAdapter mPathbarRvAdapter;
    private OnNavigationListener mOnNavigationListener;

    public NavigateView(Context context) {
        this(context, null);
    }

    public NavigateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first, because findViews, setListeners and initRecyclerView all read
        // child views from the inflated layout.
        inflate(getContext(), R.layout.view_vault_navigation, this);
        findViews();
        setListeners();
        initRecyclerView();
    }

    private void findViews() {
        mTvHomeIcon = findViewById(R.id.fa_navigation_home);
        mRvPathbar = findViewById(R.id.rv_navigation_hierarchy);
    }

    private void setListeners() {
        mTvHomeIcon.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // This view is passed in as the adapter's click listener, so item taps arrive in
        // onPathItemClick.
        mPathbarRvAdapter = new TransferVaultPathbarAdapter(this);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvPathbar.setLayoutManager(horizontalLayoutManagaer);
        mRvPathbar.setAdapter(mPathbarRvAdapter);
    }

    public void setOnPathItemClickListener(OnNavigationListener onPathItemClickListener) {
        mOnNavigationListener = onPathItemClickListener;
    }

    public void applyTheme(ThemeManager themeManager) {
        mTvHomeIcon.setTextColor(themeManager.getColor());
        mPathbarRvAdapter.setThemeManager(themeManager);
    }

    public void openFolder(VaultPathItem pathItem) {
        mPathbarRvAdapter.updatePathbar(pathItem);
        // Scrolls to the last index so that the folder just added stays in view at the end of the
        // bar.
        mRvPathbar.scrollToPosition(mPathbarRvAdapter.getItemCount() - 1);
    }

    public void openPreviousFolder() {
        mPathbarRvAdapter.openPreviousFolder();
    }

    @Override
    public void onClick(View v) {
        // Tells the listener first, then empties the path bar through clearPathbar.
        if (v.getId() == R.id.fa_navigation_home) {
            mOnNavigationListener.onHomeNavigationClick();
            mPathbarRvAdapter.clearPathbar();
        }
    }

    @Override
    public void onPathItemClick(VaultPathItem item) {
        mOnNavigationListener.onPathItemClick(item);
    }

    public interface OnNavigationListener {
        void onHomeNavigationClick();

        void onPathItemClick(VaultPathItem item);
    }
}
