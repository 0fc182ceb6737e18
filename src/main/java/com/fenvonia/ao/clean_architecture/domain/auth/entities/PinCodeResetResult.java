/*
 * Immutable outcome of a pin reset request: whether a reset was already in progress, plus a
 * message.
 */
package com.fenvonia.ao.clean_architecture.domain.auth.entities;

public class PinCodeResetResult {
    private final boolean resetAlreadyInitiated;

    private final String message;

    public PinCodeResetResult(boolean resetAlreadyInitiated, String message) {
        this.resetAlreadyInitiated = resetAlreadyInitiated;
        this.message = message;
    }

    public boolean isResetAlreadyInitiated() {
        return resetAlreadyInitiated;
    }

    public String getMessage() {
        return message;
    }
}
