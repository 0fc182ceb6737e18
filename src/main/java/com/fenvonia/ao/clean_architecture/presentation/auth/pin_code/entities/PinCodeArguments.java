/*
 * Immutable set of four boolean flags, fixed at construction and read back through getters.
 * Nothing here combines or checks them, so any number of them may be true at once.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.entities;

public class PinCodeArguments {
	private final boolean setNewPin;
	private final boolean loginFlow;
	private final boolean requestedAfter401;
	private final boolean shareFlow;

	public PinCodeArguments(boolean setNewPin, boolean loginFlow, boolean requestedAfter401, boolean shareFlow) {
		this.setNewPin = setNewPin;
		this.loginFlow = loginFlow;
		this.requestedAfter401 = requestedAfter401;
		this.shareFlow = shareFlow;
	}

	public boolean shouldSetNewPinFlag() {
		return setNewPin;
	}

	public boolean isLoginFlow() {
		return loginFlow;
	}

	public boolean isRequestedAfter401() {
		return requestedAfter401;
	}

	public boolean isShareFlow() {
		return shareFlow;
	}
}
