/*
 * Lets the user pick a vault folder as the target of a move or copy, and hands the choice to the
 * host activity through OnDestinationFolderChooseListener. Arguments read in onCreate supply the
 * relationship id, two DN strings, the operation code and the files being transferred. Loading is
 * asynchronous: VaultManager requests are answered through event-bus @Subscribe handlers.
 * onVaultListLoaded then rebuilds the breadcrumbs, the size header, the current destination and
 * the sorted folder list. Breadcrumbs, folder taps and home navigation all trigger new loads.
 * Folder creation runs through an edit dialog whose result returns in onActivityResult, and
 * account or subscription problems open dialogs that can lead to the subscription screen.
 */
package com.fenvonia.ao.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.edit.EditDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.clean_architecture.presentation.views.NavigateView;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.SubscriptionEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.vaultevents.VaultFolderCreatedEvent;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.io.models.vault.DestinationFolder;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.VaultFileListForDialog;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.ui.TransferVaultFilesActivity;
import com.fenvonia.ao.ui.adapters.TransferVaultFolderAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.VaultManager;
import com.fenvonia.ao.utils.VaultOperations;
import com.fenvonia.ao.utils.item_decorations.DividerItemDecoration;
import com.fenvonia.ao.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

public class FileDestinationFragment extends BaseFragment
        implements View.OnClickListener, NavigateView.OnNavigationListener, TransferVaultFolderAdapter.OnFolderItemClickListener {

    private static final String TAG = "FileDestinationFragment";
    /**
     * Created in onActivityCreated. Every handler that uses it runs after that.
     */
    private VaultManager mVaultManager;

    private ProgressBar mProgressBar;
    private TextView mTvEmptyMessage;
    private TextView mTvVaultSizeMb;
    private TextView mBtnCancel;
    private TextView mBtnPaste;
    private RecyclerView mRvFolders;
    private TransferVaultFolderAdapter mRvAdapter;
    private NavigateView mVnvNavigation;
    private ImageButton mBtnCreateNewFolder;

    /**
     * The folder currently shown, replaced on every loaded list. It stays null until the first
     * load, so Paste does nothing before then.
     */
    private DestinationFolder mDestinationFolder;
    /**
     * The host activity, cast in onAttach. A host that does not implement the interface fails
     * there with ClassCastException.
     */
    private OnDestinationFolderChooseListener mOnDestinationFolderChooseListener;
    private String mRelationshipId;
    private String mSenderDN;
    private String mRelDN;
    /**
     * Compared against TransferVaultFilesActivity's move and copy constants to choose the paste
     * label and the title.
     */
    private int mOperation;
    /**
     * Files being transferred. Their ids are collected on every load and passed to
     * composeFolderList.
     */
    private ArrayList<MovedVaultFileInfo> filesInfo;

    public interface OnDestinationFolderChooseListener {
        void OnDestinationFolderChoose(DestinationFolder destinationFolder);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOnDestinationFolderChooseListener = (OnDestinationFolderChooseListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*get inputs*/
        mSenderDN = getArguments().getString("sender_dn");
        mRelDN = getArguments().getString("rel_dn");
        mOperation = getArguments().getInt("ARG_FILE_TRANSFER_OPERATION");
        mRelationshipId = getArguments().getString("ARG_REL_SELECTED_IDS");
        filesInfo = getArguments().getParcelableArrayList("ARG_SELECTED_FILE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*init*/
        View view = inflater.inflate(R.layout.fragment_file_destination, container, false);

        // Must run before setListeners and initListComponents, which use the fields it fills.
        findViews(view);

        /*set listeners*/
        setListeners();

        /*init list components*/
        initListComponents();

        /*theme*/
        applyTheme(null);

        /*rights*/
        applyUserRights();

        /*return view*/
        return view;
    }

    /**
     * mBtnCreateNewFolder is not bound here. It comes from the options menu's action view.
     */
    private void findViews(View v) {
        mBtnCancel = v.findViewById(R.id.btn_cancel_destination_fragment);
        mBtnPaste = v.findViewById(R.id.btn_paste_destination_fragment);
        mTvVaultSizeMb = v.findViewById(R.id.tv_total_vault_sizemb);
        mTvEmptyMessage = v.findViewById(R.id.tv_result_empty_message);
        mProgressBar = v.findViewById(R.id.progress);
        mRvFolders = v.findViewById(R.id.vault_list);
        mVnvNavigation = v.findViewById(R.id.nv_copy_move_navigation);
    }

    private void setListeners() {
        mVnvNavigation.setOnPathItemClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnPaste.setOnClickListener(this);
    }

    /**
     * The adapter starts with an empty list and is attached to the RecyclerView only in
     * onActivityCreated.
     */
    private void initListComponents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvFolders.setLayoutManager(layoutManager);
        mRvFolders.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        // The fragment is the adapter's folder click listener.
        mRvAdapter = new TransferVaultFolderAdapter(new ArrayList<>(), this, mThemeManager);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        // Only the navigation view is themed, and the result argument is ignored.
        mVnvNavigation.applyTheme(mThemeManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The progress state stays until the first list arrives in onVaultListLoaded.
        showProgressBar();

        // The title stays empty if mOperation matches neither the move pair nor the copy pair.
        String title = "";

        if (mOperation == TransferVaultFilesActivity.MOVE_TO_VAULT || mOperation == TransferVaultFilesActivity.MOVE_TO_ANOTHER_GROUP_VAULT) {
            mBtnPaste.setText(getLocalisedString(R.string.n_vault_action_move_to));
            title = getString(R.string.n_activity_move_to_title);
        } else if (mOperation == TransferVaultFilesActivity.COPY_TO_VAULT || mOperation == TransferVaultFilesActivity.COPY_TO_ANOTHER_GROUP_VAULT) {
            mBtnPaste.setText(getLocalisedString(R.string.n_vault_action_copy));
            title = getString(R.string.n_activity_copy_to_title);
        }

        ((TransferVaultFilesActivity) getActivity()).setActionBarTitle(title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /*setHasOptionsMenu*/
        setHasOptionsMenu(true);

        // The adapter is attached here, after the views from onCreateView exist.
        mRvFolders.setAdapter(mRvAdapter);

        // get vault data
        mVaultManager = new VaultManager(getActivity());
        // The first load asks for folder id -1L, which is the root. The same value is used by home
        // navigation and is checked when Paste is pressed.
        mVaultManager.loadVaultListForFolderForDialog(-1L, mRelationshipId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_new_folder, menu);
        // The menu item's action view holds the button, and its clicks go to onClick through the
        // btn_add_folder case.
        View view = menu.findItem(R.id.action_add_new_folder).getActionView();
        mBtnCreateNewFolder = view.findViewById(R.id.btn_add_folder);
        mBtnCreateNewFolder.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_CREATE_FOLDER) {
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                // create new folder
                String folderName = data.getStringExtra("ARG_DIALOG_EDIT_MESSAGE");
                mVaultManager.createFolder(folderName, mRelationshipId);
            }
        } else if (requestCode == 83) {
            if (resultCode == 1) {
                mRouter.navigateToSubscription();
            }
        } else if (requestCode == 84) {
            if (resultCode == 1) {
                mRouter.navigateToSubscription();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_folder:
                // Folder creation needs a connection. When offline, only a short toast is shown.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    onCreateNewFolder();
                } else {
                    AoToast.makeText(getActivity(), R.string.n_check_connection_msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_paste_destination_fragment:

                /*check account state*/
                if (PrefsUtils.getAccountActive() != null) {
                    if (PrefsUtils.getAccountActive().equals("N")) {
                        showAccountInactiveDialog();
                        return;
                    }
                }

                if (mDestinationFolder != null) {
                    DestinationFolder destinationFolder = mDestinationFolder;

                    /*instead of root folder id - returning null*/
                    if (mDestinationFolder.getFolderId().equals(String.valueOf(-1L))) {
                        String rootFolderTitle = getLocalisedString(getString(R.string.root_folder));
                        destinationFolder = new DestinationFolder(null, rootFolderTitle);
                    }

                    // The host receives the choice, and this fragment does not finish the activity
                    // itself here.
                    mOnDestinationFolderChooseListener.OnDestinationFolderChoose(destinationFolder);
                }
                break;
            case R.id.btn_cancel_destination_fragment:
                // Finishes without setting a result.
                getActivity().finish();
                break;
        }
    }

    /**
     * The dialog targets this fragment with REQUEST_CODE_DIALOG_CREATE_FOLDER, so its result comes
     * back through onActivityResult.
     */
    public void onCreateNewFolder() {
        // The name field starts empty.
        DialogFragment alert = EditDialog.newInstance(EditDialog.CREATE_FOLDER
                , getLocalisedString(R.string.misc_create_folder),
                getLocalisedString(R.string.misc_create),
                "",
                getLocalisedString(R.string.misc_cancel));

        alert.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_CREATE_FOLDER);
        alert.show(getFragmentManager(), alert.getClass().getSimpleName());
    }

    /**
     * After a folder is created, this sends a vault event through PubnubManager, shows a toast and
     * reloads the active folder.
     */
    @Subscribe
    public void onNewFolderCreated(VaultFolderCreatedEvent event) {

        // pubnub notify
        PubnubManager.sendVaultEvent("folder", null, mRelationshipId, mSenderDN, mRelDN);

        // toast
        showToastAfterVaultOperationCompleted(mVaultManager.getCurrentVaultOperation());

        // refresh list
        mVaultManager.updateVaultListForActiveFolderForDialog(mRelationshipId);
        // The list is shown at once. When the reload arrives, onVaultListLoaded decides again
        // between the list and the empty message.
        showVaultListView();
    }

    /**
     * Only CREATE_FOLDER produces text. Any other operation passes an empty message to
     * showSuccessMessage.
     */
    private void showToastAfterVaultOperationCompleted(VaultOperations currVaultOp) {
        String message = "";
        if (currVaultOp == VaultOperations.CREATE_FOLDER) {
            message = getLocalisedString(R.string.misc_folder_created);
        }
        showSuccessMessage(message);

    }

    /**
     * Loading state. The three show methods each make exactly one of progress, list and empty
     * message visible.
     */
    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRvFolders.setVisibility(View.INVISIBLE);
        mTvEmptyMessage.setVisibility(View.GONE);
    }

    private void showVaultListView() {
        mRvFolders.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvEmptyMessage.setVisibility(View.GONE);
    }

    /**
     * The list is kept INVISIBLE rather than GONE, as in showProgressBar.
     */
    public void showNoFilesMessage() {
        mTvEmptyMessage.setVisibility(View.VISIBLE);
        mRvFolders.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The navigation view is updated before the load request, so the breadcrumb changes ahead of
     * the list.
     */
    private void openFolder(VaultPathItem vaultItem) {
        mVnvNavigation.openFolder(vaultItem);
        mVaultManager.loadVaultListForFolderForDialog(vaultItem.getFolderId(), mRelationshipId);
    }

    // Result to Load Files

    @Subscribe
    public void onVaultListLoaded(VaultFileListForDialog vaultListResult) {

        // Setup path bar for files view
        ArrayList<VaultPathItem> breadcrumbs = mVaultManager.buildFullFolderPath(vaultListResult.getFullFolderNamePath(), vaultListResult.getFullFolderIdPath());
        // Breadcrumbs are built by pairing the name path with the id path from the result.
        mVaultManager.updateActiveFoldersList(breadcrumbs);

        // vault size mb
        // Display the current viewed folder's (sub-)vault size in the vault list header
        mTvVaultSizeMb.setText(mVaultManager.composeSizeMb(vaultListResult.getCurrDirSize()));

        // destination folder
        mDestinationFolder = mVaultManager.composeDestinationFolder(vaultListResult);

        // clean adapter
        mRvAdapter.clearRecyclerView();

        // get ids of moved files
        ArrayList<String> movedFileIds = new ArrayList<>();
        // Collected again on every load, because filesInfo is only read and never changed.
        for (MovedVaultFileInfo movedFile : filesInfo) {
            movedFileIds.add(movedFile.getFileId());
        }

        // Compose list of folders
        ArrayList<FileInfo> folders = mVaultManager.composeFolderList(vaultListResult.getFileList(), mDestinationFolder.getFolderId(), movedFileIds);
        // Sorting uses FileInfo.NAME_COMPARATOR before the list reaches the adapter.
        Collections.sort(folders, FileInfo.NAME_COMPARATOR);

        mRvAdapter.setFolders(folders);

        // Dismisses any shown progress dialog, then shows the list or the empty message depending
        // on the folder count.
        ProgressManager.dismiss();
        if (folders.size() > 0) {
            showVaultListView();
        } else {
            showNoFilesMessage();
        }
    }

    // Events

    @Override
    public void onHomeNavigationClick() {
        // Clears VaultManager's active folder list and reloads the root with -1L.
        showProgressBar();
        mVaultManager.clearActiveFoldersList();
        mVaultManager.loadVaultListForFolderForDialog(-1L, mRelationshipId);
    }

    @Override
    public void onPathItemClick(VaultPathItem vaultItem) {
        openFolder(vaultItem);
    }

    @Override
    public void onFolderItemClick(FileInfo folder) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // folder.id is parsed as a long. A non-numeric id throws NumberFormatException, and
            // taps made while offline are ignored without a message.
            VaultPathItem vaultPathItem = new VaultPathItem(Long.parseLong(folder.id), folder.name);
            openFolder(vaultPathItem);
        }
    }

    @Override
    public void onInternetStateChanged(String state) {
        super.onInternetStateChanged(state);

        // Paste is enabled only for state "C". Any other state disables it.
        if (state.equals("C")) {
            mBtnPaste.setEnabled(true);
        } else {
            mBtnPaste.setEnabled(false);
        }
    }

    public void handleErrorNetworkConnection(NetworkConnectionErrorEvent event) {
        onNetworkConnectionError(event);
    }

    public void handleErrorRequestFailed(FailedResultEvent event) {
        onRequestFailed(event);
    }

    @Override
    public void showAccountInactiveDialog() {

        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder
                .setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment neutralDialog = new AlertDialogFragment();
        neutralDialog.setArguments(dialogArgumentsBuilder.getArguments());

        // The request code 83 routes this dialog's result to the first subscription branch in
        // onActivityResult.
        neutralDialog.setTargetFragment(this, 83);
        neutralDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Subscribe
    public void onSubscriptionEvent(SubscriptionEvent event) {
        ProgressManager.dismiss();
        // "AI" opens the inactive-account dialog and "SL" opens the limit dialog with the event's
        // message. Any other code only dismisses the progress.
        if (event.getErrReasonCode().equals("AI")) {
            showAccountInactiveDialog();
        } else if (event.getErrReasonCode().equals("SL")) {
            showSubscriptionLimitDialog(event.getErrMessage());
        }
    }

    public void showSubscriptionLimitDialog(String message) {

        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder
                .setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded) + "\n\n\n" + message)
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment neutralDialog = new AlertDialogFragment();
        neutralDialog.setArguments(dialogArgumentsBuilder.getArguments());

        // The request code 84 routes this dialog's result to the second subscription branch in
        // onActivityResult.
        neutralDialog.setTargetFragment(this, 84);
        neutralDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }
}
