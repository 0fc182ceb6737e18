/*
 * Shows a scrollable list of history events and acts as the view for an injected
 * DashboardPresenter: user actions (filter tabs, search, swipe refresh, list clicks, reaching the
 * list bottom) go to the presenter, and the presenter calls back to set the adapter, items, empty
 * message and loading indicators. onCreate decides between the user's own area and a picked
 * relationship, builds a DashboardModule from that choice, injects the presenter and attaches this
 * view; onDestroy detaches it. Filter choices are written to the FiltersStateManager singleton
 * before each reload. Preference flags, read in onResume and written in onActivityResult and
 * refreshEvents, decide when other screens' changes trigger a reload here.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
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
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.NewEmail;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.FilterDialog;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.create_edit_email_signature.CreateEditEmailSignatureActivity;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.UrlNotFoundEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.provider.BaseAsyncQueryListener;
import com.fenvonia.ao.ui.fragments.base.BaseRelActionFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.eventdescriptor.EventDescriptor;
import com.fenvonia.ao.utils.filters.FilterState;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Represent Dashboard history view fragment.
 *
 */
public class HistoryFragment extends BaseRelActionFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        FilterDialog.OnDashboardFilterChangedListener, SwipeRefreshLayout.OnRefreshListener,
        ConverseHistoryDeleteEmailDelegate.ConverseHistoryDeleteEmail, DashboardView, OnDashboardActionListener {


    /**
     * Child index of the flagged radio button inside mFiltersGroup, so it depends on the button
     * order in the layout; used only to remove that button when flagging is not allowed.
     */
    private static final int FLAGGED_TAB_POSITION = 2;
    /**
     * Request code for quick email when a picked relationship other than the solo one is active;
     * the solo case uses ActivityUtils.REQUEST_CODE_QUICK_EMAIL instead.
     */
    private static final int RC_CAPTURE_EMAIL_STATUS = 95;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RadioGroup mFiltersGroup;
    private RadioButton mRbRecent, mRbMissed, mRbFlagged;
    private ImageView mIvFilter;
    private RecyclerView rvEvents;
    private ConverseHistoryDeleteEmailDelegate converseHistoryDeleteEmailDelegate;

    private SearchView mSearchView;
    private SimpleCursorAdapter mSuggestionsAdapter;

    private TextView mEmptyMessage;

    /**
     * True when the picked relationship is the solo one. It selects the dashboard type, the
     * relationship id given to the module, the key used for filter state and which default-filter
     * check applies.
     */
    private boolean isMyArea;

    /**
     * Created only in initAdapter; displayItems needs initAdapter to have run first.
     */
    private DashboardAdapter adapter;

    private SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {

        public boolean onQueryTextSubmit(String query) {
            // Search mode is switched on before the trimmed query is handed to the presenter, and
            // clearFocus then takes focus off the search box.
            presenter.setIsSearchMode(true);
            presenter.searchRequestSubmitted(query.trim());
            mSearchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Clearing the text counts as leaving search: search mode is turned off, events reload
            // and the list jumps back to the top.
            if (newText.isEmpty()) {
                presenter.setIsSearchMode(false);
                presenter.reloadEvents(true);
                rvEvents.scrollToPosition(0);
            }

            // Every text change, including empty text, runs an async query of stored history
            // searches whose text contains the input, highest _id first, and swaps the result into
            // the suggestion adapter. Typing "inv" gives the pattern "%inv%"; empty text gives
            // "%%", which matches every stored row.
            new AoAsyncQueryHandler(getActivity().getContentResolver(), new BaseAsyncQueryListener() {
                @Override
                public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                    mSuggestionsAdapter.changeCursor(cursor);
                }
            }).startQuery(
                    AoContract.SearchQueriesContract.buildUri("HISTORY_SEARCH"),
                    null,
                    "query_text LIKE ?",
                    new String[]{"%" + newText + "%"},
                    "_id DESC");
            return true;
        }
    };

    private SearchView.OnSuggestionListener mSearchSuggestionsListener = new SearchView.OnSuggestionListener() {

        public boolean onSuggestionSelect(int i) {
            // Returning false keeps the SearchView's default handling for keyboard selection.
            return false;
        }

        @Override
        public boolean onSuggestionClick(int i) {
            // The suggestions adapter is cursor-based, so getItem returns the cursor moved to row
            // i; setQuery with true then submits that text through onQueryTextSubmit.
            Cursor selectedCursor = (Cursor) mSearchView.getSuggestionsAdapter().getItem(i);
            int indexColumnSuggestion = selectedCursor.getColumnIndex("query_text");
            mSearchView.setQuery(selectedCursor.getString(indexColumnSuggestion), true);
            return true;
        }
    };

    @Inject
    DashboardPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no relationship is picked the solo id is used, so isMyArea is true both when
        // nothing is picked and when the picked id equals the solo id, ignoring case.
        String pickedRelationshipId = PrefsUtils.getPickedRelationshipId() != null ? PrefsUtils.getPickedRelationshipId() : PrefsUtils.getSoloRelId();
        isMyArea = pickedRelationshipId.equalsIgnoreCase(PrefsUtils.getSoloRelId());

        // The delete-email delegate is attached here and detached in onDestroy.
        converseHistoryDeleteEmailDelegate = new ConverseHistoryDeleteEmailDelegate(this, mLocalisationManager, this);
        converseHistoryDeleteEmailDelegate.onAttach();

        // Own area uses MAIN_DASHBOARD with a null relationship id; any other relationship uses
        // HISTORY_DASHBOARD scoped to the picked id.
        DashboardType type = isMyArea ? DashboardType.MAIN_DASHBOARD : DashboardType.HISTORY_DASHBOARD;
        String relationshipId = isMyArea ? null : pickedRelationshipId;
        EventDescriptor descriptor = new EventDescriptor(context());
        DashboardModule module = new DashboardModule(descriptor, type, relationshipId);
        AOApplication app = (AOApplication)
                (getActivity().getApplication());
        // Injection fills presenter; it has to finish before attachView on the next line, or
        // presenter would still be null.
        app.getApplicationComponent().
                plusDashboardComponent(module)
                .inject(HistoryFragment.this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initFilterTabs checks a radio button, which fires onCheckedChanged,
        // and that handler uses mEmptyMessage, rvEvents and the listeners, so the views must be
        // found and the listeners set first.
        findViews(view);
        setListeners();
        initListComponents();
        initFilterTabs();
        applyTheme(null);
    }

    public void findViews(View view) {
        mEmptyMessage = view.findViewById(R.id.tv_result_empty_message);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mFiltersGroup = view.findViewById(R.id.rg_history_groups);
        mRbFlagged = view.findViewById(R.id.rbtn_filter_flagged);
        mRbMissed = view.findViewById(R.id.rbtn_filter_missed);
        mRbRecent = view.findViewById(R.id.rbtn_filter_all);
        rvEvents = view.findViewById(R.id.rv_dashboard_events);
    }


    private void setListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRbRecent.setOnCheckedChangeListener(this);
        mRbMissed.setOnCheckedChangeListener(this);
        mRbFlagged.setOnCheckedChangeListener(this);
    }

    private void initListComponents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvEvents.setLayoutManager(layoutManager);
    }

    private void initFilterTabs() {
        // Without permission to flag, the flagged tab is removed and only two tabs remain.
        if (!mUserController.canFlagNotification())
            mFiltersGroup.removeViewAt(FLAGGED_TAB_POSITION);
        // Listeners are already set, so this check fires onCheckedChanged, which applies the
        // show-all filter and reloads events.
        mFiltersGroup.check(R.id.rbtn_filter_all);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to run, and that is where the search view and filter icon
        // are built.
        setHasOptionsMenu(true);
        this.presenter.viewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history flag forces reload(true); the dashboard-open flag is checked only when the
        // history flag is off, and calls reload(false). Each flag is cleared after use, so if both
        // are set, the second one stays set until a later resume.
        if (PrefsUtils.needUpdateHistoryDashboard()) {
            presenter.reloadEvents(true);
            PrefsUtils.setNeedUpdateHistoryDashboard(false);
        } else if (PrefsUtils.needUpdateDashboardWhenOpen()) {
            presenter.reloadEvents(false);
            PrefsUtils.setNeedUpdateDashboardWhenOpen(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        converseHistoryDeleteEmailDelegate.onDetach();
        presenter.detachView();
    }

    public void startQuickEmail() {
        Intent intent = new Intent(getActivity(), QuickEmailActivity.class);
        if (PrefsUtils.getPickedRelationshipId() != null && !Objects.equals(PrefsUtils.getPickedRelationshipId(), PrefsUtils.getSoloRelId())) {
            intent.putExtra("ARG_FROM_DASHBOARD", true);
            startActivityForResult(intent, RC_CAPTURE_EMAIL_STATUS);
            return;
        }
        startActivityForResult(intent, ActivityUtils.REQUEST_CODE_QUICK_EMAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ActivityUtils.REQUEST_CODE_ITEM_DETAILS:
                // Clearing the history flag here means the following onResume does not also force
                // a full reload.
                presenter.itemDetailsResultReturned(resultCode == Activity.RESULT_OK);
                PrefsUtils.setNeedUpdateHistoryDashboard(false);
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_DELETE_EMAIL:
                // Only AlertDialogFragment.RESULT_OK deletes the email. Activity.RESULT_OK and
                // Activity.RESULT_CANCELED leave it in place.
                if (resultCode == AlertDialogFragment.RESULT_OK)
                    converseHistoryDeleteEmailDelegate.deleteEmail();
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_NEW_EMAIL:
                // A missing extra reads as 0, and every type other than BUTTON_COMPOSE opens the
                // signature editor from settings.
                int clickedButton = data.getIntExtra("ARG_ATTACHMENT_TYPE", 0);
                if (clickedButton == NewEmail.BUTTON_COMPOSE)
                    startQuickEmail();
                else {
                    // Opens the signature editor, marked as opened from settings.
                    Intent intent = new Intent(getActivity(), CreateEditEmailSignatureActivity.class);
                    intent.putExtra("ARG_OPEN_FROM_SETTINGS", true);
                    startActivity(intent);
                }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switching tabs calls this twice, once for the old button and once for the new one, and
        // both calls reach the reload below. Going from All to Missed: All unchecked only reloads;
        // Missed checked hides the empty message, applies showMissed and reloads.
        if (isChecked)
            mEmptyMessage.setVisibility(View.GONE);

        // In the own area the filter state is keyed by the fixed notifications type, not by the
        // picked relationship type.
        if (isMyArea)
            switch (compoundButton.getId()) {
                case R.id.rbtn_filter_all:
                    if (isChecked)
                        FiltersStateManager.getInstance().showAll("RELATIONSHIP_TYPE_NOTIFICATIONS");
                    break;
                case R.id.rbtn_filter_flagged:
                    if (isChecked)
                        FiltersStateManager.getInstance().showFlagged("RELATIONSHIP_TYPE_NOTIFICATIONS");
                    break;
                case R.id.rbtn_filter_missed:
                    if (isChecked)
                        FiltersStateManager.getInstance().showMissed("RELATIONSHIP_TYPE_NOTIFICATIONS");
                    break;
            }
        else switch (compoundButton.getId()) {
            case R.id.rbtn_filter_all:
                if (isChecked)
                    FiltersStateManager.getInstance().showAll(PrefsUtils.getPickedRelationshipType());
                break;
            case R.id.rbtn_filter_flagged:
                if (isChecked)
                    FiltersStateManager.getInstance().showFlagged(PrefsUtils.getPickedRelationshipType());
                break;
            case R.id.rbtn_filter_missed:
                if (isChecked)
                    FiltersStateManager.getInstance().showMissed(PrefsUtils.getPickedRelationshipType());
                break;
        }

        // Reloads and scrolls to the top whether the button was checked or unchecked.
        presenter.reloadEvents(true);
        rvEvents.scrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter:

                // The dialog is told whether a relationship, not the own area, is shown; the
                // target fragment links it back to this fragment, which implements its
                // filter-changed listener.
                FilterDialog dialog = FilterDialog.newInstance(!isMyArea);
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), "FilterDialog");
                break;
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        // The result argument is not read; each call re-themes the filter buttons.
        mThemeManager.applyThemeBtnsSequence(mFiltersGroup);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search_and_filter, menu);

        // The filter icon sits inside the menu item's action view and starts hidden.
        mIvFilter = (ImageView) menu.findItem(R.id.action_filters).getActionView().findViewById(R.id.iv_filter);
        mIvFilter.setOnClickListener(this);
        mIvFilter.setColorFilter(mThemeManager.getColor());
        mIvFilter.setVisibility(View.GONE);

        // Each time the menu is built, the filter state is reset to messages only by pushing one
        // active MsgItem state through onFilterStateChanged, and that also triggers a reload.
        List<FilterState> states = new ArrayList<>();
        states.add(new FilterState(ConverseEventType.MsgItem, true));
        onFilterStateChanged(states);
        updateFilterViewState();

        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        initSearchView();
    }

    private void initSearchView() {
        // Shows a search action on the keyboard and turns off the fullscreen extract editor.
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mSearchView.setOnQueryTextListener(mQueryTextListener);
        mSearchView.setOnSuggestionListener(mSearchSuggestionsListener);
        // Removes the width limit so the expanded search view can take the full toolbar width.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);

        // Starts with no cursor; onQueryTextChange supplies one and maps query_text to the row's
        // text view.
        mSuggestionsAdapter = new SimpleCursorAdapter(getContext(), R.layout.list_item_search_history, null,
                new String[]{"query_text"},
                new int[]{R.id.tv_search_history}, 0);
        mSearchView.setSuggestionsAdapter(mSuggestionsAdapter);

        ImageView searchIcon = mSearchView.findViewById(R.id.search_button);
        searchIcon.setColorFilter(mThemeManager.getColor());

        AutoCompleteTextView searchTextView = mSearchView.findViewById(R.id.search_src_text);
        searchTextView.setThreshold(0);

        // Expanding search hides the filter icon. Closing shows it again unless all four limits
        // apply: no system calls, no text chat, no sending messages and a vault access type of
        // "no".
        mSearchView.setOnSearchClickListener(view -> {
            mIvFilter.setVisibility(View.GONE);
        });
        mSearchView.setOnCloseListener(() -> {
            if (!mUserController.canDoSystemCalls() && !mUserController.canDoTextChat() && !mUserController.canSendMessage()
                    && mUserController.isVaultAccessTypeNo()) mIvFilter.setVisibility(View.GONE);
            else mIvFilter.setVisibility(View.VISIBLE);
            this.presenter.setIsSearchMode(false);
            // Returning false lets SearchView carry out its default close behavior.
            return false;
        });
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        // Leaves search mode whenever the menu is destroyed, so a rebuilt menu does not start in
        // search mode.
        presenter.setIsSearchMode(false);
    }

    @Override
    public void onFilterStateChanged(List<FilterState> states) {
        boolean hasFileAccess = false;
        boolean isOtherFilterActive = false;

        for (FilterState state : states) {

            // Only the message filter is ever active; every other filter is forced off.
            if (state.eventType == ConverseEventType.MsgItem) {
                state.isActive = true;
            } else {
                state.isActive = false;
            }

            // Every state is stored under the picked relationship type, even in the own area,
            // whereas onCheckedChanged uses the notifications key there.
            FiltersStateManager.getInstance().applyFilters(state.eventType, PrefsUtils.getPickedRelationshipType(), state.isActive);

            // Only MsgItem stays active, so a list containing MsgItem sets isOtherFilterActive and
            // hasFileAccess stays false. For example, {MsgItem, FileAccessItem} ends with the file
            // filter off, and the presenter is told false.
            if (state.isActive) {
                if (state.eventType.equals(ConverseEventType.FileAccessItem)) hasFileAccess = true;
                else isOtherFilterActive = true;
            }
        }

        updateFilterViewState();

        presenter.setFileOnlyFilterClicked(hasFileAccess && !isOtherFilterActive);

        presenter.reloadEvents(true);
    }

    @Override
    public void onRefresh() {
        presenter.refreshCalled();
    }

    private void updateFilterViewState() {
        // Called before the menu exists, this does nothing; onCreateOptionsMenu calls it again
        // once mIvFilter is set.
        if (mIvFilter == null) return;
        boolean isDefaultFilter = isMyArea ? FiltersStateManager.getInstance().isMyAreaHistoryFilterDefault(PrefsUtils.getPickedRelationshipType()) : FiltersStateManager.getInstance().isDashboardHistoryFilterDefault(PrefsUtils.getPickedRelationshipType());
        // The plain icon means the filter is at its default; any other state shows the
        // active-filter icon.
        mIvFilter.setImageResource(isDefaultFilter ? R.drawable.ic_dashboard_filter : R.drawable.ic_filter_active);

        // This can only hide the icon, never show it again; the close listener on the search view
        // is what makes it visible.
        if (!mUserController.canDoSystemCalls() && !mUserController.canDoTextChat() && !mUserController.canSendMessage() && mUserController.isVaultAccessTypeNo())
            mIvFilter.setVisibility(View.GONE);
    }

    public void onConvHistoryLoaded(ConvHistoryLoadedEvent event) {
        // The preference chooses between the presenter's during-load reload and a plain
        // reload(false).
        if (PrefsUtils.converseHistoryLoadLessThen10Percent()) {
            presenter.reloadEventsDuringLoadConverseHistory();
        } else {
            presenter.reloadEvents(false);
        }
    }

    @Override
    public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        // Stops the swipe indicator before the base class handles the error.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onNetworkConnectionError(event);
    }

    @Override
    public void onRequestFailed(FailedResultEvent event) {
        // Same as above: the refresh indicator is stopped first, then the base handler runs.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onRequestFailed(event);
    }

    @Override
    public void onUrlNotFoundError(UrlNotFoundEvent event) {
        super.onUrlNotFoundError(event);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    protected void onDisconnectedState() {
        // Connection state goes both to the delete delegate and to the presenter, so the two stay
        // in step.
        converseHistoryDeleteEmailDelegate.setInternetConnected(false);
        presenter.setInternetConnected(false);
    }

    @Override
    protected void onConnectedState() {
        converseHistoryDeleteEmailDelegate.setInternetConnected(true);
        presenter.setInternetConnected(true);
    }

    @Override
    public void updateEvents(boolean withNeedToUpdate) {
        presenter.reloadEvents(false);
    }

    @Override
    public void receiveMessageDeletedEvent(String messageID) {
        presenter.reloadEvents(false);
    }

    @Override
    public void displayItems(ArrayList<EventExpandedItem> items) {
        // Replaces the adapter's events; initAdapter must have run first, or adapter is null.
        adapter.setEvents(items);
    }

    @Override
    public void initAdapter(ArrayList<EventExpandedItem> items) {
        // The flag permission is passed in, so the adapter and the tab setup follow the same rule.
        adapter = new DashboardAdapter(items, this, mThemeManager, mUserController.canFlagNotification());
        rvEvents.setAdapter(adapter);
    }

    @Override
    public void displayUnreadIndex(boolean hasUnreadEvents) {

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
        // Asks the history service to refresh, and sets the dashboard-update flag so another
        // screen can pick up the change.
        ConverseHistoryService.refreshEvents(getActivity());
        PrefsUtils.setNeedUpdateDashboard(true);
    }

    @Override
    public Context context() {
        // getActivity is null once the fragment is detached; onCreate relies on this returning the
        // attached activity.
        return getActivity();
    }

    @Override
    public void showLoading(boolean showLoader) {
        // false turns on the swipe refresh indicator; true shows the blocking ProgressManager
        // dialog.
        if (!showLoader) mSwipeRefreshLayout.setRefreshing(true);
        else ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean show) {
        // Clears both indicators whatever the argument, so it matches either kind of showLoading
        // call.
        mSwipeRefreshLayout.setRefreshing(false);
        ProgressManager.dismiss();
    }

    @Override
    public void showSucceededMessage(String successMessage) {
        showSuccessMessage(successMessage);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showErrorWithoutAction(errorMessage);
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
        // The fragment's name is passed as the source of the click.
        presenter.eventClicked(eventPosition, eventInGroupPosition, "HistoryFragment");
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
        // Fires when the list reaches its end and asks the presenter for the next page by offset.
        presenter.loadEventsWithOffset();
    }

    @Override
    public void onDashboardExpandEventClick(int position) {
        presenter.expandedEventClicked(position);
    }
}
