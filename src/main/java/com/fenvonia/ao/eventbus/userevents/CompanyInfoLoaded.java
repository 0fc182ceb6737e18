package com.fenvonia.ao.eventbus.userevents;

/**
 *  This event is thrown after the Company Info request complete its processing from the remote web server.
 */
public class CompanyInfoLoaded {

	/**
	 * Passes the UserLoginEvent along unchanged, so subscribers get the login data with this
	 * event.
	 */
	public final UserLoginEvent userLoginEvent;

	public CompanyInfoLoaded(UserLoginEvent loginEvent){
		this.userLoginEvent = loginEvent;
	}
}
