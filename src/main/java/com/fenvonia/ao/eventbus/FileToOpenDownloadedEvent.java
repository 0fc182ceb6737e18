package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.io.models.vault.FileInfo;

public class FileToOpenDownloadedEvent {
//	This event is fired either when we retrieved a ready local path or
// downloaded a file completely, and want to open it.
	
	public FileInfo file;
	public String localPath;
	
	/**
	 * Each constructor sets only one of file and localPath and leaves the other null, so
	 * subscribers must check which one is set.
	 */
	public FileToOpenDownloadedEvent(FileInfo file) {
		this.file = file;
	}
	
	public FileToOpenDownloadedEvent(String localPath) {
		this.localPath = localPath;
	}

}
