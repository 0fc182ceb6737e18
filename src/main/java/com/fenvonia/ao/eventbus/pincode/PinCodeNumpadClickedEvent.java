/*
 * Carries the digit string of one PIN numpad press to the subscribers of this event.
 */
package com.fenvonia.ao.eventbus.pincode;

public class PinCodeNumpadClickedEvent {

	private String digit;

	public PinCodeNumpadClickedEvent(String digit) {
		this.digit = digit;
	}

	public String getSelectedDigit() {
		return digit;
	}
}
