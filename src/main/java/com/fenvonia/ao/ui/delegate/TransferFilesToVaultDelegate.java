/*
 * Moves converse files into the user's vault through a chain of asynchronous service calls and bus
 * events. transferToVault starts a move. Several files go through a destination dialog, whose
 * result returns via onActivityResult; a single file goes straight on. Each move lists the vault
 * root, finds or creates a folder with the localized downloads name, then transfers queued files
 * one at a time, with each completion event starting the next. mFiles is the shared queue and
 * mOperation gates the handlers; the host must call onAttach before starting so that events reach
 * the @Subscribe methods.
 */
package com.fenvonia.ao.ui.delegate;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.fragment.app.DialogFragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.MoveToVaultDialog;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileDeletedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileTransferredEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFolderCreatedEvent;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.VaultFileList;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;

public class TransferFilesToVaultDelegate {
    private static final String TAG = TransferFilesToVaultDelegate.class.getSimpleName();
    /**
     * Marker for no operation in progress; clearOperationValue sets it so later folder-list and
     * folder-created events are ignored.
     */
    private static final int UNDEFINED = 100;
    public static final int MOVE_TO_VAULT = 103;
    private final BaseFragment mAttachedFragment;
    private String mConverseId;
    private String mMsgType;
    private String mDownloadsFolderId;
    /**
     * String form of -1, used as the not-found marker for mDownloadsFolderId; the same -1 is
     * passed as the folder id when listing and creating at the vault root.
     */
    private static final String ROOT_FOLDER_ID = String.valueOf(-1l);
    /**
     * Count of files picked in the destination dialog; it stays 0 on the direct single-file path
     * and chooses the singular or plural success text.
     */
    private int mCountTransferedFiles;
    /**
     * Batch size and, for a single file, its name; these outlive the queue draining, so the
     * success message can still describe what was moved.
     */
    private int mMoveToVaultFileCount;
    private String mMoveToVaultFileName;
    /**
     * Files still to transfer; the head is always the one in flight and is removed only when its
     * transfer event arrives.
     */
    private LinkedList<FileInfo> mFiles;
    private int mOperation;

    public TransferFilesToVaultDelegate(BaseFragment attachedFragment) {
        mAttachedFragment = attachedFragment;
        mFiles = new LinkedList<>();
    }

    public void setMsgType(String msgType) {
        mMsgType = msgType;
    }

    public void setConverseId(String converseId) {
        mConverseId = converseId;
    }

    /**
     * Must run before any request starts, or the service results never reach the handlers below.
     */
    public void onAttach() {
        BusProvider.getInstance().register(this);
    }

    public void onDetach() {
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Handles the destination dialog's result when the host forwards it; the request code ties it
     * to the dialog shown in transferToVault, and a result other than RESULT_OK queues nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityUtils.REQUEST_CODE_FILE_TRANSFER_TO_VAULT && resultCode == Activity.RESULT_OK) {
            ArrayList<FileInfo> selectedFiles = (ArrayList<FileInfo>) data.getSerializableExtra("ARG_DATA");
            mCountTransferedFiles = selectedFiles.size();
            moveToVaultInternal(selectedFiles);
        }
    }

    /**
     * @param fileInfoList - list of selected converse files, which suppose to be moved into vault.
     */
    public void transferToVault(ArrayList<FileInfo> fileInfoList, @Operation int operation) {
        // Null or empty input only logs and returns, leaving earlier state untouched.
        if (fileInfoList == null || fileInfoList.isEmpty()) {
            Log.e(TAG, "Can't " + operationToString(operation) + " vault null or empty files.");
            return;
        }
        // Drops leftovers from an earlier run so the queue holds only this batch.
        if (mFiles.size() > 0) {
            mFiles.clear();
        }
        mOperation = operation;
        if (operation == MOVE_TO_VAULT) {
            // Example: three files open the dialog and wait for onActivityResult; one file skips
            // the dialog and is queued at once.
            if (fileInfoList.size() > 1) {
                // 1) select destination folder
                final DialogFragment moveToVaultDialog = MoveToVaultDialog.newInstance(fileInfoList);
                moveToVaultDialog.setTargetFragment(mAttachedFragment, ActivityUtils.REQUEST_CODE_FILE_TRANSFER_TO_VAULT);
                moveToVaultDialog.show(mAttachedFragment.getFragmentManager(), MoveToVaultDialog.TAG);
            } else {
                moveToVaultInternal(fileInfoList);
            }
        }
    }

    /** 1) get own vault file list,
     * 2) parse result and find the downloads folder
     * 3.1) if the downloads folder is found => transfer converse files into it
     * 3.2) if no downloads folder is found => create it in vault, get result, transfer converse files into it
     */
    private void moveToVaultInternal(ArrayList<FileInfo> fileInfoList) {
        mMoveToVaultFileCount = fileInfoList.size();
        if (mMoveToVaultFileCount == 1) {
            mMoveToVaultFileName = fileInfoList.get(0).name;
        }
        mFiles.addAll(fileInfoList);
        // 1) retrieve VaultFileList
        ProgressManager.show(mAttachedFragment.getActivity());
        // Lists the vault root (-1L); the reply arrives as a VaultFileList event in
        // onVaultFileListReceive, and the progress shown above is dismissed in
        // onVaultFileTransferred once the queue empties.
        AOService.getVaultFileList(mAttachedFragment.getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(), -1L, false);
    }

    /**
     * Deletes the given files in one service call using their ids, recording the count and single
     * name the same way a move does; files are appended to mFiles without clearing it first.
     */
    public void removeFiles(ArrayList<FileInfo> fileInfoList) {
        int filesCount = fileInfoList.size();
        ArrayList<String> converseFiles = new ArrayList<>();
        for (FileInfo fileInfo : fileInfoList) {
            converseFiles.add(fileInfo.id);
        }
        mMoveToVaultFileCount = filesCount;
        if (mMoveToVaultFileCount == 1) {
            mMoveToVaultFileName = fileInfoList.get(0).name;
        }
        mFiles.addAll(fileInfoList);
        ProgressManager.show(mAttachedFragment.getActivity());
        AOService.deleteVaultFile(mAttachedFragment.getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(), converseFiles);
    }

    @Subscribe
    public void onVaultFileListReceive(VaultFileList vaultFileList) {
        // Acts only while a move is pending; list events at other times are ignored.
        if (mOperation == MOVE_TO_VAULT) {
            // Reset to the not-found marker so a folder id from an earlier run is not reused.
            mDownloadsFolderId = ROOT_FOLDER_ID;
            String downloadsFolderName = mAttachedFragment.getString(R.string.downloads);
            // look up the downloads folder in the file list
            for (FileInfo fileInfo : vaultFileList.fileList) {
                // Matches on the exact localized downloads name; the first match wins.
                if (fileInfo.name.equals(downloadsFolderName)) {
                    mDownloadsFolderId = fileInfo.id;
                    break;
                }
            }
            // if no such folder found - create new one in vault
            if (mDownloadsFolderId.equals(ROOT_FOLDER_ID)) {
                // The new folder's id arrives in onFolderCreated, which then starts the first
                // transfer.
                AOService.createVaultFileFolder(mAttachedFragment.getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(), downloadsFolderName, -1L);
            }
            // else - transfer it
            else {
                // Sends the queue head; the rest follow one by one from onVaultFileTransferred.
                transferConverseFile(mFiles.getFirst().id);
            }
        }
    }

    @Subscribe
    public void onVaultFileTransferred(final VaultFileTransferredEvent vaultFileTransferredEvent) {
            // Each completed transfer broadcasts a vault event before the queue advances.
            PubnubManager.sendVaultEvent("move_to_vault", null, PrefsUtils.getPickedRelationshipId(), PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName());
            // The completed file is the head, since only the head is ever sent.
            mFiles.removeFirst();
            if (mFiles.isEmpty()) {
                // The message is built while mOperation is still MOVE_TO_VAULT. After
                // clearOperationValue, the formatter would read the now-empty mFiles, and getFirst
                // on an empty LinkedList throws.
                showSuccessMessage(vaultFileTransferredEvent);
                ProgressManager.dismiss();
                clearOperationValue();
                mCountTransferedFiles = 0;
            }
            else {
                transferConverseFile(mFiles.getFirst().id);
            }
    }

    @Subscribe
    public void onFolderCreated(VaultFolderCreatedEvent vaultFolderCreatedEvent) {
        // Ignores folder events outside a move or when nothing is queued.
        if (mOperation != MOVE_TO_VAULT || mFiles.isEmpty()) return;
        mDownloadsFolderId = vaultFolderCreatedEvent.getFolderId();
        transferConverseFile(mFiles.getFirst().id);
    }

    private void transferConverseFile(String fileId) {
        // Sends one file into mDownloadsFolderId, so that field must be set before any call here.
        AOService.transferConverseFileToVault(mAttachedFragment.getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(), mMsgType, mConverseId, fileId, mDownloadsFolderId);
    }

    private void sendResult() {
        mAttachedFragment.getActivity().setResult(Activity.RESULT_OK);
        mAttachedFragment.getActivity().finish();
    }

    private void showSuccessMessage(Object event) {
        String localizationValue = null;
        if (event instanceof VaultFileTransferredEvent) {
            // Example: 4 files picked in the dialog give the plural text formatted with 4; 0
            // (direct single-file path) or 1 gives the singular text.
            if (mCountTransferedFiles == 0 || mCountTransferedFiles == 1) {
                localizationValue = mAttachedFragment.getLocalisedString(R.string.n_and_vault_successmoved_msg);
            } else {
                localizationValue = String.format(mAttachedFragment.getLocalisedString(R.string.n_and_vault_successmoved_msg_files), mCountTransferedFiles);
            }
        } else if (event instanceof VaultFileDeletedEvent) {
            localizationValue = mAttachedFragment.getLocalisedString(R.string.n_and_vault_successdeleted_msg);
        }
        // Any other event type produces no message.
        if (localizationValue == null) return;
        final String message = formatMessageAccordingToFilesCount(localizationValue);
        mAttachedFragment.showSuccessMessage(message);
    }

    private String formatMessageAccordingToFilesCount(String value) {
        int tempCount;
        // During a move the saved batch count is used, because mFiles is empty by the time the
        // message is built.
        if (mOperation == MOVE_TO_VAULT) {
            tempCount = mMoveToVaultFileCount;
        } else {
            tempCount = mFiles.size();
        }

        final int size = tempCount;
        final String quotedText;
        // Example: a count of 3 gives the items-count text formatted with 3; a count of 1 with
        // name report.pdf gives 'report.pdf' in single quotes.
        if (size > 1)
            quotedText = String.format(mAttachedFragment.getLocalisedString(R.string.n_vault_items_count_format), size);
        else {
            if (mOperation == MOVE_TO_VAULT) {
                quotedText = String.format("'%s'", mMoveToVaultFileName);
            } else {
                quotedText = String.format("'%s'", mFiles.getFirst().name);
            }
        }
        // The quoted text fills the placeholder of the chosen localized message.
        return String.format(value, quotedText);
    }

    public void clearOperationValue() {
        mOperation = UNDEFINED;
    }

    private static String operationToString(@Operation int operation) {
        return "move to own";
    }

    /**
     * Lets the host check a request code before forwarding onActivityResult here.
     */
    public boolean shouldHandleRequest(int requestCode) {
        return (requestCode == ActivityUtils.REQUEST_CODE_FILE_TRANSFER_TO_VAULT);
    }

    /**
     * Restricts the operation argument to the two listed values when the code is checked; SOURCE
     * retention keeps the annotation out of the compiled class.
     */
    @IntDef({MOVE_TO_VAULT, UNDEFINED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operation {
    }
}
