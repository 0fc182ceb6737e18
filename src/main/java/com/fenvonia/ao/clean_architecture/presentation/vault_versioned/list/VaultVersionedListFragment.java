/*
 * Shows the version list of one vault file and passes every user action to an injected presenter,
 * which calls back through VaultVersionedListView to fill the list, selection bar and dialogs.
 * onCreate reads the file and folder ids, builds the presenter's component with them and attaches
 * the fragment as the view. onViewCreated wires the list, bottom bar and animator before telling
 * the presenter the view exists. Dialogs and started activities report back through
 * onActivityResult, where the request code picks the presenter call. Granted storage permissions
 * are held in a field and delivered on the next onResume.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import android.Manifest;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedListModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.edit.EditDialog;
import com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.BaseUploadFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.OnFileActionListener;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultBottomActionsDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFileAnimator;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileClickInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.VaultBottomBar;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.DeleteVersionedFileBottomActionsDialog;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.TransferVaultFilesActivity;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One object serves as list item listener, bottom bar listener, animation listener and
 * pull-to-refresh listener, so every input from this screen reaches the same presenter.
 */
public class VaultVersionedListFragment extends BaseUploadFragment implements VaultVersionedListView, OnFileActionListener, VaultBottomBar.OnVaultBottomViewClickListener, VaultFileAnimator.OnAnimationCompleteListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-visible so the members injector in this package can assign it; it stays null until
     * the component built in onCreate injects it.
     */
    @Inject
    VaultVersionedListPresenter presenter;

    private SwipeRefreshLayout srlVaultVersioned;
    private HelveticaNeueTextView htvTitle;
    private RecyclerView rvFiles;
    private VaultBottomBar vbbActions;
    /**
     * Created in initListComponents; the view methods that fill or refresh the list all go through
     * it, so they fail if called before onViewCreated has run.
     */
    private VaultVersionedListAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    private MenuItem miUpload;

    /**
     * Created in onViewCreated only after vbbActions is found and given its listener, because the
     * animator drives that bar.
     */
    private VaultFileAnimator vaultFileAnimator;
    /**
     * Holds a granted permission's request code until onResume hands it to the presenter;
     * UNDEFINED_REQUEST_ID means nothing is waiting.
     */
    private int permissionRequestID = RequestPermissionHelper.UNDEFINED_REQUEST_ID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids are required: a missing argument bundle leaves them null and the checks below
        // throw IllegalArgumentException before any injection happens.
        String fileId = null;
        String folderId = null;
        if (getArguments() != null) {
            fileId = getArguments().getString("ARG_FILE_ID");
            folderId= getArguments().getString("folder_id");
        }

        if (fileId == null) {
            throw new IllegalArgumentException("Provide vaultFileId as args.");
        }
        if (folderId == null) {
            throw new IllegalArgumentException("Provide vaultFolderId as args.");
        }

        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusVaultVersionedListComponent(new VaultVersionedListModule(fileId, folderId))
                .inject(this);

        // Attached here, before any widget exists, and detached only in onDestroy, so the
        // presenter lives across view recreation; view calls that touch widgets would fail before
        // onViewCreated.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_vault_versioned_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // findViews must run first, since every following step dereferences the widget fields;
        // applyTheme ignores its argument and reads mThemeManager, so passing null is fine.
        findViews(view);
        setListeners();
        initListComponents();
        applyTheme(null);
        init();
        vbbActions.setClickListener(this);
        vaultFileAnimator = new VaultFileAnimator(this, vbbActions, VaultFragment.LINEAR_LAYOUT_MANAGER);

        setHasOptionsMenu(true);
        // Called last so that any list, selection or dialog the presenter shows on start finds the
        // adapter, bottom bar and animator ready.
        presenter.viewCreated();
    }

    private void findViews(View view) {
        htvTitle = view.findViewById(R.id.htv_vault_versioned_list_title);
        rvFiles = view.findViewById(R.id.rv_vault_versioned_list_files);
        vbbActions = view.findViewById(R.id.vbb_vault_versioned_list_actions);
        srlVaultVersioned = view.findViewById(R.id.srl_vault_versioned);
    }

    private void setListeners() {
        srlVaultVersioned.setOnRefreshListener(this);
    }

    private void initListComponents() {
        adapter = new VaultVersionedListAdapter(mThemeManager, this);
        // Vertical list, not reversed, so position 0 is the top row that showFiles and updateFiles
        // scroll back to.
        rvFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvFiles.addItemDecoration(new VaultVersionedListItemDecoration(getActivity()));
        rvFiles.setAdapter(adapter);
    }

    private void init() {
        // The move action is hidden on this screen, which is why onBottomBarMoveActionClick has an
        // empty body.
        vbbActions.setMoveButtonVisibility(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_version_history, menu);
        miUpload = menu.findItem(R.id.menu_item_upload);
        // The upload icon is built from the theme's disabled and normal colors so it matches the
        // rest of the themed screen.
        miUpload.setIcon(Drawing.createDrawableSelector(getActivity(), R.drawable.ic_add, mThemeManager.getColorDisabled(), mThemeManager.getColor()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A permission granted while paused is passed on to the presenter once the fragment is active again
        if(permissionRequestID != RequestPermissionHelper.UNDEFINED_REQUEST_ID) {
            presenter.permissionGranted(permissionRequestID);
            permissionRequestID = RequestPermissionHelper.UNDEFINED_REQUEST_ID;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached after the base class has finished its own teardown, pairing the attach in
        // onCreate.
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 29, 30, 31, 32, 61 and 63 belong to dialogs and activities opened by this
        // fragment; any code not listed in the switch is ignored.
        switch (requestCode) {
            case 3:
                // Only a successful pick is uploaded; the chosen paths are copied into a new
                // ArrayList before going to the presenter.
                if(resultCode == Activity.RESULT_OK) {
                    ArrayList<String> filePaths = new ArrayList<>(IOUtils.getMultiplePaths(getActivity(), data));
                    presenter.uploadSelectedFiles(filePaths);
                }
                break;
            case 29:
                if (resultCode == Activity.RESULT_OK) {
                    // Routes the tapped button from the dialog opened by showActionsDialog; 0 is
                    // used if the extra is absent, and fileActionSelected throws for any value it
                    // does not know.
                    fileActionSelected(data.getIntExtra("ARG_VAULT_DIALOG_BUTTON", 0));
                }
                break;
            case 30:
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    presenter.removeFilesConfirmed();
                }
                break;
            case 31:
                // Runs for every result code, so returning from SaveFileActivity always clears the
                // selection, whether saving succeeded or not.
                presenter.clearSelectedFilesActionClicked();
                break;
            case 32:
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    String oldValue = data.getStringExtra("ARG_DIALOG_OLD_MESSAGE");
                    String newValue = data.getStringExtra("ARG_DIALOG_EDIT_MESSAGE");
                    // The presenter takes the new name first and the old name second, the reverse
                    // of the order in which they are read.
                    presenter.renameFileConfirmed(newValue, oldValue);
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent is tolerated here, unlike the other branches, and a null id is
                    // passed on to the presenter.
                    String fileId = data != null ? data.getStringExtra("ARG_FILE_ID") : null;
                    presenter.fileInfoClosed(fileId);
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    int operationType = data.getExtras().getInt("ARG_FILE_TRANSFER_OPERATION");
                    String folderName = data.getStringExtra("ARG_FOLDER_DESTINATION_NAME");
                    // Both move operations finish the whole activity; any other operation clears
                    // the selection and shows the destination folder name as the success message.
                    if (operationType != TransferVaultFilesActivity.MOVE_TO_VAULT && operationType != TransferVaultFilesActivity.MOVE_TO_ANOTHER_GROUP_VAULT) {
                        presenter.clearSelectedFilesActionClicked();
                        showSucceededMessage(folderName);
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            case 76:
                presenter.previewClosed();
                break;
            case 63:
                if (resultCode == Activity.RESULT_OK) {
                    // OK picks the delete variant, cancel clears the selection, and any other
                    // result code leaves the selection as it is.
                    deleteActionSelected(data.getIntExtra("ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON", 0));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    presenter.clearSelectedFilesActionClicked();
                }
                break;
            case 61:
                // Passes true only for the positive (yes) answer; every other result code counts
                // as no.
                presenter.nonMatchingDialogResultSelected(resultCode == AlertDialogFragment.RESULT_OK);
                break;
            case 62:
                if (resultCode == Activity.RESULT_OK) {
                    String fileId = data.getExtras().getString("ARG_FILE_ID");
                    // A missing id is skipped, so no refresh happens.
                    if (fileId != null) {
                        presenter.updateFiles(fileId);
                    }
                }
                break;
        }
    }

    /**
     * Maps a VaultBottomActionsDialog button constant to exactly one presenter call; a value
     * matching no case throws IllegalArgumentException.
     */
    private void fileActionSelected(int actionType) {
        switch (actionType) {
            case VaultBottomActionsDialog.BUTTON_RENAME:
                presenter.renameActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_SAVE:
                presenter.saveActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_MOVE_TO:
                presenter.moveToActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_COPY_TO:
                presenter.copyToActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_COPY_TO_OTHER_AREA:
                presenter.copyToOtherAreaActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_MOVE_TO_OTHER_AREA:
                presenter.moveToOtherAreaActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_CLEAR_SELECTED_FILES:
                presenter.clearSelectedFilesActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_REMOVE:
                presenter.deleteFileClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_OPEN_FILE_INFO:
                presenter.openFileInfoActionClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_REMOVE_FROM_DEVICE:
                presenter.removeFromDeviceClicked();
                break;
            case VaultBottomActionsDialog.BUTTON_DOWNLOAD:
                presenter.downloadFile();
                break;
            default:
                throw new IllegalArgumentException("Incorrect dialog action.");
        }
    }

    /**
     * Deleting the whole history passes true; deleting the latest or the selected versions both
     * pass false. Any other value is ignored and the selection stays as it was.
     */
    private void deleteActionSelected(int actionType) {
        switch (actionType) {
            case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_HISTORY:
                presenter.deleteVaultVersionedFileConfirm(true);
                break;
            case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_LATEST:
            case DeleteVersionedFileBottomActionsDialog.BUTTON_DELETE_SELECTED_VERSIONS:
                presenter.deleteVaultVersionedFileConfirm(false);
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false so the host can still handle them.
        switch (item.getItemId()) {
            case R.id.menu_item_upload:
                presenter.uploadNewVersionClicked();
                return true;
            default:
                return false;
        }
    }

    @Override
    public Context context() {
        // getActivity returns null once the fragment is detached, so callers can receive null
        // here.
        return getActivity();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult theme) {
        // Colors come from the injected theme manager, not from the argument, which is why
        // onViewCreated can pass null.
        htvTitle.setTextColor(mThemeManager.getColor());
        vbbActions.applyTheme(mThemeManager);
    }

    @Override
    protected void onDisconnectedState() {
        // The base handling runs first, then the presenter learns the new state; onConnectedState
        // mirrors this with true.
        super.onDisconnectedState();
        presenter.internetConnectedStateChanged(false);
    }

    @Override
    protected void onConnectedState() {
        super.onConnectedState();
        presenter.internetConnectedStateChanged(true);
    }

    @Override
    public void showLoading(boolean showLoading) {
        // Passing false does nothing; the progress dialog is only dismissed through hideLoading.
        if (showLoading) {
            ProgressManager.show(getActivity());
        }
    }

    @Override
    public void hideLoading(boolean hideLoading) {
        // Also stops the pull-to-refresh spinner, so a refresh started by onRefresh ends with the
        // same call that dismisses the progress dialog; false does nothing.
        if (hideLoading) {
            srlVaultVersioned.setRefreshing(false);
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
    public void showFiles(List<VaultFile> files) {
        // Jumps back to the top after replacing the data; updateFiles does the same after its
        // partial update.
        adapter.setFiles(files);
        rvFiles.scrollToPosition(0);
    }

    /**
     * Dialog type: the current version gives 10 or 11 and an older version gives 12 or 13. A
     * downloaded file adds one, so a downloaded current version gives 11.
     */
    @Override
    public void showFileActionsDialog(boolean isCurrentVersion, boolean isDownloaded) {
        if (isCurrentVersion) {
            if (isDownloaded) {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_DOWNLOADED_CURRENT_VERSION_CLICKED);
            } else {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_CURRENT_VERSION_FILE_CLICKED);
            }
        } else {
            if (isDownloaded) {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_DOWNLOADED_OLD_VERSION_CLICKED);
            } else {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_OLD_VERSION_FILE_CLICKED);
            }
        }
    }

    /**
     * The current version takes priority over the previous one. A downloaded selection takes the
     * odd type: current gives 17 or 16, previous 19 or 18, neither 15 or 14.
     */
    @Override
    public void showBottomBarActionsDialog(boolean isCurrentVersion, boolean isPreviousVersion, boolean isDownloaded) {
        if (isCurrentVersion || isPreviousVersion) {
            if (isCurrentVersion) {
                if (isDownloaded) {
                    showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_DOWNLOADED_CURRENT_VERSION_CLICKED_CHOOSE_MODE);
                } else {
                    showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_CURRENT_VERSION_FILE_CLICKED_CHOOSE_MODE);
                }
            } else {
                if (isDownloaded) {
                    showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_DOWNLOADED_OLD_VERSION_CLICKED_CHOOSE_MODE);
                } else {
                    showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_OLD_VERSION_FILE_CLICKED_CHOOSE_MODE);
                }
            }
        } else {
            if (isDownloaded) {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_ALL_DOWNLOADED_VERSIONED_FILE_CLICKED_CHOOSE_MODE);
            } else {
                showActionsDialog(VaultBottomActionsDialog.ACTION_MORE_VERSIONED_FILE_CLICKED_CHOOSE_MODE);
            }
        }
    }

    public void showActionsDialog(int dialogType) {
        // isMyAreaSelected is inherited from the base class; the tapped button comes back under
        // request code 29 and reaches fileActionSelected.
        DialogFragment dialogFragment = VaultBottomActionsDialog.newInstance(dialogType, isMyAreaSelected(), false);
        dialogFragment.setTargetFragment(this, 29);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void showRenameDialog(String lastEditMessage) {
        String title = getLocalisedString(R.string.misc_rename_file);
        String positiveMessage = getLocalisedString(R.string.misc_rename);
        String negativeMessage = getLocalisedString(R.string.misc_cancel);
        // The answer comes back under request code 32 with the old and the edited name as extras,
        // and only a positive result renames.
        DialogFragment editDialog = EditDialog.newInstance(EditDialog.RENAME_FILE, title, positiveMessage, lastEditMessage, negativeMessage);
        editDialog.setTargetFragment(this, 32);
        editDialog.show(getFragmentManager(), editDialog.getClass().getSimpleName());
    }

    @Override
    public void showSuccessfullyRenameMessage(String editMessage) {
        showSuccessMessage(editMessage);
    }

    @Override
    public void updateFiles(ArrayList<VaultFile> newFiles) {
        adapter.updateFiles(newFiles);
        rvFiles.scrollToPosition(0);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void showSaveDialog(String fileId, String fileName) {
        // Opens the save screen for one file; request code 31 clears the selection whatever that
        // screen returns.
        Intent i = new Intent(getActivity(), SaveFileActivity.class);
        i.putExtra("ARG_FILE_ID", fileId);
        i.putExtra("ARG_FILE_NAME", fileName);
        startActivityForResult(i, 31);
    }

    @Override
    public void showFileDownloadFinished() {
        showSuccessMessage(R.string.n_file_download_finished);
    }

    @Override
    public void refreshFile(VaultFile vaultFile) {
        // Redraws a single entry in place instead of replacing the whole list.
        adapter.refreshFile(vaultFile);
    }

    @Override
    public void showDeleteVersionedFileDialog(boolean isSingleFileSelected) {
        // A single selected file gives dialog type 1, anything else 2. The result returns under
        // request code 63.
        int type = isSingleFileSelected ? DeleteVersionedFileBottomActionsDialog.ACTION_DELETE_LATEST_VERSION : DeleteVersionedFileBottomActionsDialog.ACTION_DELETE_SELECTED_VERSIONS;

        DialogFragment dialogFragment = DeleteVersionedFileBottomActionsDialog.newInstance(type);
        dialogFragment.setTargetFragment(this, 63);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void showRemoveDialog(String name) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        // The file name is the dialog's message; only a positive answer, returning under request
        // code 30, removes the files.
        dialogArgumentsBuilder.setMessage(name)
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
        alertDialogFragment.setTargetFragment(this, 30);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showFileChooserForResult() {
        Utils.showFileChooserForResult(this);
    }

    @Override
    public void showNonMatchingFilenameDialog() {
        // The yes or no answer returns under request code 61 and reaches the presenter as a
        // boolean.
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.n_non_matching_filenames)
                .setMessage(R.string.n_non_matching_filenames_message)
                .setPositiveButtonMessage(R.string.misc_yes)
                .setNegativeButtonMessage(R.string.misc_no);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
        alertDialogFragment.setTargetFragment(this, 61);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showStartDownloadMessage() {
        showSuccessMessage(getLocalisedString(R.string.n_file_download_started));
    }

    @Override
    public void setActiveMode(boolean activeMode) {
        adapter.setActiveMode(activeMode);
    }

    @Override
    public void notifyPressedItemChanged(int fileIndex) {
        adapter.notifyItemChanged(fileIndex);
    }

    @Override
    public void changeSelectedFilesBarInfo(int selectedFilesSize) {
        vbbActions.updateItemsInformation(selectedFilesSize);
    }

    @Override
    public void showFirstItemAnimation(VaultFileClickInfo clickInfo) {
        vaultFileAnimator.showFirstItemAnimation(clickInfo);
    }

    @Override
    public void showSecondItemAnimation(VaultFileClickInfo clickInfo) {
        vaultFileAnimator.showSecondItemAnimation(clickInfo);
    }

    @Override
    public void showEndItemAnimation() {
        vaultFileAnimator.showEndItemAnimation();
    }

    @Override
    public void completeAnimation(int numberOfSelectedFiles) {
        vbbActions.changeBackground(numberOfSelectedFiles);
    }

    @Override
    public void updateFilesAfterDeselection(List<VaultFile> files) {
        adapter.refreshSomeFiles(files);
    }

    @Override
    public void showUploadInterruptedDialog(String title, String message) {
        // Offers only an OK button, so the user has nothing to choose.
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_ok);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
        alertDialogFragment.setTargetFragment(this, 81);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void onFileClick(BaseFileItem fileItem, int position, View v) {
        // The first argument false marks a plain tap, while onFileLongClick passes true. The item
        // must be a VaultFile or the cast throws. The adapter's full list goes along here, which a
        // long click does not send.
        VaultFileClickInfo clickInfo = new VaultFileClickInfo(false, v.getX(), v.getY(), v.getHeight(), position, (VaultFile) fileItem);
        presenter.fileClicked(clickInfo, adapter.getFileList());
    }

    @Override
    public void onFileLongClick(BaseFileItem fileItem, int position, View v) {
        VaultFileClickInfo clickInfo = new VaultFileClickInfo(true, v.getX(), v.getY(), v.getHeight(), position, (VaultFile) fileItem);
        presenter.fileLongClicked(clickInfo);
    }

    @Override
    public void onFileMoreActionsClick(BaseFileItem fileItem, int position) {
        // Same VaultFile cast as the click handlers; only the item is sent, not its position.
        presenter.fileMoreActionsClicked((VaultFile) fileItem);
    }

    /**
     * Empty because init hides the move button on this bar.
     */
    @Override
    public void onBottomBarMoveActionClick() {
    }

    @Override
    public void onBottomBarMoreActionsClick() {
        presenter.bottomBarMoreActionsClicked();
    }

    @Override
    public void onBottomBarDeleteActionClick() {
        // The bottom bar's delete takes the same presenter path as the remove button in the
        // actions dialog.
        presenter.deleteFileClicked();
    }

    @Override
    public void onBottomBarSelectAsAttachmentClick() {}


    @Override
    public void onVaultBottomAnimationCompleted() {
        // Lets the presenter continue its selection flow once the bottom bar animation has
        // finished.
        presenter.animationCompleted();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh; the spinner keeps turning until the presenter calls hideLoading(true).
        presenter.refreshCalled();
    }

    @Override
    public boolean isPermissionGranted(int requestCode) {
        // The five listed request codes all need write access to external storage; any other code
        // reports false.
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE:
            case RequestPermissionHelper.REQUEST_SAVE_FILE:
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
            case RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE:
            case RequestPermissionHelper.REQUEST_PREVIEW:
                return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    @Override
    public void requestPermission(int requestCode) {
        // Other codes are ignored, so no permission prompt is shown for them.
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE:
            case RequestPermissionHelper.REQUEST_SAVE_FILE:
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
            case RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE:
            case RequestPermissionHelper.REQUEST_PREVIEW:
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                break;
        }
    }

    /**
     * Only records the code; a second grant before the next onResume overwrites the first, so the
     * presenter hears only the latest one.
     */
    public void permissionGranted(final int requestCode) {
        this.permissionRequestID = requestCode;
    }

    public void previewPermissionDenied() {
        // Unlike permissionGranted, a denial is forwarded to the presenter at once, with no wait
        // for onResume.
        presenter.previewPermissionDenied();
    }

}
