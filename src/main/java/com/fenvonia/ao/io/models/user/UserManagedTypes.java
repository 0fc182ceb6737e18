/*
 * Two-letter string codes naming user-management events such as creation, edits, deletion and its
 * undo, access changes and PIN or password edits.
 */
package com.fenvonia.ao.io.models.user;

public interface UserManagedTypes {
	public static final String USER_CREATED = "UC";
	public static final String USER_EDITED = "UE";
	public static final String USER_DELETED = "UD";
	public static final String COMPANY_USERNAME_EDITED = "NE";
	public static final String USER_DELETION_UNDONE = "DU";
	public static final String ASSIGNED_ACCESS = "AA";
	public static final String UNASSIGNED_ACCESS = "AU";
	public static final String USER_PIN_EDITED = "IE";
	public static final String USER_PASSWORD_EDITED = "PE";
}
