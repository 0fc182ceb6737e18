/*
 * Authorization failure carrying a details message and the LogoutReason supplied by whoever throws
 * it.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

import com.fenvonia.ao.io.models.user.LogoutReason;

public class UserNotAuthorizedException extends DefaultException {

    private final LogoutReason reasonID;

    public UserNotAuthorizedException(String details, LogoutReason reasonID) {
        super(details);
        this.reasonID = reasonID;
    }

    public LogoutReason getReasonID() {
        return reasonID;
    }
}
