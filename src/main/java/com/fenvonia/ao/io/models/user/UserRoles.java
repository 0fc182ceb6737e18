/*
 * String names of user roles; SALES_AGENT's value is "AGENT".
 */
package com.fenvonia.ao.io.models.user;

public interface UserRoles {
	public static final String SYSTEM_ADMIN = "SYSTEM_ADMIN";
	public static final String MANAGER = "MANAGER";
	public static final String SALES_AGENT = "AGENT";
	public static final String CLIENT = "CLIENT";
}
