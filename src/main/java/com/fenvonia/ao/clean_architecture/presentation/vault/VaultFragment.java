/*
 * Shows the files and folders of one relationship's vault in a RecyclerView and forwards user
 * gestures to an injected VaultPresenter, which calls back through the VaultView methods to redraw
 * the list, toggle loading, open dialogs or launch activities. onCreate works out the relationship
 * id from fragment arguments and shared preferences, builds the vault dependency graph with that
 * id and attaches itself to the presenter. onViewCreated then wires views, listeners and the
 * adapter, and onActivityCreated tells the presenter the view is ready. Dialogs and child
 * activities are started with fixed request codes, and onActivityResult routes each returning code
 * back into a presenter call. The picked relationship id kept in PrefsUtils is state shared with
 * other screens, so the fragment rewrites it on resume and puts the earlier id back when it closes
 * in attachment-selection mode.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault.VaultModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.AttachItemDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.edit.EditDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.gallery.GalleryDialog;
import com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.BaseUploadFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileClickInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.VaultBottomBar;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.DeleteVersionedFileBottomActionsDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;
import com.fenvonia.ao.clean_architecture.presentation.views.NavigateView;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.VaultUpdateEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.ActionActivity;
import com.fenvonia.ao.ui.ContactActionsActivity;
import com.fenvonia.ao.ui.TransferVaultFilesActivity;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.item_decorations.FileDecoration;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the presenter's view contract it implements listeners for clicks, pull to refresh,
 * file-item events, the bottom bar, section headers, breadcrumb navigation and the selection
 * animation, so the adapter and child views call straight back into this fragment.
 */
public class VaultFragment extends BaseUploadFragment implements VaultView,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnFileActionListener,
        VaultBottomBar.OnVaultBottomViewClickListener,
        VaultAdapter.OnSectionClickListener,
        NavigateView.OnNavigationListener,
        VaultFileAnimator.OnAnimationCompleteListener {

    private static final String TAG = VaultFragment.class.getCanonicalName();

    /**
     * Allowed values of mLayoutManagerType; the same value is given to the adapter, the animator
     * and the RecyclerView so all of them agree on the layout.
     */
    public static final int LINEAR_LAYOUT_MANAGER = 1;
    public static final int GRID_LAYOUT_MANAGER = 2;

    /**
     * Grid column counts; getSpanCountAccordingToOrientation uses 2 in portrait and 3 in any other
     * orientation, and section headers span the whole row.
     */
    private static final int SPAN_COUNT_PORTRAIT = 2;
    private static final int SPAN_COUNT_LANDSCAPE = 3;

    /**
     * SOURCE retention means the two-value restriction is checked only at compile time, so a value
     * read back from a Bundle is not checked at runtime.
     */
    @IntDef({LINEAR_LAYOUT_MANAGER, GRID_LAYOUT_MANAGER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutManagerType {}

    /**
     * Filled by the vault component in onCreate; it is null before that, so nothing may call into
     * the presenter earlier.
     */
    @Inject
    VaultPresenter mPresenter;

    private RecyclerView mRvFiles;
    private SwipeRefreshLayout mSrlLoading;
    private VaultBottomBar mBbActions;
    private IconedTextView mItvEmptyStateIcon;
    private Button btnAddChannel;
    private HelveticaNeueButton btnAddNew;
    /**
     * Created in initListComponents; it holds the shown list, the choice mode and the section
     * positions that the grid span lookup asks about.
     */
    private VaultAdapter mAdapter;
    private MenuItem miGoContact;

    /**
     * Theme-coloured selector drawables built in applyTheme(GetCompanyThemeResult);
     * setLayoutTypeIcon needs them to exist before the menu is created.
     */
    private Drawable mDwGridListType;
    private Drawable mDwLinearListType;

    /**
     * Built in onActivityCreated with the bottom bar and current layout type; it runs the
     * selection animation and reports its end through onVaultBottomAnimationCompleted.
     */
    private VaultFileAnimator mVaultFileAnimator;
    private NavigateView mNavigateView;

    private SearchView mSearchView;
    /**
     * Starts as grid, is saved in onSaveInstanceState so rotation keeps it, and flips in
     * onOptionsItemSelected.
     */
    private @LayoutManagerType int mLayoutManagerType;
    /**
     * Request code of a permission granted while the fragment was paused; onResume reports it once
     * and resets it to UNDEFINED_REQUEST_ID, otherwise onResume only refreshes the vault.
     */
    private int mPermissionRequestID;

    /**
     * Menu fields stay null until onCreateOptionsMenu runs and are never set in
     * attachment-selection mode, where no options menu is offered.
     */
    private MenuItem miListType;
    private MenuItem miShare;
    private TextView mTvShare;

    /**
     * Relationship whose vault is shown; it is passed to VaultModule and written back to the
     * picked id preference on every resume.
     */
    private String relId;
    private String relName;
    /**
     * Picked relationship id that was active before attachment-selection mode replaced it with the
     * solo id; navigateBack and returnSelectAttachments restore it. Null outside that mode.
     */
    private String previousSelectedRelationId;
    private TextView mEmptyPlaceholderTitle;
    private TextView mEmptyPlaceholder;
    /**
     * Start folder read from the arguments in getData and handed to the presenter in
     * onActivityCreated; it may be null when the arguments carry none.
     */
    private String folderId;
    private String folderName;

    /**
     * True only when the picked dashboard event type equals "D"; together with folderName it
     * decides whether the go-to-contact menu item stays visible.
     */
    private boolean openFromDashboard;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In attachment-selection mode the screen browses the solo relationship, whatever
        // relationship was picked before.
        if (isMyAreaSelectAttachmentMode()) {
            if (savedInstanceState == null) { //needed to change id by pressing back button to previous before select as an attachment
                // Keep the id that was picked before overwriting it, so leaving the screen can put
                // it back.
                previousSelectedRelationId = PrefsUtils.getPickedRelationshipId();
                PrefsUtils.setPickedRelationshipId(PrefsUtils.getSoloRelId());
                relId = PrefsUtils.getSoloRelId();
            } else { //restore saved id
                // After recreation the preference already holds the solo id, so the earlier id can
                // only come from the saved state.
                previousSelectedRelationId = savedInstanceState.getString("ARG_OLD_PICKED_RELATION_ID");
                relId = PrefsUtils.getSoloRelId();
            }
        } else {
            previousSelectedRelationId = null;
            // When opened from a notification, the relationship id and name carried in the
            // arguments become the picked ones before relId is read below.
            if (getArguments() != null && getArguments().getBoolean("OPEN_FROM_NOTIFICATION", false)) {
                String newRelId = getArguments().getString("rel_id");
                String newRelName = getArguments().getString("rel_name");
                // Both branches write newRelId, so the write is skipped only when relId is
                // non-null and equal to newRelId, which leaves the preference as it was.
                if (this.relId != null && !this.relId.equals(newRelId)) {
                    PrefsUtils.setPickedRelationshipId(newRelId);
                } else if (this.relId == null) {
                    PrefsUtils.setPickedRelationshipId(newRelId);
                }
                // Same rule for the name: only a non-null relName equal to newRelName skips the
                // write.
                if (this.relName != null && !this.relName.equals(newRelName)) {
                    PrefsUtils.setPickedRelationshipName(newRelName);
                } else if (this.relName == null) {
                    PrefsUtils.setPickedRelationshipName(newRelName);
                }
            }
            // Outside selection mode the displayed relationship is whatever the preference now
            // holds, including an override just written from a notification.
            relId = PrefsUtils.getPickedRelationshipId();
        }

        // The null check keeps openFromDashboard false when no dashboard event type is stored.
        if (PrefsUtils.getPickedDashboardEventType() != null) {
            openFromDashboard = PrefsUtils.getPickedDashboardEventType().equals("D");
        }
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusVaultComponent(new VaultModule(relId, isMyAreaSelectAttachmentMode() || isMyAreaSelected(), isMyAreaSelectAttachmentMode()))
                .inject(this);

        // The injection just above must come first, since mPresenter is null until the VaultModule
        // graph, built with relId and the two area flags, fills it.
        mPresenter.attachView(this);
        // Shared content and the start folder are read only outside selection mode, so in that
        // mode folderId and folderName stay null.
        if (!isMyAreaSelectAttachmentMode()) {
            getData();
        }
        // Starting with no pending permission makes the first onResume do a plain vault refresh.
        mPermissionRequestID = RequestPermissionHelper.UNDEFINED_REQUEST_ID;
    }

    /**
     * Reads the flag from the arguments on every call instead of caching it; missing arguments
     * count as false.
     */
    public boolean isMyAreaSelectAttachmentMode() {
        if (getArguments() != null) {
            return getArguments().getBoolean("ARG_IS_SELECT_ATTACHMENT_MODE", false);
        }
        return false;
    }

    /**
     * Reads share content and the start folder from the arguments; shared content with no files
     * closes the activity before the presenter receives anything.
     */
    private void getData() {
        if (getArguments() != null) {

            boolean isOpenFromShare = getArguments().getBoolean("ARG_OPEN_FROM_SHARE");
            if (isOpenFromShare) {
                ShareContent shareContent = (ShareContent) getArguments().getSerializable("ARG_SHARED_OBJECT");
                if (shareContent == null || shareContent.getFiles() == null) {
                    // Returning here also skips reading folderId and folderName, since the
                    // activity is closing.
                    getActivity().finish();
                    return;
                }
                mPresenter.openFromShare(shareContent);
            }
            folderId = getArguments().getString("folder_id");
            folderName = getArguments().getString("folder_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vault, container, false);
    }

    /**
     * findViews has to run first because every later step uses the view fields it fills; the
     * adapter is created before theming so both themed steps find their views ready.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setListeners();
        initListComponents(savedInstanceState);
        applyTheme();
        initEmptyState();
        applyTheme(null);
    }

    private void findViews(View view) {
        mRvFiles = view.findViewById(R.id.rv_vault_files);
        mSrlLoading = view.findViewById(R.id.srl_vault_loading);
        mBbActions = view.findViewById(R.id.vbv_actions);
        mItvEmptyStateIcon = view.findViewById(R.id.itv_vault_empty_state_icon);
        mNavigateView = view.findViewById(R.id.vnv_vault_navigation);
        mEmptyPlaceholderTitle = view.findViewById(R.id.fv_empty_place_holder_title);
        mEmptyPlaceholder = view.findViewById(R.id.fv_empty_place_holder);
        btnAddChannel = view.findViewById(R.id.btn_add_channel);
        btnAddNew = view.findViewById(R.id.btn_add_first);

    }

    /**
     * Each listener is this fragment, so breadcrumb taps, refresh, bottom-bar actions and both add
     * buttons all end in presenter calls made from here.
     */
    private void setListeners() {
        mNavigateView.setOnPathItemClickListener(this);
        mSrlLoading.setOnRefreshListener(this);
        mBbActions.setClickListener(this);
        btnAddChannel.setOnClickListener(this);
        btnAddNew.setOnClickListener(this);
    }

    /**
     * Chooses the layout type, builds the adapter with it and attaches both to the RecyclerView.
     */
    private void initListComponents(@Nullable Bundle savedInstanceState) {
        // A fresh start defaults to grid; after recreation the saved type is restored so the
        // user's choice survives rotation.
        if (savedInstanceState == null) {
            mLayoutManagerType = GRID_LAYOUT_MANAGER;
        } else {
            mLayoutManagerType = savedInstanceState.getInt("ARG_LAYOUT_MANAGER_TYPE");
        }
        mAdapter = new VaultAdapter(this, this, mLayoutManagerType, mThemeManager, isMyAreaSelectAttachmentMode());
        mAdapter.setLayoutManagerType(mLayoutManagerType);

        setLayoutManager(mLayoutManagerType);
        mRvFiles.setAdapter(mAdapter);

        ((SimpleItemAnimator) mRvFiles.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Converts 2 dp to pixels for the screen density, for example 2 dp at density 3.0 gives 6 px,
     * and wraps it in a FileDecoration.
     */
    private FileDecoration createVaultFileDecoration() {
        int decorationHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        return new FileDecoration(getActivity(), decorationHeight);
    }

    /**
     * Themes only the breadcrumb bar; the overload taking a theme event styles the layout-switch
     * drawables and the bottom bar.
     */
    private void applyTheme() {
        mNavigateView.applyTheme(mThemeManager);
    }

    private void initEmptyState() {
        MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType("", "D");
        mItvEmptyStateIcon.setText(mimeType.getIconResource());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The options menu with search, layout switch and share is not offered while selecting an
        // attachment.
        if (!isMyAreaSelectAttachmentMode()) {
            setHasOptionsMenu(true); //to add options menu
        }
        // Tells the presenter the view is ready, with the start folder read in getData; either
        // value may be null.
        mPresenter.viewCreated(folderId, folderName);
        // The animator receives the current layout type; later switches must be pushed to it too,
        // as onOptionsItemSelected does.
        mVaultFileAnimator = new VaultFileAnimator(this, mBbActions, mLayoutManagerType);

        // The empty-state texts are localised through getLocalisedString rather than taken
        // straight from resources.
        mEmptyPlaceholder.setText(getLocalisedString(R.string.misc_no_items_yet_myarea));
        mEmptyPlaceholderTitle.setText(getLocalisedString(R.string.misc_no_items_yet_myarea_title));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in initListComponents.
        outState.putInt("ARG_LAYOUT_MANAGER_TYPE", mLayoutManagerType);
        // Only set in attachment-selection mode; onCreate reads it back only in that mode.
        if (previousSelectedRelationId != null) {
            outState.putString("ARG_OLD_PICKED_RELATION_ID", previousSelectedRelationId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewrites the shared picked id each time this screen returns to the front, so it again
        // matches the vault shown here.
        PrefsUtils.setPickedRelationshipId(relId);
        // A permission recorded by permissionGranted is reported instead of a plain refresh, and
        // then cleared so it is reported only once.
        if (mPermissionRequestID != RequestPermissionHelper.UNDEFINED_REQUEST_ID) {
            mPresenter.permissionGranted(mPermissionRequestID);
            mPermissionRequestID = RequestPermissionHelper.UNDEFINED_REQUEST_ID;
        } else {
            mPresenter.vaultUpdated();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        mPresenter.detachView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vault, menu);

        miListType = menu.findItem(R.id.menu_item_vault_list_type);
        miGoContact = menu.findItem(R.id.menu_item_go_to_contact);
        miShare = menu.findItem(R.id.menu_item_vault_share);
        // The share entry uses a custom action view; its text view gets this fragment as click
        // listener and onClick routes it by id.
        mTvShare = miShare.getActionView().findViewById(R.id.tv_vault_share);
        mTvShare.setVisibility(View.VISIBLE);
        mTvShare.setTextColor(mThemeManager.getColor());
        mTvShare.setOnClickListener(this);

        // Relies on the drawables from applyTheme(GetCompanyThemeResult), which onViewCreated has
        // already run.
        setLayoutTypeIcon(mLayoutManagerType);

        miGoContact.setIcon(Drawing.createDrawableSelector(getActivity(), R.drawable.ic_go_to_contact, mThemeManager.getColorDisabled(), mThemeManager.getColor()));

        // The go-to-contact item stays only when opened from the dashboard, a folder name was
        // given and the picked relationship is not the solo one; failing any one of the three
        // hides it.
        if (!openFromDashboard || folderName == null || PrefsUtils.getPickedRelationshipId().equals(PrefsUtils.getSoloRelId())) {
            menu.findItem(R.id.menu_item_go_to_contact).setVisible(false);
        }

        // Lets the presenter adjust the menu, for example through showShareMenu, after all menu
        // fields are set.
        mPresenter.onCreateOptionsMenu();

        initSearchView(menu);
    }

    /**
     * Copies this fragment's relationship into the team preferences before opening the contact
     * screen; a null name or id leaves the stored value as it was.
     */
    private void openCurrentRelationship() {
        if (relName != null) {
            PrefsUtils.setPickedRelationshipTeamsName(relName);
            PrefsUtils.setPickedRelationshipName(relName);
        }
        if (relId != null) {
            PrefsUtils.setPickedRelationshipTeamsId(relId);
        }
        Intent intent = new Intent(getActivity(), ContactActionsActivity.class);
        intent.putExtra("ARG_CURRENT_RELATIONSHIP_TYPE", PrefsUtils.getPickedRelationshipType());
        intent.putExtra("relation_type", "TEAM");
        startActivity(intent);
    }

    /**
     * Wires the search action so that typing filters through the presenter, and tints its icons
     * with the theme colour.
     */
    private void initSearchView(Menu menu) {
        mSearchView = (SearchView) menu.findItem(R.id.action_vault_search).getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only hides the keyboard, since the filter was already applied while
                // typing.
                mSearchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke goes to the presenter; returning false keeps the SearchView's
                // own handling.
                mPresenter.searchChanged(newText);
                return false;
            }
        });

        mSearchView.setOnCloseListener(() -> {
            // Setting an empty query also fires onQueryTextChange with an empty string, so the
            // presenter drops the filter when the search closes.
            mSearchView.setQuery("", true);
            return false;
        });

        // Keeps the search field inline in landscape instead of switching to a full-screen editor.
        mSearchView.setImeOptions(mSearchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Lets the expanded search view use the whole toolbar width.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);

        ImageView searchButton = mSearchView.findViewById(R.id.search_button);
        ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);
        searchButton.setColorFilter(mThemeManager.getColor());
        closeButton.setColorFilter(mThemeManager.getColor());
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        mDwGridListType = Drawing.createDrawableSelector(getActivity(), R.drawable.ic_vault_grid_type, mThemeManager.getColorDisabled(), mThemeManager.getColor());
        mDwLinearListType = Drawing.createDrawableSelector(getActivity(), R.drawable.ic_vault_linear_type, mThemeManager.getColorDisabled(), mThemeManager.getColor());

        mBbActions.applyTheme(mThemeManager);
    }

    /**
     * Maps each request code to the permissions that must all be held; any code not listed reports
     * false.
     */
    @Override
    public boolean isPermissionGranted(int code) {
        switch (code) {
            case RequestPermissionHelper.REQUEST_CONTACTS_INVITE:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_CONTACTS);
            case RequestPermissionHelper.REQUEST_RECORD_AUDIO:
            case RequestPermissionHelper.REQUEST_INIT_VISUALIZER:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.RECORD_AUDIO);
            case RequestPermissionHelper.REQUEST_CAMERA_PHOTO:
            case RequestPermissionHelper.REQUEST_CAMERA_VIDEO:
                // Camera codes need both camera and external storage write, both checked in the
                // same call.
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE:
            case RequestPermissionHelper.REQUEST_SAVE_FILE:
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
            case RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE:
            case RequestPermissionHelper.REQUEST_PREVIEW:
                // From API 33 (TIRAMISU) the media-images permission is checked; older versions
                // check external storage read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            default:
                return false;
        }
    }

    @Override
    public void requestPermission(int code) {
        switch (code) {
            case RequestPermissionHelper.REQUEST_CONTACTS_INVITE:
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, code);
                break;
            case RequestPermissionHelper.REQUEST_RECORD_AUDIO:
            case RequestPermissionHelper.REQUEST_INIT_VISUALIZER:
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, code);
                break;
            case RequestPermissionHelper.REQUEST_CAMERA_PHOTO:
            case RequestPermissionHelper.REQUEST_CAMERA_VIDEO:
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
                break;
            case RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE:
            case RequestPermissionHelper.REQUEST_SAVE_FILE:
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
            case RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE:
            case RequestPermissionHelper.REQUEST_PREVIEW:
            case RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE:
                // The prompt is skipped when the checked permission is already held; from API 33
                // images and video are asked for together, below that both storage write and read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, code);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, code);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.onRefreshCalled();
    }

    @Override
    public Context context() {
        // The hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading(boolean isTransparentLoading) {
        if (!isTransparentLoading) {
            mSrlLoading.setRefreshing(true);
        } else {
            ProgressManager.show(getActivity());
        }
    }

    @Override
    public void hideLoading(boolean isTransparentLoading) {
        if (!isTransparentLoading) {
            mSrlLoading.setRefreshing(false);
        } else {
            ProgressManager.dismiss();
        }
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
    public void navigateBack() {
        // Selection mode puts back the id captured in onCreate.
        if (isMyAreaSelectAttachmentMode()) {
            PrefsUtils.setPickedRelationshipId(previousSelectedRelationId);
        } else {
            // Otherwise, if the picked id now differs from this fragment's relationship, it is set
            // back to relId and relId is cleared; an equal or null picked id leaves both as they
            // are.
            String pickedRelationshipId = PrefsUtils.getPickedRelationshipId();
            if (pickedRelationshipId != null && !pickedRelationshipId.equals(this.relId)) {
                PrefsUtils.setPickedRelationshipId(this.relId);
                this.relId = null;
            }
        }
        getActivity().finish();

    }

    @Override
    public void showFiles(List<VaultFile> vaultFiles) {
        if (mSearchView != null) {
            mAdapter.refreshFiles(vaultFiles);
        } else {
            mAdapter.refreshFiles(vaultFiles);
        }
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            mSrlLoading.setVisibility(View.GONE);
            btnAddChannel.setVisibility(View.GONE);
        } else {
            mSrlLoading.setVisibility(View.VISIBLE);
            btnAddChannel.setVisibility(View.VISIBLE);
        }
        mEmptyPlaceholderTitle.setVisibility(View.VISIBLE);
        btnAddNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void setChoiceMode(boolean isChoiceMode) {
        // A full rebind follows because every row's look depends on the choice mode.
        mAdapter.setChoiceMode(isChoiceMode);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyPressedItemChanged(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void changeSelectedFilesBarInfo(int selectedItemsCount) {
        mBbActions.updateItemsInformation(selectedItemsCount);
    }

    /**
     * Picks the dialog variant from the file's state: downloaded and versioned together win over
     * either alone, and only the plain downloaded case passes the shared-download flag; for
     * example downloaded true and versioned false gives ACTION_MORE_DOWNLOADED_FILE_CLICKED.
     */
    @Override
    public void showFileActionsDialog(boolean isDownloaded, boolean isVersioned, boolean isCanDownloadSharedFile) {
        if (isDownloaded && isVersioned) {
            showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_DOWNLOADED_VERSIONED_CLICKED, false);
        } else if (isDownloaded) {
            showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_DOWNLOADED_FILE_CLICKED, isCanDownloadSharedFile);
        } else if (isVersioned) {
            showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_VERSIONED_FILE_CLICKED, false);
        } else {
            showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_FILE_CLICKED, false);
        }
    }

    @Override
    public void showFolderActionsDialog() {
        showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_FOLDER_CLICKED, false);
    }

    @Override
    public void showBottomBarActionsDialog(String fileType, boolean isDownloaded, boolean isSelectAttachmentMode, boolean isOnlyFiles,
                                           boolean isCanDownloadSharedFile) {
        if (isSelectAttachmentMode) {
            showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_SELECT_ATTACHMENT_MODE, false);
        } else if (fileType != null) {
            if (fileType.equals("F")) {
                if (isDownloaded) {
                    showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_DOWNLOADED_FILE_CLICKED, isCanDownloadSharedFile);
                } else {
                    showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_FILE_CLICKED_CHOOSE_MODE, false);
                }
            } else {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_FOLDER_CLICKED_CHOOSE_MODE, false);
            }
        } else {
            if (isOnlyFiles) {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_BOTTOM_BAR_CLICKED_ONLY_FILES, false);

            } else {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_BOTTOM_BAR_CLICKED, false);
            }
        }
    }

    /**
     * The dialog answers with request code 29: RESULT_OK goes to fileActionSelected, and a cancel
     * resets the pending action only for single file or folder clicks.
     */
    public void showActionsDialog(int actionType, boolean isCanDownloadSharedFile) {
        VaultBottomActionsDialog vaultActionsDialog = VaultBottomActionsDialog.newInstance(actionType, isMyAreaSelected(), isCanDownloadSharedFile);
        vaultActionsDialog.setTargetFragment(VaultFragment.this, 29);
        vaultActionsDialog.show(getFragmentManager(), vaultActionsDialog.getClass().getSimpleName());
    }

    @Override
    public void showFirstItemAnimation(VaultFileClickInfo mVaultFileClickInfo) {
        mVaultFileAnimator.showFirstItemAnimation(mVaultFileClickInfo);
    }

    @Override
    public void showSecondItemAnimation(VaultFileClickInfo mVaultFileClickInfo) {
        mVaultFileAnimator.showSecondItemAnimation(mVaultFileClickInfo);
    }

    @Override
    public void showEndItemAnimation() {
        mVaultFileAnimator.showEndItemAnimation();
    }

    /**
     * The animator passes the selection count here when it ends, and the bottom bar background
     * follows it.
     */
    @Override
    public void completeAnimation(int numberOfSelectedFiles) {
        mBbActions.changeBackground(numberOfSelectedFiles);
    }

    @Override
    public void showMoveToActivity(ArrayList<MovedVaultFileInfo> files, String fileName) {
        showTransferFilesActivity(files, fileName, TransferVaultFilesActivity.MOVE_TO_VAULT);
    }

    @Override
    public void showMoveToOtherAreaActivity(ArrayList<MovedVaultFileInfo> files, String fileName) {
        showTransferFilesActivity(files, fileName, TransferVaultFilesActivity.MOVE_TO_ANOTHER_GROUP_VAULT);
    }

    @Override
    public void showCopyToActivity(ArrayList<MovedVaultFileInfo> files, String fileName) {
        showTransferFilesActivity(files, fileName, TransferVaultFilesActivity.COPY_TO_VAULT);
    }

    @Override
    public void showCopyToOtherAreaActivity(ArrayList<MovedVaultFileInfo> files, String fileName) {
        showTransferFilesActivity(files, fileName, TransferVaultFilesActivity.COPY_TO_ANOTHER_GROUP_VAULT);
    }

    /**
     * Started with request code 7; on RESULT_OK onActivityResult shows the destination folder name
     * and reloads. The file name is added only for a single file, so one selected file adds it and
     * three do not.
     */
    private void showTransferFilesActivity(ArrayList<MovedVaultFileInfo> files, String fileName, int operationType) {
        Intent intent = new Intent(getContext(), TransferVaultFilesActivity.class);
        intent.putExtra("ARG_FILE_TRANSFER_OPERATION", operationType);
        intent.putParcelableArrayListExtra("ARG_SELECTED_FILE", files);

        if (files.size() == 1) {
            intent.putExtra("ARG_FILE_NAME", fileName);
        }
        startActivityForResult(intent, 7);
    }

    @Override
    public void showRemoveDialog(String message) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setArguments(dialogArgumentsBuilder.getArguments());
        alertDialog.setTargetFragment(VaultFragment.this, 30);
        alertDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showSaveDialog(String fileID, String fileName) {
        Intent intent = new Intent(getActivity(), SaveFileActivity.class);
        intent.putExtra("ARG_FILE_ID", fileID);
        intent.putExtra("ARG_FILE_NAME", fileName);
        startActivity(intent);
    }

    @Override
    public void showRenameDialog(String selectedFileName, String title) {
        EditDialog editFileNameDialog = EditDialog
                .newInstance(EditDialog.RENAME_FILE,
                        title,
                        getLocalisedString(R.string.misc_rename),
                        selectedFileName,
                        getLocalisedString(R.string.misc_cancel));


        editFileNameDialog.setTargetFragment(VaultFragment.this, 32);
        editFileNameDialog.show(getFragmentManager(), editFileNameDialog.getClass().getSimpleName());
    }

    @Override
    public void showGalleryDialog(String editMessage, String galleryName, String title) {
        GalleryDialog galleryDialog;
        switch (title) {
            case "Gallery Created":

                galleryDialog = GalleryDialog
                        .newInstance(GalleryDialog.LINK_VIEW,
                                title,
                                "Copy",
                                editMessage, galleryName,
                                getLocalisedString(R.string.misc_cancel));

                break;
            default:
                galleryDialog = GalleryDialog
                        .newInstance(GalleryDialog.DEFAULT,
                                title,
                                "Create",
                                editMessage, galleryName,
                                getLocalisedString(R.string.misc_cancel));
                break;
        }

        galleryDialog.setTargetFragment(VaultFragment.this, 211);
        galleryDialog.show(getFragmentManager(), galleryDialog.getClass().getSimpleName());
    }

    @Override
    public void showSuccessfullyRenameMessage(String fileId, String message) {
        showSuccessMessage(message);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccessfullyDeleteMessage(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void deleteFilesFromList(ArrayList<String> deletedIds) {
        // Removes the rows whose ids are listed instead of reloading the vault.
        mAdapter.deleteFiles(deletedIds);
    }

    @Override
    public void updateNavigationView(VaultPathItem vaultPathItem) {
        // Keeps the breadcrumb bar in step with the folder the presenter opened.
        mNavigateView.openFolder(vaultPathItem);
    }

    @Override
    public void showAttachDialog() {
        AttachItemDialog attachItemDialog = new AttachItemDialog();
        attachItemDialog.setTargetFragment(VaultFragment.this, 33);
        attachItemDialog.show(getFragmentManager(), attachItemDialog.getClass().getSimpleName());
    }

    @Override
    public void showCreateFolderDialog() {
        EditDialog editFolderDialog = EditDialog
                .newInstance(EditDialog.CREATE_FOLDER,
                        getLocalisedString(R.string.misc_create_folder),
                        getLocalisedString(R.string.misc_create),
                        "",
                        getLocalisedString(R.string.misc_cancel));

        editFolderDialog.setTargetFragment(VaultFragment.this, 34);
        editFolderDialog.show(getFragmentManager(), editFolderDialog.getClass().getSimpleName());
    }

    @Override
    public void showSuccessfullyCreateFolderMessage(String successMessage) {
        showSuccessMessage(successMessage);
    }

    @Override
    public void showFileChooserForResult(PublishSubject<PinCodeAction> pinCodeActionObservable) {
        Utils.showFileChooserForResult(VaultFragment.this);
        pinCodeActionObservable.onNext(PinCodeAction.NavigationToGalleryForUpload.ACTION);
    }

    @Override
    public void showStartDownloadMessage() {
        showSuccessMessage(getLocalisedString(R.string.n_file_download_started));
    }

    @Override
    public void sendRecordVideoIntent(File filePath, PublishSubject<PinCodeAction> pinCodeActionObservable) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            Uri videoURI = FileProvider.getUriForFile(getContext(), "com.alwaysorg.pl", filePath);//need to start camera with full resolution
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
            startActivityForResult(takeVideoIntent, 2);
            pinCodeActionObservable.onNext(PinCodeAction.NavigationToGalleryForUpload.ACTION);
        }
    }

    @Override
    public void sendRecordAudioIntent() {
        Intent recordVoiceIntent = new Intent(getActivity(), ActionActivity.class);
        recordVoiceIntent.putExtra("ACTION_CLASS_NAME", RecordVoiceFragment.class.getName());
        startActivityForResult(recordVoiceIntent, 4);
    }

    @Override
    public void sendTakePhotoIntent(File filePath, PublishSubject<PinCodeAction> pinCodeActionObservable) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            Uri photoURI = FileProvider.getUriForFile(getContext(), "com.alwaysorg.pl", filePath);//need to start camera with full resolution
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 1);
            pinCodeActionObservable.onNext(PinCodeAction.NavigationToGalleryForUpload.ACTION);
        }
    }

    @Override
    public void sortAdapter(int sortType, Comparator comparator) {
        mAdapter.sortData(sortType, comparator);
    }

    @Override
    public void showRelationshipInfo(RelationshipInfo relationshipInfo) {
        setRelationshipInfoInActionBar(relationshipInfo);
    }

    @Override
    public void showShareMenu() {
        miListType.setVisible(false);
        miShare.setVisible(true);
        mTvShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void shareCompleted() {
        Toast.makeText(getActivity(), getLocalisedString(R.string.n_share_completed), Toast.LENGTH_SHORT).show();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showFileDownloadFinished() {
        showSuccessMessage(R.string.n_file_download_finished);
    }

    @Override
    public void openFile(FileInfo file, MimeType mimeType) {
        IOUtils.openFile(getActivity(), file.name, file.localPath, mimeType);
    }

    @Override
    public void updateClickedItem(VaultFile vaultFile) {
        mAdapter.refreshFile(vaultFile);
    }

    @Override
    public void showFileDownloadFailed() {
        showErrorWithoutAction(R.string.n_file_download_failed);
    }

    @Override
    public void onHomeNavigationClick() {
        mPresenter.homeNavigationClicked();
    }

    @Override
    public void onPathItemClick(VaultPathItem vaultPathItem) {
        mNavigateView.openFolder(vaultPathItem);
        mPresenter.navigationItemClicked(vaultPathItem);
    }

    @Override
    public void updateDownloadedItem(VaultFile vaultFile) {
        mAdapter.refreshFile(vaultFile);
    }

    @Override
    public void showCreateVersionedDialog(VaultVersionedCreateArguments info) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.n_dialog_vault_versioned_create_title)
                .setMessage(String.format(getLocalisedString(R.string.n_dialog_vault_versioned_create_message), info.getFileName()))
                .setPositiveButtonMessage(R.string.misc_create)
                .setNegativeButtonMessage(R.string.misc_no)
                .setParcelable("ARG_VAULT_VERSIONED_CREATE_ARGUMENTS", info);

        VaultVersionedCreateDialog versionedCreateDialog = new VaultVersionedCreateDialog();
        versionedCreateDialog.setArguments(dialogArgumentsBuilder.getArguments());
        versionedCreateDialog.setTargetFragment(VaultFragment.this, 60);
        versionedCreateDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showDeleteVersionedFileActionSheet() {
        DeleteVersionedFileBottomActionsDialog deleteVersionedDialog = new DeleteVersionedFileBottomActionsDialog();
        deleteVersionedDialog.setTargetFragment(VaultFragment.this, 63);
        deleteVersionedDialog.show(getFragmentManager(), deleteVersionedDialog.getClass().getSimpleName());
    }

    @Override
    public void setBottomBarSelectAttachmentModeButtonsVisibility() {
        mBbActions.setDeleteButtonVisibility(false);
        mBbActions.setMoveButtonVisibility(false);
        mBbActions.setSelectAttachmentVisibility(true);
    }

    @Override
    public void showSelectAsAttachmentDialog(String title, String message, boolean sendByEmail, boolean sendByQuickEmail, boolean selectAsAttachment, boolean sendByMemo) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.n_select)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setBoolean("ARG_SEND_BY_EMAIL", sendByEmail)
                .setBoolean("ARG_SEND_BY_QUICK_EMAIL", sendByQuickEmail)
                .setBoolean("ARG_SELECT_AS_ATTACHMENT", selectAsAttachment)
                .setBoolean("ARG_SEND_BY_MEMO", sendByMemo);

        SelectAsAttachmentDialog selectAsAttachmentDialog = new SelectAsAttachmentDialog();
        selectAsAttachmentDialog.setArguments(dialogArgumentsBuilder.getArguments());
        selectAsAttachmentDialog.setTargetFragment(VaultFragment.this, 89);
        selectAsAttachmentDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showNonMatchingFilenameDialog() {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.n_non_matching_filenames)
                .setMessage(R.string.n_non_matching_filenames_message)
                .setPositiveButtonMessage(R.string.misc_yes)
                .setNegativeButtonMessage(R.string.misc_no)
                .setCanceledOnTouchOutside(false);

        AlertDialogFragment nonMatchingDialog = new AlertDialogFragment();
        nonMatchingDialog.setArguments(dialogArgumentsBuilder.getArguments());
        nonMatchingDialog.setTargetFragment(VaultFragment.this, 61);
        nonMatchingDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void returnSelectAttachments(ArrayList<FileInfo> attachments) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_SELECTED_FILES", attachments);
        Intent intent = new Intent();
        intent.putExtra("ARG_BUNDLE", bundle);

        getActivity().setResult(Activity.RESULT_OK, intent);
        if (isMyAreaSelectAttachmentMode()) {
            PrefsUtils.setPickedRelationshipId(previousSelectedRelationId);
        }
        getActivity().finish();
    }

    @Override
    public void updateFiles(List<VaultFile> vaultFiles) {
        mAdapter.refreshSomeFiles(vaultFiles);
    }

    @Override
    public void updateFilesAfterDeselection(List<VaultFile> vaultFiles) {
        mAdapter.refreshSomeFiles(vaultFiles);
    }

    @Override
    public void showAccountInactiveDialog() {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment accountInactiveDialog = new AlertDialogFragment();
        accountInactiveDialog.setArguments(dialogArgumentsBuilder.getArguments());
        accountInactiveDialog.setTargetFragment(VaultFragment.this, 83);
        accountInactiveDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showSubscriptionLimitDialog(String message) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        if (message != null) {
            message = getLocalisedString(R.string.subscription_account_sl_exceeded) + "\n\n\n" + message;
            dialogArgumentsBuilder.setMessage(message);
        } else {
            dialogArgumentsBuilder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded));
        }
        AlertDialogFragment accountSubscriptionLimitDialog = new AlertDialogFragment();
        accountSubscriptionLimitDialog.setArguments(dialogArgumentsBuilder.getArguments());
        accountSubscriptionLimitDialog.setTargetFragment(VaultFragment.this, 84);
        accountSubscriptionLimitDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showUploadInterruptedDialog(String title, String message) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_ok);

        AlertDialogFragment uploadInterruptedDialog = new AlertDialogFragment();
        uploadInterruptedDialog.setArguments(dialogArgumentsBuilder.getArguments());
        uploadInterruptedDialog.setTargetFragment(VaultFragment.this, 81);
        uploadInterruptedDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showFileSizeLimitationIsExceededDialog(String title, String message) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_continue_title)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setCanceledOnTouchOutside(false);

        AlertDialogFragment exceedingLimitDialog = new AlertDialogFragment();
        exceedingLimitDialog.setArguments(dialogArgumentsBuilder.getArguments());
        exceedingLimitDialog.setTargetFragment(VaultFragment.this, 82);
        exceedingLimitDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void openShareActivity(VaultFile vaultFile) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(MimeTypeResolver.getInstance().getNativeMimeType(vaultFile.getName()));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getLocalisedString(R.string.misc_share));
        shareIntent.putExtra(Intent.EXTRA_TEXT, vaultFile.getName());

        File downloadedFile = new File(vaultFile.getLocalPath());
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(Objects.requireNonNull(getActivity().getApplicationContext()), "com.alwaysorg.pl", downloadedFile);
        } catch (IllegalArgumentException e) {
            Log.e("File Selector", "The selected file can't be shared: " + downloadedFile.toString());
            return;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, getLocalisedString(R.string.misc_share)));
    }

    @Override
    public void showRelationshipName() {
        setCustomActionBarTitle(PrefsUtils.getPickedRelationshipName());
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 30) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.removeFiles();
            }
        } else if (requestCode == 63) {
            if (resultCode == Activity.RESULT_OK) {
                // Index of the tapped button; deleteActionSelected ignores any index it does not
                // list.
                int itemIndex = data.getIntExtra("ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON", 0);
                deleteActionSelected(itemIndex);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mPresenter.noActionSelected();
            }
        } else if (requestCode == 60) {
            // A missing intent is treated as cancelling the upload; otherwise the confirmation and
            // the original arguments go back to the presenter.
            if (data != null) {
                VaultVersionedCreateArguments versionedCreateArguments =
                        data.getParcelableExtra("ARG_VAULT_VERSIONED_CREATE_ARGUMENTS");
                boolean isConfirmed = resultCode == AlertDialogFragment.RESULT_OK;
                mPresenter.versionedCreateClicked(isConfirmed, versionedCreateArguments);
            } else {
                mPresenter.uploadFilesCanceled();
            }
        } else if (requestCode == 61) {

            boolean isConfirmed = resultCode == AlertDialogFragment.RESULT_OK;
            mPresenter.nonMatchingDialogResultSelected(isConfirmed);

        } else if (requestCode == 89) {

            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.selectAsAttachmentConfirmed(data.getBooleanExtra("ARG_SEND_BY_EMAIL", false),
                        data.getBooleanExtra("ARG_SEND_BY_QUICK_EMAIL", false),
                        data.getBooleanExtra("ARG_SELECT_AS_ATTACHMENT", false),
                        data.getBooleanExtra("ARG_SEND_BY_MEMO", false));
            }
        } else if (requestCode == 90) {

            if (resultCode == Activity.RESULT_OK) {
                mPresenter.relationForAttachmentSelected(data.getStringExtra("ARG_CHOSEN_REL_ID"));
            }

        } else if (requestCode == 83) {
            // These two dialogs are matched on result code 1, not on
            // AlertDialogFragment.RESULT_OK.
            if (resultCode == 1) {
                mPresenter.showSubscriptionClicked();
            }
        } else if (requestCode == 84) {
            if (resultCode == 1) {
                mPresenter.showSubscriptionClicked();
            }
        } else if (requestCode == 82) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                mPresenter.uploadFileExcludedExceedLimit();
            }
        } else if (requestCode == 32) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                String oldFileName = data.getStringExtra("ARG_DIALOG_OLD_MESSAGE");
                String newFileName = data.getStringExtra("ARG_DIALOG_EDIT_MESSAGE");
                mPresenter.renameFileConfirmed(newFileName, oldFileName);
            } else if (resultCode == AlertDialogFragment.RESULT_CANCELED) {
                mPresenter.activityResultCanceled();
            }
        } else if (requestCode == 211) {

            // A confirmed gallery dialog without a result intent does nothing.
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                if (data != null) {
                    String galleryFolderId = data.getStringExtra("ARG_DIALOG_EDIT_MESSAGE");
                    String galleryName = data.getStringExtra("ARG_DIALOG_GALLERY_NAME");
                    String galleryTime = data.getStringExtra("ARG_DIALOG_GALLERY_TIME");
                    mPresenter.createViewingGallery(galleryFolderId, galleryName, galleryTime);
                }
            } else if (resultCode == AlertDialogFragment.RESULT_CANCELED) {
                mPresenter.activityResultCanceled();
            }
        } else if (requestCode == 34) {

            if (resultCode == AlertDialogFragment.RESULT_OK) {
                String newFolderName = data.getStringExtra("ARG_DIALOG_EDIT_MESSAGE");
                mPresenter.createFolderConfirmed(newFolderName);
            } else if (resultCode == AlertDialogFragment.RESULT_CANCELED) {
                mPresenter.activityResultCanceled();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // photo taken
                    // A null path, because the capture was written to the file given in
                    // sendTakePhotoIntent.
                    mPresenter.uploadSelectedFiles(Collections.singletonList((String) null));
                    break;
                case 2: // video recorded
                    mPresenter.uploadSelectedFiles(Collections.singletonList((String) null));
                    break;
                case 11:
                    mPresenter.filesWasChanged();
                    break;
                case 3:
                    // Resolves the picker result, which may hold several files, into local paths.
                    List<String> paths = IOUtils.getMultiplePaths(getActivity(), data);
                    mPresenter.uploadSelectedFiles(paths);
                    break;
                case 7:

                    // The transfer activity returns the destination folder name, shown as the
                    // success message before the list reloads.
                    String destinationFolderName = data.getStringExtra("ARG_FOLDER_DESTINATION_NAME");
                    showSuccessMessage(destinationFolderName);
                    mPresenter.transferToVaultCompleted();
                    mPresenter.filesWasChanged();
                    break;
                case 4:
                    // The recorder returns its item as a serializable extra, and its path is
                    // uploaded.
                    RecordVoiceMessageInfo.RecordMsgItem msgItem = (RecordVoiceMessageInfo.RecordMsgItem) data.getSerializableExtra("ARG_DATA");
                    mPresenter.uploadSelectedFiles(Collections.singletonList(msgItem.path));
                    break;

                case 29:
                    int actionIndex = data.getIntExtra("ARG_VAULT_DIALOG_BUTTON", 0);
                    fileActionSelected(actionIndex);
                    break;
                case 6:
                    // Only one action value is acted on by downloadActionSelected; any other is
                    // ignored.
                    int action = data.getIntExtra("ARG_ACTION", 1000);
                    downloadActionSelected(action);
                    break;
                case 33:
                    int attachItemAction = data.getIntExtra("ARG_VAULT_DIALOG_BUTTON", 0);
                    attachActionSelected(attachItemAction);
                    break;
                case 36:
                    int sortType = data.getIntExtra("ARG_DIALOG_SORT_TYPE", 0);
                    mPresenter.newSortSelected(sortType);
                    break;
                case 35:
                    dismissProgressDialog();
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 29: {
                    // Only a file or folder "more" click resets the pending action; other causes
                    // leave the selection as it is.
                    int cause = data.getIntExtra("ARG_DIALOG_CAUSE_APPEARANCE", -1);
                    if (cause == VaultBottomActionsDialog.ACTION_MORE_FILE_CLICKED || cause == VaultBottomActionsDialog.ACTION_MORE_FOLDER_CLICKED) {
                        mPresenter.noActionSelected();
                    }
                    break;
                }
                // Cancelling the file picker tells the presenter the upload was abandoned.
                case 3:
                    mPresenter.uploadFilesCanceled();
                    break;
                case 35:
                    dismissProgressDialog();
                    break;
                // Every other cancelled code, including photo, video, voice and transfer, resets
                // through activityResultCanceled.
                default:
                    mPresenter.activityResultCanceled();
                    break;
            }
        }
    }

    /**
     * Maps a button index from the actions dialog to exactly one presenter call; an index outside
     * the listed buttons throws IllegalArgumentException.
     */
    private void fileActionSelected(int index) {
        switch (index) {
            case VaultBottomActionsDialog.BUTTON_MOVE_TO:
                mPresenter.moveToActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_COPY_TO:
                mPresenter.copyToActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_REMOVE:
                mPresenter.removeActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_RENAME:
                mPresenter.renameActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_SAVE:
                mPresenter.saveActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_COPY_TO_OTHER_AREA:
                mPresenter.copyToOtherAreaActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_MOVE_TO_OTHER_AREA:
                mPresenter.moveToOtherAreaActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_CLEAR_SELECTED_FILES:
                mPresenter.clearSelectedFilesActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_OPEN_FILE_INFO:
                mPresenter.openFileInfoActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_REMOVE_FROM_DEVICE:
                mPresenter.removeFromDeviceClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_DOWNLOAD:
                mPresenter.downloadFile(true);
                break;
            case VaultBottomActionsDialog.BUTTON_SHARE:
                mPresenter.shareClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_VERSIONED_HISTORY:
                mPresenter.versionedHistoryClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_UPLOAD_NEW_VERSION:
                mPresenter.uploadNewVersionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_SELECT_AS_ATTACHMENT:
                mPresenter.selectAsAttachmentClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_SEND_BY_EMAIL:
                mPresenter.sendByEmailClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_SEND_BY_QUICK_EMAIL:
                mPresenter.sendByQuickEmailClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_SEND_BY_MEMO:
                mPresenter.sendByMemoClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_GALLERY:
                mPresenter.galleryActionClicked();
                break;
            default:
                throw new IllegalArgumentException("Incorrect dialog action.");
        }
    }

    /**
     * Deleting only the latest version and deleting the whole history take different presenter
     * paths; unknown indexes are ignored.
     */
    private void deleteActionSelected(int index) {
        switch (index) {
            case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_LATEST:
                mPresenter.removeVersionedFilesConfirmed();
                break;
            case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_HISTORY:
                mPresenter.removeFiles();
                break;
        }
    }

    private void downloadActionSelected(int action) {
        if (action == 1003) {
            mPresenter.downloadFile(true);
        }
    }

    /**
     * Maps an attach dialog button to its presenter call; unknown indexes are ignored.
     */
    private void attachActionSelected(int index) {
        switch (index) {
            case AttachItemDialog.BUTTON_CREATE_FOLDER:
                mPresenter.createFolderActionClicked();
                break;
            case AttachItemDialog.BUTTON_UPLOAD_FILE:
                mPresenter.uploadFileActionClicked();
                break;
            case AttachItemDialog.BUTTON_RECORD_VIDEO:
                mPresenter.recordVideoActionClicked();
                break;
            case AttachItemDialog.BUTTON_RECORD_AUDIO:
                mPresenter.recordAudioActionClicked();
                break;
            case AttachItemDialog.BUTTON_TAKE_PICTURE:
                mPresenter.takePictureActionClicked();
                break;
        }
    }

    /**
     * Only records the code; the presenter hears of it on the next onResume, which follows once
     * the permission dialog closes.
     */
    public void permissionGranted(int requestCode) {
        mPermissionRequestID = requestCode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the grid needs work: the span count of the existing manager is changed, so
        // landscape gets 3 columns without rebuilding the manager; a linear list is left alone.
        if (mLayoutManagerType == GRID_LAYOUT_MANAGER) {
            int spanCount = getSpanCountAccordingToOrientation(newConfig.orientation);
            ((GridLayoutManager) mRvFiles.getLayoutManager()).setSpanCount(spanCount);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_go_to_contact:
                openCurrentRelationship();
                return true;
            case R.id.menu_item_vault_list_type:
                // Toggles the type and pushes it to the adapter, the RecyclerView, the menu icon
                // and the animator so all agree; grid becomes linear and the icon then shows the
                // grid symbol.
                mLayoutManagerType = mLayoutManagerType == LINEAR_LAYOUT_MANAGER ? GRID_LAYOUT_MANAGER : LINEAR_LAYOUT_MANAGER;
                mAdapter.setLayoutManagerType(mLayoutManagerType);
                setLayoutManager(mLayoutManagerType);
                setLayoutTypeIcon(mLayoutManagerType);
                mVaultFileAnimator.setLayoutManagerType(mLayoutManagerType);
                return true;
        }
        // Unhandled items return false so the activity or other fragments can handle them.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The add-channel and add-first buttons lead to the same attach dialog.
        switch (v.getId()) {
            case R.id.btn_add_channel:
            case R.id.btn_add_first:
                mPresenter.attachItemClicked();
                break;
            case R.id.tv_vault_share:
                mPresenter.shareButtonClicked();
                break;
        }
    }

    /**
     * Shows the icon of the other layout: linear shows the grid drawable and grid shows the linear
     * one.
     */
    private void setLayoutTypeIcon(int type) {
        if (type == LINEAR_LAYOUT_MANAGER) {
            miListType.setIcon(mDwGridListType);
        } else {
            miListType.setIcon(mDwLinearListType);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes back; the presenter is told first, then the breadcrumb steps back one
        // folder.
        mPresenter.backPressed();
        mNavigateView.openPreviousFolder();
        return true;
    }

    @Override
    public void onVaultBottomAnimationCompleted() {
        mPresenter.animationCompleted();
    }

    @Override
    public void onFileClick(BaseFileItem fileItem, int adapterIndex, View itemImage) {
        // The tapped image's position and height are captured for the selection animation; false
        // here and true in onFileLongClick tell the two kinds of click apart.
        VaultFileClickInfo vaultFileClickInfo = new VaultFileClickInfo(false,
                itemImage.getX(), itemImage.getY(), itemImage.getHeight(),
                adapterIndex,
                (VaultFile) fileItem);
        // The adapter's current list goes along, so the presenter works on the rows actually
        // shown.
        mPresenter.fileClicked(vaultFileClickInfo, mAdapter.getFileList());
    }

    @Override
    public void onFileLongClick(BaseFileItem fileItem, int adapterIndex, View anchorView) {
        VaultFileClickInfo vaultFileClickInfo = new VaultFileClickInfo(true,
                anchorView.getX(), anchorView.getY(), anchorView.getHeight(),
                adapterIndex,
                (VaultFile) fileItem);

        mPresenter.fileLongClicked(vaultFileClickInfo);
    }

    @Override
    public void onFileMoreActionsClick(BaseFileItem fileItem, int adapterIndex) {
        // The cast assumes the adapter only delivers VaultFile items.
        mPresenter.fileMoreActionsClicked((VaultFile) fileItem);
    }

    @Override
    public void onBottomBarMoreActionsClick() {
        mPresenter.bottomBarMoreActionsClicked();
    }

    @Override
    public void onBottomBarMoveActionClick() {
        // The bottom-bar move and delete buttons use the same presenter paths as the matching
        // dialog buttons.
        mPresenter.moveToActionClicked();
    }

    @Override
    public void onBottomBarDeleteActionClick() {
        mPresenter.removeActionClicked();
    }

    @Override
    public void onBottomBarSelectAsAttachmentClick() {
        mPresenter.selectAsAttachmentClicked();
    }

    @Override
    public void onSortClick(int sortType) {
        // Request code 36; a RESULT_OK returns ARG_DIALOG_SORT_TYPE to newSortSelected.
        VaultSortDialog vaultSortDialog = VaultSortDialog.newInstance(sortType);
        vaultSortDialog.setTargetFragment(VaultFragment.this, 36);
        vaultSortDialog.setThemeManager(mThemeManager);
        vaultSortDialog.show(getFragmentManager(), "VaultSortDialog");
    }

    @Subscribe
    public void onVaultUpdatedEvent(VaultUpdateEvent event) {
        // Same refresh as a plain onResume, triggered by a vault update posted on the event bus.
        mPresenter.vaultUpdated();
    }

    @Override
    public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        // Removing the sticky event keeps it from being delivered again.
        BusProvider.getInstance().removeStickyEvent(event);
    }

    @Override
    public void onRequestFailed(FailedResultEvent event) {
        BusProvider.getInstance().removeStickyEvent(event);
    }

    /**
     * Reads the first fully visible position from the old manager before replacing it and scrolls
     * the new one there, so a switch keeps the user's place: position 5 at the top of the list
     * stays in view in the grid. The cast holds because GridLayoutManager extends
     * LinearLayoutManager; an unknown type sets a null manager.
     */
    public void setLayoutManager(@LayoutManagerType int layoutManagerType) {
        RecyclerView.LayoutManager layoutManager;
        int firstCompletelyVisibleItemPosition = RecyclerView.NO_POSITION;
        if (mRvFiles.getLayoutManager() != null) {
            firstCompletelyVisibleItemPosition = ((LinearLayoutManager) mRvFiles.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        switch (layoutManagerType) {
            case LINEAR_LAYOUT_MANAGER:
                layoutManager = new LinearLayoutManager(getActivity());
                break;
            case GRID_LAYOUT_MANAGER:
                layoutManager = createGridLayoutManager();
                break;
            default:
                layoutManager = null;
                break;
        }
        mRvFiles.setLayoutManager(layoutManager);
        if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
            mRvFiles.scrollToPosition(firstCompletelyVisibleItemPosition);
        }
    }

    /**
     * The column count follows the current orientation, and the span lookup lets section headers
     * take a full row.
     */
    private GridLayoutManager createGridLayoutManager() {
        int currentOrientation = getResources().getConfiguration().orientation;
        int spanCount = getSpanCountAccordingToOrientation(currentOrientation);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        gridLayoutManager.setSpanSizeLookup(gridSizeLookup);
        return gridLayoutManager;
    }

    private int getSpanCountAccordingToOrientation(int currentOrientation) {
        return currentOrientation == Configuration.ORIENTATION_PORTRAIT ? SPAN_COUNT_PORTRAIT : SPAN_COUNT_LANDSCAPE;
    }

    /**
     * Section headers take every span and other items one; the orientation is read on each call,
     * so in landscape a header takes 3 spans and each file 1.
     */
    private GridLayoutManager.SpanSizeLookup gridSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (mAdapter.isSectionPosition(position)) {
                int currentOrientation = getResources().getConfiguration().orientation;
                return getSpanCountAccordingToOrientation(currentOrientation);
            }
            return 1;
        }
    };

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }
}
