/*
 * Hosts the main dashboard event list as the view for a DashboardPresenter. In onCreate it builds
 * the presenter through a dashboard module and injection, then attaches itself. After that it
 * passes user actions to the presenter: filter radio buttons, the filter dialog, swipe refresh,
 * list clicks and search text. The presenter calls back through the DashboardView methods to
 * create the adapter, show items, toggle the empty message and show or hide loading. PrefsUtils
 * flags decide whether a reload happens on resume or after history loading, and each reload that
 * consumes a flag clears it. Filter choices go to the FiltersStateManager singleton under the
 * notifications relationship type before the presenter reloads.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegate;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardAdapter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardPresenter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardType;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardView;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.OnDashboardActionListener;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.FilterDialog;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.UrlNotFoundEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.provider.BaseAsyncQueryListener;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.OnMainActivityActionListener;
import com.fenvonia.ao.ui.fragments.base.BaseVersionCheckerFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.eventdescriptor.EventDescriptor;
import com.fenvonia.ao.utils.filters.FilterState;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DashboardTabFragment extends BaseVersionCheckerFragment implements View.OnClickListener,
        FilterDialog.OnDashboardFilterChangedListener,
        SwipeRefreshLayout.OnRefreshListener,
        ConverseHistoryDeleteEmailDelegate.ConverseHistoryDeleteEmail,
        DashboardView,
        OnDashboardActionListener {
    private static final String TAG = "DashboardTabFragment";

    /**
     * Index of the flagged radio button inside the filter group. initFilterTabs removes the child
     * at this index when the user cannot flag notifications, so it depends on the layout's child
     * order.
     */
    private static final int FLAGGED_TAB_POSITION = 2;
    /**
     * Stays null until the presenter calls initAdapter, so displayItems relies on initAdapter
     * having run first.
     */
    private DashboardAdapter adapter;

    @Inject
    DashboardPresenter presenter;

    /**
     * The hosting activity, cast from the context in onAttach. Attaching to an activity that does
     * not implement this interface throws a ClassCastException.
     */
    private OnMainActivityActionListener onMainActivityActionListener;

    //Views
    private RecyclerView rvEvents;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RadioGroup mFiltersGroup;
    private TextView mEmptyMessage;
    private RadioButton mRbRecent;
    private RadioButton mRbMissed;
    private RadioButton mRbFlagged;

    /**
     * Runs the delete-email confirmation flow; onActivityResult calls deleteEmail on it once the
     * confirmation dialog returns OK.
     */
    private ConverseHistoryDeleteEmailDelegate converseHistoryDeleteEmailDelegate;

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy. PDF-saved
     * broadcasts therefore refresh the dashboard for the fragment's whole lifetime, not only while
     * it is visible.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Shared by the three filter radio buttons. It acts only when a button becomes checked, so
     * unchecking the previously selected button in the same group causes no second reload.
     */
    private CompoundButton.OnCheckedChangeListener filterCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Ignores check changes while the fragment is not visible, so a list that is not on
            // screen is not reloaded.
            if (!isVisible()) return;
            if (isChecked) {
                // Hides the previous filter's empty message until the presenter decides again
                // through displayEmptyState.
                mEmptyMessage.setVisibility(View.GONE);
                switch (compoundButton.getId()) {
                    case R.id.rbtn_filter_all: {
                        FiltersStateManager.getInstance().showAll("RELATIONSHIP_TYPE_NOTIFICATIONS");
                        break;
                    }
                    case R.id.rbtn_filter_flagged: {
                        FiltersStateManager.getInstance().showFlagged("RELATIONSHIP_TYPE_NOTIFICATIONS");
                        break;
                    }
                    case R.id.rbtn_filter_missed: {
                        FiltersStateManager.getInstance().showMissed("RELATIONSHIP_TYPE_NOTIFICATIONS");
                        break;
                    }
                }

                // After a filter switch the list is reloaded with true and scrolled to the top,
                // since the old scroll position belonged to a different list.
                presenter.reloadEvents(true);
                rvEvents.scrollToPosition(0);
            }
        }
    };
    //Search history suggestions
    public SimpleCursorAdapter mSuggestionsAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // init must run before the adapter is handed to the activity two lines below; otherwise
        // the activity would receive null.
        init();
        onMainActivityActionListener = (OnMainActivityActionListener) context;
        onMainActivityActionListener.setSearchSuggestionsAdapter(mSuggestionsAdapter);
    }

    private void init() {
        // Maps the query_text column of each row onto the search history row layout. It starts
        // with a null cursor and no flags, and shows nothing until onQueryTextChange supplies a
        // cursor.
        mSuggestionsAdapter = new SimpleCursorAdapter(getContext(), R.layout.list_item_search_history, null,
                new String[]{"query_text"}, new int[]{R.id.tv_search_history}, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate receives this fragment both as its host and as the delete-email callback
        // target.
        converseHistoryDeleteEmailDelegate = new ConverseHistoryDeleteEmailDelegate(this, mLocalisationManager, this);
        converseHistoryDeleteEmailDelegate.onAttach();

        // Configures the component for the main dashboard type. context() returns the activity,
        // which is already attached by onCreate.
        DashboardModule module = new DashboardModule(new EventDescriptor(context()), DashboardType.MAIN_DASHBOARD, null);

        ((AOApplication) getActivity().getApplication()).getApplicationComponent().plusDashboardComponent(module).inject(this);

        // Attaching right after injection lets the presenter call back into this view; detachView
        // in onDestroy ends that link.
        presenter.attachView(this);

        IntentFilter intentFilter = new IntentFilter();
        // Only this one local action is listened to.
        intentFilter.addAction("PDF_EDIT_SAVED");


        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any matching broadcast triggers a refresh; the intent's contents are not read.
                presenter.refreshCalled();
            }
        };

        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(broadcastReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the notifications relationship type as the current pick each time the view is
        // built. It matches the type passed to every filter call in this fragment.
        PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_NOTIFICATIONS");

        // findViews must run first, because the three setup calls that follow all use the fields
        // it fills.
        findViews(view);
        // Runs before setListeners, so checking the all-events button here fires no listener and
        // causes no reload.
        initFilterTabs();
        setListeners();
        initListComponents();

        // Passes a null theme to the activity's applyTheme, then lets the theme manager style the
        // filter buttons.
        applyTheme(null);
    }

    private void findViews(View rootView) {
        mEmptyMessage = rootView.findViewById(R.id.tv_result_empty_message);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        mFiltersGroup = rootView.findViewById(R.id.rg_history_groups);

        mRbFlagged = rootView.findViewById(R.id.rbtn_filter_flagged);
        mRbMissed = rootView.findViewById(R.id.rbtn_filter_missed);
        mRbRecent = rootView.findViewById(R.id.rbtn_filter_all);
        rvEvents = rootView.findViewById(R.id.rv_dashboard_events);
    }

    private void setListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRbRecent.setOnCheckedChangeListener(filterCheckedChangeListener);
        mRbMissed.setOnCheckedChangeListener(filterCheckedChangeListener);
        mRbFlagged.setOnCheckedChangeListener(filterCheckedChangeListener);
    }

    private void initListComponents() {
        rvEvents.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs after the view hierarchy and the list's layout manager exist, so the presenter can
        // call initAdapter and displayItems.
        presenter.viewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending full update takes precedence: it reloads with true and clears its flag. Only
        // otherwise is the open-time flag checked and consumed with a false reload. With both
        // flags set, one true reload runs and the open-time flag stays set for a later resume.
        if (PrefsUtils.needUpdateDashboard()) {
            presenter.reloadEvents(true);
            PrefsUtils.setNeedUpdateDashboard(false);
        } else if (PrefsUtils.needUpdateDashboardWhenOpen()) {
            presenter.reloadEvents(false);
            PrefsUtils.setNeedUpdateDashboardWhenOpen(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver and attachView in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ActivityUtils.REQUEST_CODE_ITEM_DETAILS: {
                // The presenter learns whether the details screen returned OK. An OK result also
                // clears the pending update flag, so onResume does not reload again.
                presenter.itemDetailsResultReturned(resultCode == Activity.RESULT_OK);
                if (resultCode == Activity.RESULT_OK) {
                    PrefsUtils.setNeedUpdateDashboard(false);
                }
                break;
            }
            case ActivityUtils.REQUEST_CODE_DIALOG_DELETE_EMAIL: {
                // This compares against the confirmation dialog's own result code, not
                // Activity.RESULT_OK.
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    converseHistoryDeleteEmailDelegate.deleteEmail();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both filter icons open the same filter dialog. Its target is this fragment, which
        // implements the dialog's filter-changed listener.
        switch (v.getId()) {
            case R.id.iv_filter: {
                FilterDialog dialog = FilterDialog.newInstance(true);
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), "FilterDialog");
                break;
            }
            case R.id.iv_dashboard_action_filters: {
                FilterDialog dialog = FilterDialog.newInstance(true);
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), "FilterDialog");
                break;
            }
        }
    }

    @Override
    public void onFilterStateChanged(List<FilterState> newStates) {
        // Each state is applied under the notifications relationship type. The activity then
        // updates its filter view state, and the list is reloaded once for the whole batch.
        for (FilterState state : newStates) {
            FiltersStateManager.getInstance().applyFilters(state.eventType, "RELATIONSHIP_TYPE_NOTIFICATIONS", state.isActive);
        }
        onMainActivityActionListener.updateFilterViewState();
        presenter.reloadEvents(true);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult theme) {
        ((BaseActivity) getActivity()).applyTheme(theme);
        mThemeManager.applyThemeBtnsSequence(mFiltersGroup);
    }

    @Override
    protected void onDisconnectedState() {
        // Connectivity changes go to both the delete-email delegate and the presenter.
        converseHistoryDeleteEmailDelegate.setInternetConnected(false);
        presenter.setInternetConnected(false);
    }

    @Override
    protected void onConnectedState() {
        converseHistoryDeleteEmailDelegate.setInternetConnected(true);
        presenter.setInternetConnected(true);
    }

    private void initFilterTabs() {
        // Without flag permission the flagged button is removed by position; the all-events button
        // is checked in either case.
        if (!mUserController.canFlagNotification()) {
            mFiltersGroup.removeViewAt(FLAGGED_TAB_POSITION);
        }
        mFiltersGroup.check(R.id.rbtn_filter_all);
    }

    /**
     * Reloads the events when converse history has been loaded.
     */
    public void onConvHistoryLoaded(final ConvHistoryLoadedEvent convHistoryLoadedEvent) {
        // If converseHistoryLoadLessThen10Percent holds and no full update is pending, the
        // presenter does a during-load reload. Otherwise a pending full update is performed and
        // its flag cleared. With neither condition, nothing happens.
        if (PrefsUtils.converseHistoryLoadLessThen10Percent()
                && !PrefsUtils.needUpdateDashboard())
            presenter.reloadEventsDuringLoadConverseHistory();
        else if (PrefsUtils.needUpdateDashboard()) {
            presenter.reloadEvents(true);
            PrefsUtils.setNeedUpdateDashboard(false);
        }
    }

    @Override
    public void onRefresh() {
        // A zero timestamp means history has not been loaded yet. The refresh is then refused, and
        // the spinner started by the swipe gesture is stopped by hand.
        long convTimestamp = PrefsUtils.getConvTimestamp();
        if (convTimestamp != 0)
            presenter.refreshCalled();
        else {
            Log.w(TAG, "Called refresh history before first loading");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        // Each error handler stops the pull-to-refresh spinner so it does not keep spinning after
        // a failed request; the base handler still reports the error.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onNetworkConnectionError(event);
    }

    @Override
    public void onRequestFailed(FailedResultEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);
        super.onRequestFailed(event);
    }

    @Override
    public void onUrlNotFoundError(UrlNotFoundEvent event) {
        super.onUrlNotFoundError(event);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateEvents(boolean saveVisibileItems) {
        presenter.reloadEvents(false);
    }

    @Override
    public void receiveMessageDeletedEvent(String msgId) {
        presenter.reloadEvents(false);
    }


    /**
     * Close search mode.
     */
    public void setSearchModeClosed() {
        presenter.setIsSearchMode(false);
    }

    @Override
    public void displayItems(ArrayList<EventExpandedItem> items) {
        adapter.setEvents(items);
    }

    @Override
    public void initAdapter(ArrayList<EventExpandedItem> items) {
        adapter = new DashboardAdapter(items, this, mThemeManager, mUserController.canFlagNotification());
        rvEvents.setAdapter(adapter);
    }

    @Override
    public void displayEmptyState(boolean display) {
        if (display) {
            mEmptyMessage.setVisibility(View.VISIBLE);
        } else {
            mEmptyMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayDeleteEmailEventDialog(String itemId) {
        converseHistoryDeleteEmailDelegate.displayDeleteConformationDialog(itemId);
    }

    @Override
    public void refreshEvents() {
        // Starts a history refresh through the service and marks the dashboard for a full update.
        // onResume or onConvHistoryLoaded later performs that update and clears the flag.
        ConverseHistoryService.refreshEvents(getActivity());
        PrefsUtils.setNeedUpdateDashboard(true);
    }

    @Override
    public void displayUnreadIndex(boolean hasUnreadEvents) {
        onMainActivityActionListener.displayUnreadIndex(hasUnreadEvents, false);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean isPullToRefresh) {
        //Do nothing while the initial setup progress is shown
        if (PrefsUtils.isInitialSetupProgressShown())
            return;

        // With false the swipe spinner is shown; with true the ProgressManager progress is shown.
        // Nothing is shown while the initial setup progress is visible.
        if (!isPullToRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            ProgressManager.show(getActivity());
        }
    }

    @Override
    public void hideLoading(boolean isPullToRefresh) {
        //Only stop the refresh indicator while the initial setup progress is shown
        if (PrefsUtils.isInitialSetupProgressShown()) {
            // During initial setup only the spinner is stopped and the ProgressManager progress is
            // left alone. The null check covers calls made before findViews has run.
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        ProgressManager.dismiss();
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
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void onDashboardEventClick(int eventPosition, int eventInGroupPosition) {
        // The tab prefix is passed to the presenter along with the group and in-group positions.
        presenter.eventClicked(eventPosition, eventInGroupPosition, "PREFIX_BOTTOM_TAB_0");
    }

    @Override
    public boolean onDashboardEventLongClick(EventItem eventItem) {
        return presenter.eventLongClicked(eventItem);
    }

    @Override
    public void onFlagClick(int eventPosition, int eventInGroupPosition) {
        presenter.flagClicked(eventPosition, eventInGroupPosition);
    }

    @Override
    public void onBottomReached() {
        // Called when the list reaches its end; the presenter loads more events by offset.
        presenter.loadEventsWithOffset();
    }

    @Override
    public void onDashboardExpandEventClick(int position) {
        presenter.expandedEventClicked(position);
    }

    public SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String queryText) {
            // Submitting enters search mode, searches the trimmed text and clears focus from the
            // activity's search field.
            presenter.setIsSearchMode(true);
            presenter.searchRequestSubmitted(queryText.trim());
            onMainActivityActionListener.clearSearchFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String queryText) {
            // Clearing the text leaves search mode and reloads the normal list from the top.
            if (queryText.isEmpty()) {
                presenter.setIsSearchMode(false);
                presenter.reloadEvents(true);
                rvEvents.scrollToPosition(0);
            }

            // Every text change starts an asynchronous query for matching saved searches, newest
            // first by _id DESC. For example, typing ab queries query_text LIKE %ab%. An empty
            // text becomes %%, which matches every saved query.
            AoAsyncQueryHandler queryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver(),
                    new BaseAsyncQueryListener() {
                        @Override
                        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                            // changeCursor swaps in the new cursor and closes the previous one.
                            mSuggestionsAdapter.changeCursor(cursor);
                        }
                    });

            queryHandler.startQuery(AoContract.SearchQueriesContract.buildUri(
                    "HISTORY_SEARCH"),
                    null,
                    "query_text LIKE ?",
                    new String[]{"%" + queryText + "%"},
                    "_id DESC");
            return true;
        }
    };

    public SearchView.OnSuggestionListener mSearchSuggestionsListener = new SearchView.OnSuggestionListener() {
        @Override
        public boolean onSuggestionSelect(int i) {
            // Returning false leaves selection to default handling. A click is handled by the
            // activity, which receives the suggestion position.
            return false;
        }

        @Override
        public boolean onSuggestionClick(int i) {
            onMainActivityActionListener.setSearchSuggestionQuery(i);
            return true;
        }
    };

    @Override
    public boolean isSupportingInternetStateBar() {
        // Opts this fragment into the base class's internet state bar.
        return true;
    }
}
