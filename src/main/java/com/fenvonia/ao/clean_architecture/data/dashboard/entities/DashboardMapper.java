/*
 * Turns the rows of a database Cursor into a list of dashboard event domain objects. transform
 * walks the cursor from its first row, reads item_id and type, and passes control to one compose
 * helper chosen by the type code. That helper reads the columns it needs from the current row and
 * builds the matching event. All helpers share the cursor's position and only read from it, so the
 * row being mapped is always the one transform has moved to. Every helper formats the time column
 * and works out whether the event is less than a week old in the same way.
 */
package com.fenvonia.ao.clean_architecture.data.dashboard.entities;

import android.database.Cursor;
import android.util.Log;

import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardAccountManageEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardCallEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardConvFileAccessEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEmptyEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardFileAccessEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardMessageEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardRecordEvent;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;

/**
 * Holds no state, so one instance can map any number of cursors in turn; the helpers below never
 * move the cursor, which lets transform call one and then advance.
 */
public class DashboardMapper {

    /**
     * Returns events in cursor row order; rows with an unknown type code, or with a null item_id,
     * add nothing to the list.
     */
    public ArrayList<DashboardEvent> transform(Cursor dbEntity) {
        DashboardEvent event;
        ArrayList<DashboardEvent> dashboardEvents = new ArrayList<>();
        // A null cursor, or one with no rows (moveToFirst false), skips the loop and yields an
        // empty list.
        if (dbEntity != null && dbEntity.moveToFirst())
            do {
                // Each column named in this class must be in the cursor's projection, since
                // getColumnIndex gives -1 for a column that is absent.
                String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
                String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
                // Only a row with both values non-null is dispatched by type code; any other row
                // falls through to composeEmptyEvent below.
                if (type != null && itemId != null)
                    switch (type) {
                        case "T":
                        case "E":
                        case "S":
                            event = composeMessageEvent(dbEntity);
                            break;
                        case "C":
                            event = composeCallEvent(dbEntity);
                            break;
                        case "F":
                            event = composeFileAccessEvent(dbEntity);
                            break;
                        case "CFA":
                            event = composeConverseFileAccessEvent(dbEntity);
                            break;
                        case "AM":
                            event = composeAccountManageEvent(dbEntity);
                            break;
                        case "R":
                            event = composeRecordEvent(dbEntity);
                            break;
                        // An unrecognised code leaves event null, so the row is logged with its id
                        // and code and then dropped by the check below rather than stopping the
                        // loop.
                        default:
                            event = null;
                            Log.w("DashboardMapper", String.format("Item {%1$s} skipped. Unknown ItemType: %2$s", itemId, type));
                            break;
                    }
                else event = composeEmptyEvent(dbEntity);
                // The itemId test is what keeps a row with a null item_id out of the result, even
                // after an empty event was composed for it.
                if (event != null && itemId != null)
                    dashboardEvents.add(event);
            } while (dbEntity.moveToNext());
        // The cursor is not closed here and is left past its last row; closing it stays with the
        // caller.
        return dashboardEvents;
    }

    /**
     * Hands the time value unchanged to DateTimeFormatter and returns its display string.
     */
    private String getFormattedDateTimeString(long timeMillis) {
        return DateTimeFormatter.formatTimeDateString(timeMillis);
    }

    /**
     * Delegates the one-week age test to DateTimeFormatter; each event carries the result as its
     * last-week flag.
     */
    private boolean isEventLessThanWeekAgo(long timeMillis) {
        return DateTimeFormatter.isLessThanWeekAgo(timeMillis);
    }

    /**
     * Builds the fallback event from the columns shared by all rows, with no type-specific fields,
     * so a row with no type still shows up with its title, sender and time.
     */
    private DashboardEmptyEvent composeEmptyEvent(Cursor dbEntity) {
        String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
        String read = dbEntity.getString(dbEntity.getColumnIndex("read"));
        String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
        String fromUserId = dbEntity.getString(dbEntity.getColumnIndex("relation_id"));
        long time = dbEntity.getLong(dbEntity.getColumnIndex("time"));
        String formattedTime = getFormattedDateTimeString(time);
        String flagged = dbEntity.getString(dbEntity.getColumnIndex("flagged"));
        String title = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String role = dbEntity.getString(dbEntity.getColumnIndex("role"));
        String sender = dbEntity.getString(dbEntity.getColumnIndex("sender"));
        // Only the exact string "Y" marks the item read; a null or any other value, including "y",
        // gives false.
        boolean isRead = "Y".equals(read);
        boolean lessThanWeekAgo = isEventLessThanWeekAgo(time);
        return new DashboardEmptyEvent(itemId, type, fromUserId, title, formattedTime, flagged, isRead, role, sender, lessThanWeekAgo);
    }

    /**
     * Handles types "T", "E" and "S" alike; the type string itself is passed on so the event can
     * still tell them apart.
     */
    private DashboardEvent composeMessageEvent(Cursor dbEntity) {
        String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
        String read = dbEntity.getString(dbEntity.getColumnIndex("read"));
        String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
        String fromUserId = dbEntity.getString(dbEntity.getColumnIndex("relation_id"));
        long time = dbEntity.getLong(dbEntity.getColumnIndex("time"));
        String formattedTime = getFormattedDateTimeString(time);
        String flagged = dbEntity.getString(dbEntity.getColumnIndex("flagged"));
        String title = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String bodyPreview = dbEntity.getString(dbEntity.getColumnIndex("body_preview"));
        String role = dbEntity.getString(dbEntity.getColumnIndex("role"));
        String subject = dbEntity.getString(dbEntity.getColumnIndex("subject"));
        String sender = dbEntity.getString(dbEntity.getColumnIndex("sender"));
        String relationType = dbEntity.getString(dbEntity.getColumnIndex("rel_type"));
        String canDeleteFlag = dbEntity.getString(dbEntity.getColumnIndex("can_delete_flag"));
        String attachedFilesString = dbEntity.getString(dbEntity.getColumnIndex("attached_file_ids"));

        boolean isRead = "Y".equals(read);
        // Like isRead, only an exact "Y" grants deletion, and a null column counts as not
        // deletable.
        boolean canDelete = canDeleteFlag != null && canDeleteFlag.equals("Y");
        // The attachment count is the number of comma-separated ids. For example "a,b,c" gives 3
        // and "a,b," gives 2 because String.split drops trailing empty pieces, while an empty
        // string gives 0.
        int attachmentsCount = 0;
        if (!attachedFilesString.isEmpty())
            attachmentsCount = attachedFilesString.split(",").length;
        boolean lessThanWeekAgo = isEventLessThanWeekAgo(time);
        // title is passed twice, filling both the base title slot and the message-specific title
        // slot.
        return new DashboardMessageEvent(itemId, type, fromUserId, title, formattedTime, flagged, isRead, title, bodyPreview, role, subject, sender, relationType, canDelete, attachmentsCount, lessThanWeekAgo);
    }

    /**
     * Builds a recording event with its duration and file state, and attaches a group name only
     * for group relations.
     */
    private DashboardEvent composeRecordEvent(Cursor dbEntity) {
        String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
        String read = dbEntity.getString(dbEntity.getColumnIndex("read"));
        String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
        String fromUserId = dbEntity.getString(dbEntity.getColumnIndex("relation_id"));
        long time = dbEntity.getLong(dbEntity.getColumnIndex("time"));
        String formattedTime = getFormattedDateTimeString(time);
        String flagged = dbEntity.getString(dbEntity.getColumnIndex("flagged"));
        String title = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String role = dbEntity.getString(dbEntity.getColumnIndex("role"));
        String relationType = dbEntity.getString(dbEntity.getColumnIndex("rel_type"));
        long recordDuration = dbEntity.getLong(dbEntity.getColumnIndex("record_duration"));
        String recordFileState = dbEntity.getString(dbEntity.getColumnIndex("record_file_state"));

        String sender = dbEntity.getString(dbEntity.getColumnIndex("sender"));
        // The sender column doubles as the group name only when RelationshipTypes treats rel_type
        // as a group relation; for any other relation groupName is null.
        String groupName = RelationshipTypes.isGroupRelation(relationType) ? sender : null;

        boolean isRead = "Y".equals(read);
        boolean lessThanWeekAgo = isEventLessThanWeekAgo(time);
        return new DashboardRecordEvent(itemId, type, fromUserId, title, formattedTime, flagged, isRead, title, role, groupName, recordFileState, recordDuration, lessThanWeekAgo);
    }

    /**
     * Call rows reuse generic columns: body carries the cancel state and subject the call length.
     */
    private DashboardEvent composeCallEvent(Cursor dbEntity) {
        String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
        String read = dbEntity.getString(dbEntity.getColumnIndex("read"));
        String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
        String fromUserId = dbEntity.getString(dbEntity.getColumnIndex("relation_id"));
        long time = dbEntity.getLong(dbEntity.getColumnIndex("time"));
        String formattedTime = getFormattedDateTimeString(time);
        String flagged = dbEntity.getString(dbEntity.getColumnIndex("flagged"));
        String role = dbEntity.getString(dbEntity.getColumnIndex("role"));
        String title = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String confCallInd = dbEntity.getString(dbEntity.getColumnIndex("conf_call_ind"));
        String callRecordedInd = dbEntity.getString(dbEntity.getColumnIndex("call_recorded_ind"));
        String recordFileState = dbEntity.getString(dbEntity.getColumnIndex("record_file_state"));
        // The call counts as canceled when body is exactly "Y" or "P"; any other non-null value
        // counts as not canceled.
        boolean isCanceled = dbEntity.getString(dbEntity.getColumnIndex("body")).equals("Y") || dbEntity.getString(dbEntity.getColumnIndex("body")).equals("P");
        // subject holds the call length in whole seconds as text. It is parsed as an int before
        // formatting, so a non-numeric value throws NumberFormatException out of transform.
        String duration = Utils.convertSecondsToTimeString(Integer.parseInt(dbEntity.getString(dbEntity.getColumnIndex("subject"))));

        boolean isRead = "Y".equals(read);
        boolean lessThanWeekAgo = isEventLessThanWeekAgo(time);
        return new DashboardCallEvent(itemId, type, fromUserId, title, formattedTime, flagged, isRead, role, title, duration, confCallInd, callRecordedInd, recordFileState, isCanceled, lessThanWeekAgo);
    }

    /**
     * Maps a file access row. subject and body become the two subtitle lines, sub_ind becomes
     * urlTitle, and the before and after change columns carry the file name on either side of a
     * change.
     */
    private DashboardEvent composeFileAccessEvent(Cursor dbEntity) {
        String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
        String read = dbEntity.getString(dbEntity.getColumnIndex("read"));
        String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
        String fromUserId = dbEntity.getString(dbEntity.getColumnIndex("relation_id"));
        long time = dbEntity.getLong(dbEntity.getColumnIndex("time"));
        String formattedTime = getFormattedDateTimeString(time);
        String flagged = dbEntity.getString(dbEntity.getColumnIndex("flagged"));
        String title = dbEntity.getString(dbEntity.getColumnIndex("title"));
        // subTitle is read from the same title column, so it always equals title.
        String subTitle = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String firstLineSubtitle = dbEntity.getString(dbEntity.getColumnIndex("subject"));
        String secondLineSubtitle = dbEntity.getString(dbEntity.getColumnIndex("body"));
        String urlTitle = dbEntity.getString(dbEntity.getColumnIndex("sub_ind"));
        String role = dbEntity.getString(dbEntity.getColumnIndex("role"));
        String fileNameBeforeChange = dbEntity.getString(dbEntity.getColumnIndex("info_before_change"));
        String fileNameAfterChange = dbEntity.getString(dbEntity.getColumnIndex("info_after_change"));

        String sender = dbEntity.getString(dbEntity.getColumnIndex("sender"));
        String relationType = dbEntity.getString(dbEntity.getColumnIndex("rel_type"));

        boolean isRead = "Y".equals(read);
        boolean lessThanWeekAgo = isEventLessThanWeekAgo(time);
        // type is passed in two constructor slots, both as the base type and again among the
        // file-access fields.
        return new DashboardFileAccessEvent(itemId, type, fromUserId, title, formattedTime, flagged, isRead, subTitle, firstLineSubtitle, secondLineSubtitle, urlTitle, role, fileNameBeforeChange, fileNameAfterChange, type, sender, relationType, lessThanWeekAgo);
    }

    /**
     * Same column mapping as composeFileAccessEvent, without the before and after change names and
     * without the repeated type argument.
     */
    private DashboardEvent composeConverseFileAccessEvent(Cursor dbEntity) {
        String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
        String read = dbEntity.getString(dbEntity.getColumnIndex("read"));
        String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
        String fromUserId = dbEntity.getString(dbEntity.getColumnIndex("relation_id"));
        long time = dbEntity.getLong(dbEntity.getColumnIndex("time"));
        String formattedTime = getFormattedDateTimeString(time);
        String flagged = dbEntity.getString(dbEntity.getColumnIndex("flagged"));
        String title = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String subTitle = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String firstLineSubtitle = dbEntity.getString(dbEntity.getColumnIndex("subject"));
        String secondLineSubtitle = dbEntity.getString(dbEntity.getColumnIndex("body"));
        String urlTitle = dbEntity.getString(dbEntity.getColumnIndex("sub_ind"));
        String role = dbEntity.getString(dbEntity.getColumnIndex("role"));

        String sender = dbEntity.getString(dbEntity.getColumnIndex("sender"));
        String relationType = dbEntity.getString(dbEntity.getColumnIndex("rel_type"));

        boolean isRead = "Y".equals(read);
        boolean lessThanWeekAgo = isEventLessThanWeekAgo(time);
        return new DashboardConvFileAccessEvent(itemId, type, fromUserId, title, formattedTime, flagged, isRead, subTitle, firstLineSubtitle, secondLineSubtitle, urlTitle, role, sender, relationType, lessThanWeekAgo);
    }

    /**
     * Maps an account management row, adding the managed user's reference, email-name column and
     * the display names of the managing user and up to two managed users.
     */
    private DashboardEvent composeAccountManageEvent(Cursor dbEntity) {
        String itemId = dbEntity.getString(dbEntity.getColumnIndex("item_id"));
        String read = dbEntity.getString(dbEntity.getColumnIndex("read"));
        String type = dbEntity.getString(dbEntity.getColumnIndex("type"));
        String fromUserId = dbEntity.getString(dbEntity.getColumnIndex("relation_id"));
        long time = dbEntity.getLong(dbEntity.getColumnIndex("time"));
        String formattedTime = getFormattedDateTimeString(time);
        String flagged = dbEntity.getString(dbEntity.getColumnIndex("flagged"));
        String title = dbEntity.getString(dbEntity.getColumnIndex("title"));
        // subject fills the second title line here, while the first line below rereads the title
        // column, so firstLineTitle always equals title.
        String secondLineTitle = dbEntity.getString(dbEntity.getColumnIndex("subject"));
        String firstLineTitle = dbEntity.getString(dbEntity.getColumnIndex("title"));
        String body = dbEntity.getString(dbEntity.getColumnIndex("body"));
        String managedUserRef = dbEntity.getString(dbEntity.getColumnIndex("managed_user"));
        String userInEmailAddress = dbEntity.getString(dbEntity.getColumnIndex("managed_rel_id_name"));
        String managedByDisplayName = dbEntity.getString(dbEntity.getColumnIndex("managed_by_display_name"));
        String managedUserName1 = dbEntity.getString(dbEntity.getColumnIndex("managed_user_display_name"));
        String managedUserName2 = dbEntity.getString(dbEntity.getColumnIndex("managed_user_2_display_name"));

        boolean isRead = "Y".equals(read);
        boolean lessThanWeekAgo = isEventLessThanWeekAgo(time);
        // Unlike the other events, the last-week flag comes before the four name values in this
        // constructor's argument order, so a new argument must keep that position.
        return new DashboardAccountManageEvent(itemId, type, fromUserId, title, formattedTime, flagged, isRead, secondLineTitle, firstLineTitle, body, managedUserRef, lessThanWeekAgo, userInEmailAddress, managedByDisplayName, managedUserName1, managedUserName2);
    }
}
