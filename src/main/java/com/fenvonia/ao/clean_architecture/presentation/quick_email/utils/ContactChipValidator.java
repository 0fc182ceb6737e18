/*
 * Decides whether a chip may stay in the input. A ContactChipItem needs at least one identifying
 * field. If it has a subtitle, that subtitle must be a valid email or phone. Any other chip is
 * judged by its title, and by its subtitle when the title looks like neither an email nor a phone.
 * Phone validity depends on the invite-capture-mobile preference: unless it is "Y", no phone is
 * ever valid, so only emails or relation/user-name chips get through.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.utils;

import android.util.Patterns;

import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.Chip;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.ChipsInputLayout;
import com.fenvonia.ao.utils.PrefsUtils;

public class ContactChipValidator implements ChipsInputLayout.ChipValidator {

    @Override
    public boolean validate(Chip chip) {
        if (chip instanceof ContactChipItem) {
            ContactChipItem contactChipItem = (ContactChipItem) chip;

            if (contactChipItem.getRelationId() == null &&
                    contactChipItem.getUserName() == null &&
                    contactChipItem.getPhone() == null &&
                    contactChipItem.getEmail() == null) {
                return false;
            }
            // For example, a chip whose only detail is the phone "555" has subtitle "555". That
            // fails the 5 to 18 digit rule and is rejected, while a relation-id-only chip has no
            // subtitle and is accepted.
            if (chip.getSubtitle() != null) {
                if (!isEmailValid(chip.getSubtitle()) && !isPhoneValid(chip.getSubtitle())) {
                    return false;
                }
                return true;
            } else {
                return true;
            }
        } else {
            // Email or Phone number
            if (!isEmail(chip.getTitle()) && !isPhone(chip.getTitle())) {
                if (chip.getSubtitle() != null) {
                    if (isEmailValid(chip.getSubtitle()) || isPhoneValid(chip.getSubtitle())) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            if (!isEmailValid(chip.getTitle()) && !isPhoneValid(chip.getTitle())) {
                return false;
            }
            return true;
        }
    }


    private boolean isEmailValid(String email) {
        // String.matches needs the whole string to match the platform email pattern, not just a
        // part of it.
        return email.matches(Patterns.EMAIL_ADDRESS.pattern());
    }

    /**
     * A single leading "+" and all whitespace and hyphens are removed before the digit check. For
     * example, with the preference "Y", "+1 555-0100" becomes "15550100", which has 8 digits and
     * passes. Parentheses are not removed, so "(555)1234" fails.
     */
    private boolean isPhoneValid(String phoneNumber) {
        if (PrefsUtils.getInviteCaptureMobile().equals("Y")) {
            if (phoneNumber.startsWith("+")) {
                phoneNumber = phoneNumber.substring(1);
            }
            phoneNumber = phoneNumber.replaceAll("\\s", "");
            phoneNumber = phoneNumber.replaceAll("-", "");
            return phoneNumber.length() >= 5 && phoneNumber.length() <= 18 && phoneNumber.matches("[0-9]+");
        }
        return false;
    }

    private boolean isEmail(String email) {
        return email.matches(Patterns.EMAIL_ADDRESS.pattern());
    }

    /**
     * Uses the same clean-up as isPhoneValid but without its preference and length checks. A
     * string that is empty after stripping, such as "+", fails because "[0-9]+" needs at least one
     * digit.
     */
    private boolean isPhone(String phoneNumber) {
        if (phoneNumber.startsWith("+")) {
            phoneNumber = phoneNumber.substring(1);
        }
        phoneNumber = phoneNumber.replaceAll("\\s", "");
        phoneNumber = phoneNumber.replaceAll("-", "");
        return phoneNumber.matches("[0-9]+");
    }

}
