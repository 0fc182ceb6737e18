/*
 * Callbacks the compose presenter drives: showing the prepared message id, refreshing the
 * attachment list or one row, toggling the attachment section and encryption item, and
 * upload-limit dialogs. The other calls the presenter makes are declared in the extended
 * interfaces.
 */
package com.fenvonia.ao.clean_architecture.presentation.email;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.UploadView;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.List;

public interface SendMessageView extends BasePermissionView, UploadView {
    void setPreparedMessageId(String preparedMsqId);

    void setAttachmentsVisibility(boolean isVisible);

    void updateAttachments(List<FileInfo> files);

    void showAccountInactiveDialog();

    void showPreviewBottomActionDialog();

    void setEmailEncryption(boolean isCapable, EmailEncryptionTypeItem item);

    void showUploadInterruptedDialog(String title, String message);

    void showFileSizeLimitationIsExceededDialog(String title, String body);

    void updateAttachment(FileInfo file);

    /**
     * details may be null: an upload limit event passes null, a failed upload passes the
     * exception's details.
     */
    void showSubscriptionLimitDialog(String details);

    void setEmailSignature(String signatureHtml);
}
