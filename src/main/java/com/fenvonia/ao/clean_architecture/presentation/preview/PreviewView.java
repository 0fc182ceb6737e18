package com.fenvonia.ao.clean_architecture.presentation.preview;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.utils.mimetype.MimeType;

/**
 * Contract the preview presenter drives; it also extends BasePermissionView for permission
 * requests.
 */
public interface PreviewView extends BasePermissionView {


    void displayTxt();

    void displayHtml();

    void showStartDownloadMessage();


    void finishActivityAfterDeleteVersionHistory();

    /**
     * Distinct from refreshActivity so removing a device file can be handled apart from other
     * refreshes.
     */
    void refreshActivityAfterRemoveFileFromDevice();


    void setViewVisibilityForPdf();

    void setViewVisibilityForAudio();

    void setViewVisibilityForTxt();

    void setViewVisibilityForHtml();

    /**
     * The zipFile flag is passed through by the caller; displayPreview takes the same flag.
     */
    void setViewVisibilityForImage(boolean zipFile);

    void setViewVisibilityForVideo(boolean online);

    void displayPreviewThumbnail(String url, String fileName);
    void displayLocalFilePreview(String filePath);
    void displayPdf(String url);

    void displayPreview(String url, String fileName, boolean zipFile, String fileId);

    void setPreviewName(String name);

    void openFile(String mFileName, String mLocalPath, MimeType mimeType);

    void setDeleteButtonEnabled(boolean enable);

    void setDownloadButtonEnabled(boolean enable);

    void refreshStateOfDownloadButton(PreviewItem item);

    void setEnablePlayButton(boolean enable, boolean isOnlineFile);

    void setShareMenuItemVisible(boolean visible);

    void refreshActivity();

    void setRemoveFromDeviceMenuItemVisible(boolean visible);

    void setDeleteMenuItemVisible(boolean visible);

    void setMoveToEditMenuItemVisible(boolean visible);

    void setMoveToVaultMenuItemVisible(boolean visible);

    void setOpenInMenuItemVisible(boolean visible);

    void setDownloadMenuItemVisible(boolean visible);

    void setOfflineFileIconVisible(boolean visible);

    void addInfoMessageForTextFile();

    /**
     * Receives the file name so the dialog can show which file will be removed.
     */
    void showRemoveDialog(String previewItemFileName);

    void showFileDownloadFailed();

    void showFileDownloadFinished();

    void showDeleteVersionedFileDialog();

    void showRefreshPreviewMessage(boolean show, boolean isUnavailable);

    void setIsPubNubNeed();

    void addInfoMessageForUnsupportedFile(boolean vattachments);



    void openShareActivity();
}
