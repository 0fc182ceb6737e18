/*
 * Pins the device zone to Tokyo and checks that server seconds and local milliseconds for one
 * instant format to the same local date and time. It also checks how durations are written and
 * where the seven-day "recent" limit lies.
 */
package com.fenvonia.ao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The dates, times and durations that lists, details, chat and meeting texts show. */
public class DateTimeFormatterTest {

    /** Mon 05 Feb 2024 21:05 UTC, which is Tue 06 Feb 06:05 in Tokyo. */
    private static final long SECONDS = 1707167100L;

    /**
     * Holds the zone that was the default before each test, so restoreZone can put it back.
     */
    private TimeZone mZone;

    @Before
    public void deviceInTokyo() {
        // The default zone is shared by the whole JVM, so it is saved before it is changed;
        // leaving Tokyo in place would shift the results of later tests.
        mZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void serverSecondsAndLocalMillisecondsShowTheSameMomentInTheDeviceZone() {
        assertEquals("06 Feb, 2024", DateTimeFormatter.formatTimeDateString(SECONDS));
        assertEquals("06 Feb, 2024 06:05 AM", DateTimeFormatter.getFullDateTimeString(SECONDS));
        assertEquals("Tuesday, 06 February 2024 06:05 AM", DateTimeFormatter.getFullDate12hFormatted(SECONDS));
        // The same instant in milliseconds is 1707167100000, and every millisecond variant must
        // still show 06:05 AM.
        long millis = TimeUnit.SECONDS.toMillis(SECONDS);
        assertEquals("06 Feb, 2024 06:05 AM", DateTimeFormatter.getFormattedActivityDate(millis));
        assertEquals("06:05 AM", DateTimeFormatter.formatChatMessageTime(millis));
        assertEquals("Tue, 06 Feb 2024 06:05 AM", DateTimeFormatter.getFormattedPubnubMeetingEventDate(millis));
    }

    @Test
    public void durationsShowHoursOnlyFromOneHourOn() {
        // 65 s is 1 min 5 s, giving "1:05"; 3725 s is 1 h 2 min 5 s, giving "1:02:05".
        assertEquals("1:05", DateTimeFormatter.formatDurationToString(65));
        assertEquals("1:02:05", DateTimeFormatter.formatDurationToString(3725));
        // 1440 minutes is 24 hours, shown as "24:00" and not wrapped into a day.
        assertEquals("24:00", DateTimeFormatter.formatMinuteDurationToHoursWithoutLeadingZero("1440"));
    }

    @Test
    public void recentMeansWithinSevenDaysOfNow() {
        // Now is taken in seconds, because isLessThanWeekAgo takes seconds like SECONDS does.
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // Six and eight days stay well clear of the seven-day edge, so the time the test takes
        // cannot flip either result.
        assertTrue(DateTimeFormatter.isLessThanWeekAgo(now - TimeUnit.DAYS.toSeconds(6)));
        assertFalse(DateTimeFormatter.isLessThanWeekAgo(now - TimeUnit.DAYS.toSeconds(8)));
    }
}
