/*
 * Parameters for loading vault files: whether to show only folders, whether to force an update, a
 * search query, a folder id and a relation id. All values are set once by the constructor and
 * exposed through getters.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

public class VaultFileRequest {

    private boolean showOnlyFolders, needForceUpdate;
    private String searchQuery, folderId, relationId;

    /**
     * The two flags come first, in the order showOnlyFolders then needForceUpdate.
     */
    public VaultFileRequest(boolean showOnlyFolders, boolean needForceUpdate, String searchQuery, String folderId, String relationId) {
        this.needForceUpdate = needForceUpdate;
        this.showOnlyFolders = showOnlyFolders;
        this.searchQuery = searchQuery;
        this.folderId = folderId;
        this.relationId = relationId;
    }

    public boolean isShowOnlyFolders() {
        return showOnlyFolders;
    }

    public boolean needForceUpdate() {
        return needForceUpdate;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getRelationId() {
        return relationId;
    }
}
