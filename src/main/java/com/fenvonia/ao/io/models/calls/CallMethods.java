/*
 * Single-letter code for the call method. Interface fields are implicitly public static final.
 */
package com.fenvonia.ao.io.models.calls;

public interface CallMethods {
    String JITSI = "A";
}
