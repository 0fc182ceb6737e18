/*
 * Checks that findNotificationChannelType maps each one-letter push type to its channel. A null or
 * unlisted type gets UNKNOWN.
 */
package com.fenvonia.ao.utils.notification;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A push message's type picks the notification channel it is shown in. */
public class NotificationChannelTypeTest {

    @Test
    public void eachPushTypeFindsItsChannel() {
        // The mapping runs from E, V, T, C, R and S to EMAIL, VAULT, TEXT_CHAT, MISSED_CALL,
        // RECORDING and SMS.
        assertEquals(NotificationChannelType.EMAIL, NotificationChannelType.findNotificationChannelType("E"));
        assertEquals(NotificationChannelType.VAULT, NotificationChannelType.findNotificationChannelType("V"));
        assertEquals(NotificationChannelType.TEXT_CHAT, NotificationChannelType.findNotificationChannelType("T"));
        assertEquals(NotificationChannelType.MISSED_CALL, NotificationChannelType.findNotificationChannelType("C"));
        assertEquals(NotificationChannelType.RECORDING, NotificationChannelType.findNotificationChannelType("R"));
        assertEquals(NotificationChannelType.SMS, NotificationChannelType.findNotificationChannelType("S"));
    }

    @Test
    public void missingOrUnlistedPushTypeFallsBackToTheGeneralChannel() {
        // Neither null nor an unlisted letter throws; both yield UNKNOWN.
        assertEquals(NotificationChannelType.UNKNOWN, NotificationChannelType.findNotificationChannelType(null));
        assertEquals(NotificationChannelType.UNKNOWN, NotificationChannelType.findNotificationChannelType("X"));
    }
}
