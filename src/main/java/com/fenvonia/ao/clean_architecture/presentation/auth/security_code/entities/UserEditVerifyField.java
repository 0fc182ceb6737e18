/*
 * Lists the fields a user may be asked to verify with a security code.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities;

public enum UserEditVerifyField {
    EMAIL,
    MOBILE,
    SECOND_EMAIL,
}
