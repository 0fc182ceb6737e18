/*
 * Call types; CALL_VIA_AO is the only value defined.
 */
package com.fenvonia.ao.utils.calls;

public enum CallType {
    CALL_VIA_AO
}
