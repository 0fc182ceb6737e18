/*
 * Defines the calls that drive the versioned-file list screen: showing and updating the list,
 * opening action, rename, delete and save dialogs, and tracking multi-selection with its
 * animations. VaultVersionedListFragment implements it and attaches itself to the presenter,
 * turning each call into adapter, bottom bar or dialog work. Dialog answers do not come back as
 * return values; they arrive later through the fragment's activity results.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileClickInfo;

import java.util.ArrayList;
import java.util.List;

public interface VaultVersionedListView extends BasePermissionView {
    void showFiles(List<VaultFile> vaultFiles);

    void showFileActionsDialog(boolean isCurrentVersion, boolean isDownloaded);

    /**
     * The fragment receives this name and hands it to the rename edit dialog.
     */
    void showRenameDialog(String oldFileName);

    void showSuccessfullyRenameMessage(String message);

    void updateFiles(ArrayList<VaultFile> newFiles);

    void finishActivity();

    void showSaveDialog(String fileId, String fileName);

    void showFileDownloadFinished();

    void refreshFile(VaultFile vaultFile);

    /**
     * True asks for the latest-version form of the delete dialog, false for the selected-versions
     * form.
     */
    void showDeleteVersionedFileDialog(boolean isSingleFileSelected);

    void showRemoveDialog(String title);

    void showBottomBarActionsDialog(boolean isCurrentVersion, boolean isPreviousVersion, boolean isDownloaded);

    void showFileChooserForResult();

    void showNonMatchingFilenameDialog();

    void showStartDownloadMessage();

    void setActiveMode(boolean isActiveMode);

    void notifyPressedItemChanged(int fileIndex);

    void changeSelectedFilesBarInfo(int selectedFilesSize);

    void showFirstItemAnimation(VaultFileClickInfo clickInfo);

    void showSecondItemAnimation(VaultFileClickInfo clickInfo);

    void showEndItemAnimation();

    /**
     * The fragment passes this count to the bottom bar's changeBackground.
     */
    void completeAnimation(int numberOfSelectedFiles);

    void updateFilesAfterDeselection(List<VaultFile> files);
    void showUploadInterruptedDialog(String title, String message);
}
