package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.io.models.vault.FileInfo;

/**
 * BusProvider.isMediaUrlDelegateAvailable checks for a subscriber of this type.
 */
public class GetStreamUrlEvent {
//	This event is fired, when we need to retrieve the stream url to play a
// video.
	
	private FileInfo mFile;
	public GetStreamUrlEvent(FileInfo file)
	{
		mFile = file;
	}

	public FileInfo getFile() {
		return mFile;
	}
}
