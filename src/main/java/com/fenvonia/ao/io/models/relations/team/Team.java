/*
 * Holds one team (group) with its flags, item counts and member counts, set once through the
 * constructor. Getters return stored values unchanged, except isClientDefault(), which turns its
 * string flag into a boolean.
 */
package com.fenvonia.ao.io.models.relations.team;

public class Team {
    private String groupId;
    private String groupName;
    private String typeIdent;
    /**
     * Favorite, chat and client-default flags are stored as strings; only the client-default flag
     * is converted, by isClientDefault().
     */
    private String isFavorite;
    private String canChat;
    private String isClientDefault;
    /**
     * Unlike Colleague, these item counts are ints.
     */
    private int callItemsCount;
    private int messageItemsCount;
    private int textChatItemsCount;
    private int fileAccessItemsCount;
    /**
     * Active and total member counts are stored separately; nothing checks that active is at most
     * all.
     */
    private int activeMembCount;
    private int allMembCount;

    /**
     * Argument order matters: six strings come before six ints, and swapping two of the same type
     * still compiles.
     */
    public Team(String groupId, String groupName, String typeIdent, String isFavorite,
                String canChat, String isClientDefault, int callItemsCount, int messageItemsCount,
                int textChatItemsCount, int fileAccessItemsCount, int activeMembCount, int allMembCount) {

        this.groupId = groupId;
        this.groupName = groupName;
        this.typeIdent = typeIdent;
        this.isFavorite = isFavorite;
        this.canChat = canChat;
        this.isClientDefault = isClientDefault;
        this.callItemsCount = callItemsCount;
        this.messageItemsCount = messageItemsCount;
        this.textChatItemsCount = textChatItemsCount;
        this.fileAccessItemsCount = fileAccessItemsCount;
        this.activeMembCount = activeMembCount;
        this.allMembCount = allMembCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getActiveMembCount() {
        return activeMembCount;
    }

    public int getAllMembCount() {
        return allMembCount;
    }

    public String getTypeIdent() {
        return typeIdent;
    }

    public String isFavorite() {
        return isFavorite;
    }

    public String canChat() {
        return canChat;
    }

    public int getCallItemsCount() {
        return callItemsCount;
    }

    public int getMessageItemsCount() {
        return messageItemsCount;
    }

    public int getTextChatItemsCount() {
        return textChatItemsCount;
    }

    public int getFileAccessItemsCount() {
        return fileAccessItemsCount;
    }

    public boolean isClientDefault() {
        // True only for exactly "Y" (case-sensitive); "y", "N" or "" give false. A null flag
        // passed to the constructor throws NullPointerException here.
        return isClientDefault.equals("Y");
    }
}
