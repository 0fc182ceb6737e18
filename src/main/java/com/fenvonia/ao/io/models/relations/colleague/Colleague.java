/*
 * Holds one colleague relationship row: the constructor takes all ten values and each getter
 * returns one of them unchanged. There are no setters, checks or parsing.
 */
package com.fenvonia.ao.io.models.relations.colleague;

public class Colleague {
    private String relId;
    private String typeIdent;
    private String relDisplayName;
    /**
     * The four item counts are kept as strings, unlike isOnline and usersInRelation, so callers
     * that need numbers must parse them; a null or non-numeric value passes through as given.
     */
    private String callItemsCount;
    private String messageItemsCount;
    private String textChatItemsCount;
    private String fileAccessItemsCount;
    /**
     * Favorite status stays a string flag and isFavorite() returns it as is rather than as a
     * boolean.
     */
    private String isFavorite;
    private int isOnline;
    private int usersInRelation;

    /**
     * Seven string parameters come first, so swapping two of them, for example a count and the
     * favorite flag, still compiles and silently stores wrong data.
     */
    public Colleague(String relId, String typeIdent, String relDisplayName, String callItemsCount,
                     String messageItemsCount, String textChatItemsCount, String fileAccessItemsCount,
                     String isFavorite, int isOnline, int usersInRelation) {

        this.relId = relId;
        this.typeIdent = typeIdent;
        this.relDisplayName = relDisplayName;
        this.callItemsCount = callItemsCount;
        this.messageItemsCount = messageItemsCount;
        this.textChatItemsCount = textChatItemsCount;
        this.fileAccessItemsCount = fileAccessItemsCount;
        this.isFavorite = isFavorite;
        this.isOnline = isOnline;
        this.usersInRelation = usersInRelation;
    }

    public String getRelId() {
        return relId;
    }

    public String getTypeIdent() {
        return typeIdent;
    }

    public String getRelDisplayName() {
        return relDisplayName;
    }

    public String getCallItemsCount() {
        return callItemsCount;
    }

    public String getMessageItemsCount() {
        return messageItemsCount;
    }

    public String getTextChatItemsCount() {
        return textChatItemsCount;
    }

    public String getFileAccessItemsCount() {
        return fileAccessItemsCount;
    }

    public String isFavorite() {
        return isFavorite;
    }

    public int isOnline() {
        return isOnline;
    }

    public int getUsersInRelation() {
        return usersInRelation;
    }
}
