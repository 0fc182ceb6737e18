/*
 * Failed user registration carrying a details message plus per-field errors keyed by
 * AddNewUserVerifyField, so each message can be matched to the field it concerns.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.AddNewUserVerifyField;

import java.util.Map;

public class AddNewUserException extends DefaultException {
    private final Map<AddNewUserVerifyField, String> errors;

    public AddNewUserException(String details, Map<AddNewUserVerifyField, String> errors) {
        super(details);
        this.errors = errors;
    }

    public Map<AddNewUserVerifyField, String> getErrors() {
        return errors;
    }
}
