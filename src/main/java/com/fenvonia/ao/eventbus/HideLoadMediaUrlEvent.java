package com.fenvonia.ao.eventbus;

public class HideLoadMediaUrlEvent {
//	This event is used to signal that getMediaUrl has finished completely, so that
// the load video screen is hidden
//
	private final String fileMimeType;

	public HideLoadMediaUrlEvent(String fileMimeType) {
		this.fileMimeType = fileMimeType;
	}

    public String getFileMimeType() {
        return fileMimeType;
    }
}
