/*
 * Contract the preview screen implements so its presenter can drive it: choosing which viewer
 * layout is visible for PDF, audio, text, HTML, image or video, loading thumbnails, remote
 * previews or local files, toggling menu items and buttons, showing download and removal messages
 * and dialogs, and opening, sharing or refreshing the screen. It extends BasePermissionView, so
 * implementors also supply that interface's members.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;
import com.fenvonia.ao.utils.mimetype.MimeType;

public interface PreviewView extends BasePermissionView {


    void displayTxt();

    void displayHtml();

    void showStartDownloadMessage();


    void finishActivityAfterDeleteVersionHistory();

    void refreshActivityAfterRemoveFileFromDevice();


    /**
     * Each setViewVisibilityFor method picks the layout for one content kind; only the image and
     * video variants take an extra flag.
     */
    void setViewVisibilityForPdf();

    void setViewVisibilityForAudio();

    void setViewVisibilityForTxt();

    void setViewVisibilityForHtml();

    /**
     * The isVisible flag decides whether the image view is shown.
     */
    void setViewVisibilityForImage(boolean isVisible);

    void setViewVisibilityForVideo(boolean isVideoNeedPreviewThumbnails);

    /**
     * Thumbnail and remote preview calls take a cache key alongside the URL; displayPreview also
     * takes a fallback URL and a video flag.
     */
    void displayPreviewThumbnail(String urlThumbnail, String cacheKey);
    void displayLocalFilePreview(String localPath);
    void displayPdf(String localPath);

    void displayPreview(String url, String fallbackUrl, boolean isVideo, String cacheKey);

    void setPreviewName(String name);

    /**
     * Same parameters as OfflineFilesView.openFile: display name, local path and resolved
     * MimeType.
     */
    void openFile(String name, String localPath, MimeType mimeType);

    void setDeleteButtonEnabled(boolean enable);

    void setDownloadButtonEnabled(boolean enable);

    void refreshStateOfDownloadButton(PreviewItem item);

    void setEnablePlayButton(boolean isVideo, boolean isEnable);

    void setShareMenuItemVisible(boolean visible);

    void refreshActivity();

    /**
     * Each menu and icon setter takes its own visibility flag, so the presenter can set every item
     * independently.
     */
    void setRemoveFromDeviceMenuItemVisible(boolean visible);

    void setDeleteMenuItemVisible(boolean visible);

    void setMoveToEditMenuItemVisible(boolean visible);

    void setMoveToVaultMenuItemVisible(boolean visible);

    void setOpenInMenuItemVisible(boolean visible);

    void setDownloadMenuItemVisible(boolean visible);

    void setOfflineFileIconVisible(boolean visible);

    void addInfoMessageForTextFile();

    /**
     * Receives the message the dialog shows.
     */
    void showRemoveDialog(String message);

    void showFileDownloadFailed();

    void showFileDownloadFinished();

    void showDeleteVersionedFileDialog();

    void showRefreshPreviewMessage(boolean isVisible, boolean isConnected);

    void setIsPubNubNeed();

    void addInfoMessageForUnsupportedFile(boolean isButtonVisible);



    void openShareActivity();
}
