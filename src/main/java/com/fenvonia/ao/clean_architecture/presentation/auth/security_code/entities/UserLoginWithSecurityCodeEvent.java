/*
 * Carries temporary security-code credentials along with a teleport-user flag, as two public final
 * fields set once in the constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities;

public class UserLoginWithSecurityCodeEvent {

    public final SecurityCodeTempCredentials securityCodeTempCredentials;

    public final boolean isTeleportUser;

    public UserLoginWithSecurityCodeEvent(SecurityCodeTempCredentials securityCodeTempCredentials, boolean isTeleportUser) {
        this.securityCodeTempCredentials = securityCodeTempCredentials;
        this.isTeleportUser = isTeleportUser;
    }

}
