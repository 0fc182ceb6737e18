/*
 * Immutable result of an authentication call, carrying the token, username, pin flags, a login
 * event and whether a new code may be requested.
 */
package com.fenvonia.ao.clean_architecture.domain.auth.entities;

import android.util.Pair;

import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;

public class AuthResult {
    private final String token;

    private final String username;

    /**
     * first is read as "pin required", second as "new pin setting"; the pair and both values must
     * be non-null because the getters unbox them.
     */
    private final Pair<Boolean, Boolean> pinPair;

    private final UserLoginEvent compatUserLoginEvent;

    private final boolean canRequestNewCode;

    public AuthResult(String token, String username, Pair<Boolean, Boolean> pin, UserLoginEvent userLoginEvent, boolean canRequestNewCode) {
        this.token = token;
        this.username = username;
        this.pinPair = pin;
        this.compatUserLoginEvent = userLoginEvent;
        this.canRequestNewCode = canRequestNewCode;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Unboxes pinPair.first, so a null pair or a null Boolean throws NullPointerException.
     */
    public boolean isPinRequired() {
        return pinPair.first;
    }

    public boolean isNewPinSetting() {
        return pinPair.second;
    }

    public UserLoginEvent getCompatUserLoginEvent() {
        return compatUserLoginEvent;
    }

    public boolean canRequestNewCode() {
        return canRequestNewCode;
    }
}
