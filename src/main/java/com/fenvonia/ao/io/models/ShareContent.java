/*
 * Serializable pairing of a message text with a list of FileInfo files to share.
 */
package com.fenvonia.ao.io.models;

import com.fenvonia.ao.io.models.vault.FileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs FileInfo and the list implementation to be
 * serializable.
 */
public class ShareContent implements Serializable {

    private String message;
    private List<FileInfo> files;

    public ShareContent(String aMessage, List<FileInfo> aFiles) {
        files = aFiles;
        message = aMessage;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public String getMessage() {
        return message;
    }
}
