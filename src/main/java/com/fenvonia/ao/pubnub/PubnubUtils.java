package com.fenvonia.ao.pubnub;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.internal.Details;
import com.fenvonia.ao.pubnub.models.internal.PrivateTypeEvent;
import com.fenvonia.ao.utils.Utils;

import java.io.IOException;
import java.util.Locale;

public class PubnubUtils {


    /**
     * The scheme for generating the Pubnub channel names.
     */
    public final static String CHANNEL_SCHEME = "ao_%s_%s";
    /**
     * The scheme for generating the Pubnub miscellaneous channel names.
     */
    public final static String CHANNEL_SCHEME_MISC = "ao_%s_%s_misc";
    /**
     * The scheme for generating the text chat Pubnub message identifiers.
     */
    public final static String MESG_IDENT_SCHEME = "actc-%s";


    private static final String TAG = "PubnubUtils";
    static final String VAULT_EVENT = "vault-event";
    static final int EVENT_OBJECT_TYPE_INDEX = 0;
    static final int EVENT_OBJECT_CHANGED_VALUE_INDEX = 1;
    public static final String TAG_CHAT_MES_SENT_DATE = "sent";
    public static final String TAG_CHAT_MSG_ID = "mId";
    public static final String TAG_CHAT_MSG = "msg";
    public static final String TAG_CHAT_TYPE = "c-type";
    public static final String TAG_CHAT_RECIPIENTS = "r";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_TYPE = "type";

    public static final String PUBNUB_EMAIL_TYPE = "email";


    public interface CallEventTypes {
        String CALL_EVENT_ACCEPTED = "accepted";
        String CALL_EVENT_DIALING = "dialing";
        String CALL_EVENT_CALLING = "calling";
        String CALL_EVENT_LEFT_MEETING = "leftmeeting";
        String CALL_EVENT_USER_BUSY = "userbusy";
        String CALL_EVENT_HANGING_UP = "hangingup";

    }

    public interface ChatEventTypes {
        String CT_EVENT_MESSAGE = "ctm";
        String CT_EVENT_RECEIVED = "ctr";

    }

    public interface MemoEventTypes {
        String MEMO_TYPE_UPDATE = "memo_update";

    }


    /**
     * The company ident is lowercased with the root locale, and null becomes empty. For
     * example, ("ACME", "42") gives "ao_acme_42" and (null, "42") gives "ao__42". The relationship
     * id is used as given, so null gives "ao_acme_null". Because the root locale is used, the
     * names are the same on every device.
     */
    public static String getPublicChannelName(String companyIdent, String relationshipId) {
        String parsed = null != companyIdent ? companyIdent.toLowerCase(Locale.ROOT) : "";

        return String.format(PubnubUtils.CHANNEL_SCHEME, parsed, relationshipId);

    }

    /**
     * The same scheme with the user name in place of the relationship id: companyIdent is
     * lowercased and put first, and userName is put second unchanged.
     */
    public static String getPrivateChannelName(String companyIdent, String userName) {
        String parsed = null != companyIdent ? companyIdent.toLowerCase(Locale.ROOT) : "";

        return String.format(PubnubUtils.CHANNEL_SCHEME, parsed, userName);
    }

    public static String getMiscChannelName(String companyIdent, String userName) {
        String parsed = null != companyIdent ? companyIdent.toLowerCase(Locale.ROOT) : "";
        // For example, ("X", "42") gives "ao_x_42_misc".
        return String.format(PubnubUtils.CHANNEL_SCHEME_MISC, parsed, userName);
    }


    /**
     * Utility method for putting together the PubNub Private Key for a given
     * Private Message
     *
     * @param eventType - what type of event occurred
     * @param eventId   - the time in ms the event occurred
     * @param entryId   - the foreign primary key (for_id)
     */
    public static String formatPrivateEventEntry(String eventType, String eventId, String entryId) {
        // For example, ("ctm", "123", "9") gives "ctm-123-rel-9". Readers split this on "-", so an
        // event type containing "-" shifts every field.
        return String.format("%s-%s-rel-%s", eventType, eventId,
                entryId);
    }

    /**
     * Checks whether a private pubnub message was sent from the current device
     *
     * @param context - the execution context
     * @param message - pubnub json message
     * @return Boolean (true) if the message was sent from the current device
     * Otherwise in all error cases it returns false.
     */
    public static boolean isCurrentDevice(Context context, final String message) {
        // Null input, a parse failure (logged) or a missing deviceId all give false. Only an exact
        // match with this device's id gives true.
        if (message == null) {
            return false;
        }

        try {
            PrivateTypeEvent pubNubMessage = AOApplication.getJsonParser().readValue(message, PrivateTypeEvent.class);

            if (pubNubMessage.deviceId != null && pubNubMessage.deviceId.equals(Utils.getDeviceId(context))) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This returns true unless the entry type is FileAccessItem, the update is flag_update and the
     * message came from this device. Unlike isCurrentDevice, parse errors propagate as
     * IOException. details.update must be non-null once the type matches.
     */
    public static boolean needUpdateConverseHistory(Context context, final String message) throws IOException {
        if (message == null) {
            return true;
        }
        PrivateTypeEvent pubNubMessage = AOApplication.getJsonParser().readValue(message, PrivateTypeEvent.class);

        Details details = pubNubMessage.message.details;
        boolean result = true;
        if (TextUtils.isEmpty(details.entry)) {
            return true;
        }
        String[] entryFields = details.entry.split("-");
        // An entry made only of dashes, such as "-", splits to an empty array, because trailing
        // empty strings are dropped.
        if (entryFields.length == 0) {
            return true;
        }
        String eventTypeIndent = entryFields[PubnubUtils.EVENT_OBJECT_TYPE_INDEX];
        String updateOption = details.update;
        if (ConverseEventType.valueOf(eventTypeIndent, ConverseEventType.FileAccessItem) &&
                updateOption.equals(PubnubUtils.UpdateEvents.UPDATE_FLAG)) {
            if (isCurrentDevice(context, message)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * For a TextChatItem entry with a known update option, this updates the text chat log rows
     * whose chat_id equals the second dash-separated field. For example, "ctm-123-rel-9" gives
     * "123". The entry needs at least two fields, or indexing field 1 throws.
     */
    public static boolean updateConverseHistoryEventInDb(Context context, final String message) throws IOException {
        if (message == null) {
            return false;
        }
        boolean isDbUpdate = false;
        PrivateTypeEvent pubNubMessage = AOApplication.getJsonParser().readValue(message, PrivateTypeEvent.class);

        Details details = pubNubMessage.message.details;
        String eventEntry = details.entry;

        if (TextUtils.isEmpty(eventEntry)) {

            return false;
        }
        String[] entryFields = eventEntry.split("-");

        if (entryFields.length == 0) {
            return false;
        }

        String eventTypeIndent = entryFields[PubnubUtils.EVENT_OBJECT_TYPE_INDEX];
        String foreignId = entryFields[PubnubUtils.EVENT_OBJECT_CHANGED_VALUE_INDEX];
        if (ConverseEventType.valueOf(eventTypeIndent, ConverseEventType.TextChatItem)) {
            ContentValues values = PubnubUtils.composeUpdateItemValues(details);
            if (values.size() > 0) {
                // The update is asynchronous, so true means it was queued, not that it finished.
                AoAsyncQueryHandler handler = new AoAsyncQueryHandler(context.getContentResolver());
                handler.startUpdate(AoContract.TextChatLogContract.CONTENT_URI, values,
                        "chat_id=?", new String[]{foreignId});
                isDbUpdate = true;

            }

        }
        return isDbUpdate;
    }

    /**
     * details.value must match the option: a Boolean for flag and read, and a String for note.
     * Otherwise the cast throws, and a null Boolean throws on unboxing. Flags are stored as "Y" or
     * "N". An unknown option leaves the values empty, so the caller skips the update. A null
     * option throws in the switch.
     */
    private static ContentValues composeUpdateItemValues(Details details) {
        String updateOption = details.update;
        ContentValues values = new ContentValues();
        switch (updateOption) {
            case UpdateEvents.UPDATE_FLAG:
                boolean isFlagged = (boolean) details.value;
                values.put("flagged", isFlagged ? "Y" : "N");
                break;
            case UpdateEvents.UPDATE_NOTE:
                String note = (String) details.value;
                values.put("notes", note);
                break;
            case UpdateEvents.UPDATE_READ:
                boolean isRead = (boolean) details.value;
                values.put("read", isRead ? "Y" : "N");
                break;
            default: {
                break;
            }
        }
        return values;
    }


    public interface UpdateEvents {
        String UPDATE_FLAG = "flag_update";
        String UPDATE_READ = "read_update";
        String UPDATE_NOTE = "note_update";

    }

    public interface VaultEventMessageTypes {
        String VAULT_TYPE_MOVE = "move";
        String VAULT_TYPE_MOVE_TO_VAULT = "move_to_vault";
        String VAULT_TYPE_DELETE = "delete";
        String VAULT_TYPE_DELETE_VERSION = "delete_version";
        String VAULT_TYPE_RENAME = "vault_rename";
        String VAULT_TYPE_VAULT_ACTIVITY = "vault_activity";
        String VAULT_TYPE_CREATE_FILE = "file";
        String VAULT_TYPE_CREATE_FOLDER = "folder";

    }

    /**
     * "Y" gives "dialing". Any other value, including null, gives "calling". These literals equal
     * the CallEventTypes constants.
     */
    public static String getConfCallTypeFromCursor(String callConferenceValue) {
        String callType = "calling";
        if (null != callConferenceValue) {
            if (callConferenceValue.equals("Y")) {
                callType = "dialing";
            } else {
                callType = PubnubUtils.CallEventTypes.CALL_EVENT_CALLING;
            }
        }

        return callType;
    }
}
