/*
 * Holds a temporary token, a username, whether a new code may be requested, and where the code was
 * sent. It is built only through the two from factories, since the constructor is private.
 * getObscuredInfo pairs the send type and target for display.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.io.models.user.UserLogin;

import java.io.Serializable;

public class SecurityCodeTempCredentials implements Serializable {

    private final String token;

    private final String username;

    private final boolean canRequestNewCode;

    private final String codeSentType;

    private final String codeSentTo;

    public static SecurityCodeTempCredentials from(UserLogin userLogin) {
        // Only the exact string "Y" in askNewCodeFlag enables requesting a new code; null or any
        // other value gives false.
        return new SecurityCodeTempCredentials(userLogin.authToken,
                userLogin.systemUserName,
                userLogin.askNewCodeFlag != null && userLogin.askNewCodeFlag.equals("Y"),
                userLogin.codeSentType,
                userLogin.codeSentTo);
    }

    public static SecurityCodeTempCredentials from(AuthResult authResult) {
        // Results of a new-code request carry no send type or target, so getObscuredInfo returns
        // null for these credentials.
        return new SecurityCodeTempCredentials(authResult.getToken(), authResult.getUsername(), authResult.canRequestNewCode(), null, null);
    }

    private SecurityCodeTempCredentials(String token, String username, boolean canRequestNewCode, String codeSentType, String codeSentTo) {
        this.token = token;
        this.username = username;
        this.canRequestNewCode = canRequestNewCode;
        this.codeSentType = codeSentType;
        this.codeSentTo = codeSentTo;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public boolean canRequestNewCode() {
        return canRequestNewCode;
    }

    public Pair<String, String> getObscuredInfo() {
        // Returns a pair only when both parts are known; on null the presenter shows no
        // description.
        if (codeSentType != null && codeSentTo != null) {
            return new Pair<>(codeSentType, codeSentTo);
        } else {
            return null;
        }
    }
}
