/*
 * Codes for how a call is recorded. "A" has the same value as CallMethods.JITSI.
 */
package com.fenvonia.ao.io.models.calls;

public interface CallRecordingMethods {
    String JITSI = "A";
    String LOCAL = "L";
}
