package com.fenvonia.ao.eventbus.userevents;

/**
 * This class is used to dispatch the logout action across the application.
 */
public class UserLogoutEvent {

	/**
	 * The constructor is private, so every logout post shares this one instance.
	 */
	public static UserLogoutEvent OBJECT = new UserLogoutEvent();

	private UserLogoutEvent() {}
}
