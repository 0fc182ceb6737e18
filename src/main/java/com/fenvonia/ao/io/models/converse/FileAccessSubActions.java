/*
 * Codes that refine a file action: new folder, upload, name, folder or description change,
 * replacement, copy or transfer. Codes are one or two letters long.
 */
package com.fenvonia.ao.io.models.converse;

public class FileAccessSubActions {

    public static final String NEW_FOLDER = "F";
    public static final String FILE_UPLOAD = "U";
    public static final String NAME_CHANGE = "NC";
    public static final String FOLDER_CHANGE = "FC";
    public static final String DESCRIPTION_CHANGE = "ND";
    public static final String FILE_REPLACEMENT = "FR";
    public static final String FILE_COPIED = "C";
    public static final String TRANSFER_FILE = "T";

}
