/*
 * Holds the login name and its update flag from an undo-delete response.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserUndoDeleteSuccess {

	@JsonProperty("LoginUserName")
	public String loginUserName;
	
	@JsonProperty("LoginNameUpdFlag")
	public String loginNameUpdFlag;
}
