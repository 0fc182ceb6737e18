package com.fenvonia.ao.eventbus.userevents;

import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;

/**
 * This event is used to notify to the app, that the logout from remote 'Logout'
 * or 'Logout account' was processed and app can perform only the logout from UI.
 */

public class LogoutElsewhereSentEvent {

	/**
	 * Type and reason are final and set only in the constructor, so subscribers can branch on both
	 * without either changing.
	 */
	private final LogoutType logoutType;
	private final LogoutReason logoutReason;

	public LogoutElsewhereSentEvent(LogoutType logoutType, LogoutReason logoutReason) {
		this.logoutType = logoutType;
		this.logoutReason = logoutReason;
	}

	public LogoutType getLogoutType() {
		return logoutType;
	}

	public LogoutReason getLogoutReason() {
		return logoutReason;
	}
}
