/*
 * An unchecked exception whose only data is whether a pin code already existed, fixed at
 * construction.
 */
package com.fenvonia.ao.clean_architecture.data.auth.entities;

public class LocalPinCodeValidationException extends RuntimeException {
    public final boolean pinCodeExisted;

    public LocalPinCodeValidationException(boolean pinCodeExisted) {
        this.pinCodeExisted = pinCodeExisted;
    }
}
