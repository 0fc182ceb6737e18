/*
 * Codes for a user's role in a file access.
 */
package com.fenvonia.ao.io.models.converse;

public class FileAccessRoles {
    public static final String ACCESSED = "A";
    public static final String VIEWER = "V";
    public static final String OBSERVER = "O";
}
