/*
 * Hosts the screen for choosing files and moving them to the vault. It reads converseId,
 * converseType, relationId and a FileInfo list from its arguments, sets up a grid RecyclerView,
 * and passes every user action to MoveToVaultPresenter. The presenter holds the selection state
 * and calls back through MoveToVaultView to redraw rows, start or end the contextual action mode,
 * and finish the host activity with a result message. Injection and attachView happen in onCreate.
 * The presenter gets its data in onViewCreated, once the adapter exists, and detachView runs in
 * onDestroy.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault.MoveToVaultModule;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities.SelectItem;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ProgressManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class MoveToVaultFragment extends BaseFragment implements MoveToVaultView, MoveToVaultRecyclerViewAdapter.OnItemActionListener {

    /**
     * Grid span counts: phones get 3 columns in portrait and 4 in landscape, and tablets get 4 in
     * portrait and 5 in landscape (see getSpanCountAccordingToOrientation).
     */
    private static final int NUMBER_OF_COLUMNS_IN_PHONE = 3;
    private static final int NUMBER_OF_COLUMNS_IN_TABLET = 4;

    @Inject
    MoveToVaultPresenter presenter;

    /**
     * Read from the isTablet boolean resource in init(), and it must be set before any span count
     * is computed.
     */
    private boolean isTablet;

    //presentation
    private RecyclerView rvItems;

    //list
    private MoveToVaultRecyclerViewAdapter adapter;
    private String converseId;
    private String converseType;
    private ArrayList<FileInfo> files;
    private String relationId;
    /**
     * Contextual action mode started while files are selected. It is null when none is showing and
     * is reset to null in onDestroyActionMode.
     */
    private ActionMode actionMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusMoveToVaultComponent(new MoveToVaultModule())
                .inject(this);
        // Paired with detachView in onDestroy, so the presenter can call back through
        // MoveToVaultView for the fragment's lifetime.
        presenter.attachView(this);

        // Validates the arguments during creation, so a missing extra fails here rather than when
        // the list is shown.
        getData();
    }

    /**
     * Reads the nested ARG_BUNDLE from the fragment arguments. Each of the four values is
     * required, and a missing one throws IllegalArgumentException with a message naming it.
     */
    private void getData() {
        if(getArguments()!=null && getArguments().getBundle("ARG_BUNDLE")!=null){
            Bundle args= getArguments().getBundle("ARG_BUNDLE");
            converseId= args.getString("ARG_CONVERSE_ID");
            converseType = args.getString("item_type");
            relationId = args.getString("rel_id");
            // Unchecked cast: the bundle must hold a serializable ArrayList of FileInfo under
            // ARG_SELECTED_FILE.
            files = (ArrayList<FileInfo>) args.getSerializable("ARG_SELECTED_FILE");
        } else {
            throw new IllegalArgumentException("Extras is empty. Please add to intent converseId, converseType and files.");
        }


        if (converseId == null) {
            throw new IllegalArgumentException("Extras is empty. Please add to intent converseId.");
        }

        if (converseType == null) {
            throw new IllegalArgumentException("Extras is empty. Please add to intent converseType.");
        }

        if (relationId == null) {
            throw new IllegalArgumentException("Extras is empty. Please add to intent relationId.");
        }

        if (files == null) {
            throw new IllegalArgumentException("Extras is empty. Please add to intent files.");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_move_to_vaut, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        // init must run before initListComponents, because the span count depends on isTablet.
        init();
        initListComponents();

        // Called last so the adapter is in place when the presenter answers with showItems.
        presenter.viewCreated(converseId, converseType, relationId, files);
    }

    private void findViews(View view) {
        rvItems = view.findViewById(R.id.rv_files);
    }

    private void init() {
        isTablet = getResources().getBoolean(R.bool.isTablet);
    }

    private void initListComponents() {
        int orientation = getResources().getConfiguration().orientation;
        int gridColumns = getSpanCountAccordingToOrientation(orientation);
        // This is the layout manager that onConfigurationChanged later casts back to
        // GridLayoutManager.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), gridColumns);
        rvItems.setLayoutManager(layoutManager);
        // The fragment itself is the click listener, so taps go to onItemClick and then to the
        // presenter by position.
        adapter = new MoveToVaultRecyclerViewAdapter(this);
        rvItems.setAdapter(adapter);
    }

    /**
     * Example: a phone in landscape reaches the else branch with isTablet false and gets 4
     * columns, a tablet in portrait gets 4, and a tablet in landscape gets 5. Any orientation
     * other than portrait, including undefined, takes the landscape values.
     */
    private int getSpanCountAccordingToOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return (!isTablet) ? NUMBER_OF_COLUMNS_IN_PHONE : NUMBER_OF_COLUMNS_IN_TABLET;
        } else {
            return (!isTablet) ? NUMBER_OF_COLUMNS_IN_TABLET : 5;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        GridLayoutManager layoutManager = (GridLayoutManager) rvItems.getLayoutManager();
        // Only the span count changes; the adapter and its items are kept, so the selection
        // survives this configuration change.
        layoutManager.setSpanCount(getSpanCountAccordingToOrientation(orientation));
    }

    @Override
    protected void onDisconnectedState() {
        // The presenter keeps this flag and ignores the move action while it is false.
        presenter.internetConnectedStateChanged(false);
    }

    @Override
    protected void onConnectedState() {
        presenter.internetConnectedStateChanged(true);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult theme) {

    }



    @Override
    public Context context() {
        // Returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void showLoading(boolean isBlockGui) {
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean isBlockingScreen) {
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
    public void showItems(ArrayList<SelectItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void updateItem(int position) {
        adapter.updateItem(position);
    }

    @Override
    public void updateAllItems() {
        adapter.updateAllItems();
    }

    @Override
    public void setChoiceMode(boolean isChoiceMode) {
        adapter.setChoiceMode(isChoiceMode);
    }

    @Override
    public void setActionModeState(boolean state) {
        if (state) {
            // The host must be a BaseActivity. The returned mode is kept so it can be retitled and
            // finished later.
            actionMode = ((BaseActivity) getActivity()).startSupportActionMode(actionModeCallback);
        } else {
            if (actionMode != null) {
                // Finishing triggers onDestroyActionMode below, which clears the selections in the
                // presenter and nulls actionMode.
                actionMode.finish();
            }
        }
    }

    @Override
    public void setActionModeTitle(String title) {
        // Ignored when no action mode is showing, for example when a title update arrives after
        // the mode was closed.
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    @Override
    public void finishActivity(String result) {
        // The success message goes back to the caller under ARG_RESULT_MESSAGE with RESULT_OK
        // before the host activity closes.
        Intent intent = new Intent();
        intent.putExtra("ARG_RESULT_MESSAGE", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    //item listener
    @Override
    public void onItemClick(SelectItem item, int position) {
        // Only the position is passed on; the presenter looks the item up in its own list.
        presenter.onItemClicked(position);
    }

    //action mode
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Menu titles are replaced with strings from getLocalisedString rather than taken from
            // the menu resource.
            mode.getMenuInflater().inflate(R.menu.menu_move_to_vault, menu);

            menu.findItem(R.id.menu_item_select_all).setTitle(getLocalisedString(R.string.n_select_all));
            menu.findItem(R.id.menu_item_deselect_all).setTitle(getLocalisedString(R.string.n_deselect_all));

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so nothing is
            // refreshed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Select all, deselect all and move are each passed to the presenter. Unknown ids
            // return false, so the event is not consumed here.
            switch (item.getItemId()) {
                case R.id.menu_item_select_all:
                    presenter.selectAllClicked();
                    return true;
                case R.id.menu_item_deselect_all:
                    presenter.deselectAllClicked();
                    return true;
                case R.id.menu_item_move_to_vault:
                    presenter.moveToVaultClicked();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including when the user dismisses it, so the presenter
            // drops every selection and leaves choice mode. removeAllSelections does not call
            // setActionModeState, so the mode is not finished a second time.
            presenter.removeAllSelections();
            actionMode = null;
        }
    };

}
