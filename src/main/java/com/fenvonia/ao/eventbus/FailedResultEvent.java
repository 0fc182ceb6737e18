package com.fenvonia.ao.eventbus;

public class FailedResultEvent {
//	This event is thrown when we failed on the result.
// we propagate the error back to the calling component 

	private String mErrorMessage;
	public FailedResultEvent(String message)
	{
		mErrorMessage = message;
	}
	
	public String getErrorMessage() {
		return mErrorMessage;
	}
}
