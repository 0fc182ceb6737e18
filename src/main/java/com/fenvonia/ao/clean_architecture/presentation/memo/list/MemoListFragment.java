/*
 * Displays the memo list with search, pull to refresh and add buttons, and forwards each user
 * action to an injected presenter, which calls back through the view methods to show memos,
 * loading state, dialogs and messages. The presenter is attached in onCreate and detached in
 * onDestroy, so it spans any view recreation in between. Edits and deletions return through
 * onActivityResult: a closed memo screen triggers a presenter refresh and a history service
 * refresh, while a confirmed delete dialog completes the deletion. History load events, from the
 * bus or from the host activity, ask the presenter to reload memos.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class MemoListFragment extends BaseFragment implements MemoListView,
        MemoListAdapter.OnMemoActionListener, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    MemoListPresenter presenter;

    private RecyclerView rvMemos;
    private HelveticaNeueTextView htvEmptyState;
    private HelveticaNeueTextView htvEmptyStateTitle;
    private HelveticaNeueButton btnAddNew;
    private Button btnAddMemo;

    private MemoListAdapter adapter;
    private SwipeRefreshLayout srlLoading;
    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AOApplication application = (AOApplication) getActivity().getApplication();
        // Injection must finish before attachView, since the presenter field is filled by the memo
        // component built here.
        application.getApplicationComponent()
                .plusMemoComponent(new MemoModule(false, null))
                .inject(this);

        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memo_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first because the list setup and listeners use the found views;
        // presenter.viewCreated comes last so any data it pushes finds the adapter in place.
        // setHasOptionsMenu leads to onCreateOptionsMenu, which builds the search view.
        findViews(view);
        initListComponents();
        setListener();
        applyTheme(null);
        setHasOptionsMenu(true);
        presenter.viewCreated();
    }

    private void findViews(View view) {
        htvEmptyState = view.findViewById(R.id.htv_empty_state);
        htvEmptyStateTitle = view.findViewById(R.id.htv_empty_state_title);
        btnAddNew = view.findViewById(R.id.btn_add_first);
        rvMemos = view.findViewById(R.id.rv_memos);
        srlLoading = view.findViewById(R.id.srl_memo);
        btnAddMemo = view.findViewById(R.id.btn_add_channel);
    }

    private void initListComponents() {
        // The adapter reports row clicks and long presses back to this fragment through
        // OnMemoActionListener.
        adapter = new MemoListAdapter(this, mLocalisationManager);
        rvMemos.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvMemos.setAdapter(adapter);
    }

    private void setListener() {
        srlLoading.setOnRefreshListener(this);
        btnAddMemo.setOnClickListener((v) -> {
            createNew();
        });

        btnAddNew.setOnClickListener((v) -> {
            createNew();
        });
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_memo_list, menu);
        initSearchView(menu);
    }

    private void createNew() {
        // getAccountActive is read twice, and the null check guards the equals call; the presenter
        // is told about the click after this check in either case.
        if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
            showAccountInactiveDialog();
        }

        presenter.createNewMemoClicked();
    }

    private void initSearchView(Menu menu) {
        searchView = (SearchView) menu.findItem(R.id.menu_search_memo).getActionView();
        // Every text change goes to the presenter; both callbacks return false so SearchView keeps
        // its own default handling, and a submit only clears focus.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchQuery) {
                presenter.searchChanged(searchQuery);
                return false;
            }
        });

        // Closing sets an empty query, which fires onQueryTextChange with an empty string so the
        // presenter receives an empty search as well.
        searchView.setOnCloseListener(() -> {
            searchView.setQuery("", true);
            return false;
        });

        int searchImgId = R.id.search_button;
        int closeBtnId = R.id.search_close_btn;
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening a full-screen editor in
        // landscape, and the unlimited max width lets the expanded field span the toolbar.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchView.setMaxWidth(Integer.MAX_VALUE);

        ImageView v = this.searchView.findViewById(searchImgId);
        ImageView closeBtn = this.searchView.findViewById(closeBtnId);
        v.setColorFilter(mThemeManager.getColor());
        closeBtn.setColorFilter(mThemeManager.getColor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The memo screen's result code is not checked, so any return from it refreshes; the
        // delete dialog's result counts only with RESULT_OK, and a cancel does nothing.
        if (requestCode == ActivityUtils.REQUEST_CODE_MEMO) {
            presenter.memoClosed();
            presenter.memoModified();

            // Ask the history service to refresh its events.
            ConverseHistoryService.refreshEvents(getActivity());
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MEMO && resultCode == AlertDialogFragment.RESULT_OK) {
            presenter.deleteMemoConfirmed();
        }
    }

    @Subscribe
    public void onConvHistoryLoaded(ConvHistoryLoadedEvent event) {
        presenter.updateMemos();
    }


    @Override
    public Context context() {
        // getActivity() returns null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showLoading(boolean fromUser) {
        // Background loads use the swipe spinner, user-started ones the ProgressManager indicator.
        if (!fromUser)
            srlLoading.setRefreshing(true);
        else
            ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean fromUser) {
        // Clears both indicators regardless of fromUser, so either kind of loading is ended.
        srlLoading.setRefreshing(false);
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
        // Routes the no-internet case to the base fragment's internet state handling, which this
        // fragment enables through isSupportingInternetStateBar.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {

    }

    @Override
    public void onMemoClick(Memo memo) {
        presenter.memoClicked(memo);
    }

    @Override
    public void onMemoLongClick(String msgId) {
        // Only deletable memos reach here, since the adapter fires long presses just for memos
        // whose delete flag is set.
        presenter.deleteMemoClicked(msgId);
    }

    @Override
    public void showMemos(List<Memo> memos, boolean scrollToTop) {
        // The adapter diffs against its current list, so only changed rows rebind; scrolling to
        // the top afterwards is left to the caller.
        adapter.setMemos(memos);

        if (scrollToTop) {
            rvMemos.scrollToPosition(0);
        }
    }

    @Override
    public void setEmptyStateVisibility(boolean enabled) {
        // The empty-state title, text and first-memo button appear together, and the regular add
        // button takes the opposite state, so one add button shows at a time.
        htvEmptyState.setVisibility(enabled ? View.VISIBLE : View.GONE);
        htvEmptyStateTitle.setVisibility(enabled ? View.VISIBLE : View.GONE);
        btnAddNew.setVisibility(enabled ? View.VISIBLE : View.GONE);
        btnAddMemo.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void displayDeleteConformationDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(mLocalisationManager.getValueIfExists(R.string.msg_delete_conformation))
                .setMessage(mLocalisationManager.getValueIfExists(R.string.n_delete_memo_conformation_message))
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);


        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        // The target fragment and request code route the dialog's result to onActivityResult,
        // where REQUEST_CODE_DIALOG_DELETE_MEMO with RESULT_OK confirms the delete;
        // deleteMemoConfirmed takes no id, so it relies on the presenter keeping the one passed to
        // deleteMemoClicked.
        alertDialogFragment.setTargetFragment(MemoListFragment.this, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MEMO);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void updateMemo(int position) {
        adapter.updateMemo(position);
    }

    @Override
    public void onRefresh() {
        presenter.onRefreshCalled();

        // Ask the history service to refresh its events on pull to refresh.
        ConverseHistoryService.refreshEvents(getActivity());
    }
}
