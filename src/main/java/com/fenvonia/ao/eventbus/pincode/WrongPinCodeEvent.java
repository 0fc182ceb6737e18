package com.fenvonia.ao.eventbus.pincode;

/**
 * This event is used to pass to notify that we entered the PIN code incorrectly.
 */

public class WrongPinCodeEvent {

	private String mErrorMessage;

	/**
	 * The error message is stored and returned exactly as passed in.
	 */
	public WrongPinCodeEvent(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
