/*
 * Requests a file preview refresh, naming the file id, the rel id and the kind of update in final
 * fields. lastUpdateDataInMillis is the only mutable field, and it can be set in the constructor
 * or later through its setter.
 */
package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;

public class UpdateFilePreviewEvent {
//	This event is sent when an update should happen for the file preview
// of the element with specificied id
	private final String fileId;
	private final String relId;
	private final UpdateFilePreviewType updateType;
	/**
	 * Stays null when the three-argument constructor is used, until setLastUpdateDataInMillis is
	 * called.
	 */
	private String lastUpdateDataInMillis;

	public UpdateFilePreviewEvent(String fileId, String relId, UpdateFilePreviewType updateType) {
		this.fileId = fileId;
		this.relId = relId;
		this.updateType = updateType;
		this.lastUpdateDataInMillis = null;
	}

	public UpdateFilePreviewEvent(String fileId, String relId, UpdateFilePreviewType updateType, String lastUpdateDataInMillis) {
		this.fileId = fileId;
		this.relId = relId;
		this.updateType = updateType;
		this.lastUpdateDataInMillis = lastUpdateDataInMillis;
	}

	public String getFileId() {
		return fileId;
	}

	public String getRelId() {
		return relId;
	}

    public UpdateFilePreviewType getUpdateType() {
        return updateType;
    }

    public String getLastUpdateDataInMillis() {
        return lastUpdateDataInMillis;
    }

    public void setLastUpdateDataInMillis(String lastUpdateDataInMillis){
	    this.lastUpdateDataInMillis = lastUpdateDataInMillis;
	}
}
