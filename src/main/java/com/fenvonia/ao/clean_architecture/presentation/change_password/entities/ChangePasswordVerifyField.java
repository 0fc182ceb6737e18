/*
 * Keys for change-password field errors; the presenter displays only OLD_PASSWORD and NEW_PASSWORD
 * ones.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_password.entities;

public enum ChangePasswordVerifyField {
    OLD_PASSWORD,
    NEW_PASSWORD,
    UNKNOWN_FIELD
}
