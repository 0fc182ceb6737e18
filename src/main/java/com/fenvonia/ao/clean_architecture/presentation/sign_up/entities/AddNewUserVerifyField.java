/*
 * Fields of the sign-up form, plus an UNKNOWN_FIELD constant.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.entities;

public enum AddNewUserVerifyField {
    USER_NAME,
    PERSONAL_NAME,
    EMAIL,
    MOBILE_NUMBER,
    PASSWORD,
    UNKNOWN_FIELD
}
