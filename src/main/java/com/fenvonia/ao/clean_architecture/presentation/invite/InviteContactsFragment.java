/*
 * Screen for picking contacts: available contacts fill a vertical list and picked ones a
 * horizontal list, and clicks in both lists go to the injected presenter. The fragment acts as the
 * presenter's view. The presenter is attached in onCreate and detached in onDestroy, and it pushes
 * list contents, loading state, empty messages and the final result back through the view methods
 * here. Arguments read in onActivityCreated start loading, search text and menu actions are
 * forwarded as they happen, and bus events about managed users or relationships trigger a
 * debounced refresh.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteScreenModule;
import com.fenvonia.ao.clean_architecture.presentation.invite.views.NotAlwaysBlinkingChangeItemAnimator;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserExcludeInfo;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipsLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.ManagedUsersLoadedEvent;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.item_decorations.VerticalContactItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment showing list of contacts: selected contacts in a horizontal list and
 * available contacts in a vertical list.
 */
public class InviteContactsFragment extends BaseFragment implements InviteContactsView, InviteContactsAdapter.OnContactClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ProgressBar mPbLoad;

    private View mVwHorizontalDivider;

    private TextView mTvEmptyStateMessage;

    private RecyclerView mRvVerticalContacts;

    private RecyclerView mRvHorizontalContacts;

    private InviteContactsAdapter mHorizontalAdapter;

    private InviteContactsAdapter mVerticalAdapter;

    /**
     * Package-private so the members injector in this package can assign it. It is filled during
     * onCreate, before attachView is called.
     */
    @Inject
    InviteContactsPresenter mPresenter;

    private MenuItem mMiAdd;

    private SearchView mSearchView;

    private SwipeRefreshLayout mSrlContacts;

    /**
     * Both are created in onActivityCreated. The subject collects bus events, and the disposable
     * ends that subscription in onDestroy.
     */
    private Disposable usersUpdateDisposable;

    private PublishSubject<Object> usersUpdateSubject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SelectContactsActivity) getActivity())
                .getComponent()
                .plusInviteScreenComponent(new InviteScreenModule())
                .inject(this);

        // The injection above must run first, because mPresenter is null until the activity's
        // component fills it. The cast also requires the host activity to be a
        // SelectContactsActivity.
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_invite_contacts, container, false);
        // Views must be found before initListComponents runs, because it sets adapters and
        // listeners on them.
        findViews(fragmentView);
        initListComponents();
        return fragmentView;
    }

    private void findViews(View fragmentView) {
        mPbLoad = fragmentView.findViewById(R.id.pb_load_contacts);
        mVwHorizontalDivider = fragmentView.findViewById(R.id.vw_invite_horizontal_contacts_divider);
        mRvVerticalContacts = fragmentView.findViewById(R.id.rv_invite_vertical_contacts);
        mRvHorizontalContacts = fragmentView.findViewById(R.id.rv_invite_horizontal_contacts);
        mTvEmptyStateMessage = fragmentView.findViewById(R.id.tv_contacts_empty_message);
        mSrlContacts = fragmentView.findViewById(R.id.srl_contacts);
    }

    private void initListComponents() {
        // Both adapters take this fragment as their click listener, so a tap in either list
        // reaches onContactClick and then the presenter.
        mHorizontalAdapter = new InviteContactsAdapter(this, true);
        LinearLayoutManager horizontalManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvHorizontalContacts.setLayoutManager(horizontalManager);
        mRvHorizontalContacts.setAdapter(mHorizontalAdapter);

        mVerticalAdapter = new InviteContactsAdapter(this, false);
        LinearLayoutManager verticalManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvVerticalContacts.setLayoutManager(verticalManager);
        mRvVerticalContacts.setAdapter(mVerticalAdapter);
        mRvVerticalContacts.addItemDecoration(new VerticalContactItemDecoration(getActivity()));
        mRvVerticalContacts.setItemAnimator(new NotAlwaysBlinkingChangeItemAnimator());

        mSrlContacts.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();

        // The source type is required: without it, loading cannot start and an
        // IllegalArgumentException is thrown.
        InviteContactSourceType contactsSourceType = (InviteContactSourceType) args.getSerializable("ARG_INVITE_CONTACT_TYPE");
        if (contactsSourceType == null) {
            throw new IllegalArgumentException("Provide contact type to load contacts.");
        }

        RelationshipUserExcludeInfo excludeInfo = (RelationshipUserExcludeInfo) args.getSerializable("ARG_RELATIONSHIP_SETTINGS_EXCLUDE_USER_INFO");
        boolean isRelationshipSettings = args.getBoolean("ARG_RELATIONSHIP_SETTINGS", false);
        // Removing is allowed only outside relationship settings and only when the user controller
        // grants both edit and delete rights. For example, edit allowed but delete denied gives
        // false.
        boolean canRemove = !args.getBoolean("ARG_RELATIONSHIP_SETTINGS", false)
                && mUserController.canEditRelation()
                && mUserController.canDeleteRelation();
        mPresenter.viewCreated(contactsSourceType, excludeInfo, canRemove, isRelationshipSettings);

        if (contactsSourceType == InviteContactSourceType.EXISTING) {
            mSrlContacts.setEnabled(true);
        } else {
            //  swipe refresh is only available for existing contacts
            mSrlContacts.setEnabled(false);
        }

        setHasOptionsMenu(true);

        initUsersUpdateObservable();
    }

    private void initUsersUpdateObservable() {
        // debounce turns a burst of bus events into one refresh, two seconds after the last event.
        // Events at 0 s, 1 s and 1.5 s give a single contactsRefreshed(false) at about 3.5 s.
        // debounce emits on a background scheduler, so the result is moved back to the main thread
        // before it reaches the presenter.
        usersUpdateDisposable = (usersUpdateSubject = PublishSubject.create())
                .debounce(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    mPresenter.contactsRefreshed(false);
                });
    }

    @Override
    public void onInternetStateChanged(String state) {
        super.onInternetStateChanged(state);
        // Any state other than "C" takes the disconnected branch. Both branches pass the number of
        // rows currently in the vertical list.
        if (state.equals("C")) {
            mPresenter.networkConnected(mVerticalAdapter.getItemCount());
        } else {
            mPresenter.networkDisconnected(mVerticalAdapter.getItemCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing first cancels any pending debounced refresh before the presenter loses its
        // view.
        usersUpdateDisposable.dispose();
        mPresenter.detachView();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_invite_contact, menu);

        mMiAdd = menu.findItem(R.id.action_invite_contact_add);
        // The selector draws the done icon in the disabled colour or the theme colour, depending
        // on the item's enabled state. The item starts disabled until the presenter calls
        // setAddingContactsEnabled.
        mMiAdd.setIcon(Drawing.createDrawableSelector(
                getActivity(),
                R.drawable.ic_done,
                mThemeManager.getColorDisabled(),
                mThemeManager.getColor()));
        mMiAdd.setEnabled(false);

        initSearchView(menu);
    }

    private void initSearchView(Menu menu) {
        mSearchView = (SearchView) menu.
                findItem(R.id.action_invite_contact_search).
                getActionView();

        ImageView ivSearch = mSearchView.findViewById(R.id.search_button);
        ImageView ivClose = mSearchView.findViewById(R.id.search_close_btn);

        ivSearch.setColorFilter(mThemeManager.getColor());
        ivClose.setColorFilter(mThemeManager.getColor());

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on each text change, so submitting only clears focus.
                // Returning false leaves the SearchView's own submit handling in place.
                mSearchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every text change is forwarded, including the empty string sent by the close
                // listener.
                mPresenter.searchQueryChanged(query);
                return false;
            }
        });

        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a full-screen text editor,
        // which it may otherwise do in landscape.
        mSearchView.setImeOptions(mSearchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mSearchView.setOnCloseListener(() -> {
            // Setting an empty query with submit true fires onQueryTextChange with "", so the
            // presenter drops the filter. Returning false lets the view close as usual.
            mSearchView.setQuery("", true);
            return false;
        });
        // Without this, the expanded search field keeps its default maximum width instead of
        // filling the toolbar.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean silently) {
        // Silent loads leave the progress bar alone, so only non-silent calls show or hide it.
        if (!silently) mPbLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(boolean silently) {
        if (!silently) mPbLoad.setVisibility(View.GONE);
    }

    @Override
    public void showSucceededMessage(String text) {
        showSuccessMessage(text);
    }

    @Override
    public void showErrorMessage(String text) {
        showErrorWithoutAction(text);
    }

    @Override
    public void showNoInternetError() {
        // Routes through the same handler as a real state change. Passing "D" lands in its
        // disconnected branch.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void showRefreshLoading(boolean enabled) {
        mSrlContacts.setRefreshing(enabled);
    }

    @Override
    public void setAddingContactsEnabled(boolean enabled) {
        // The presenter may call this before onCreateOptionsMenu has created the item. In that
        // case the call is ignored, and the item is later built disabled.
        if (mMiAdd != null) {
            mMiAdd.setEnabled(enabled);
        }
    }

    @Override
    public void showVerticalContacts(List<InviteContact> contacts) {
        mVerticalAdapter.refreshContacts(contacts);
    }

    @Override
    public void showHorizontalContacts(List<InviteContact> contacts) {
        mHorizontalAdapter.refreshContacts(contacts);
    }

    @Override
    public void changeVerticalContact(InviteContact contact) {
        mVerticalAdapter.changeContact(contact);
    }

    @Override
    public void addHorizontalContact(InviteContact contact) {
        // The divider appears when the first selected contact arrives, and the list then scrolls
        // so the newly added last item is visible.
        if (mHorizontalAdapter.getItemCount() == 0) {
            mVwHorizontalDivider.setVisibility(View.VISIBLE);
        }
        mHorizontalAdapter.addContact(contact);
        mRvHorizontalContacts.scrollToPosition(mHorizontalAdapter.getItemCount() - 1);
    }

    @Override
    public void removeHorizontalContact(InviteContact contact) {
        // The count is checked before removing, so a count of 1 means this removal empties the
        // list and the divider is hidden.
        if (mHorizontalAdapter.getItemCount() == 1) {
            mVwHorizontalDivider.setVisibility(View.GONE);
        }
        mHorizontalAdapter.removeContact(contact);
    }

    @Override
    public void returnAddedContacts(InviteContactsResult result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ARG_INVITE_CONTACTS_RESULT", result);
        // The result is stored under ARG_INVITE_CONTACTS_RESULT with RESULT_OK, and the activity
        // closes right away.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    @Override
    public void showEmptyState(String message) {
        mTvEmptyStateMessage.setVisibility(View.VISIBLE);
        mTvEmptyStateMessage.setText(message);
    }

    @Override
    public void hideEmptyState() {
        mTvEmptyStateMessage.setVisibility(View.GONE);
    }

    @Override
    public void showSelectEmailOrMobileDialog(ArrayList<String> optionsList, boolean isEmail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        if (isEmail) {
            builder.setTitle("Select email");
            // which is the index of the tapped option in optionsList and goes straight to the
            // presenter. The mobile branch works the same way.
            builder.setItems(optionsList.toArray(new String[optionsList.size()]),
                    (dialog, which) -> {
                        mPresenter.emailSelected(which);
                        dialog.dismiss();
                    });
        } else {
            builder.setTitle("Select mobile number");
            builder.setItems(optionsList.toArray(new String[optionsList.size()]),
                    (dialog, which) -> {
                        mPresenter.mobileNumberSelected(which);
                        dialog.dismiss();
                    });
        }
        builder.show();
    }

    @Override
    public void onNetworkConnectionError(NetworkConnectionErrorEvent error) {
        // Sticky events stay on the bus until they are removed. Removing them here stops them from
        // being delivered again to later subscribers.
        BusProvider.getInstance().removeStickyEvent(error);
    }

    @Override
    public void onRequestFailed(FailedResultEvent error) {
        BusProvider.getInstance().removeStickyEvent(error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the add action as consumed. Other items fall through with
            // false.
            case R.id.action_invite_contact_add: {
                mPresenter.addClicked();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void onContactClick(InviteContact contact) {
        mPresenter.contactClicked(contact);
    }

    @Override
    public void onRefresh() {
        // The search view is collapsed before the refresh. This path passes true, while the
        // debounced bus path passes false.
        mSearchView.onActionViewCollapsed();
        mPresenter.contactsRefreshed(true);
    }

    @Subscribe
    public void getManagedUsersLoadedEvent(ManagedUsersLoadedEvent event) {
        // Both bus handlers only feed the subject. The refresh itself runs after the debounce.
        usersUpdateSubject.onNext(event);
    }

    @Subscribe
    public void getRelationshipsLoadedEvent(RelationshipsLoadedEvent event) {
        usersUpdateSubject.onNext(event);
    }
}
