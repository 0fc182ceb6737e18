/*
 * Declares what a presenter can ask the quick email screen to do: fill and show the To and Cc chip
 * fields, subject, body, signature, channel name and encryption state, manage attachments and the
 * drafts tab, and open the various confirmation and limit dialogs. Because it extends the
 * permission and upload view contracts, an implementer must satisfy those as well.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.UploadView;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.List;

public interface QuickEmailView extends BasePermissionView, UploadView {

    /**
     * Both add and set variants exist for To and Cc chips and take the same list type. The
     * signatures alone do not show whether add appends or set replaces, so check the
     * implementation before swapping one for the other.
     */
    void addCcContacts(List<ContactChipItem> contacts);

    void addContacts(List<ContactChipItem> contacts);

    void disableToField();

    void finishActivity();

    void hideKeyboard();

    void setAddAttachmentVisibility(boolean isVisible);

    void setAddingContactAreaVisibility(boolean isVisible);

    void setAttachmentsVisibility(boolean isVisible);

    /**
     * Gets the first chip's name and the text that counts the other chips.
     */
    void setCcChipsReplacerText(String name, String more);

    void setCcContacts(List<ContactChipItem> contacts);

    void setCcMenuItemVisibility(boolean isVisible);

    void setCcSelectedChips(List<ContactChipItem> contacts);

    void setCcVisibility(boolean isVisible);

    void setChannelName(String channelName);

    void setChipsReplacerText(String name, String more);

    void setContacts(List<ContactChipItem> contacts);

    /**
     * The count arrives as text, so any formatting of the number is the caller's job.
     */
    void setDraftMessagesCount(String draftsCount);

    void setEmailEncryption(boolean isEnabled, EmailEncryptionTypeItem encryptionType);

    void setEmailSignature(String emailSignature);

    void setMessage(String message);

    void setSelectedChips(List<ContactChipItem> contactChipItems);

    void setSendEmailButtonEnabled(boolean isEnabled);

    void setSubject(String subject);

    void showAccountInactiveDialog();

    void showAddCcContactPopupMenu();

    void showAddContactPopupMenu();

    void showAttachDialog();

    void showAttachTypeDialog();

    void showCancelUploadDialog(String title, String message, String cancelMessage);

    void showDeleteDraftMessageDialog();

    /**
     * Takes an ArrayList, the same type DraftAdapter.setDrafts accepts, so a plain List cannot be
     * passed through.
     */
    void showDraftMessages(ArrayList<DraftMessage> draftMessages);

    void showDraftsTab();

    void showEmailTab();

    void showFileSizeLimitationIsExceededDialog(String title, String message);

    void showPreviewBottomActionDialog(boolean isForwarded, String fileVersion);

    void showRelationshipNotFoundMessage();

    void showResizeImageItemDialog(ArrayList<String> paths);

    void showSaveToDraftsDialog();

    void showSubscriptionLimitDialog(String message);

    void showUploadInterruptedDialog(String title, String message);

    /**
     * Carries both the target state and whether to toggle only when the state differs.
     */
    void toggleExpanderLayout(boolean isVisible, boolean onlyIfChanged);

    void updateAttachment(FileInfo attachment);

    /**
     * Takes the full list, while updateAttachment above takes a single file.
     */
    void updateAttachments(List<FileInfo> attachments);
}
