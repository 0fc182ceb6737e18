/*
 * Lets the user pick a contact, team, colleague, client or their own area to share incoming
 * content with, then hands off to ShareActivity. The ShareInfo from the fragment arguments
 * supplies the intent action, message, file paths and content type. The radio filters choose which
 * relationships URI a CursorLoader queries, and the rows are mapped into the list that the
 * TeamsAdapter shows. A pick is written to PrefsUtils as the picked relationship, and the previous
 * pick is kept in a save slot. A successful ShareActivity result puts that saved pick back and
 * closes the task. Tapping a list entry opens SelectHowToShareDialog, whose answer sets the
 * ShareContentBy type before ShareActivity starts.
 */
package com.fenvonia.ao.ui.fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.SelectHowToShareDialog;
import com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity;
import com.fenvonia.ao.clean_architecture.presentation.share.ShareContentBy;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.ShareInfo;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.team.Team;
import com.fenvonia.ao.io.models.relations.team.TeamContentItem;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.adapters.relationships.team.TeamsAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.mappers.TeamMapper;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.ui.views.recyclerview.RecyclerViewFastScroller;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareWithRelationshipFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, CompoundButton.OnCheckedChangeListener, TeamsAdapter.OnItemClickListener {
    private static final String LOG_TAG = "ShareWithRelationshipFragment";
    /**
     * Milliseconds that onActivityResult waits after a dialog choice before calling
     * changeSelectedTab.
     */
    private static final int CHANGE_TAB_DELAY = 1500;
    private static final String ARG_RELATION_URI = "rel_uri";
    /**
     * Loader over the clients URI whose only job is to remove the clients tab when it returns no
     * rows; onCreateLoader and onLoadFinished treat any id other than these two as a relationship
     * id whose members are loaded.
     */
    private static final int LOADER_CLIENTS_COUNTS = -1000;
    private static final int LOADER_RELATIONSHIPS = -1001;
    /**
     * Set together with mPermissionAction when storage permission is granted; onResume clears
     * both.
     */
    protected boolean mProceedPermissionAction;
    private RadioGroup mFiltersGroup;
    private RadioButton mRbTeams;
    private RadioButton mRbColleagues;
    private RadioButton mRbClients;
    private RadioButton mRbAll;
    private RadioButton mRbMyArea;
    private HelveticaNeueButton mBtnMyArea;
    private HelveticaNeueButton mBtnShared;
    private HelveticaNeueButton mBtnNote;
    private HelveticaNeueButton mBtnCancel;
    private ProgressBar mProgress;
    private TextView mEmptyListMessage;
    private RecyclerViewFastScroller mContactFastScroller;
    private RecyclerView mRvContactList;
    private TeamsAdapter mContactAdapter;
    private TextView tvQuickEmail;
    private List<TeamViewItem> mContactViewItems;
    private ShareInfo mShareInfo;
    private ConstraintLayout clShareOverlay;
    /**
     * Last list tab checked (teams, colleagues, clients or all); the my-area tab never writes it,
     * so it is the tab to return to when a my-area check is undone.
     */
    private int mCheckedFilterId;
    /**
     * Relation id and name that setupPickedRelation writes as the current pick; both are null for
     * a quick email.
     */
    private String mRelationId;
    private String mRelationName;
    private ShareContentBy mShareType;
    /**
     * Either "C" or "D": init sets it from NetworkUtils, and onConnectedState and
     * onDisconnectedState update it. Only "C" lets list taps and the my-area tab go ahead.
     */
    private String mState;
    private int mPermissionAction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_share_with_relationship, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // findViews must run first because every later step uses its views; applyUserRights may
        // remove mRbMyArea before handleRadioGroup decides which tab to check.
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListeners();
        applyUserRights();
        applyTheme(null);
        getData();
        this.init();
        // Runs last because checking a radio button fires onCheckedChanged, which restarts the
        // relationships loader; onLoadFinished then needs the list and adapter that init builds.
        handleRadioGroup();
    }

    private void findViews(@NonNull View parent) {
        mRvContactList = parent.findViewById(R.id.elv_share_contacts);
        mEmptyListMessage = parent.findViewById(R.id.tv_result_empty_message);
        mProgress = parent.findViewById(R.id.progress);
        mFiltersGroup = parent.findViewById(R.id.relationships_filters);
        mRbTeams = parent.findViewById(R.id.rbtn_teams);
        mRbColleagues = parent.findViewById(R.id.rbtn_colleagues);
        mRbClients = parent.findViewById(R.id.rbtn_clients);
        mRbMyArea = parent.findViewById(R.id.rbtn_my_area);
        mContactFastScroller = parent.findViewById(R.id.share_fastscroller);
        mRbAll = parent.findViewById(R.id.rbtn_all);
        mBtnMyArea = parent.findViewById(R.id.btn_storage);
        mBtnShared = parent.findViewById(R.id.btn_shared);
        mBtnNote = parent.findViewById(R.id.btn_note);
        mBtnCancel = parent.findViewById(R.id.btn_cancel);
        clShareOverlay = parent.findViewById(R.id.share_overlay);
        // Shares to the user's own area under the solo relationship id. The pick is stored first.
        // ShareActivity starts with VAULT only when there are file paths to share; otherwise a
        // toast explains that sharing is not available.
        mBtnMyArea.setOnClickListener(v -> {
            mRelationId = PrefsUtils.getSoloRelId();
            mRelationName = getLocalisedString(R.string.nav_my_office);
            checkStoragePermission();
            setupPickedRelation();
            mShareType = ShareContentBy.VAULT;
            if (mShareInfo.getFilePaths() != null) {
                startNextActivity();
            } else {
                AoToast.makeText(getContext(), getLocalisedString(R.string.n_text_sharing_is_not_available), Toast.LENGTH_LONG).show();
            }

        });
        // Like the my-area button, but as a MEMO, and it starts ShareActivity whether or not there
        // are files.
        mBtnNote.setOnClickListener(v -> {
            mRelationId = PrefsUtils.getSoloRelId();
            mRelationName = getLocalisedString(R.string.nav_my_office);
            checkStoragePermission();
            setupPickedRelation();
            mShareType = ShareContentBy.MEMO;
            startNextActivity();
        });

        // Hides the overlay so the relationship list underneath can be used.
        mBtnShared.setOnClickListener(v -> {
            clShareOverlay.setVisibility(View.GONE);
        });

        mBtnCancel.setOnClickListener(v -> {
            requireActivity().finish();
        });
    }

    private void setListeners() {
        mRbTeams.setOnCheckedChangeListener(this);
        mRbColleagues.setOnCheckedChangeListener(this);
        mRbClients.setOnCheckedChangeListener(this);
        mRbMyArea.setOnCheckedChangeListener(this);
        mRbAll.setOnCheckedChangeListener(this);
    }

    private void getData() {
        // Precondition: the arguments must hold a ShareInfo under this key, because mShareInfo is
        // used later with no null check.
        mShareInfo = (ShareInfo) getArguments().getSerializable(
                "ARG_SHARE_INFO"
        );
    }

    private void init() {
        // The adapter holds this same list object, so onLoadFinished and onLoaderReset update the
        // screen by changing the list in place and then notifying the adapter.
        mContactViewItems = new ArrayList<>();
        mContactAdapter = new TeamsAdapter(mContactViewItems, new ArrayList<>(),
                this, mUserController, mThemeManager);
        initRecyclerView(mContactFastScroller, mRvContactList, mContactAdapter);
        mRvContactList.setAdapter(mContactAdapter);
        mProgress.setVisibility(View.VISIBLE);
        // The clients count query runs once per view creation, separately from the tab-driven
        // LOADER_RELATIONSHIPS query.
        getLoaderManager().restartLoader(LOADER_CLIENTS_COUNTS, null, this);
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            mState = "D";
        } else {
            mState = "C";
        }
    }

    private void initRecyclerView(@NonNull final RecyclerViewFastScroller fastScroller,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull final RecyclerView.Adapter<?> adapter) {
        // After each layout, the fast scroller shows only while the list is at the top and holds
        // more items than fit. For example, if positions 0 to 9 are visible, itemCount is 10; with
        // 25 adapter items the scroller shows, and with 8 it is hidden.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                // Update and show/hide the scroller's visibility
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                // While the list is scrolled down, the scroller keeps its current visibility; it
                // is hidden only when nothing is laid out.
                if (firstVisibleItemPosition != 0) {
                    // This will also handle the case where there are no items
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        fastScroller.setVisibility(View.INVISIBLE);
                    }
                    return;
                }

                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                final int itemCount = (lastVisibleItemPosition - firstVisibleItemPosition) + 1;
                fastScroller.setVisibility(adapter.getItemCount() > itemCount
                        ? View.VISIBLE : View.INVISIBLE);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.tv_fast_scroller_bubble, R.id.iv_fast_scroller_handle);
    }

    private void handleRadioGroup() {
        // A logged-in client sees only the clients tab, relabelled as relationships. A user who
        // cannot share to their own area loses the my-area tab and starts on teams. Everyone else
        // starts on all. Each setChecked fires onCheckedChanged and so the first load.
        if (UserController.isUserLoggedIn() && mUserController.isClient()) {
            mRbColleagues.setVisibility(View.GONE);
            mRbTeams.setVisibility(View.GONE);
            mRbMyArea.setVisibility(View.GONE);
            mRbAll.setVisibility(View.GONE);
            mRbClients.setText(getLocalisedString(R.string.nav_relationships));
            mRbClients.setChecked(true);
        } else if (!mUserController.canShareContentToMyArea()) {
            mRbMyArea.setVisibility(View.GONE);
            mRbTeams.setChecked(true);
        } else {
            mRbAll.setChecked(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // Called only after applyUserRights has called setHasOptionsMenu(true), which happens when
        // the user can send quick emails.
        inflater.inflate(R.menu.menu_share, menu);

        final MenuItem sendEmailItem = menu.findItem(R.id.action_send_quick_email);
        final View view = sendEmailItem.getActionView();
        final TextView tvQuickEmail = view.findViewById(R.id.tv_quick_email);
        this.tvQuickEmail = tvQuickEmail;
        mThemeManager.applyThemeTextColor(this.tvQuickEmail);

        // A quick email has no relation, so the id and name are cleared and setupPickedRelation
        // stores a null pick.
        tvQuickEmail.setOnClickListener(v -> {
            mShareType = ShareContentBy.QUICK_EMAIL;
            mRelationId = null;
            mRelationName = null;
            setupPickedRelation();
            startNextActivity();
        });
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        // onLoadFinished calls this again after removing the clients button, so the styling
        // matches the buttons left in the group.
        mThemeManager.applyThemeBtnsSequence(mFiltersGroup);
    }

    @Override
    public void applyUserRights() {
        super.applyUserRights();
        if (UserController.hasNoPrivateArea()) {
            // Removes the my-area button from the group entirely instead of hiding it, so
            // handleRadioGroup's later setVisibility on it no longer affects the group.
            mFiltersGroup.removeView(mRbMyArea);
        }
        if (AOApplication.getApplication(getContext()).getUserController().canSendQuickEmail()) {
            setHasOptionsMenu(true);
        }
    }

    private void setActionBarTitleAndIcon() {
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mLocalisationManager.getValueIfExists(
                    getString(R.string.n_title_select_relation_to_share)));
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A grant only sets the flag; here both it and mPermissionAction are reset to 0/false, and
        // no share step is resumed.
        if (mProceedPermissionAction) {
            mPermissionAction = 0;
            mProceedPermissionAction = false;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The ShareActivity request from startNextActivity. On success the pick saved by
            // setupPickedRelation becomes current again. The saved slot is emptied so the next
            // share saves afresh, then the whole task closes.
            case ActivityUtils.REQUEST_CODE_SHARE:
                // Result get from share activity
                if (resultCode == RESULT_OK) {
                    PrefsUtils.setPickedRelationshipId(PrefsUtils.getSavePickedRelationshipId());
                    PrefsUtils.setPickedRelationshipName(PrefsUtils.getSavePickedRelationshipName());
                    PrefsUtils.setSavePickedRelationshipId(null);
                    PrefsUtils.setSavePickedRelationshipName(null);
                    getActivity().finishAndRemoveTask();
                }
                break;
            // The SelectHowToShareDialog result, delivered through the target fragment.
            // After a choice, the tab is reverted CHANGE_TAB_DELAY (1500 ms) later; on cancel it
            // is reverted at once.
            case ActivityUtils.REQUEST_CODE_DIALOG_SHARE:
                // Result get from dialog to choose how to share
                if (resultCode == RESULT_OK) {
                    // A missing extra reads as 0, which goes through shareActionSelected like any
                    // other value.
                    int selectedWay = data.getIntExtra("ARG_SELECTED_SHARE_TYPE", 0);
                    shareActionSelected(selectedWay);
                    mFiltersGroup.postDelayed(this::changeSelectedTab, CHANGE_TAB_DELAY);
                } else {
                    changeSelectedTab();
                }
                break;
        }
    }

    /**
     * Any value other than the SelectHowToShareDialog buttons only records the picked relation.
     */
    private void shareActionSelected(int selectedWay) {
        // The pick is stored before the switch, so even a value that matches no button changes the
        // picked relationship in PrefsUtils.
        setupPickedRelation();
        switch (selectedWay) {
            case SelectHowToShareDialog.BUTTON_VAULT:
                mShareType = ShareContentBy.VAULT;
                if (mShareInfo.getFilePaths() != null) {
                    startNextActivity();
                } else {
                    AoToast.makeText(getContext(), getLocalisedString(R.string.n_text_sharing_is_not_available), Toast.LENGTH_LONG).show();
                }
                break;
            case SelectHowToShareDialog.BUTTON_MEMO:
                mShareType = ShareContentBy.MEMO;
                startNextActivity();
                break;

            case SelectHowToShareDialog.BUTTON_EMAIL:
                mShareType = ShareContentBy.EMAIL;
                startNextActivity();
                break;
            case SelectHowToShareDialog.BUTTON_CHAT:
                mShareType = ShareContentBy.CHAT;
                startNextActivity();
                break;
        }
    }

    /**
     * This method used to change selection from mRbMyArea when sharing clicked.
     * <p>
     * And set  selection to it's previous from mCheckedFilterId
     */
    public void changeSelectedTab() {
        // Acts only when my-area is checked, so a list tab the user has since chosen is left
        // alone.
        if (mFiltersGroup.getCheckedRadioButtonId() == R.id.rbtn_my_area) {
            mFiltersGroup.check(mCheckedFilterId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled. A denial undoes a my-area check and shows a
        // snack.
        boolean permissionGranted = RequestPermissionHelper.isPermissionsAfterRequestGranted(grantResults);
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (permissionGranted) {
                    mProceedPermissionAction = true;
                    mPermissionAction = RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE;
                } else {
                    changeSelectedTab();
                    showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                }
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events are ignored. Every check of a radio button also produces one for the
        // button losing its check.
        if (isChecked) {
            if (buttonView.getId() == R.id.rbtn_my_area) {
                // Posted so the RadioGroup finishes its own check before this may check another
                // button. When mState is not "C", the last list tab is checked again. Otherwise
                // the solo relation is set up and storage permission is asked for, with no new
                // load and no change to mCheckedFilterId.
                mFiltersGroup.post(() -> {
                    if (mState != "C") {
                        mFiltersGroup.check(mCheckedFilterId);
                    } else {
                        mRelationId = PrefsUtils.getSoloRelId();
                        mRelationName = getLocalisedString(R.string.nav_my_office);
                        checkStoragePermission();
                    }
                });
            } else {
                Bundle bundle = new Bundle();
                // Each list tab records itself as the tab to return to and passes its content URI
                // to onCreateLoader through the bundle.
                switch (buttonView.getId()) {
                    case R.id.rbtn_teams:
                        mCheckedFilterId = R.id.rbtn_teams;
                        bundle.putParcelable(ARG_RELATION_URI,
                                AoContract.RelationshipsContract.CONTENT_TEAMS_URI);
                        break;
                    case R.id.rbtn_colleagues:
                        mCheckedFilterId = R.id.rbtn_colleagues;
                        bundle.putParcelable(ARG_RELATION_URI,
                                AoContract.RelationshipsContract.CONTENT_COLLEAGUES_URI);
                        break;
                    case R.id.rbtn_clients:
                        mCheckedFilterId = R.id.rbtn_clients;
                        bundle.putParcelable(ARG_RELATION_URI,
                                AoContract.RelationshipsContract.CONTENT_CLIENTS_URI);
                        break;
                    case R.id.rbtn_all:
                        mCheckedFilterId = R.id.rbtn_all;
                        bundle.putParcelable(ARG_RELATION_URI,
                                AoContract.RelationshipsContract.CONTENT_ALL_CONTACTS_URI);
                        break;
                    default:
                        break;
                }
                // restartLoader drops the previous query, so every tab change queries again, even
                // for the same id.
                getLoaderManager().restartLoader(LOADER_RELATIONSHIPS, bundle, this);
            }
        }
    }

    @Override
    protected void onConnectedState() {
        mState = "C";
    }

    @Override
    protected void onDisconnectedState() {
        mState = "D";
    }

    private void setupPickedRelation() {
        // The save slot is filled only while it is empty, so it keeps the pick from before this
        // screen. For example, with A picked, choosing B and then C leaves A saved and C picked;
        // on RESULT_OK A becomes the pick again and the slot is cleared.
        if (PrefsUtils.getSavePickedRelationshipId() == null) {
            PrefsUtils.setSavePickedRelationshipId(PrefsUtils.getPickedRelationshipId());
            PrefsUtils.setSavePickedRelationshipName(PrefsUtils.getPickedRelationshipName());
        }
        PrefsUtils.setPickedRelationshipId(mRelationId);
        PrefsUtils.setPickedRelationshipName(mRelationName);
    }

    private void startNextActivity() {
        // ShareActivity gets the share action, the chosen ShareContentBy and a ShareContent built
        // from the message and paths. Its result returns under REQUEST_CODE_SHARE.
        Intent intent = new Intent(getContext(), ShareActivity.class);
        intent.putExtra("ARG_OPEN_FROM_SHARE", true);
        intent.setAction(mShareInfo.getAction());
        intent.putExtra("ARG_SHARE_BY", mShareType);
        intent.putExtra("ARG_SHARED_OBJECT", createShareObject(
                mShareInfo.getMessage(), mShareInfo.getFilePaths()));
        startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SHARE);
    }

    private ShareContent createShareObject(String shareMessage,
                                           ArrayList<String> arrFileUri) {
        // files stays null when there are no paths, and null entries are skipped. For example, a
        // list of two strings whose second is null yields one FileInfo.
        List<FileInfo> files = null;
        if (arrFileUri != null) {
            files = new ArrayList<>();
            for (String uri : arrFileUri) {
                if (uri != null) {
                    files.add(FileInfo.from(Uri.parse(uri)));
                }
            }
        }
        return new ShareContent(shareMessage, files);
    }

    @Override
    public void onTeamContentClicked(int groupPosition, Team team, ApiRelationship relationship) {
        // Taps do nothing unless mState is "C". Users without the share right get an error. The
        // currently checked tab id is passed on to the dialog.
        if (mState.equals("C")) {
            if (((AOApplication) getActivity().getApplication()).getUserController().canShareContent()) {
                mRelationId = relationship.id;
                mRelationName = relationship.displayName;
                checkStoragePermission();
                showChooseActionDialog(mFiltersGroup.getCheckedRadioButtonId());
            } else {
                showError(getLocalisedString(R.string.n_sharing_is_not_available));
            }
        }
    }

    private void checkStoragePermission() {
        // The request is asynchronous. Callers go on without waiting, and the outcome arrives in
        // onRequestPermissionsResult.
        if (!RequestPermissionHelper.isPermissionGranted(getContext(), WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onTeamSubheaderClicked(int groupPosition) {
    }

    @Override
    public void onTeamExitRelation(ApiRelationship relationship) {
    }

    private void showChooseActionDialog(int checkedFilterId) {
        // The dialog is given the content type and the checked tab id for building its options.
        DialogFragment dialog = SelectHowToShareDialog.newInstance(mShareInfo.getContentType(), checkedFilterId);

        // The dialog answers through the target fragment.
        dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_SHARE);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader;
        // Three cases. The clients count loader uses the whole clients URI. LOADER_RELATIONSHIPS
        // uses the tab's URI, or teams when there are no args. Any other id loads the members of
        // the relationship with that id. All cases except the count sort by display_name without
        // regard to case.
        if (id == LOADER_CLIENTS_COUNTS) {
            loader = new CursorLoader(getContext(),
                    AoContract.RelationshipsContract.CONTENT_CLIENTS_URI, null, null, null,
                    null);
        } else {
            Uri uri = args == null ? AoContract.RelationshipsContract.CONTENT_TEAMS_URI :
                    (Uri) args.getParcelable(ARG_RELATION_URI);
            if (id == LOADER_RELATIONSHIPS) {
                loader = new CursorLoader(getContext(), uri, null, null, null,
                        "display_name COLLATE NOCASE ASC");
            } else {
                // For example, id 42 asks for the members of relationship "42". Only rows with
                // managed = 0 are kept, and relationship_id is aliased as _id for cursor
                // consumers.
                Uri teamMemberUri = AoContract.RelationshipMembersContract.buildRelationMembersUri(String.valueOf(id), false);
                String selection = "managed = 0";
                String[] projection = new String[]{
                        "relationship_id as _id",
                        "*"
                };
                loader = new CursorLoader(getContext(), teamMemberUri, projection, selection, null,
                        "display_name COLLATE NOCASE ASC");
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == LOADER_CLIENTS_COUNTS) {
            // No clients means the clients tab is removed, and the theme is reapplied to the
            // remaining buttons.
            if (data.getCount() == 0) {
                mFiltersGroup.removeView(mRbClients);
                applyTheme(null);
            }
        } else {
            // An empty clients tab switches to all. That check starts a new load, so the method
            // returns early and leaves the progress bar showing.
            if (mFiltersGroup.getCheckedRadioButtonId() == R.id.rbtn_clients && data.getCount() == 0) {
                mFiltersGroup.clearCheck();
                mRbAll.setChecked(true);
                return;
            }
            TeamMapper mapper = new TeamMapper();
            mProgress.setVisibility(View.GONE);
            if (data.getCount() > 0) {
                mEmptyListMessage.setVisibility(View.GONE);
            } else {
                mEmptyListMessage.setVisibility(View.VISIBLE);
            }

            int scrollPosition = RecyclerView.NO_POSITION;
            // A relationships load replaces the whole list. A member load instead finds its team's
            // position in the adapter's groups map, keyed by the loader id as a string; for
            // example, with id 42 and "42" at 3, item 3 gets the members and is expanded.
            if (loader.getId() == LOADER_RELATIONSHIPS) {
                mContactViewItems.clear();
                mContactViewItems.addAll(mapper.toList(data));
            } else {
                HashMap<String, Integer> map = mContactAdapter.getGroupsMap();
                if (map.size() > 0) {
                    scrollPosition = map.get(String.valueOf(loader.getId()));
                    ((TeamContentItem) mContactViewItems.get(scrollPosition))
                            .setTeamUsers(mapper.toTeamUserList(data));
                }
            }

            mContactAdapter.notifyParentDataSetChanged(true);
            if (scrollPosition != RecyclerView.NO_POSITION) {
                mContactAdapter.expandParent(scrollPosition);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Once a cursor is reset its rows are gone, so the list built from it is emptied. The
        // clients count loader put nothing into the list.
        if (loader.getId() != LOADER_CLIENTS_COUNTS) {
            mContactViewItems.clear();
            mContactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }
}
