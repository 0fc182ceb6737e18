/*
 * Hosts the block list screen. Dagger injects it in onCreate, after which it attaches to the
 * presenter, which calls back through the BlockListView methods to show loading, errors, the empty
 * state and the list. Swipe-to-refresh and connectivity changes are passed on to the presenter.
 * While the view exists, a local broadcast receiver refreshes the list and asks AOService to
 * reload user data. Presenter attach and detach pair with onCreate and onDestroy, while receiver
 * register and unregister pair with onViewCreated and onDestroyView.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListItem;
import com.fenvonia.ao.clean_architecture.presentation.di.module.block_list.BlockListModule;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;

import java.util.List;

import javax.inject.Inject;

public class BlockListFragment extends BaseFragment implements BlockListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by the injection in onCreate; it is package-private so the generated members injector
     * can assign it.
     */
    @Inject
    BlockListPresenter presenter;

    private ProgressBar mPbLoad;

    private RecyclerView mRvActivity;

    private BlockListAdapter mAdapter;

    private TextView mTvEmptyState;

    private SwipeRefreshLayout mSrlRefreshData;

    private BroadcastReceiver brReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusBlockListComponent(new BlockListModule())
                .inject(this);
        // Attached here and detached in onDestroy, so the presenter stays attached across view
        // recreation within one fragment instance.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setListeners();

        // The adapter and layout manager must exist before viewCreated, because presenter
        // callbacks such as showActivityList use mAdapter.
        initListComponents();

        presenter.viewCreated();

        // Listens for one local action, "TEST_UNBLOCK_SP_ACTION".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TEST_UNBLOCK_SP_ACTION");

        brReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the list through the same path as a swipe refresh. It then starts
                // reloads of managed users, relations and related users with the stored username
                // and token, and updates the history totals.
                BlockListFragment.this.onRefresh();
                AOService.getManagedUsers(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
                AOService.getUserRelations(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
                AOService.getRelatedUsers(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
                UserController.updateConverseHistoryTotals(context);
            }
        };

        // A new receiver is registered each time the view is created, and onDestroyView
        // unregisters it.
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(brReceiver, intentFilter);
    }

    private void findViews(View view) {
        mPbLoad = view.findViewById(R.id.pb_load_activity_info);
        mRvActivity = view.findViewById(R.id.rv_activity_info);
        mTvEmptyState = view.findViewById(R.id.tv_activity_info_empty_state);
        mSrlRefreshData = view.findViewById(R.id.srl_activity_info);
    }

    private void setListeners() {
        mSrlRefreshData.setOnRefreshListener(this);
    }

    private void initListComponents() {
        mAdapter = new BlockListAdapter();
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRvActivity.setLayoutManager(llManager);
        mRvActivity.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so broadcasts stop reaching a fragment that
        // has no views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(brReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onConnectedState() {
        presenter.internetStateConnected();
    }

    @Override
    protected void onDisconnectedState() {
        presenter.internetStateDisconnected();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {

    }

    @Override
    public Context context() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading(boolean isWithoutActionBar) {
        mPbLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(boolean isWithoutActionBar) {
        mPbLoad.setVisibility(View.GONE);
        // Also stops the swipe spinner, so a pull-to-refresh ends together with any load.
        mSrlRefreshData.setRefreshing(false);
    }

    @Override
    public void showSucceededMessage(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorWithoutAction(message);
    }

    @Override
    public void showNoInternetError() {
        // Reports the failure through the base class's internet-state handling.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            mTvEmptyState.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyState.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActivityList(List<BlockListItem> items, boolean isReplace) {
        // The swipe container is made visible again because hideActivityList hides it; the adapter
        // then diffs in the new rows.
        mSrlRefreshData.setVisibility(View.VISIBLE);
        mAdapter.addActivity(items);
    }

    @Override
    public void hideActivityList() {
        mSrlRefreshData.setVisibility(View.GONE);
    }
}
