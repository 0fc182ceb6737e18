/*
 * Declares the screen-side operations a presenter calls to drive the vault file browser. These
 * cover listing, refreshing and removing files, choice and attachment-selection mode, camera,
 * recorder and file-chooser intents, folder and file dialogs, move and copy targets, downloads,
 * sharing, item animations and sorting. They are added to the permission and upload contracts it
 * extends. Every method returns void.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.UploadView;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileClickInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.mimetype.MimeType;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public interface VaultView extends BasePermissionView, UploadView {

    void showFiles(List<VaultFile> files);
    void updateFiles(List<VaultFile> files);
    void updateFilesAfterDeselection(List<VaultFile> files);
    void navigateBack();
    void showAttachDialog();
    void showEmptyState(boolean isEmpty);
    void changeSelectedFilesBarInfo(int selectedItemCounter);
    void setChoiceMode(boolean isChoiceMode);
    void setBottomBarSelectAttachmentModeButtonsVisibility();
    void returnSelectAttachments(ArrayList<FileInfo> fileInfos);
    /**
     * The subject is created by the caller and passed in with the request, so both sides hold the
     * same instance.
     */
    void sendTakePhotoIntent(File filePath, PublishSubject<PinCodeAction> pinCodeActionObservable);
    void sendRecordVideoIntent(File filePath, PublishSubject<PinCodeAction> pinCodeActionObservable);
    void sendRecordAudioIntent();
    void showFileChooserForResult(PublishSubject<PinCodeAction> pinCodeActionObservable);
    void showCreateFolderDialog();
    void showSuccessfullyCreateFolderMessage(String message);
    void showSuccessfullyRenameMessage(String fileId, String message);
    void showSaveDialog(String fileId, String fileName);
    void showMoveToActivity(ArrayList<MovedVaultFileInfo> files, String fileName);
    void showCopyToActivity(ArrayList<MovedVaultFileInfo> files, String fileName);
    void showMoveToOtherAreaActivity(ArrayList<MovedVaultFileInfo> files, String fileName);
    void showCopyToOtherAreaActivity(ArrayList<MovedVaultFileInfo> files, String fileName);
    void showRenameDialog(String selectedFileName, String title);
    void showRemoveDialog(String message);
    void showSuccessfullyDeleteMessage(String message);
    /**
     * Takes the ids of removed entries, not VaultFile objects, so an implementation has to match
     * them against its own list.
     */
    void deleteFilesFromList(ArrayList<String> deletedIds);
    void updateClickedItem(VaultFile clickedItem);
    void updateDownloadedItem(VaultFile download);
    void openFile(FileInfo fileInfo, MimeType mimeType);
    void shareCompleted();
    /**
     * Three positional flags of the same type: swapped arguments still compile but pass the wrong
     * state.
     */
    void showFileActionsDialog(boolean isDownloaded, boolean isVersioned, boolean isCanDownloadSharedFile);
    void showBottomBarActionsDialog(String fileType, boolean isDownloaded, boolean isSelectAttachmentMode,
                                    boolean isOnlyFiles, boolean isCanDownloadSharedFile);

    void openShareActivity(VaultFile clickedItem);
    void showRelationshipInfo(RelationshipInfo relationshipInfo);
    void showShareMenu();
    void showRelationshipName();
    void showStartDownloadMessage();
    void showGalleryDialog(String editMessage, String galleryName, String title);
    void showRegistrationNowDialog();
    void showAccountInactiveDialog();
    void showFolderActionsDialog();
    void updateNavigationView(VaultPathItem vaultPathItem);
    /**
     * Takes the same argument type that VaultVersionedCreateDialog requires in its arguments
     * bundle.
     */
    void showCreateVersionedDialog(VaultVersionedCreateArguments vaultVersionedCreateArguments);
    void notifyPressedItemChanged(int pressedItem);
    /**
     * The three animation steps are separate calls, and the interface enforces no order between
     * them.
     */
    void showFirstItemAnimation(VaultFileClickInfo vaultFileClickInfo);
    void showSecondItemAnimation(VaultFileClickInfo vaultFileClickInfo);
    void showEndItemAnimation();
    /**
     * The sort type is a plain int without the SortBy check, and the Comparator is raw, so its
     * element type is not checked at compile time.
     */
    void sortAdapter(int selectedSortType, Comparator comparator);

    /**
     * Title and message are followed by four positional booleans, so callers must keep their
     * order.
     */
    void showSelectAsAttachmentDialog(String title, String message, boolean sendByEmail, boolean sendByQuickEmail, boolean selectAsAttachment, boolean sendByMemo);

    void showDeleteVersionedFileActionSheet();

    void completeAnimation(int numberOfSelectedFiles);

    void showFileDownloadFinished();

    void showFileDownloadFailed();

    void showSubscriptionLimitDialog(String postfixForSubLimit);

    void showUploadInterruptedDialog(String title, String message);

    void showNonMatchingFilenameDialog();

    void showFileSizeLimitationIsExceededDialog(String title, String message);
}
