/*
 * Builds outgoing text-chat events and marks them delivered, taking recipients from the
 * relationship members stored in the app's content provider. A single lazily created instance
 * keeps the Context from the first getInstance call, and later calls ignore their argument. Both
 * builders look up recipients by relationship id and then call TChatEvent constructors that take
 * sender and device token in opposite positions.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.Recipient;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;

import java.util.ArrayList;

public class TextChatManager {

    private Context mContext;
    private static TextChatManager sInstance;

    private TextChatManager(Context context) {
        mContext = context;
    }

    public static TextChatManager getInstance(Context context) {
        // The instance is created on the first call only and is then returned to every caller.
        if (sInstance == null) {
            sInstance = new TextChatManager(context);
        }
        return sInstance;
    }

    public TChatEvent buildChatTextMessage(String msg, String sender, String picked_rel_id,
                            long timestamp, String messageType,
                            String chatType, String device_token) {

        return new TChatEvent(msg,
                device_token,
                sender,
                picked_rel_id,
                timestamp,
                getRecipientsList(picked_rel_id),
                messageType,
                chatType);
    }


    public TChatEvent buildChatTextAttachmentMessage(String msg, String sender, String description,
                                         String picked_rel_id, long timestamp,
                                         ArrayList<TextChatFileInfo> chatFileInfosList,
                                         String messageType, String chatType, String device_token) {

        return new TChatEvent(msg,
                sender,
                device_token,
                description,
                picked_rel_id,
                timestamp,
                getRecipientsList(picked_rel_id),
                chatFileInfosList,
                messageType,
                chatType);
    }

    public ArrayList<Recipient> getRecipientsList(String relationshipId) {
        ArrayList<Recipient> recipientsList = new ArrayList<>();
        Uri recipientsUri = AoContract.RelationshipMembersContract.buildRelationMembersUri(relationshipId, false);
        // Only member rows whose managed column is 0 are selected, and each row's user_name
        // becomes one Recipient. A null cursor yields an empty list.
        Cursor cursor = mContext.getContentResolver().query(recipientsUri, null, "managed = 0",
                null, null);
        if (cursor != null) {
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // adds nothing.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                recipientsList.add(new Recipient(cursor.getString(cursor.getColumnIndex("user_name"))));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return recipientsList;
    }

    /**
     * Turns the event into a delivery receipt in place: the sender becomes id, chatType becomes
     * "ctr", it is marked delivered at the current milliseconds, and every recipient whose id
     * equals id is flagged. The same object is returned.
     */
    public TChatEvent updateDeliveryStatus(TChatEvent tChatEvent, String id) {
        tChatEvent.sender = id;
        tChatEvent.message.chatType = "ctr";
        tChatEvent.message.delivered = true;

        tChatEvent.message.deliveredDate = String.valueOf(System.currentTimeMillis());
        for (Recipient recipient : tChatEvent.message.recipientsList) {
            if (id.equals(recipient.id)) {
                recipient.recipientStatus = true;
            }
        }
        return tChatEvent;
    }
}
