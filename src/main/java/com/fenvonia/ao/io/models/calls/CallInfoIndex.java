/*
 * String codes for the stages of a call: planned, in planning, connect and disconnect.
 */
package com.fenvonia.ao.io.models.calls;

public interface CallInfoIndex {
    String CALL_PLANNED = "CPL";
    String CALL_PLANNING_STAGE = "CPN";
    String CONNECT_TO_CALL = "CC";
    String DISCONNECT_FROM_CALL = "CD";
}
