package com.fenvonia.ao.clean_architecture.presentation.quick_email;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.UploadView;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the quick email screen can be told to show or prompt for. It also takes on the
 * permission and upload callbacks of the two parent views.
 */
public interface QuickEmailView extends BasePermissionView, UploadView {

    void addCcContacts(List<ContactChipItem> contacts);

    void addContacts(List<ContactChipItem> contacts);

    void disableToField();

    void finishActivity();

    void hideKeyboard();

    void setAddAttachmentVisibility(boolean isVisible);

    void setAddingContactAreaVisibility(boolean isVisible);

    void setAttachmentsVisibility(boolean isVisible);

    /**
     * Gets both a display text and the raw text; the implementation chooses which to show.
     */
    void setCcChipsReplacerText(String text, String rawText);

    void setCcContacts(List<ContactChipItem> contacts);

    void setCcMenuItemVisibility(boolean isVisible);

    void setCcSelectedChips(List<ContactChipItem> contacts);

    void setCcVisibility(boolean isVisible);

    void setChannelName(String channelName);

    void setChipsReplacerText(String text, String rawText);

    void setContacts(List<ContactChipItem> contacts);

    /**
     * The count arrives as text, so any formatting is done before the call.
     */
    void setDraftMessagesCount(String draftsCount);

    void setEmailEncryption(boolean isEncrypted, EmailEncryptionTypeItem encryptionType);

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

    void showCancelUploadDialog(String title, String message, String rootId);

    void showDeleteDraftMessageDialog();

    /**
     * Takes ArrayList, not List like the contact setters, so callers must pass an ArrayList.
     */
    void showDraftMessages(ArrayList<DraftMessage> draftMessages);

    void showDraftsTab();

    void showEmailTab();

    void showFileSizeLimitationIsExceededDialog(String fileName, String rootId);

    void showPreviewBottomActionDialog(boolean isCameraAllowed, String cameraPermissionText);

    void showRelationshipNotFoundMessage();

    void showResizeImageItemDialog(ArrayList<String> paths);

    void showSaveToDraftsDialog();

    void showSubscriptionLimitDialog(String rootId);

    void showUploadInterruptedDialog(String fileName, String rootId);

    /**
     * Carries both the target state and whether the change may be animated.
     */
    void toggleExpanderLayout(boolean isAnimatableOn, boolean isExpanded);

    /**
     * Updates a single attachment. updateAttachments receives the whole list.
     */
    void updateAttachment(FileInfo attachment);

    void updateAttachments(List<FileInfo> attachments);
}
