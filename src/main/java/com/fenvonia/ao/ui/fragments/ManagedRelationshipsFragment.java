/*
 * Lists managed relationships from the local content provider, with one filter radio button per
 * relationship type, a search box, and open, delete and create actions that depend on user rights.
 * At start, when the user may edit and delete, two server fetches begin and mLoadOperationCounter
 * counts them. The relation-types loader then builds the filter group, and checking a filter
 * restarts the relations-list loader. Event-bus load events count down and reload the list. A
 * search runs a one-off query with the same row filter, and its cursor is kept until a later
 * loader result replaces it. A delete goes through a confirmation dialog and a server call; the
 * removal event then triggers a local delete and a list reload.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.DeleteManagedElementDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.eventbus.relationshipevents.ManagedRelationsLoadedEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipCreated;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipRemovedEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipsLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.ManagedUsersLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.RelatedUsersLoadedEvent;
import com.fenvonia.ao.io.models.relations.RelationType;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.provider.BaseAsyncQueryListener;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.RelationshipDetailsActivity;
import com.fenvonia.ao.ui.adapters.RelationshipsCursorAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ManagedRelationshipsFragment extends BaseFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private static final String TAG = "com.fenvonia.ao.ui.fragments.ManagedRelationshipsFragment";
    private static final int RELATION_TYPES_LOADER = 1;
    private static final int RELATIONS_LIST_LOADER = 2;
    private static final String ARG_RELATION_TYPE = "relation_type";

    private View mRoot;
    private TextView mEmptyMessage;
    private RadioGroup mFiltersGroup;
    private ListView mRelationsList;
    private RelationshipsCursorAdapter mAdapter;
    private TextView mTvActionAdd;

    /**
     * Stays true until the first reload after the pending fetches finish, or until a list result
     * arrives while the counter is 0.
     */
    private boolean isFirstLoad;
    private Context mContext;
    private String mIdentType;
    /**
     * Set on every long press. onRelationshipDeleted removes this id from the local DB.
     */
    private String mDeleteRelId;
    /**
     * Starts at 2 when the managed fetches are made and 0 otherwise. Each of the four subscribed
     * load events decrements it.
     */
    private int mLoadOperationCounter;
    private SearchView mSearchView;
    /**
     * Cursor from the latest search. This fragment closes it when another search result or a
     * loader result replaces it in the adapter.
     */
    private Cursor mSearchCursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_managed_relationships, container, false);
        mRelationsList = mRoot.findViewById(R.id.lv_relationships);
        mRelationsList.setVisibility(View.VISIBLE);
        mEmptyMessage = mRoot.findViewById(R.id.tv_result_empty_message);
        mFiltersGroup = mRoot.findViewById(R.id.rg_btn_filters);
        mFiltersGroup.setOnCheckedChangeListener(this);

        applyTheme(null);
        applyUserRights();

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        mContext = getActivity();
        // The last argument is true only when the user can both edit and delete, the same test
        // that gates the fetches below and the row filter in composeListSelection.
        mAdapter = new RelationshipsCursorAdapter(getActivity(), mUserController, mThemeManager, true, mUserController.canEditRelation() && mUserController.canDeleteRelation());
        mRelationsList.setAdapter(mAdapter);
        isFirstLoad = true;
        mLoadOperationCounter = 0;

        if(mUserController.canEditRelation() && mUserController.canDeleteRelation()){
            //updating data in DB by fresh data received from server
            AOService.getManagedUsers(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
            AOService.getManagedRelations(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
            // Example: with both rights the counter becomes 2; the managed-users and
            // managed-relations events take it to 0 and trigger the first reload.
            mLoadOperationCounter += 2;
        }

        //starting loader to get relation types data and initialize filters group
        getLoaderManager().initLoader(RELATION_TYPES_LOADER, null, this);

        // The progress indicator is dismissed in onLoadFinished, whichever loader finishes.
        ProgressManager.show(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add button appears only with the create right and a create scope other than "N".
        // Either menu must contain action_search, because initSearchView looks it up.
        if (mUserController.canCreateRelation() && !mUserController.getCreateRelUserScope().equals("N")) {
            inflater.inflate(R.menu.menu_managed_list, menu);
            MenuItem addRelationshipAction = menu.findItem(R.id.action_add);
            // mTvActionAdd stays null when the search-only menu is inflated, so the search
            // listeners null-check it.
            mTvActionAdd = addRelationshipAction.getActionView().findViewById(R.id.btn_add);
            mTvActionAdd.setOnClickListener(this);
            mThemeManager.applyThemeTextColor(mTvActionAdd);
        } else {
            inflater.inflate(R.menu.menu_search, menu);
        }

        initSearchView(menu);
    }

    private void initSearchView(Menu menu) {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) menuItem.getActionView();
        mSearchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Without a maximum width, an expanded search view would not span the full action bar.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);

        // Hides the add button while the search field is open; the close listener shows it again.
        mSearchView.setOnSearchClickListener(view -> { if (mTvActionAdd != null) { mTvActionAdd.setVisibility(View.GONE); } });

        mSearchView.setOnCloseListener(() -> {
            if (mTvActionAdd != null) {
                mTvActionAdd.setVisibility(View.VISIBLE);
            }
            // Returning false lets SearchView carry out its default close behaviour.
            return false;
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                processSearch(query);
                mSearchView.clearFocus();
                // Returning true marks the submit as handled, so SearchView does not launch its
                // default search intent.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the text brings the loader list back; onLoadFinished then closes the
                // search cursor. Non-empty text does nothing until it is submitted.
                if (query.isEmpty()) {
                    restartLoader();
                }

                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                //open relationship creation screen
                Intent intent = new Intent(getActivity(), RelationshipDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        //getting clicked RadioButton
        View radioButton = radioGroup.findViewById(checkedId);

        // clearCheck in buildFiltersGroup reports id -1, which finds no view and is skipped here.
        // The isChecked test keeps reloads to the newly selected button.
        if (radioButton instanceof RadioButton) {
            if (((RadioButton) radioButton).isChecked()) {
                //resetting search view if it is not iconified and opened
                closeSearchView();

                // The All button has no tag, so choosing it sets mIdentType to null, which means
                // no type filter.
                mIdentType = (String) radioButton.getTag();
                restartLoader();
            }
        }
    }

    private void closeSearchView() {
        if (mSearchView != null && !mSearchView.isIconified()) {
            // Emptying the query also reaches onQueryTextChange with an empty string, which
            // restarts the loader.
            mSearchView.setQuery("", false);
            mSearchView.setIconified(true);
        }
    }

    private void restartLoader() {
        Bundle args = new Bundle();
        args.putString(ARG_RELATION_TYPE, mIdentType);

        // A null or empty type passes a null bundle, so onCreateLoader uses the unfiltered managed
        // URI.
        if (TextUtils.isEmpty(mIdentType)) {
            getLoaderManager().restartLoader(RELATIONS_LIST_LOADER, null, this);
        } else {
            getLoaderManager().restartLoader(RELATIONS_LIST_LOADER, args, this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //get cursor of clicked item from adapter
        Cursor cursor = (Cursor) mAdapter.getItem(i);
        // getColumnIndex returns -1 when a column is missing, so the cursor must contain all of
        // these columns.
        String clickedRelationshipId = cursor.getString(cursor.getColumnIndex("rel_id"));
        String clickedRelationshipDisplayName = cursor.getString(cursor.getColumnIndex("display_name"));
        String clickedRelationshipType = cursor.getString(cursor.getColumnIndex("type_ident"));
        // These flag columns must be non-null, since equals is called on the value; only "Y"
        // counts as true.
        boolean isClientDefault = cursor.getString(cursor.getColumnIndex("is_client_default")).equals("Y");
        boolean isNameEntered = cursor.getString(cursor.getColumnIndex("name_entered")).equals("Y");
        boolean allowTextChatFlag = cursor.getString(cursor.getColumnIndex("allow_text_chat_flag")).equals("Y");

        //open relationship details screen
        Intent intent = new Intent(getActivity(), RelationshipDetailsActivity.class);
        intent.putExtra("rel_id", clickedRelationshipId);
        intent.putExtra("rel_dn", clickedRelationshipDisplayName);
        intent.putExtra("relation_type", clickedRelationshipType);
        intent.putExtra("ARG_DEFAULT_RELATIONSHIP_TYPE", isClientDefault);
        intent.putExtra("ARG_RELATIONSHIP_NAME_ENTERED", isNameEntered);
        intent.putExtra("ARG_TEXT_CHAT_FLAG", allowTextChatFlag);

        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        Cursor cursor = (Cursor) mAdapter.getItem(i);

        String relationshipName = cursor.getString(cursor.getColumnIndex("display_name"));
        String relationshipId = cursor.getString(cursor.getColumnIndex("rel_id"));

        // The display name fills the placeholder in the localised message.
        String message = String.format(getLocalisedString(R.string.n_dialog_delete_managed_relationship_message), relationshipName);

        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder
                .setTitle(R.string.n_dialog_delete_managed_relationship_title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setString("ARG_MANAGED_ELEMENT_ID", relationshipId);

        DeleteManagedElementDialog dialog = new DeleteManagedElementDialog();
        dialog.setArguments(dialogArgumentsBuilder.getArguments());
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MANAGED_ELEMENT);
        dialog.show(getFragmentManager(), DeleteManagedElementDialog.TAG);
        // onRelationshipDeleted later deletes this saved id locally, not the id the dialog hands
        // back.
        mDeleteRelId = relationshipId;
        return true;
    }

    @Override
    public void applyUserRights() {
        super.applyUserRights();

        // Runs from onCreateView, so mRelationsList must already be assigned. Opening details
        // needs the edit right, and long-press delete needs the delete right.
        if (mUserController.canEditRelation()) {
            mRelationsList.setOnItemClickListener(this);
        }

        if (mUserController.canDeleteRelation()) {
            mRelationsList.setOnItemLongClickListener(this);
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        mThemeManager.applyThemeBtnsSequence(mFiltersGroup);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The delete dialog from onItemLongClick. The id comes back under the same key placed
            // in the dialog arguments.
            case ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MANAGED_ELEMENT:
                // Cancelling leaves the list unchanged.
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    String managedElementId = data.getStringExtra("ARG_MANAGED_ELEMENT_ID");
                    removeRelationship(managedElementId);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void processSearch(String query) {
        // Searches the unfiltered managed URI and applies the type through the selection instead
        // of a type URI.
        Uri uri = AoContract.RelationshipsContract.CONTENT_MANAGED_URI;

        AoAsyncQueryHandler queryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver(), new BaseAsyncQueryListener() {
            @Override
            public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                // swapCursor does not close the cursor it replaces. The previous search cursor is
                // closed only after the swap, so the adapter never holds a closed cursor.
                mAdapter.swapCursor(cursor);
                if (mSearchCursor != null) {
                    mSearchCursor.close();
                }
                mSearchCursor = cursor;
                mAdapter.notifyDataSetChanged();
                handleEmptyListState(cursor);
            }
        });

        String selection;
        String[] selectionArgs;
        // Same row filter as the list loader in onCreateLoader.
        String listFilter = composeListSelection() + " AND ";

        // Example: with both rights and query "an", selection is the managed filter plus " AND
        // display_name LIKE ? " with argument "%an%". A selected type adds a second LIKE on
        // type_ident. A % or _ typed by the user acts as a LIKE wildcard.
        if (mIdentType != null) {
            selectionArgs = new String[]{"%" + query + "%", mIdentType};
            selection = listFilter + "display_name LIKE ? and type_ident LIKE ? ";
        } else {
            selectionArgs = new String[]{"%" + query + "%"};
            selection = listFilter + "display_name LIKE ? ";
        }

        // Same case-insensitive name order as the list loader.
        queryHandler.startQuery(uri, null, selection, selectionArgs, "display_name COLLATE NOCASE ASC");
    }

    private void handleEmptyListState(Cursor cursor) {
        // Only the empty-message view toggles; the list stays visible either way.
        if (cursor.getCount() > 0) {
            mEmptyMessage.setVisibility(View.GONE);
        } else {
            mEmptyMessage.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<RelationType> prepareRelationTypesList(Cursor cursor) {
        ArrayList<RelationType> relationTypes = new ArrayList<>();

        // Reads every row from the first onward; an empty cursor yields an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                RelationType relationType = new RelationType();
                relationType.ident = cursor.getString(cursor.getColumnIndex("rel_type_ident"));
                // The stored type name is used as a lookup key for the localised text.
                relationType.displayName = getLocalisedString(cursor.getString(cursor.getColumnIndex("rel_type_name")));
                relationTypes.add(relationType);
                cursor.moveToNext();
            }
        }

        return relationTypes;
    }

    private void reloadRelationsList() {
        // Needs a checked button; buildFiltersGroup checks one on every rebuild. With none
        // checked, the lookup returns null.
        int checkedRadioButtonId = mFiltersGroup.getCheckedRadioButtonId();
        RadioButton checkedRadioButton = mFiltersGroup.findViewById(checkedRadioButtonId);
        mIdentType = (String) checkedRadioButton.getTag();
        restartLoader();
    }

    @Subscribe
    public void onManagedRelationsLoaded(ManagedRelationsLoadedEvent event) {
        // Counts down the managed-relations fetch started in onActivityCreated.
        mLoadOperationCounter--;
        checkIfAllDataLoaded();
    }

    @Subscribe
    public void onManagedUsersLoaded(ManagedUsersLoadedEvent event) {
        mLoadOperationCounter--;
        checkIfAllDataLoaded();
    }

    @Subscribe
    public void onUserRelationsLoaded(RelationshipsLoadedEvent event){
        // User-relation and related-user load events share the same counter and the same reload
        // path.
        mLoadOperationCounter--;
        checkIfAllDataLoaded();
    }

    @Subscribe
    public void onRelatedUsersLoaded(RelatedUsersLoadedEvent event){
        mLoadOperationCounter--;
        checkIfAllDataLoaded();
    }

    private void checkIfAllDataLoaded(){
        // Trace: the counter starts at 2; the first event takes it to 1, so nothing happens while
        // isFirstLoad is true; the second takes it to 0, ends the first-load phase and reloads.
        // After that, every event reloads directly.
        if(isFirstLoad && mLoadOperationCounter == 0){
            isFirstLoad = false;
            reloadRelationsList();
        } else {
            if(!isFirstLoad) {
                reloadRelationsList();
            }
        }
    }

    @Subscribe
    public void onRelationshipDeleted(RelationshipRemovedEvent event) {
        //refreshing user relations from server
        AOService.getUserRelations(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());

        //removing deleted relationship from local DB
        AoAsyncQueryHandler aoAsyncQueryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver());
        // The delete runs asynchronously, so it is not guaranteed to finish before
        // reloadRelationsList below queries.
        Uri uri = AoContract.RelationshipsContract.buildUri(mDeleteRelId);
        aoAsyncQueryHandler.startDelete(uri);

        // Closes the progress indicator shown by removeRelationship.
        ProgressManager.dismiss();

        //updating list of relations
        reloadRelationsList();
    }

    @Subscribe
    public void onRelationshipCreated(RelationshipCreated event){
        // Only refreshes user relations from the server; this handler does not reload the list.
        AOService.getUserRelations(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
    }

    private void removeRelationship(String relationshipId) {
        // The progress indicator stays up until onRelationshipDeleted dismisses it.
        ProgressManager.show(getActivity());
        AOService.deleteRelationship(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), relationshipId);
    }

    private void buildFiltersGroup(ArrayList<RelationType> relationTypes) {
        // Skips the rebuild when the view has not been created.
        if (mFiltersGroup == null) {
            return;
        }

        //1. inflating views
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioButton radioButton;

        //2. setting LayoutParams to the added views of RadioGroup
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Every button gets width 0 and weight 1, and the weight sum is the type count plus one
        // for All. Example: 3 types give weightSum 4 and four equal quarter-width buttons.
        mFiltersGroup.setWeightSum(relationTypes.size() + 1);
        // removeAllViews stops repeated type loads from duplicating buttons. The -1 change that
        // clearCheck fires is ignored by onCheckedChanged.
        mFiltersGroup.clearCheck();
        mFiltersGroup.removeAllViews();

        //3. creating LEFT RadioButton - ALL (hardcoded)
        radioButton = (RadioButton) inflater.inflate(R.layout.view_filter_btn_left, null);
        radioButton.setText(getLocalisedString(R.string.n_manage_rel_all));
        // A fixed id lets check() below fall back to All.
        radioButton.setId(R.id.rbtn_all);
        mFiltersGroup.addView(radioButton, layoutParams);

        //4. creating CENTER RadioButtons
        for (int i = 0; i < relationTypes.size() - 1; i++) {
            // Every type except the last gets the centre style, and the last gets the right style.
            // With one type there are no centre buttons; with none, only All is shown.
            radioButton = (RadioButton) inflater.inflate(R.layout.view_filter_btn_center, null);
            radioButton.setText(getLocalisedString(relationTypes.get(i).displayName));
            radioButton.setTag(relationTypes.get(i).ident);
            // Generated ids keep the buttons distinct, so the group can track which one is
            // checked.
            radioButton.setId(View.generateViewId());
            mFiltersGroup.addView(radioButton, layoutParams);
        }

        //5 creating RIGHT RadioButton
        if (!relationTypes.isEmpty()) {
            radioButton = (RadioButton) inflater.inflate(R.layout.view_filter_btn_right, null);
            radioButton.setText(relationTypes.get(relationTypes.size() - 1).displayName);
            radioButton.setTag(relationTypes.get(relationTypes.size() - 1).ident);
            radioButton.setId(View.generateViewId());
            mFiltersGroup.addView(radioButton, layoutParams);
        }

        // Checking "All" fires onCheckedChanged, which starts the list loader before
        // onLoadFinished calls initLoader for it. A rebuild keeps the chosen type if it still exists.
        View checkedButton = mIdentType == null ? null : mFiltersGroup.findViewWithTag(mIdentType);
        mFiltersGroup.check(checkedButton != null ? checkedButton.getId() : R.id.rbtn_all);
    }

    private String composeListSelection() {
        String selection;
        if(mUserController.canEditRelation() && mUserController.canDeleteRelation()){
            // With both rights, shows rows with is_managed = 1 whose managed flag is 1 or NULL;
            // otherwise shows rows where both flags are 0. SOLO rows are excluded in both cases.
            selection = "type_ident != 'SOLO' AND (is_managed = 1 AND (managed = 1 OR managed IS NULL))";
        } else {
            selection = "type_ident != 'SOLO' AND (is_managed = 0 AND managed = 0)";
        }
        return selection;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader;
        Uri uri;

        switch (id) {
            case RELATIONS_LIST_LOADER:
                // A bundle arrives only when restartLoader had a non-empty type.
                if (bundle != null) {
                    uri = AoContract.RelationshipsContract.buildManagedByTypeUri(bundle.getString(ARG_RELATION_TYPE));
                } else {
                    uri = AoContract.RelationshipsContract.CONTENT_MANAGED_URI;
                }

                String selection = composeListSelection();

                cursorLoader = new CursorLoader(
                        mContext,
                        uri,
                        null,
                        selection,
                        null,
                        "display_name COLLATE NOCASE ASC"
                );
                break;
            case RELATION_TYPES_LOADER:
                // Loads every relation type unfiltered and unsorted; the cursor order sets the
                // button order.
                uri = AoContract.RelationshipTypesContract.CONTENT_URI;

                cursorLoader = new CursorLoader(
                        mContext,
                        uri,
                        null,
                        null,
                        null,
                        null
                );
                break;
            default:
                // Unknown ids get a loader with no URI.
                cursorLoader = new CursorLoader(mContext);
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Runs on every load, including each filter change.
        ProgressManager.dismiss();
        switch (loader.getId()) {
            case RELATION_TYPES_LOADER:
                buildFiltersGroup(prepareRelationTypesList(cursor));
                applyTheme(null);
                // initLoader reuses an existing list loader and ignores the new null args, so a
                // type filter set during the rebuild above is kept.
                getLoaderManager().initLoader(RELATIONS_LIST_LOADER, null, this);
                break;
            case RELATIONS_LIST_LOADER:
                // The loader result replaces any search result in the adapter, so the search
                // cursor is no longer in use and is closed here.
                mAdapter.swapCursor(cursor);
                if (mSearchCursor != null) {
                    mSearchCursor.close();
                    mSearchCursor = null;
                }
                handleEmptyListState(cursor);
                // When no server fetches were started the counter is already 0, so the first list
                // result ends the first-load phase.
                if(mLoadOperationCounter == 0) {
                    isFirstLoad = false;
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes its cursor.
        mAdapter.swapCursor(null);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }
}
