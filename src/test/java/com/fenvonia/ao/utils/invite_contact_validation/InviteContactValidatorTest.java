/*
 * Runs the invitee validator on sets of InvitedUserInfo and reads back its result. A set that
 * passes reports success. A failing set lists one ValidationError per bad invitee, each with a
 * numeric code. An empty set gives a single error that is tied to no user.
 */
package com.fenvonia.ao.utils.invite_contact_validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvonia.ao.io.models.InvitedUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The invitees are checked before an invitation is sent; each failing one carries the code its message shows. */
@RunWith(RobolectricTestRunner.class)
public class InviteContactValidatorTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh validator.
     */
    private final InviteContactValidator mValidator = new InviteContactValidator();

    @Test
    public void existingUsersAndNewUsersWithAValidContactPass() {
        // The first invitee has neither email nor mobile but passes, with last argument false.
        // Each of the two with true passes on a single contact.
        InviteContactValidationResult result = mValidator.validate(new HashSet<>(Arrays.asList(
                new InvitedUserInfo("bob", "Bob Baker", null, null, false),
                new InvitedUserInfo(null, "Erin", "erin@example.test", null, true),
                new InvitedUserInfo(null, "Finn", null, "+44 7700-900003", true))));
        assertTrue(result.isValidationSucceed());
    }

    @Test
    public void eachNewUserWithoutAUsableContactGetsItsCode() {
        // The codes by case: 101 when there is no contact, 102 when both are invalid, 103 for a
        // bad email next to a mobile that passes, 104 for a bad mobile next to a good email.
        InvitedUserInfo none = new InvitedUserInfo(null, "No contact", null, null, true);
        InvitedUserInfo both = new InvitedUserInfo(null, "Both wrong", "not-an-email", "1234", true);
        InvitedUserInfo email = new InvitedUserInfo(null, "Bad email", "gina@", "7700900004", true);
        InvitedUserInfo mobile = new InvitedUserInfo(null, "Bad mobile", "hal@example.test", "++447700900005", true);
        List<InviteContactValidationResult.ValidationError> errors =
                mValidator.validate(new HashSet<>(Arrays.asList(none, both, email, mobile))).getErrors();
        // The invitees come from a HashSet with no fixed order, so codes are looked up by invitee
        // rather than by list position.
        Map<InvitedUserInfo, Integer> codes = new HashMap<>();
        for (InviteContactValidationResult.ValidationError error : errors) {
            codes.put(error.getUserInfo(), error.getError());
        }
        // Exactly one error per failing invitee.
        assertEquals(4, errors.size());
        assertEquals(101, (int) codes.get(none));
        assertEquals(102, (int) codes.get(both));
        assertEquals(103, (int) codes.get(email));
        assertEquals(104, (int) codes.get(mobile));
    }

    @Test
    public void anInvitationWithoutInviteesIsRefused() {
        // An empty set still gives one error, code 105, with no user attached.
        InviteContactValidationResult result = mValidator.validate(Collections.emptySet());
        assertEquals(1, result.getErrors().size());
        assertEquals(105, result.getErrors().get(0).getError());
        assertNull(result.getErrors().get(0).getUserInfo());
    }
}
