/*
 * Immutable set of arguments for a preview presenter: the item to show plus ten flags saying which
 * screen opened the preview. Nothing here makes the flags mutually exclusive, so more than one, or
 * none, can be true.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview.entity;

public class PreviewPresenterArguments {
    /**
     * Held by reference; PreviewItem is mutable, so later setter calls on it show through
     * getPreviewItem.
     */
    private final PreviewItem previewItem;
    private final boolean isOpenFromEmail;
    private final boolean isOpenFromChat;
    private final boolean isOpenFromManagedOfflineFiles;
    private final boolean isOpenFromQuickEmail;
    private final boolean isOpenFromVersionHistory;
    private final boolean isOpenFromVault;
    private final boolean isOpenFromFileInfo;
    private final boolean isOpenFromVersionedCreated;
    private final boolean isOpenFromMemo;
    private final boolean isOpenFromShare;

    /**
     * All ten flags are positional booleans of the same type, so swapped arguments still compile.
     * Callers must follow this exact order: email, chat, managed offline files, quick email,
     * version history, vault, file info, versioned created, memo, share.
     */
    public PreviewPresenterArguments(PreviewItem previewItem, boolean isOpenFromEmail, boolean isOpenFromChat, boolean isOpenFromManagedOfflineFiles, boolean isOpenFromQuickEmail, boolean isOpenFromVersionHistory, boolean isOpenFromVault, boolean isOpenFromFileInfo, boolean isOpenFromVersionedCreated, boolean isOpenFromMemo, boolean isOpenFromShare) {
        this.previewItem = previewItem;
        this.isOpenFromEmail = isOpenFromEmail;
        this.isOpenFromChat = isOpenFromChat;
        this.isOpenFromManagedOfflineFiles = isOpenFromManagedOfflineFiles;
        this.isOpenFromQuickEmail = isOpenFromQuickEmail;
        this.isOpenFromVersionHistory = isOpenFromVersionHistory;
        this.isOpenFromVault = isOpenFromVault;
        this.isOpenFromFileInfo = isOpenFromFileInfo;
        this.isOpenFromVersionedCreated = isOpenFromVersionedCreated;
        this.isOpenFromMemo = isOpenFromMemo;
        this.isOpenFromShare = isOpenFromShare;
    }

    public PreviewItem getPreviewItem() {
        return previewItem;
    }

    public boolean isOpenFromEmail() {
        return isOpenFromEmail;
    }

    public boolean isOpenFromChat() {
        return isOpenFromChat;
    }

    public boolean isOpenFromManagedOfflineFiles() {
        return isOpenFromManagedOfflineFiles;
    }

    public boolean isOpenFromQuickEmail() {
        return isOpenFromQuickEmail;
    }

    public boolean isOpenFromVersionHistory() {
        return isOpenFromVersionHistory;
    }

    public boolean isOpenFromVault() {
        return isOpenFromVault;
    }

    public boolean isOpenFromFileInfo() {
        return isOpenFromFileInfo;
    }

    public boolean isOpenFromVersionedCreated() {
        return isOpenFromVersionedCreated;
    }

    public boolean isOpenFromMemo() {
        return isOpenFromMemo;
    }

    public boolean isOpenFromShare() {
        return isOpenFromShare;
    }
}
