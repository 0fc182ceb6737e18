/*
 * Holds a message draft whose attachments are stored as one JSON string rather than as a list.
 * setAttachments serializes a FileInfo list with the application's shared Jackson mapper, and
 * getParsedAttachments reads it back, dropping non-vault entries whose local file no longer
 * exists. That pruning is what sets hasRemovedAttachments, so getParsedAttachments must run before
 * hasRemovedAttachments can report anything.
 */
package com.fenvonia.ao.io.models;

import android.text.TextUtils;
import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.IOUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DraftMessage {
    private String type;
    private String subject;
    private String body;
    private long date;
    /**
     * JSON array of FileInfo, or null when there are none; hasAttachments treats an empty string
     * the same as null.
     */
    private String attachments;
    private String preparedMessageId;
    /**
     * Set only by deleteRemovedAttachments and never reset, so it stays true once any parse has
     * pruned a file.
     */
    private boolean hasRemovedAttachments;


    public DraftMessage(String aType, String aBody, long aDate) {
        type = aType;
        body = aBody;
        date = aDate;
    }

    /**
     * Takes attachments already in JSON form and stores them as given, without parsing or
     * validating them.
     */
    public DraftMessage(String aType, String aSubject, String aBody, long aDate, String aAttachments, String aPreparedMessageId) {
        date = aDate;
        subject = aSubject;
        body = aBody;
        type = aType;
        attachments = aAttachments;
        preparedMessageId = aPreparedMessageId;
    }

    /**
     * Routes the list through setAttachments, so a null or empty list ends up stored as null.
     */
    public DraftMessage(String aType, String aSubject, String aBody, long aDate, List<FileInfo> aAttachments, String aPreparedMessageId) {
        date = aDate;
        subject = aSubject;
        body = aBody;
        type = aType;
        preparedMessageId = aPreparedMessageId;
        setAttachments(aAttachments);
    }

    public String getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    public String getAttachments() {
        return attachments;
    }

    public String getPreparedMessageId() {
        return preparedMessageId;
    }

    public void setAttachments(List<FileInfo> aAttachmentsList) {
        // An empty list is stored as null rather than "[]", so hasAttachments stays false for it.
        if (aAttachmentsList != null && aAttachmentsList.size() > 0) {
            ObjectMapper jsonParser = AOApplication.getJsonParser();

            try {
                attachments = jsonParser.writeValueAsString(aAttachmentsList);
            } catch (JsonProcessingException e) {
                Log.e("DraftMessage", e.getMessage());
                attachments = null;
            }
        } else {
            attachments = null;
        }
    }

    /**
     * Returns null when there are no attachments or the JSON cannot be read. The list is parsed
     * afresh on each call, so changes to it do not touch the stored string.
     */
    public List<FileInfo> getParsedAttachments() {
        List<FileInfo> attachedListInfo = null;
        if (hasAttachments()) {
            try {
                // The anonymous subclass keeps the generic element type, so Jackson builds
                // FileInfo objects instead of maps.
                TypeReference<ArrayList<FileInfo>> typeReference = new TypeReference<ArrayList<FileInfo>>() {
                };

                attachedListInfo = AOApplication.getJsonParser().readValue(attachments, typeReference);
                // Pruning affects only this parsed copy; the stored JSON still lists the missing
                // files.
                deleteRemovedAttachments(attachedListInfo);
            } catch (IOException e) {
                Log.e("DraftMessage", e.getMessage());
            }
        }
        return attachedListInfo;
    }

    private void deleteRemovedAttachments(List<FileInfo> aAttachedListInfo) {
        Iterator<FileInfo> iterator = aAttachedListInfo.iterator();

        while (iterator.hasNext()) {
            FileInfo fileInfo = iterator.next();

            // Vault files are never removed here; only non-vault entries are checked against the
            // file system.
            if (!fileInfo.isVaultFile() && !IOUtils.isFileExists(fileInfo.localPath)) {
                hasRemovedAttachments = true;
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
    }

    public boolean hasAttachments() {
        return !TextUtils.isEmpty(attachments);
    }

    public boolean hasRemovedAttachments() {
        return hasRemovedAttachments;
    }
}
