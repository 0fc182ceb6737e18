/*
 * Declares the operations a memo editing screen offers to whatever drives it: filling subject,
 * edit date and message, toggling the save, delete and attachment controls, showing confirmation
 * and error dialogs, and closing. It adds these to the permission and upload contracts it extends,
 * so one implementation serves all three.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.create;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.UploadView;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.List;

public interface CreatedMemoView extends BasePermissionView, UploadView {
    void setSubject(String subject);

    void setLastEditDate(String text);

    void setMessage(String message);

    void setDeleteVisibility(boolean visibility);

    void setEditFieldsEnable();

    void setAttachmentButtonVisibility(boolean visibility);

    void showSaveChangesDialog();

    void finishActivity();

    void navigateBack(boolean fromDone);

    /**
     * Title and message arrive as strings, so any unit formatting happens before this call.
     */
    void showFileSizeLimitationIsExceededDialog(String title, String message);

    void setSaveEnabled(boolean enabled);

    void showDeleteConformationDialog();

    void showAttachDialog();

    void showDeleteAttachmentDialog();

    void showAccountInactiveDialog();

    void showSubscriptionLimitDialog(String message);

    void setAttachmentsVisibility(boolean visibility);

    /**
     * Receives the full attachment list in one call, while updateAttachment below carries only a
     * single FileInfo.
     */
    void updateAttachments(List<FileInfo> attachments);

    void updateAttachment(FileInfo fileInfo);

    void showUploadInterruptedDialog(String title, String message);

    /**
     * Unlike the interrupted-upload dialog, the cancel dialog also takes its button label from the
     * caller.
     */
    void showCancelUploadDialog(String title, String messageBody, String buttonTitle);

    void showMemoNoLongerAvailableDialog();
}
