package com.fenvonia.ao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date, time and duration texts, in the device time zone with English month and day names.
 * Server times (…TimeUTC) are epoch seconds; the methods that take milliseconds say so.
 */
public final class DateTimeFormatter {

    private static final String DATE = "dd MMM, yyyy";
    private static final String DATE_TIME = "dd MMM, yyyy hh:mm a";

    private DateTimeFormatter() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * Seconds to a date, e.g. 0 gives "01 Jan, 1970" in UTC.
     */
    public static String formatTimeDateString(long seconds) {
        return format(DATE, TimeUnit.SECONDS.toMillis(seconds));
    }

    public static boolean isLessThanWeekAgo(long seconds) {
        return System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(seconds) < TimeUnit.DAYS.toMillis(7);
    }

    /**
     * Milliseconds to a time of day, e.g. "09:05 PM". The chat shows the day separately.
     */
    public static String formatChatMessageTime(long millis) {
        return format("hh:mm a", millis);
    }

    /**
     * Milliseconds to date and time.
     */
    public static String getFormattedActivityDate(long millis) {
        return format(DATE_TIME, millis);
    }

    /**
     * Milliseconds to the date and time sent in a meeting event, e.g. "Mon, 05 Feb 2024 09:30 AM".
     */
    public static String getFormattedPubnubMeetingEventDate(long millis) {
        return format("EEE, dd MMM yyyy hh:mm a", millis);
    }

    /**
     * Seconds to a full 12-hour date and time, e.g. "Monday, 05 February 2024 09:30 AM".
     */
    public static String getFullDate12hFormatted(long seconds) {
        return format("EEEE, dd MMMM yyyy hh:mm a", TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * Seconds to date and time.
     */
    public static String getFullDateTimeString(long seconds) {
        return format(DATE_TIME, TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * Seconds to date and time, for the quoted header of a reply or forward.
     */
    public static String getDateString(long seconds) {
        return getFullDateTimeString(seconds);
    }

    /**
     * Today's date for file names, e.g. "20240205".
     */
    public static String getTodayDateFormatted() {
        return format("yyyyMMdd", System.currentTimeMillis());
    }

    /**
     * Seconds to "m:ss", or "h:mm:ss" from one hour on, e.g. 65 gives "1:05" and 3725 gives
     * "1:02:05".
     */
    public static String formatDurationToString(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        return hours > 0
                ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.ENGLISH, "%d:%02d", minutes, rest);
    }

    /**
     * Minutes given as text to "h:mm" hours, e.g. "90" gives "1:30" and "1440" gives "24:00".
     */
    public static String formatMinuteDurationToHoursWithoutLeadingZero(String minutes) {
        long total = Long.parseLong(minutes.trim());
        return String.format(Locale.ENGLISH, "%d:%02d", total / 60, total % 60);
    }
}
