/*
 * Logout reasons keyed by two-letter constant names, each returning a readable label from
 * toString().
 */
package com.fenvonia.ao.io.models.user;

import android.text.TextUtils;

public enum LogoutReason {
    UA("SIGN_OUT_ELSEWHERE"),
    PW("PASSWORD_EDITED"),
    UN("USERNAME_EDITED"),
    PN("PIN_EDITED"),
    IT("INACTIVE");

    private final String value;

    LogoutReason(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Parses by constant name, not label. "PW" gives PW, while "PASSWORD_EDITED", lowercase "pw",
     * null or "" all fall back to IT.
     */
    public static LogoutReason getReasonID(String reasonID) {

        if (TextUtils.isEmpty(reasonID))
            return LogoutReason.IT;

        LogoutReason reason;

        try {
            reason = LogoutReason.valueOf(reasonID);
        } catch (IllegalArgumentException e) {
            reason = LogoutReason.IT;
        }

        return reason;
    }
}
