/*
 * Codes for the action taken on a file: signed, edited, created, read, previewed or deleted. "S"
 * and "R" share their values with ConverseFileAccessActions.
 */
package com.fenvonia.ao.io.models.converse;

public class FileAccessActions {

    public static final String ELECTRONICALLY_SIGNED = "S";
    public static final String EDITED = "E";
    public static final String CREATED = "C";
    public static final String READ = "R";
    public static final String PREVIEW = "P";
    public static final String DELETED = "D";
}
