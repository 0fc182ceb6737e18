package com.fenvonia.ao.eventbus.userevents;

/**
 * This class is used to detect when the reset code was verified correctly
 * and the system can now give permission to activate the Reset Password
 * Screen.
 */

public class ResetCodeValidEvent {

	/**
	 * Holds the login username given at construction; there is no setter to change it.
	 */
	private String mLoginUserName;

	public ResetCodeValidEvent(String userName) {
		mLoginUserName = userName;
	}

	public String getLoginUserName() {
		return mLoginUserName;
	}

}
