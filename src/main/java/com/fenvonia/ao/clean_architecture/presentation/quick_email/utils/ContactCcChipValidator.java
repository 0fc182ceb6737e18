/*
 * Chip validator that accepts only ContactChipItem chips with at least one of relation id, user
 * name, phone or email. Any other chip type is rejected.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.utils;

import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.Chip;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.ChipsInputLayout;

public class ContactCcChipValidator implements ChipsInputLayout.ChipValidator {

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
            // The subtitle is non-null when a phone exists or the email is non-empty. Such a chip
            // passes only if it also has a user name, so a typed address without a user name
            // fails. A chip carrying only a relation id has no subtitle and passes.
            if (chip.getSubtitle() != null) {
                if (contactChipItem.getUserName() != null) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
