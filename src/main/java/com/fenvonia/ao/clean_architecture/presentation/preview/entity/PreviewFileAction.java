/*
 * Immutable message for the preview file action subject. The presenter sends one holding the file
 * id, the new local path and DOWNLOAD when a download finishes.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview.entity;

import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFileActionType;

public class PreviewFileAction {
    /**
     * In the presenter's use, this holds the item's fileId.
     */
    private final String id;
    private final String localPath;
    private final PreviewFileActionType actionType;

    public PreviewFileAction(String id, String localPath, PreviewFileActionType actionType) {
        this.id = id;
        this.localPath = localPath;
        this.actionType = actionType;
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public PreviewFileActionType getActionType() {
        return actionType;
    }
}
