package com.fenvonia.ao.utils.invite_contact_validation;

import com.fenvonia.ao.io.models.InvitedUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of InviteContactValidator: every invitee that failed, each with one error code.
 */
public class InviteContactValidationResult {

    private final List<ValidationError> errors = new ArrayList<>();

    void addError(InvitedUserInfo userInfo, int error) {
        errors.add(new ValidationError(userInfo, error));
    }

    public boolean isValidationSucceed() {
        return errors.isEmpty();
    }

    public List<ValidationError> getErrors() {
        return errors;
    }

    /**
     * The invitee (null when the list itself is empty) and its code.
     */
    public static class ValidationError {

        private final InvitedUserInfo userInfo;
        private final int error;

        ValidationError(InvitedUserInfo userInfo, int error) {
            this.userInfo = userInfo;
            this.error = error;
        }

        public InvitedUserInfo getUserInfo() {
            return userInfo;
        }

        public int getError() {
            return error;
        }
    }
}
