/*
 * Converts sign-up API responses into plain values for the repository. A "Y" flag becomes true and
 * any other value becomes false. Phone init yields its SignUpId, and the security code and
 * teleport link pass through.
 */
package com.fenvonia.ao.clean_architecture.data.sign_up.entities;

import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;

public class SignUpMapper {

    public boolean transformUserNameAllowed(ApiUserNameAllowed userNameAllowed) {
        // equals is called on the field, so a missing flag throws NullPointerException, and the
        // repository's error handler receives it.
        return userNameAllowed.nameAllowed.equals("Y");
    }

    public boolean transformEmailForNewUser(ApiInitMailUserSignUp userSignUp) {
        return userSignUp.newUserFlag.equals("Y");
    }

    public String transformPhoneForNewUser(ApiInitMailUserSignUp userSignUp) {
        return userSignUp.signUpId == null ? "N" : userSignUp.signUpId;
    }

    public boolean transformPromoCode(ApiCheckPromoCode promoCode) {
        return promoCode.codeValidFlag.equals("Y");
    }

    public SignUpSecurityCode transformVerificationOfSignUpSecurityCode(ApiSignUpSecurityCode securityCode) {
        return new SignUpSecurityCode(securityCode.authCode, securityCode.authExpirySecs);
    }

    public String transformTeleportLink(ApiUserSignUp teleportLink) {
        return teleportLink.teleportLink;
    }

}
