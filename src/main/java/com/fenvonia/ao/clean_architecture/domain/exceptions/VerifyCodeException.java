/*
 * Verification-code failure whose four constructors each fill one kind of detail and reset the
 * rest to defaults: field errors with a new-code flag, a plain error text, a suspension flag, or
 * remaining PIN tries. Callers can tell the cases apart by which getter returns a non-default
 * value.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;

import java.util.Map;

public class VerifyCodeException extends DefaultException {
    private final Map<UserEditVerifyField, String> errors;
    private final String error;
    private final boolean canAskNewCodeFlag;
    private final boolean requestNewCodeError;
    private final boolean userSuspended;
    /**
     * -1 means no try count was given; only the int constructor can set another value.
     */
    private final int remainPinTryCount;

    public VerifyCodeException(String details, Map<UserEditVerifyField, String> errors, boolean canAskNewCodeFlag) {
        super(details);
        this.errors = errors;
        this.error = null;
        this.canAskNewCodeFlag = canAskNewCodeFlag;
        this.requestNewCodeError = false;
        this.userSuspended = false;
        this.remainPinTryCount = -1;
    }

    /**
     * Only this constructor fills error, copying details into it, while the field-error map stays
     * null.
     */
    public VerifyCodeException(String details, boolean canAskNewCodeFlag, boolean requestNewCodeError) {
        super(details);
        this.error = details;
        this.canAskNewCodeFlag = canAskNewCodeFlag;
        this.errors = null;
        this.requestNewCodeError = requestNewCodeError;
        this.userSuspended = false;
        this.remainPinTryCount = -1;
    }

    /**
     * Only constructor that can set userSuspended; the new-code and request-error flags are forced
     * to false.
     */
    public VerifyCodeException(String details, boolean userSuspended) {
        super(details);
        this.error = null;
        this.canAskNewCodeFlag = false;
        this.errors = null;
        this.requestNewCodeError = false;
        this.userSuspended = userSuspended;
        this.remainPinTryCount = -1;
    }

    /**
     * For example, new VerifyCodeException(msg, 2) yields getRemainPinTryCount() == 2 with every
     * flag false and both error fields null.
     */
    public VerifyCodeException(String details, int remainPinTryCount) {
        super(details);
        this.errors = null;
        this.error = null;
        this.canAskNewCodeFlag = false;
        this.requestNewCodeError = false;
        this.userSuspended = false;
        this.remainPinTryCount = remainPinTryCount;
    }

    public Map<UserEditVerifyField, String> getErrors() {
        return errors;
    }

    public String getError() {
        return error;
    }

    public boolean canAskNewCodeFlag() {
        return canAskNewCodeFlag;
    }

    public boolean isRequestNewCodeError() {
        return requestNewCodeError;
    }

    public boolean isUserSuspended() {
        return userSuspended;
    }

    public int getRemainPinTryCount() {
        return remainPinTryCount;
    }
}
