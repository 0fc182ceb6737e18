/*
 * Single-letter codes for a member's role on a message. The values are the same as CallRoles.
 */
package com.fenvonia.ao.io.models.converse;

public class MessageRoles {
    public static final String INITIATOR = "I";
    public static final String RECEIVER = "R";
    public static final String SENDER = "S";
    public static final String OBSERVER = "O";
}
