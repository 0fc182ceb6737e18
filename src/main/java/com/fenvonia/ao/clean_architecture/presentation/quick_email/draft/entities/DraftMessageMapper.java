/*
 * Builds a new email draft from the compose screen's current values, stamped with the current time
 * and the stored forwarding and internal-only settings.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities;

import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;

public class DraftMessageMapper {

    public DraftMessage transform(String selectedChannelId, String selectedChannelName, String subject, String message, ArrayList<FileInfo> attachments, ArrayList<ContactChipItem> contacts, ArrayList<ContactChipItem> contactCc) {
        // The type is fixed to E, and the selected channel id fills the messageId parameter.
        return new DraftMessage("E", message, subject, selectedChannelId, selectedChannelName, System.currentTimeMillis(), PrefsUtils.getTrustedDomainFwdInd(), PrefsUtils.getInternalOnlyFlag(), attachments, contacts, contactCc);
    }
}
