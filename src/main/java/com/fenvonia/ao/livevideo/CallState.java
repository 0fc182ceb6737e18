/*
 * The four call states that CallStateManager moves a Call through, with WAITING as the idle state.
 */
package com.fenvonia.ao.livevideo;

public enum CallState {
    WAITING,
    CALLING,
    CONNECTING,
    CONNECTED
}
