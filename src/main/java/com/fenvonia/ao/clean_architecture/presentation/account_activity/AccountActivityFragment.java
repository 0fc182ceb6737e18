/*
 * Shows the account activity list with a progress bar, empty-state text and swipe-to-refresh. It
 * forwards lifecycle, connectivity changes and refresh gestures to the presenter, which calls back
 * through AccountActivityView. Injection and attachView run in onCreate, before any views exist.
 * Views are found and the list is set up in onViewCreated before presenter.viewCreated is called.
 * Loading starts from the connected-state callback. The presenter is detached only in onDestroy.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityItem;
import com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity.AccountActivityModule;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;

import java.util.List;

import javax.inject.Inject;

public class AccountActivityFragment extends BaseFragment implements AccountActivityView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled during onCreate; it stays null until then.
     */
    @Inject
    AccountActivityPresenter presenter;

    private ProgressBar mPbLoad;
    private TextView mTvEmptyState;
    private RecyclerView mRvActivity;
    private AccountActivityAdapter mAdapter;
    private SwipeRefreshLayout mSrlRefreshData;


    public AccountActivityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects through a subcomponent built from the application component with a new
        // AccountActivityModule. This must run before attachView, which needs the presenter.
        super.onCreate(savedInstanceState);
        ((AOApplication) (getActivity().getApplication()))
                .getApplicationComponent()
                .plusAccountActivityComponent(new AccountActivityModule())
                .inject(AccountActivityFragment.this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListeners();
        initListComponents();
        presenter.viewCreated();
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
        mAdapter = new AccountActivityAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvActivity.setLayoutManager(layoutManager);
        mRvActivity.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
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

    /*  BaseView */

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean showImage) {
        // The showImage argument has no effect; only the progress bar is shown.
        mPbLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(boolean hideImage) {
        // Also stops the swipe spinner, so a gesture refresh ends when the presenter hides
        // loading.
        mPbLoad.setVisibility(View.GONE);
        mSrlRefreshData.setRefreshing(false);
    }

    @Override
    public void showSucceededMessage(String opSuccessMsg) {
        showSuccessMessage(opSuccessMsg);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorWithoutAction(message);
    }

    @Override
    public void showNoInternetError() {
        // Passes through the base fragment's internet-state handling.
        onInternetStateChanged("D");
    }

    @Override
    public void applyTheme(GetCompanyThemeResult themeResult) {

    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }


    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void showEmptyState(boolean isEmptyState) {
        if (isEmptyState) {
            mTvEmptyState.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyState.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActivityList(List<AccountActivityItem> accountActivityItems, String currentIPAddress, boolean refresh) {
        mSrlRefreshData.setVisibility(View.VISIBLE);
        // The refresh flag becomes the adapter's clearList, so true replaces the list and adds a
        // header. The container is made visible first, since hideActivityList may have hidden it.
        mAdapter.addActivity(accountActivityItems, currentIPAddress, refresh);
    }

    @Override
    public void hideActivityList() {
        mSrlRefreshData.setVisibility(View.GONE);
    }
}
