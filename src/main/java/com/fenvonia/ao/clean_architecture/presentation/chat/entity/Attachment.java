/*
 * Holds the files sent together in one message, with the send time in milliseconds and a message
 * ident. messageId is the only mutable field and stays null until setMessageId is called. The file
 * list is kept by reference, so getFiles returns that same list, and the name and path lists come
 * from its current contents through FileInfo helpers.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat.entity;

import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Attachment {

    private final long sentTimeMills;

    private String messageId;

    private final String messageIdent;
    private final LinkedList<FileInfo> files;

    public Attachment(long sentTimeMills, String messageIdent, LinkedList<FileInfo> files) {
        this.sentTimeMills = sentTimeMills;
        this.messageIdent = messageIdent;
        this.files = files;
    }

    public long getSentTimeMills() {
        return sentTimeMills;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageIdent() {
        return messageIdent;
    }

    public LinkedList<FileInfo> getFiles() {
        return files;
    }

    public List<String> getFileNames(){
        return FileInfo.obtainNames(files);
    }

    public ArrayList<String> getFilePaths(){
        return FileInfo.obtainPaths(files);
    }
}
