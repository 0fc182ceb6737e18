/*
 * Marks chat messages for grouped display. It sets a date header string on the oldest message of
 * each calendar day, and a first-user flag where the sender changes. It works page by page through
 * lists it expects to run from newer to older, so the day distance from today only grows along a
 * list. mDayDiffFromToday carries that distance between calls for consecutive pages.
 * shouldUpdateLastMessage tells the caller that a message from the previous page was changed; the
 * caller reads it and then calls resetShouldUpdateLastMessage.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static java.lang.Math.abs;
import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.YEAR;

public class ChatMessageDivider {

    /**
     * Length of the year at class load (365 or 366), used for every year boundary in
     * getDayDiffInternal.
     */
    private static final int DAYS_IN_YEAR = Calendar.getInstance().getActualMaximum(DAY_OF_YEAR);
    private static final String PATTERN_DAY_WEEK_YEAR = "d/M/yy";
    private static final String PATTERN_DAY_OF_WEEK = "EEEE";
    private static final String PATTERN_TODAY = "Today";

    /**
     * Days between today and the current reference day; kept across divideOldByDate calls so the
     * next page continues where the previous one stopped.
     */
    private int mDayDiffFromToday = 0;

    private boolean shouldUpdateLastMessage;

    public boolean shouldUpdateLastMessage() {
        return shouldUpdateLastMessage;
    }

    public void resetShouldUpdateLastMessage() {
        shouldUpdateLastMessage = false;
    }

    /**
     * lastChatMessage is the oldest message of the page processed before, or null for the first
     * page; with null, messages must be non-empty because element 0 becomes the reference.
     * Example: today is day 100 and messages fall on days 100, 100, 98. The diff starts at 0,
     * message 2 gives count 2, so message 1 gets "Today" and the diff becomes 2.
     */
    public void divideOldByDate(final List<ChatMessage> messages, final ChatMessage lastChatMessage, final boolean isEndOfList) {
        final Calendar todayToCompare = Calendar.getInstance();
        final Calendar lastMessageDayToCompare = Calendar.getInstance();
        final Calendar newMessageDayToCompare = Calendar.getInstance();
        lastMessageDayToCompare.setTimeInMillis((lastChatMessage != null ? lastChatMessage : messages.get(0)).getTimestamp());
        if (lastChatMessage == null) {
            mDayDiffFromToday = getDayDiffInternal(todayToCompare, lastMessageDayToCompare);
        }
        // With a previous message, element 0 is compared against it as well; without one, element
        // 0 is itself the reference and is skipped.
        for (int i = lastChatMessage != null ? 0 : 1; i < messages.size(); i++) {
            final ChatMessage messageToCheck = messages.get(i);
            newMessageDayToCompare.setTimeInMillis(messageToCheck.getTimestamp());
            final int count = getDayDiffInternal(lastMessageDayToCompare, newMessageDayToCompare);
            if (count > 0) {
                // The day changed right at the page boundary, so the header goes on the previous
                // page's message and the caller is told through the flag.
                if (i == 0) {
                    lastChatMessage.setNewDayDate(formatDate(mDayDiffFromToday, lastChatMessage.getTimestamp()));
                    shouldUpdateLastMessage = true;
                } else {
                    final ChatMessage messageBeforeDateChange = messages.get(i - 1);
                    messageBeforeDateChange.setNewDayDate(formatDate(mDayDiffFromToday, messageBeforeDateChange.getTimestamp()));
                }
                // Advance the running distance and move the reference to the older day before
                // later messages are compared.
                mDayDiffFromToday += count;
                lastMessageDayToCompare.setTimeInMillis(messageToCheck.getTimestamp());
            }
        }
        // The oldest message of the last page never meets an older day inside the loop, so its
        // header is set here.
        if (isEndOfList) {
            divideLastPageByDateInternal(messages, lastChatMessage);
        }
    }

    private void divideLastPageByDateInternal(final List<ChatMessage> messages, final ChatMessage lastChatMessage) {
        // Negative distances (timestamps after today) are clamped to 0, which formats as Today.
        final int dayDiff = mDayDiffFromToday > 0 ? mDayDiffFromToday : 0;
        // An empty final page means the previous page's oldest message is the oldest of all.
        if (messages.isEmpty() && lastChatMessage != null) {
            lastChatMessage.setNewDayDate(formatDate(dayDiff, lastChatMessage.getTimestamp()));
            shouldUpdateLastMessage = true;
        } else {
            final ChatMessage firstMessageInList = messages.get(messages.size() - 1);
            firstMessageInList.setNewDayDate(formatDate(dayDiff, firstMessageInList.getTimestamp()));
        }
    }

    /**
     * Maps a day distance to a header: 0 gives Today, and 1 to 6 or any negative value give the
     * full weekday name in the default locale. 7 or more give a day/month/two-digit-year date.
     */
    private static String formatDate(final int dayDiff, final long date) {
        if (dayDiff == 0) {
            return PATTERN_TODAY;
        } else {
            final String pattern = dayDiff < 7 ? PATTERN_DAY_OF_WEEK : PATTERN_DAY_WEEK_YEAR;
            final SimpleDateFormat dateformat = new SimpleDateFormat(pattern, Locale.getDefault());
            return dateformat.format(new Date(date));
        }
    }

    /**
     * Puts a Today header on the last-index message when newChatMessage is null, or when that
     * message's day is later than the new message's day; messages must be non-empty.
     */
    public void divideOldFromNewByDate(final List<ChatMessage> messages, final ChatMessage newChatMessage) {
        final ChatMessage firstMessageInList = messages.get(messages.size() - 1);
        if (newChatMessage != null) {
            final Calendar first = Calendar.getInstance();
            final Calendar second = Calendar.getInstance();
            first.setTimeInMillis(firstMessageInList.getTimestamp());
            second.setTimeInMillis(newChatMessage.getTimestamp());
            final int count = getDayDiffInternal(first, second);
            if (count > 0) {
                firstMessageInList.setNewDayDate(PATTERN_TODAY);
            }
        } else {
            firstMessageInList.setNewDayDate(PATTERN_TODAY);
        }
    }

    /**
     * Days from two back to one, positive when one is later. Example with DAYS_IN_YEAR 365: day 2
     * against day 360 of the prior year gives 365 + (2 - 360) = 7. When one's year is not later,
     * only the day-of-year difference counts.
     */
    private static int getDayDiffInternal(final Calendar one, final Calendar two) {
        final int yearDiff = one.get(YEAR) - two.get(YEAR);
        final int dayDiff = one.get(DAY_OF_YEAR) - two.get(DAY_OF_YEAR);
        return yearDiff > 0 ? DAYS_IN_YEAR * yearDiff + dayDiff : dayDiff;
    }

    /**
     * Header for one timestamp by its distance from now; the running state is left untouched.
     */
    public String formatSingleDate(final long timestamp) {
        final Calendar todayToCompare = Calendar.getInstance();
        final Calendar newMessageDayToCompare = Calendar.getInstance();
        newMessageDayToCompare.setTimeInMillis(timestamp);
        final int dayDiff = getDayDiffInternal(todayToCompare, newMessageDayToCompare);
        return formatDate(dayDiff, timestamp);
    }

    /**
     * Flags each message whose sender differs from the next, older one. The list is copied so that
     * prepending lastChatMessage leaves the caller's list unchanged; sender names must be
     * non-null.
     */
    public void divideOldByUser(final List<ChatMessage> messages, final ChatMessage lastChatMessage, final boolean isEndOfList) {
        final List<ChatMessage> messagesToCheck = new ArrayList<>(messages);
        if (lastChatMessage != null) {
            messagesToCheck.add(0, lastChatMessage);
        }
        // Stops one short of the end because each step reads the following message; the final one
        // is handled only at end of list.
        for (int i = 0; i < messagesToCheck.size() - 1; i++) {
            final ChatMessage currentMessage = messagesToCheck.get(i);
            final ChatMessage nextMessageInList = messagesToCheck.get(i + 1);
            if (!currentMessage.getSenderName().equals(nextMessageInList.getSenderName())) {
                currentMessage.setFirstUserMessage(true);
            }
        }
        if (isEndOfList) {
            divideLastPageByUserInternal(messages, lastChatMessage);
        }
    }

    private void divideLastPageByUserInternal(final List<ChatMessage> messages, final ChatMessage lastChatMessage) {
        if (messages.isEmpty() && lastChatMessage != null) {
            lastChatMessage.setFirstUserMessage(true);
            shouldUpdateLastMessage = true;
        } else {
            final ChatMessage firstMessageInList = messages.get(messages.size() - 1);
            firstMessageInList.setFirstUserMessage(true);
        }
    }

    /**
     * The sender counterpart of divideOldFromNewByDate: the last-index message is flagged when
     * there is no new message or when its sender differs.
     */
    public void divideOldFromNewByUser(final List<ChatMessage> messages, final ChatMessage newChatMessage) {
        final ChatMessage firstMessageInList = messages.get(messages.size() - 1);
        if (newChatMessage != null) {
            if (!firstMessageInList.getSenderName().equals(newChatMessage.getSenderName())) {
                firstMessageInList.setFirstUserMessage(true);
            }
        } else {
            firstMessageInList.setFirstUserMessage(true);
        }
    }

}
