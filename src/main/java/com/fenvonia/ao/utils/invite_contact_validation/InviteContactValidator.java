package com.fenvonia.ao.utils.invite_contact_validation;

import android.text.TextUtils;
import android.util.Patterns;

import com.fenvonia.ao.io.models.InvitedUserInfo;

import java.util.Set;

/**
 * Checks the invitees before an invitation is sent. Existing users pass; a new user needs a
 * valid email or mobile number, and what is given must be valid. Mobile numbers follow the new
 * user form: a digit or '+' first, at most one '+', and 5 to 18 digits once '+', ' ' and '-' are
 * removed.
 */
public class InviteContactValidator {

    private static final int ERROR_NO_CONTACT_DETAILS = 101;
    private static final int ERROR_INVALID_EMAIL_AND_MOBILE = 102;
    private static final int ERROR_INVALID_EMAIL = 103;
    private static final int ERROR_INVALID_MOBILE = 104;
    private static final int ERROR_NO_INVITEES = 105;

    public InviteContactValidationResult validate(Set<InvitedUserInfo> users) {
        InviteContactValidationResult result = new InviteContactValidationResult();
        if (users.isEmpty()) {
            result.addError(null, ERROR_NO_INVITEES);
        }
        for (InvitedUserInfo user : users) {
            int error = validate(user);
            if (error != 0) {
                result.addError(user, error);
            }
        }
        return result;
    }

    /**
     * 0 when valid, else the error code.
     */
    private int validate(InvitedUserInfo user) {
        if (!user.isNewUser()) {
            return 0;
        }
        String email = user.getEmail();
        String mobile = user.getMobileNumber();
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)) {
            return ERROR_NO_CONTACT_DETAILS;
        }
        boolean emailInvalid = !TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean mobileInvalid = !TextUtils.isEmpty(mobile) && !isMobileValid(mobile);
        if (emailInvalid && mobileInvalid) {
            return ERROR_INVALID_EMAIL_AND_MOBILE;
        }
        return emailInvalid ? ERROR_INVALID_EMAIL : mobileInvalid ? ERROR_INVALID_MOBILE : 0;
    }

    private static boolean isMobileValid(String mobile) {
        return mobile.matches("^[0-9+].*") && mobile.indexOf('+') == mobile.lastIndexOf('+')
                && mobile.replaceAll("[+ -]", "").matches("^[0-9]{5,18}$");
    }
}
