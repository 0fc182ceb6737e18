package com.fenvonia.ao.eventbus;

public class UploadProgressEvent {
//	This event is sent to update upload percentage in the upload progress bar
	private int progress;

	public UploadProgressEvent(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

}
