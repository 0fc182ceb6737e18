package com.fenvonia.ao.eventbus;

public class CancelUploadEvent {
//	This event is sent in order to cancel upload of files.
}
