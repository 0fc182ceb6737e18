package com.fenvonia.ao.eventbus.pincode;

/**
 * This event is used to pass to notify the PinCodeActivity
 * to reset the PIN screen to main screen.
 */

public class PinCodeResetEvent {

	private String message;
	/**
	 * Defaults to false; the constructor leaves it untouched, so only setMustMapSuccessMessage can
	 * turn it on.
	 */
	private boolean mustMapSuccessMessage;

	public PinCodeResetEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean mustMapSuccessMessage() {
		return mustMapSuccessMessage;
	}

	public void setMustMapSuccessMessage(boolean mustMapSuccessMessage) {
		this.mustMapSuccessMessage = mustMapSuccessMessage;
	}
}
