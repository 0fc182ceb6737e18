/*
 * Single-letter codes for a participant's role in a call. The values are the same as MessageRoles.
 */
package com.fenvonia.ao.io.models.converse;

public class CallRoles {
    public static final String INITIATOR = "I";
    public static final String RECEIVER = "R";
    public static final String SENDER = "S";
    public static final String OBSERVER = "O";
}
