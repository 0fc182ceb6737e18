/*
 * Shows the offline files list: it injects and attaches OfflineFilesPresenter in onCreate, builds
 * the RecyclerView once the view exists, and renders whatever the presenter pushes through the
 * OfflineFilesView methods. The options menu toggles between linear and grid layouts, and the
 * chosen type survives recreation through the saved-state bundle. Tapping a file's more-actions
 * button can open VaultBottomActionsDialog with this fragment as its target. The dialog's result
 * returns through onActivityResult and becomes an open, share or remove call on the presenter, and
 * opening and sharing use the file's local path.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files.OfflineFilesModule;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.OnFileActionListener;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultBottomActionsDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.VaultBottomBar;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.item_decorations.FileDecoration;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import java.io.File;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class OfflineFilesFragment extends BaseFragment
        implements OfflineFilesView, OnFileActionListener, VaultBottomBar.OnVaultBottomViewClickListener {
    private static final int SPAN_COUNT_PORTRAIT = 2;
    private static final int SPAN_COUNT_LANDSCAPE = 3;

    @Inject
    OfflineFilesPresenter presenter;

    private OfflineFilesAdapter adapter;
    private int layoutManagerType;

    private RecyclerView rvFiles;
    private VaultBottomBar bbActions;
    private IconedTextView itvEmptyStateIcon;

    private MenuItem miListType;
    private Drawable dwGridListType;
    private Drawable dwLinearListType;

    /**
     * Each cell takes one span, so a grid row holds two files in portrait and three in landscape.
     */
    private GridLayoutManager.SpanSizeLookup gridSizeLookup =
            new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    return 1;
                }

            };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before attachView, since the presenter field is null until the
        // component fills it. The presenter stays attached from onCreate to onDestroy, across any
        // recreation of the view.
        AOApplication appComponent = (AOApplication) getActivity().getApplication();
        appComponent.getApplicationComponent().plusOfflineFilesComponent(new OfflineFilesModule()).inject(this);
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_files, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListeners();
        initListComponents(savedInstanceState);
        applyTheme(null);
        initEmptyState();
    }

    private void findViews(View rootView) {
        rvFiles = rootView.findViewById(R.id.rv_offlineFiles_files);
        bbActions = rootView.findViewById(R.id.vbv_actions);
        itvEmptyStateIcon = rootView.findViewById(R.id.itv_offlineFiles_empty_state_icon);
    }

    private void setListeners() {
        bbActions.setClickListener(this);
    }

    private void initListComponents(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Since we don't have saved instance state, use default (linear) layout
            layoutManagerType = VaultFragment.LINEAR_LAYOUT_MANAGER;
        } else {
            // Restore layout type from saved instance
            //noinspection WrongConstant
            layoutManagerType = savedInstanceState.getInt("ARG_LAYOUT_MANAGER_TYPE");
        }

        // The fragment is the adapter's click listener, so taps come back to onFileClick and the
        // other OnFileActionListener methods.
        adapter = new OfflineFilesAdapter(this, layoutManagerType, mThemeManager);
        adapter.setLayoutManagerType(layoutManagerType);

        setLayoutManager(layoutManagerType);
        rvFiles.addItemDecoration(createVaultFileDecoration());
        // Once the adapter is attached, change animations are turned off, so a rebound row is
        // redrawn in place without a cross-fade.
        rvFiles.setAdapter(adapter);
        ((SimpleItemAnimator) rvFiles.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private FileDecoration createVaultFileDecoration() {
        // 2 dp is converted to pixels for the screen density, e.g. 4 px at density 2.0.
        final int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics());
        return new FileDecoration(getActivity(), spacingInPixels);
    }

    /**
     * Set the current LayoutManager to the RecyclerView.
     *
     * @param layoutType 1 for LinearLayoutManager, 2 for GridLayoutManager
     */
    public void setLayoutManager(int layoutType) {
        // Save the position of the element in the top left corner
        int scrollToPosition = -1;
        // GridLayoutManager extends LinearLayoutManager, so this cast holds for both layouts.
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
        // matching the sentinel above.
        if (rvFiles.getLayoutManager() != null) {
            final LinearLayoutManager llm = (LinearLayoutManager) rvFiles.getLayoutManager();
            scrollToPosition = llm.findFirstCompletelyVisibleItemPosition();
        }

        RecyclerView.LayoutManager layoutManager = null;
        switch (layoutType) {
            case VaultFragment.LINEAR_LAYOUT_MANAGER:
                layoutManager = new LinearLayoutManager(getActivity());
                break;

            case VaultFragment.GRID_LAYOUT_MANAGER:
                layoutManager = createGridLayoutManager();
                break;
        }

        rvFiles.setLayoutManager(layoutManager);
        // Scrolling back keeps the same file at the top after a switch; for example, item 7 stays
        // the first visible item in the new layout.
        if (scrollToPosition != -1) {
            rvFiles.scrollToPosition(scrollToPosition);
        }
    }

    private GridLayoutManager createGridLayoutManager() {
        // The column count uses the orientation at creation time; later rotations are handled in
        // onConfigurationChanged.
        int orientation = getResources().getConfiguration().orientation;
        final int spanSize = getSpanCountAccordingToOrientation(orientation);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanSize);
        layoutManager.setSpanSizeLookup(gridSizeLookup);
        return layoutManager;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Menu callbacks start only from here, after onViewCreated has built the icon drawables.
        // presenter.viewCreated runs once the adapter exists, so showFiles has a list to fill.
        setHasOptionsMenu(true);

        presenter.viewCreated();
    }

    private void initEmptyState() {
        // "D" resolves the folder icon
        final MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType("", "D");
        itvEmptyStateIcon.setText(mimeType.getIconResource());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back by initListComponents under the same key.
        outState.putInt("ARG_LAYOUT_MANAGER_TYPE", layoutManagerType);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_offline_files, menu);
        // Kept so that setLayoutTypeIcon and showMenuAction can update it later; it stays null
        // until the menu is created.
        miListType = menu.findItem(R.id.menu_item_vault_list_type);
        setLayoutTypeIcon(layoutManagerType);
        // Called last, so any showMenuAction the presenter issues from here finds miListType set.
        presenter.optionsMenuCreated();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_vault_list_type:
                // Change list mode
                int newLayoutType;
                // Flips between the two types; any value other than linear becomes linear.
                if (layoutManagerType == VaultFragment.LINEAR_LAYOUT_MANAGER)
                    newLayoutType = VaultFragment.GRID_LAYOUT_MANAGER;
                else
                    newLayoutType = VaultFragment.LINEAR_LAYOUT_MANAGER;

                // The adapter's view type is updated before the layout manager is replaced, so
                // rows laid out by the new manager inflate the matching layout.
                layoutManagerType = newLayoutType;
                adapter.setLayoutManagerType(layoutManagerType);
                setLayoutManager(layoutManagerType);
                setLayoutTypeIcon(layoutManagerType);
                return true;

            default:
                return false;
        }
    }

    private void setLayoutTypeIcon(int layoutType) {
        // The icon shows the mode a tap switches to: the grid icon while the list is linear, and
        // the reverse.
        if (layoutType == VaultFragment.LINEAR_LAYOUT_MANAGER)
            miListType.setIcon(dwGridListType);
        else
            miListType.setIcon(dwLinearListType);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a grid depends on orientation, and the cast is valid because the grid type always
        // installs a GridLayoutManager. Example: rotating to landscape changes the span count from
        // 2 to 3.
        if (layoutManagerType == VaultFragment.GRID_LAYOUT_MANAGER) {
            final GridLayoutManager layoutManager = (GridLayoutManager) rvFiles.getLayoutManager();
            final int spanCountAccordingToOrientation = getSpanCountAccordingToOrientation(newConfig.orientation);
            layoutManager.setSpanCount(spanCountAccordingToOrientation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult theme) {
        // Both icons are built from the theme manager's disabled and normal colors;
        // setLayoutTypeIcon picks one of them up the next time it runs.
        dwGridListType = Drawing.createDrawableSelector(getActivity(),
                R.drawable.ic_vault_grid_type,
                mThemeManager.getColorDisabled(),
                mThemeManager.getColor());

        dwLinearListType = Drawing.createDrawableSelector(getActivity(),
                R.drawable.ic_vault_linear_type,
                mThemeManager.getColorDisabled(),
                mThemeManager.getColor());

        bbActions.applyTheme(mThemeManager);
    }

    @Override
    public void onBottomBarDeleteActionClick() {

    }


    @Override
    public void onBottomBarMoveActionClick() {

    }

    @Override
    public void onBottomBarSelectAsAttachmentClick() {

    }

    @Override
    public void onBottomBarMoreActionsClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 29 is the request code given to setTargetFragment in showActionsDialog, so only results
        // from that dialog reach fileActionSelected.
        if (resultCode == Activity.RESULT_OK && requestCode == 29) {
            fileActionSelected(data.getIntExtra("ARG_VAULT_DIALOG_BUTTON", 0));
        }
    }

    /**
     * User has selected action for a specific file. Execute the action.
     *
     * @param action one of the options provided in {@link VaultBottomActionsDialog}
     */
    private void fileActionSelected(int action) {
        // A missing button extra reads as 0, and like any value not listed, it throws unless it
        // equals one of the three constants.
        switch (action) {
            case VaultBottomActionsDialog.BUTTON_OPEN_IN:
                presenter.openInClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_SHARE:
                presenter.shareClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_REMOVE_FROM_DEVICE:
                presenter.removeFileFromDeviceClicked();
                break;
            default:
                throw new IllegalArgumentException("Incorrect dialog action.");
        }
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean newFlow) {
        // Both loading calls go through the shared ProgressManager dialog.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean newFlow) {
        ProgressManager.dismiss();
    }

    @Override
    public void showSucceededMessage(String msg) {
        showSuccessMessage(msg);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showErrorWithoutAction(errorMsg);
    }

    @Override
    public void onFileClick(BaseFileItem f, int pos, View sharedView) {
        // The presenter receives a copy of the whole list along with the tapped item, so it cannot
        // alter the adapter's rows.
        presenter.itemClicked((OfflineFileItem) f, adapter.getFileList());
    }

    @Override
    public void onFileLongClick(BaseFileItem f, int pos, View sharedView) {

    }

    @Override
    public void onFileMoreActionsClick(BaseFileItem f, int pos) {
        presenter.fileMoreActionsClicked((OfflineFileItem) f);
    }

    @Override
    public void showFiles(List<OfflineFileItem> files) {
        adapter.refreshFiles(files);
    }

    @Override
    public void showFileActionsDialog() {
        showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_OFFLINE_FILE_CLICKED);
    }

    @Override
    public void showEmptyState(boolean emptyState) {
        // Only the list's visibility changes; the empty-state icon set up in initEmptyState is
        // left as it is.
        if (emptyState) {
            rvFiles.setVisibility(View.GONE);
        } else {
            rvFiles.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMenuAction(boolean show) {
        // Calls that arrive before onCreateOptionsMenu are ignored because the menu item does not
        // exist yet.
        if (miListType != null) miListType.setVisible(show);
    }

    @Override
    public void showUrlNotFoundError() {

    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void showNoInternetError() {

    }

    @Override
    public void openFile(String fileName, String localPath, MimeType mimeType) {
        IOUtils.openInFile(getContext(), fileName, localPath, mimeType);
    }

    @Override
    public void openShare(String shareTitle, String fileName, String localPath) {
        // Builds an ACTION_SEND intent whose type comes from the file name's native mime type and
        // whose text is the file name.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(MimeTypeResolver.getInstance().getNativeMimeType(fileName));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, fileName);

        Uri shareUri = null;
        File shareFile = new File(localPath);

        try {
            // FileProvider turns the local path into a content URI that other apps can read. It
            // throws IllegalArgumentException when the path lies outside the provider's configured
            // roots; the error is then logged and nothing is shared.
            shareUri = FileProvider.getUriForFile(Objects.requireNonNull(getActivity().getApplicationContext()), "example.files.provider", shareFile);
        } catch (IllegalArgumentException e) {
            Log.e("File Selector",
                    "The selected file can't be shared: " + shareFile.toString());
            return;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

        // The chooser lets the user pick the receiving app under the localized share title.
        startActivity(Intent.createChooser(shareIntent, getLocalisedString(R.string.misc_share)));
    }

    public void showActionsDialog(int action) {
        // The dialog is created with both flags false and targets this fragment with request code
        // 29, so its choice returns through onActivityResult.
        DialogFragment dialogFragment = VaultBottomActionsDialog
                .newInstance(action, false, false);
        dialogFragment.setTargetFragment(this, 29);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    private int getSpanCountAccordingToOrientation(int orientation) {
        // Anything but portrait, including an undefined orientation, maps to the landscape count.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            return SPAN_COUNT_PORTRAIT;
        else
            return SPAN_COUNT_LANDSCAPE;
    }

}
