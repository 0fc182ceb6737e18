/*
 * Failed password change carrying a details message plus per-field errors keyed by
 * ChangePasswordVerifyField, so each message can be matched to the field it concerns.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

import com.fenvonia.ao.clean_architecture.presentation.change_password.entities.ChangePasswordVerifyField;

import java.util.Map;

public class ChangePasswordExeption extends DefaultException {
    private final Map<ChangePasswordVerifyField, String> errors;

    public ChangePasswordExeption(String details, Map<ChangePasswordVerifyField, String> errors) {
        super(details);
        this.errors = errors;
    }

    public Map<ChangePasswordVerifyField, String> getErrors() {
        return errors;
    }
}
