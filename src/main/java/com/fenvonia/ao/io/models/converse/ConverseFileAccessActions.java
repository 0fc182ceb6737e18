/*
 * Codes for reading or e-signing a file in a conversation.
 */
package com.fenvonia.ao.io.models.converse;

public class ConverseFileAccessActions {
    public static final String READ = "R";
    public static final String ESIGNED = "S";
}
