/*
 * Shows the users the signed-in user manages, read from a content provider through loaders, with
 * role filter buttons built from a roles table and a name search. On activity creation it asks
 * AOService to fetch managed users and starts the roles loader. When the roles load, the filter
 * buttons are rebuilt and the users loader starts. Event bus events re-run the users loader with
 * the role tagged on the checked button. A tap opens user details, and a permitted long press
 * opens a delete confirmation whose result triggers a server delete and then a local row delete.
 * mSearchCursor tracks the search cursor so it is closed when swapped out, while loader cursors
 * are left to their loader.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.DeleteManagedElementDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.ManagedUsersLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.RelatedUsersLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.UserDeletedEvent;
import com.fenvonia.ao.io.models.user.ManagedRoles;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.provider.BaseAsyncQueryListener;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.UserDetailsActivity;
import com.fenvonia.ao.ui.adapters.UsersAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ManagedUsersFragment extends BaseFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private static final String TAG = "ManagedUsersFragment";

    /**
     * USER_ROLES_LOADER feeds the filter buttons and USERS_LIST_LOADER feeds the list;
     * onCreateLoader and onLoadFinished switch on these ids.
     */
    private static final int USER_ROLES_LOADER = 1,
                            USERS_LIST_LOADER = 2;

    /**
     * Bundle key for the role ident passed to onCreateLoader; passing no bundle at all selects
     * every managed user instead of one role.
     */
    private static final String ARG_USER_ROLE = "user_role";

    private Context mContext;
    private RadioGroup mFiltersGroup;
    private ListView mListView;
    private UsersAdapter mAdapter;
    private TextView mEmptyMessage,
                     mTvActionAdd;

    private View mRoot;
    /**
     * User name of the row last long-pressed; onUserDeleted builds the local delete URI from it
     * and then resets it to empty.
     */
    private String userIdForDelete = "";

    /**
     * Cursor from the latest search query, which this fragment closes itself; loader cursors are
     * never stored here.
     */
    private Cursor mSearchCursor;

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_managed_users, container, false);
        mEmptyMessage = mRoot.findViewById(R.id.tv_result_empty_message);
        mListView = mRoot.findViewById(R.id.lv_users);

        View backLogo = mRoot.findViewById(R.id.back_logo);
        backLogo.setVisibility(View.INVISIBLE);

        mFiltersGroup = mRoot.findViewById(R.id.rg_btn_filters);
        mFiltersGroup.setOnCheckedChangeListener(this);

        // Styles the filter group while it still holds only its layout buttons; onLoadFinished
        // calls applyTheme again after the role buttons are rebuilt.
        applyTheme(null);
        applyUserRights();

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mContext = getActivity();
        mAdapter = new UsersAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // Dismissed when the users loader delivers in onLoadFinished, or in onUserDeleted.
        ProgressManager.show(getActivity());
        // The server fetch and the local roles load run side by side, so the first list comes from
        // whatever the provider already holds; onManagedUsersLoaded reloads it when that event
        // arrives.
        AOService.getManagedUsers(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
        getLoaderManager().restartLoader(USER_ROLES_LOADER, null, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListView.setAdapter(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_managed_list, menu);
        final MenuItem item = menu.findItem(R.id.action_add);
        // The add button lives in the menu item's action view and is kept in a field so the search
        // view can hide it while open and show it again on close.
        mTvActionAdd = item.getActionView().findViewById(R.id.btn_add);
        mTvActionAdd.setOnClickListener(this);

        mThemeManager.applyThemeTextColor(mTvActionAdd);

        initSearchView(menu);

    }

    private void initSearchView(Menu menu) {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Lets the expanded search view take the full toolbar width instead of its default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnSearchClickListener(v -> {
            if(mTvActionAdd != null) mTvActionAdd.setVisibility(View.GONE);
        });
        // Returning false keeps the SearchView's default close behaviour of clearing the text and
        // collapsing.
        searchView.setOnCloseListener(() -> {
            if(mTvActionAdd != null) mTvActionAdd.setVisibility(View.VISIBLE);
            return false;
        });
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                processSearch(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typed text filters nothing until submitted; only clearing the query restarts the
                // users loader, and it does so without role args, so the full managed list
                // returns.
                if (query.isEmpty()) {
                    searchView.clearFocus();
                    getLoaderManager().restartLoader(USERS_LIST_LOADER, null, ManagedUsersFragment.this);
                }
                return true;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the checked button's id; after clearCheck it is -1, findViewById then yields null,
        // the instanceof test fails and no load starts.
        View radioButton = radioGroup.findViewById(i);

        if (radioButton instanceof RadioButton) {

            // The "All" button carries no tag, so userRole is null and the unfiltered URI is used;
            // role buttons carry their role ident.
            String userRole = (String) radioButton.getTag();
            Bundle args = new Bundle();
            args.putString(ARG_USER_ROLE, userRole);

            if (TextUtils.isEmpty(userRole)) getLoaderManager().restartLoader(USERS_LIST_LOADER, null, this);
            else getLoaderManager().restartLoader(USERS_LIST_LOADER, args, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delete dialog reports here because onItemLongClick set this fragment as its target
        // with this request code.
        if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MANAGED_ELEMENT) {

            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // Same key that onItemLongClick put in the dialog arguments; its value is the user
                // name, not a numeric id.
                String userName = data.getStringExtra("ARG_MANAGED_ELEMENT_ID");
                ProgressManager.show(getActivity());
                AOService.deleteUser(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), userName);
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItem returns the adapter's cursor moved to position i, so columns are read straight
        // from it.
        Cursor cursor = (Cursor) mAdapter.getItem(i);
        String userName = cursor.getString(cursor.getColumnIndex("user_name"));
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        intent.putExtra("ARG_NAME", userName);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The method returns true even when deletion is not allowed, so the long press is consumed
        // and no item click follows.
        if (AOApplication.getApplication(getActivity()).getUserController().canDeleteUser()) {
            Cursor cursor = (Cursor) mAdapter.getItem(i);
            String personalName = cursor.getString(cursor.getColumnIndex("personal_name"));
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            String message = String.format(getLocalisedString(R.string.n_dialog_delete_managed_user_message), personalName);

            DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
            builder.setTitle(R.string.n_dialog_delete_managed_user_title).setMessage(message)
                    .setPositiveButtonMessage(R.string.misc_delete).setNegativeButtonMessage(R.string.misc_cancel)
                    .setString("ARG_MANAGED_ELEMENT_ID", userName);
            DeleteManagedElementDialog dialog = new DeleteManagedElementDialog();
            dialog.setArguments(builder.getArguments());
            dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MANAGED_ELEMENT);
            dialog.show(getFragmentManager(), DeleteManagedElementDialog.TAG);

            // Remembered when the dialog is shown so onUserDeleted knows which local row to
            // remove; the next long press overwrites it.
            userIdForDelete = userName;
        }
        return true;
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        mThemeManager.applyThemeBtnsSequence(mFiltersGroup);
    }

    private void processSearch(String query) {
        // The % wildcards let LIKE match the text anywhere in personal_name; for example "an"
        // becomes "%an%" and matches "Joanna". Unlike the users loader, this query ignores the
        // role filter and does not exclude the signed-in user.
        String searchValue = "%" + query + "%";
        String selection = "personal_name LIKE ? ";
        String[] selectionArgs = new String[]{searchValue};
        String sortOrder = "personal_name COLLATE NOCASE ASC";
        Uri uri = AoContract.UsersContract.CONTENT_MANAGED_URI;
        AoAsyncQueryHandler handler = new AoAsyncQueryHandler(getActivity().getContentResolver(), new BaseAsyncQueryListener() {
            @Override
            public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                // swapCursor returns the previous cursor, which is closed only if it was the last
                // search cursor. The new cursor is recorded afterwards, because recording it first
                // would make the identity check compare against the wrong cursor.
                closeSearchCursor(mAdapter.swapCursor(cursor));
                mSearchCursor = cursor;
            }
        });
        handler.startQuery(uri, null, selection, selectionArgs, sortOrder);
    }

    private void closeSearchCursor(Cursor old) {
        // The identity check keeps loader cursors open, since their CursorLoader closes them.
        if (old != null && old == mSearchCursor) {
            old.close();
            mSearchCursor = null;
        }
    }

    private ArrayList<ManagedRoles.Role> prepareUserRolesList(Cursor cursor) {

        ArrayList<ManagedRoles.Role> userRoles = new ArrayList<>();

        // An empty roles cursor gives an empty list, and buildUserRoleFiltersGroup then leaves the
        // group with no buttons.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ManagedRoles.Role role = new ManagedRoles.Role();
                role.roleIdent = cursor.getString(cursor.getColumnIndex("user_role_ident"));
                role.roleName = cursor.getString(cursor.getColumnIndex("user_role_name"));
                userRoles.add(role);
                cursor.moveToNext();
            }
        }
        return userRoles;
    }

    private void buildUserRoleFiltersGroup(ArrayList<ManagedRoles.Role> userRoles) {
        if (mFiltersGroup != null) {
            LayoutInflater lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each button gets zero width and weight 1, and the weight sum is roles plus one for
            // "All", so the buttons share the width equally; with 3 roles the sum is 4 and each
            // button takes a quarter.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // clearCheck fires onCheckedChanged with -1, which loads nothing. The later check of
            // "All" then counts as a real change.
            mFiltersGroup.clearCheck();
            mFiltersGroup.removeAllViews();

            if (userRoles.size() > 0) {
                mFiltersGroup.setWeightSum(userRoles.size() + 1);

                // Left, center and right layouts style the row's ends. "All" is always the left
                // button and the last role is always the right one, so with a single role the loop
                // runs zero times and two buttons result.
                RadioButton btn = (RadioButton) lInflater.inflate(R.layout.view_filter_btn_left, null);
                btn.setText(getLocalisedString(R.string.st_filter_all));
                btn.setId(R.id.rbtn_all);
                mFiltersGroup.addView(btn, params);

                for (int i = 0; i < userRoles.size() - 1; i++) {
                    btn = (RadioButton) lInflater.inflate(R.layout.view_filter_btn_center, null);
                    btn.setText(userRoles.get(i).roleName);
                    btn.setTag(userRoles.get(i).roleIdent);
                    btn.setId(View.generateViewId());
                    mFiltersGroup.addView(btn, params);
                }

                btn = (RadioButton) lInflater.inflate(R.layout.view_filter_btn_right, null);
                btn.setText(userRoles.get(userRoles.size() - 1).roleName);
                btn.setTag(userRoles.get(userRoles.size() - 1).roleIdent);
                btn.setId(View.generateViewId());
                mFiltersGroup.addView(btn, params);

                // Checking "All" fires onCheckedChanged, which restarts the users loader without a
                // role filter.
                mFiltersGroup.check(R.id.rbtn_all);
            }
        }
    }

    private void reloadUsersList() {
        // Events can arrive while the fragment is not attached, when getLoaderManager would have
        // no host.
        if (isAdded()) {
            Bundle args = new Bundle();
            // The role comes from the checked button's tag so a reload keeps the current filter;
            // with nothing checked the id is -1, the view is null and all users load.
            int selectedId = mFiltersGroup.getCheckedRadioButtonId();
            View radioButton = mFiltersGroup.findViewById(selectedId);
            String userRole = null;
            if (radioButton != null) userRole = (String) radioButton.getTag();
            args.putString(ARG_USER_ROLE, userRole);

            if (TextUtils.isEmpty(userRole)) getLoaderManager().restartLoader(USERS_LIST_LOADER, null, this);
            else getLoaderManager().restartLoader(USERS_LIST_LOADER, args, this);
        }
    }

    @Subscribe
    public void onManagedUsersLoaded(ManagedUsersLoadedEvent event) {
        reloadUsersList();
    }

    @Subscribe
    public void onRelatedUsersLoaded(RelatedUsersLoadedEvent event) {
        reloadUsersList();
    }

    @Subscribe
    public void onUserDeleted(UserDeletedEvent event) {
        // The server delete has finished, so the row for the remembered user name is removed from
        // the local provider. The progress shown in onActivityResult is dismissed, the name is
        // cleared and the list is reloaded.
        AoAsyncQueryHandler handler = new AoAsyncQueryHandler(getActivity().getContentResolver());
        handler.startDelete(AoContract.UsersContract.buildUserUri(userIdForDelete));
        ProgressManager.dismiss();
        userIdForDelete = "";
        reloadUsersList();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case USER_ROLES_LOADER:
                return new CursorLoader(mContext, AoContract.UserRolesContract.CONTENT_URI, null, null, null, null);
            case USERS_LIST_LOADER:
                Uri uri;
                // A non-null bundle always selects the by-role URI; callers pass null rather than
                // an empty role to get every managed user.
                if (args != null) uri = AoContract.UsersContract.buildManagedByRoleUri(args.getString(ARG_USER_ROLE));
                else uri = AoContract.UsersContract.CONTENT_MANAGED_URI;
                // The selection drops the signed-in user's own row, and the list is sorted by
                // personal name regardless of case.
                return new CursorLoader(mContext, uri, null, "user_name != ?", new String[]{PrefsUtils.getSystemUserName()}, "personal_name COLLATE NOCASE ASC");
        }
        return new CursorLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case USER_ROLES_LOADER:
                ArrayList<ManagedRoles.Role> userRoles = prepareUserRolesList(cursor);
                buildUserRoleFiltersGroup(userRoles);

                applyTheme(null);

                // initLoader rather than restartLoader: if checking "All" already started the
                // users loader, it is reused. When there are no roles and no button is checked,
                // this is the only start of the list.
                getLoaderManager().initLoader(USERS_LIST_LOADER, null, this);
                break;
            case USERS_LIST_LOADER:
                ProgressManager.dismiss();
                // On an empty result the adapter keeps its previous cursor and only the list is
                // hidden behind the empty message.
                if (cursor.getCount() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyMessage.setVisibility(View.GONE);
                    // If the adapter held a search cursor, it is closed here as the loader's
                    // cursor replaces it.
                    closeSearchCursor(mAdapter.swapCursor(cursor));
                } else {
                    mListView.setVisibility(View.GONE);
                    mEmptyMessage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Swaps in null so the adapter stops using the loader's cursor; a search cursor it still
        // held is closed.
        closeSearchCursor(mAdapter.swapCursor(null));
    }
}
