/*
 * Single-letter codes that tell video calls from audio calls.
 */
package com.fenvonia.ao.io.models.calls;

public interface CallTypes {
    String VIDEO = "V";
    String AUDIO = "A";
}
