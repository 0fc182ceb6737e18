/*
 * Display model of one chat message: identifiers, text or a file attachment, sender, sent time as
 * text and as epoch milliseconds, and view flags. isFirstUserMessage and newDayDate are filled in
 * by ChatMessageDivider. A non-null newDayDate both marks the first message of a day and holds the
 * header text.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat.entity;

import com.fenvonia.ao.io.models.vault.FileInfo;

import java.io.Serializable;

public class ChatMessage implements Serializable {
    private String id;
    private String ident;
    private String body;
    private String senderName;
    private FileInfo file;
    private String sentTime;
    /**
     * Epoch milliseconds; ChatMessageDivider reads it to group messages by calendar day.
     */
    private long timestamp;
    private boolean isMine;
    private boolean isLoading;
    private boolean isRead;
    private boolean isFirstUserMessage;
    private String newDayDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getBody() {
        return body;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(final String senderName) {
        this.senderName = senderName;
    }

    public String getSentTime() {
        return sentTime;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(final boolean mine) {
        isMine = mine;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSentTime(final String sentTime) {
        this.sentTime = sentTime;
    }

    public FileInfo getFile() {
        return file;
    }

    public void setFile(final FileInfo file) {
        this.file = file;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(final boolean read) {
        isRead = read;
    }

    /**
     * A message counts as an attachment exactly when it carries a FileInfo.
     */
    public boolean isAttachment(){
        return file != null;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(final boolean loading) {
        isLoading = loading;
    }

    public boolean isFirstMessageOfDay (){
        return newDayDate != null;
    }

    public boolean isFirstUserMessage() {
        return isFirstUserMessage;
    }

    public void setFirstUserMessage(boolean firstUserMessage) {
        isFirstUserMessage = firstUserMessage;
    }

    public void setNewDayDate(String newDayDate) {
        this.newDayDate = newDayDate;
    }

    public String getNewDayDate() {
        return newDayDate;
    }

    /**
     * Compares only ident, body and file; id, timestamps, sender and flags are ignored, so
     * messages differing only in those are equal. ident must be non-null on this message or the
     * comparison throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ChatMessage that = (ChatMessage) o;
        if (!ident.equals(that.ident)) return false;
        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        return file != null ? file.equals(that.file) : that.file == null;
    }

    @Override
    public int hashCode() {
        int result = ident.hashCode();
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (file != null ? file.hashCode() : 0);
        return result;
    }
}
