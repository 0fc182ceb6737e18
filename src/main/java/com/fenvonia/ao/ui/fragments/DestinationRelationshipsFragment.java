/*
 * Presents relationships as destinations for a vault file transfer, an attachment pick or an email
 * contact pick, and reports the chosen relationship ids back to the host activity. onCreate reads
 * the operation code. onViewCreated binds the views, wires the filter radio buttons, builds the
 * adapter and sets the title and info message. onActivityCreated starts the loader, which lists
 * every relationship except the current one. Checking a filter restarts that loader with a type
 * argument, while My Area delivers the solo relationship at once. The add menu item sends the
 * adapter's selected ids to the listener, or returns one id as the activity result, with a
 * confirmation dialog for multiple ids.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.TransferVaultFilesActivity;
import com.fenvonia.ao.ui.adapters.SelectRelationshipsAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;

/**
 * Listens to the filter buttons directly and to the adapter's check callbacks, which drive the
 * enabled state of the add menu item.
 */
public class DestinationRelationshipsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        SelectRelationshipsAdapter.OnSelectRelationshipChangedListener {

    /**
     * The folder name is null for a single pick and for My Area, and carries the user's personal
     * name after a multi-selection is confirmed in the dialog.
     */
    public interface OnDestinationRelationshipsSelectedListener {
        void onRelationshipsSelected(ArrayList<String> ids, String defaultFolderName);
    }

    private static final String TAG = DestinationRelationshipsFragment.class.getSimpleName();


    /**
     * Key in the loader argument bundle; onCreateLoader maps the values COLLEAGUE, TEAM and
     * SALESCLIENT to their content URIs.
     */
    private static final String ARG_RELATIONSHIP_TYPE = "relationship_type";

    private ListView mLvRelationships;
    private RadioGroup radioGroup;
    /**
     * Id of the last checked filter button, or -1 until one has been checked; onResume checks it
     * again when it is not -1.
     */
    private int checkedId;
    private SelectRelationshipsAdapter mRelationshipAdapter;
    private RadioButton mRbAll, mRbGroups, mRbColleagues, mRbClients, mRbMyArea;
    private View mRoot;

    /**
     * Created in onCreateOptionsMenu and disabled there, then enabled and disabled by
     * onCheckChangedListener as adapter rows are checked and unchecked.
     */
    private MenuItem mMiAdd;
    /**
     * File Transfer Operation
     */
    private int mOperation;

    private OnDestinationRelationshipsSelectedListener mOnDestinationRelationshipsSelectedListener;
    private TextView mTvSelectAreasMessage;
    /**
     * Written only by formedTextOfMessageForDialog, so it is set once the multi-selection dialog
     * text has been built and is then forwarded with the confirmed ids.
     */
    private String mFolderName;
    /**
     * Comes from ARG_OPEN_FROM_EMAIL and defaults to false; when true it switches the title to the
     * contact wording and hides the My Area button.
     */
    private boolean isEmailSelection;
    private ImageView ivIconDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is assigned only when the host is TransferVaultFilesActivity; with any
        // other host the field stays null.
        if (getActivity() instanceof TransferVaultFilesActivity) {
            mOnDestinationRelationshipsSelectedListener = (OnDestinationRelationshipsSelectedListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // The arguments bundle must be present here; if the key is missing, getInt returns 0.
        mOperation = args.getInt("ARG_FILE_TRANSFER_OPERATION");
        // -1 marks that no filter has been restored yet, so onResume skips re-checking.
        checkedId = -1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_choose_relationships, container, false);

        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (getArguments() != null) {
            isEmailSelection = getArguments().getBoolean("ARG_OPEN_FROM_EMAIL", false);
        } else {
            isEmailSelection = false;
        }

        // Order matters: the views must be bound before the listeners, the adapter and applyTheme
        // use them, and setInfoMessage below needs ivIconDone.
        findViews(mRoot);
        setListeners();
        initRelationshipsList();
        applyTheme(null);


        String actionBarSubTitle = "";

        if (isEmailSelection) {
            actionBarSubTitle = getLocalisedString(R.string.misc_select_contact);
        } else {
            // Every operation other than COPY_TO_ANOTHER_GROUP_VAULT gets the move wording.
            actionBarSubTitle = mOperation == TransferVaultFilesActivity.COPY_TO_ANOTHER_GROUP_VAULT
                    ? getLocalisedString(R.string.n_copy_to)
                    : getLocalisedString(R.string.n_move_to);
        }

        ((BaseActivity) getActivity()).setActionBarTitle(actionBarSubTitle);

        setInfoMessage(mOperation);

        // Without this call, onCreateOptionsMenu is never invoked and the add item never exists.
        setHasOptionsMenu(true);
    }


    private void findViews(View view) {

        radioGroup = view.findViewById(R.id.relationships_filters);
        mRbAll = view.findViewById(R.id.rbtn_all);
        mRbGroups = view.findViewById(R.id.rbtn_teams);
        mRbColleagues = view.findViewById(R.id.rbtn_colleagues);
        mRbClients = view.findViewById(R.id.rbtn_clients);
        mRbMyArea = view.findViewById(R.id.rbtn_my_area);
        mLvRelationships = view.findViewById(R.id.lv_relationships);
        mTvSelectAreasMessage = view.findViewById(R.id.tv_select_areas_title);
        ivIconDone = view.findViewById(R.id.iv_icon_done);

    }

    /**
     * Each button gets its own listener, so onCheckedChanged fires for both the button being
     * checked and the one being unchecked; it acts only on the checked one.
     */
    private void setListeners() {

        mRbAll.setOnCheckedChangeListener(this);
        mRbColleagues.setOnCheckedChangeListener(this);
        mRbGroups.setOnCheckedChangeListener(this);
        mRbClients.setOnCheckedChangeListener(this);
        mRbMyArea.setOnCheckedChangeListener(this);

    }

    private void initRelationshipsList() {

        // The attachment operation builds the adapter with an extra true flag; every other
        // operation uses the two-argument constructor.
        if (mOperation != TransferVaultFilesActivity.SELECT_AS_ATTACHMENT) {
            mRelationshipAdapter = new SelectRelationshipsAdapter(getActivity(), this);
        } else {
            mRelationshipAdapter = new SelectRelationshipsAdapter(getActivity(), true, this);
        }

        mLvRelationships.setAdapter(mRelationshipAdapter);

        // The Clients filter is hidden when the clients query returns no rows and stays visible
        // otherwise.
        hideClientRb(hasClients());

        if (isEmailSelection) {
            mRbMyArea.setVisibility(View.GONE);
        }
    }

    private void hideClientRb(boolean hasClients) {
        if (!hasClients) {
            mRbClients.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a synchronous query on the calling thread during view setup. It returns true only for a
     * non-null cursor with at least one row, and the finally block closes the cursor on both the
     * early-return path and the fall-through path.
     */
    private boolean hasClients() {

        Cursor clientCursor = null;
        try {

            clientCursor = getActivity().getContentResolver().query(AoContract.RelationshipsContract.CONTENT_CLIENTS_URI, null, null, null, null);
            if (clientCursor != null && clientCursor.getCount() > 0) {

                return true;
            }
        } finally {
            if (clientCursor != null) {
                clientCursor.close();
            }
        }

        return false;
    }

    private void setInfoMessage(int operation) {


        // Both selector states use the disabled color, so this icon is drawn the same whether
        // enabled or not.
        ivIconDone.setImageDrawable(Drawing.createDrawableSelector(getActivity(),
                R.drawable.ic_done,
                mThemeManager.getColorDisabled(),
                mThemeManager.getColorDisabled()));
        // The message and done icon are shown only for the two operations between group vaults.
        // Every other operation hides both.
        if (operation == TransferVaultFilesActivity.COPY_TO_ANOTHER_GROUP_VAULT) {
            mTvSelectAreasMessage.setText(getLocalisedString(R.string.msg_copy_to_title_new));

        } else if (operation == TransferVaultFilesActivity.MOVE_TO_ANOTHER_GROUP_VAULT) {
            mTvSelectAreasMessage.setText(getLocalisedString(R.string.msg_move_to_title_new));

        } else {
            mTvSelectAreasMessage.setVisibility(View.GONE);
            ivIconDone.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Every query uses loader id -1, so restartLoader replaces the previous query's results.
        // Null arguments select the unfiltered relationship list.
        getLoaderManager().restartLoader(-1, null, singleRelationLoaderCallback);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_add, menu);

        mMiAdd = menu.findItem(R.id.action_add);
        // The selector uses the disabled color in one state and the theme color in the other, so
        // the icon tints as the item is enabled.
        mMiAdd.setIcon(Drawing.createDrawableSelector(getActivity(),
                R.drawable.ic_done,
                mThemeManager.getColorDisabled(),
                mThemeManager.getColor()));
        mMiAdd.setEnabled(false);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_add) {

            final ArrayList<String> ids = new ArrayList<>(mRelationshipAdapter.getSelectedRelIds());

            if (mOperation != TransferVaultFilesActivity.SELECT_AS_ATTACHMENT) {
                // More than one id asks for confirmation first; otherwise the ids go straight to
                // the listener with no folder name.
                if (ids.size() > 1) {

                    DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
                    builder.setTitle(R.string.misc_continue_title)
                            .setMessage(formedTextOfMessageForDialog(mOperation))
                            .setPositiveButtonMessage(R.string.misc_continue_title)
                            .setNegativeButtonMessage(R.string.misc_cancel);
                    final Bundle bundle = builder.getArguments();

                    AlertDialogFragment alertFragment = new AlertDialogFragment();
                    alertFragment.setArguments(bundle);
                    // Request code 10 is the one onActivityResult matches to continue after the
                    // dialog.
                    alertFragment.setTargetFragment(this, 10);

                    alertFragment.show(getFragmentManager(), AlertDialogFragment.TAG);

                } else {
                    mOnDestinationRelationshipsSelectedListener.onRelationshipsSelected(ids, null);
                }

            } else {

                final Intent intent = new Intent();
                // Only the first selected id is returned; this depends on the list being
                // non-empty, which holds once the adapter has reported a check that enabled the
                // item.
                intent.putExtra("ARG_CHOSEN_REL_ID", ids.get(0));

                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

            }

        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking the stored button again triggers onCheckedChanged, which restarts the loader
        // for that filter, so the list comes back in the same filtered state.
        if (checkedId != -1) {
            radioGroup.check(checkedId);
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        mThemeManager.applyThemeBtnsSequence(radioGroup);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.rbtn_my_area) {
                // Runs after this callback returns. It switches back to All, which restarts the
                // unfiltered loader through this same listener, and then delivers the solo
                // relationship id as the only destination.
                radioGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        checkedId = R.id.rbtn_all;
                        radioGroup.check(R.id.rbtn_all); // Revert to the full list
                        final ArrayList<String> ids = new ArrayList<>();
                        ids.add(PrefsUtils.getSoloRelId());
                        mOnDestinationRelationshipsSelectedListener.onRelationshipsSelected(ids, null);
                    }
                });
            } else {
                // All passes null arguments instead of this bundle; the other filters put their
                // type into it.
                Bundle args = new Bundle();
                switch (buttonView.getId()) {
                    case R.id.rbtn_all:
                        getLoaderManager().restartLoader(-1, null, singleRelationLoaderCallback);
                        checkedId = R.id.rbtn_all;
                        break;
                    case R.id.rbtn_colleagues:
                        args.putString(ARG_RELATIONSHIP_TYPE, "COLLEAGUE");

                        getLoaderManager().restartLoader(-1, args, singleRelationLoaderCallback);
                        checkedId = R.id.rbtn_colleagues;
                        break;
                    case R.id.rbtn_teams:
                        args.putString(ARG_RELATIONSHIP_TYPE, "TEAM");

                        getLoaderManager().restartLoader(-1, args, singleRelationLoaderCallback);
                        checkedId = R.id.rbtn_teams;
                        break;
                    case R.id.rbtn_clients:
                        args.putString(ARG_RELATIONSHIP_TYPE, "SALESCLIENT");

                        getLoaderManager().restartLoader(-1, args, singleRelationLoaderCallback);
                        checkedId = R.id.rbtn_clients;
                        break;
                }
            }
        }
    }


    /**
     * Builds the cursor query for the selected filter and hands the results to the adapter.
     */
    private LoaderManager.LoaderCallbacks<Cursor> singleRelationLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            // Used when no filter type is given, or when the type matches none of the cases below,
            // including the ALL default.
            Uri uri = AoContract.RelationshipsContract.CONTENT_URI;
            // Aliases rel_id as _id so the cursor has the _id column that Android cursor adapters
            // expect, with all other columns kept.
            String[] columns = new String[]{
                    "rel_id as _id",
                    "*"
            };

            String selection = null;
            String sortOrder = null;

            if (bundle != null && bundle.size() > 0) {
                String type = bundle.getString(ARG_RELATIONSHIP_TYPE, "ALL");

                switch (type) {
                    case "COLLEAGUE":
                        uri = AoContract.RelationshipsContract.CONTENT_COLLEAGUES_URI;
                        break;
                    case "TEAM":
                        uri = AoContract.RelationshipsContract.CONTENT_TEAMS_URI;
                        break;
                    case "SALESCLIENT":
                        uri = AoContract.RelationshipsContract.CONTENT_CLIENTS_URI;
                        break;
                }


                // Sorts case-insensitively by display name; both branches give the same order, and
                // only the leading space differs.
                sortOrder = "LOWER(display_name)";
            } else {
                sortOrder = " LOWER(display_name)";

            }

            // The current relationship is excluded from the list
            selection = "(display_name != ? )";
            // The placeholder is bound to the current relationship name. For example, a picked
            // relationship named "Sales Team" drops the rows whose display_name is "Sales Team".
            String[] selectionArgs = new String[]{getCurrentRelationshipName()};

            return new CursorLoader(getActivity(), uri, columns, selection, selectionArgs, sortOrder);
        }


        private String getCurrentRelationshipName() {
            String currentRel = "";

            // When the picked name equals the localised My Office string, the literal "My Area" is
            // excluded instead.
            if (PrefsUtils.getPickedRelationshipName().equals(getLocalisedString(R.string.nav_my_office))) {
                currentRel = "My Area";
            } else {
                currentRel = PrefsUtils.getPickedRelationshipName();
            }

            return currentRel;

        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Zero rows hides the list; otherwise the list is shown and the adapter gets the new
            // cursor.
            if (data.getCount() > 0) {
                mLvRelationships.setVisibility(View.VISIBLE);
                mRelationshipAdapter.swapCursor(data);
            } else {
                mLvRelationships.setVisibility(View.GONE);

            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Drops the adapter's reference to the cursor when the loader releases it.
            mRelationshipAdapter.swapCursor(null);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only AlertDialogFragment.RESULT_OK from the confirmation dialog proceeds. The selection is read again
        // from the adapter at this point.
        if (requestCode == 10 && resultCode == AlertDialogFragment.RESULT_OK) {

            final ArrayList<String> ids = new ArrayList<>(mRelationshipAdapter.getSelectedRelIds());

            // mFolderName was set while the dialog message was built, so here it holds the user's
            // personal name.
            mOnDestinationRelationshipsSelectedListener.onRelationshipsSelected(ids, mFolderName);
        }

    }

    @Override
    public void onCheckChangedListener(boolean checked) {

        // Any check enables the item. An uncheck disables it only when no selected ids remain, so
        // with two selected and one unchecked it stays enabled.
        if (checked) {
            mMiAdd.setEnabled(true);
        } else {

            final ArrayList<String> ids = new ArrayList<>(mRelationshipAdapter.getSelectedRelIds());

            if (ids.size() < 1) {
                mMiAdd.setEnabled(false);
            }
        }
    }

    private String formedTextOfMessageForDialog(int operation) {

        // The user's personal name is used both as the folder name and as the quoted source in the
        // message.
        final String area = PrefsUtils.getUserPersonalName();

        // Every operation other than COPY_TO_ANOTHER_GROUP_VAULT uses the moved wording.
        String operationString = operation == TransferVaultFilesActivity.COPY_TO_ANOTHER_GROUP_VAULT
                ? getLocalisedString(R.string.misc_text_copied)
                : getLocalisedString(R.string.misc_text_moved);

        String from = "";

        // Side effect that onActivityResult relies on when it forwards the confirmed selection.
        mFolderName = area;
        from = '\'' + area + '\'';
        // The operation word fills the first format slot and the quoted name the second; a name N
        // appears as 'N'.
        return String.format(getLocalisedString(R.string.misc_text_message_multiple_areas), operationString, from);
    }

}
