/*
 * Contract through which the item-details screen is driven. It covers attached files and their
 * download, upload, delete and offline states, e-sign confirmations and results, reply and delete
 * dialogs, and the sender, recipient and CC lists. These calls come on top of the permission
 * handling inherited from BasePermissionView.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipient;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.List;

public interface ItemDetailsView extends BasePermissionView {

    void chooseFileToUpload();

    void addAttachedFiles(ArrayList<FileInfo> attachedFiles, boolean hasPendingESignFile);

    void showStartDownloadMessage();

    void showFileDownloadFailed();

    void showFileDownloadFinished();

    void updateFile(FileInfo vaultFile);

    void updateFileInfo(String vaultFileId);

    void addFile(FileInfo vaultFile);

    void updateVaultFile(ArrayList<FileInfo> cachedContents);

    void updateEvent();

    void updateItemDetails();

    void showDeleteFileSnackbar(String message, String fileId);

    void showDeleteDialog();

    void showReplyOptionsDialog();

    /**
     * Each receiver is a pair of two strings. setSender and setCcReceivers use the same pair
     * shape.
     */
    void setReceivers(ArrayList<Pair<String, String>> receivers);

    void setCcReceivers(ArrayList<Pair<String, String>> ccReceivers);

    void setDeleteFlow();

    void setSender(Pair<String, String> sender);

    void showDeleteVersionedFileDialog();

    void showESignConfirmDialog(String message);

    void setESignResponseVisible(List<ESignRecipient> eSignRecipients);

    void setOpenESignEmailVisible();

    void showRegistrationNowDialog();

    /**
     * Passes the offline action together with the list of files it applies to, so several files
     * can change state in one call.
     */
    void updateOfflineFileState(PreviewFileAction action, List<FileInfo> vaultFiles);

    void showESignUpdateFailedDialog();

    void showESignRequestDownloadDialog();

    /**
     * Takes the title and the message of the interrupted-upload dialog.
     */
    void showUploadInterruptedDialog(String title, String message);

    void showNonMatchingFilenameDialog();

    void showEmailInfoDialog(String text);
}
