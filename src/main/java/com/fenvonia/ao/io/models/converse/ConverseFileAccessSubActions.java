/*
 * Codes for whether a file access was accepted or rejected.
 */
package com.fenvonia.ao.io.models.converse;

public class ConverseFileAccessSubActions {
    public static final String ACCEPTED = "A";
    public static final String REJECTED = "R";
}
