/*
 * Stores one message event by turning a MessageItem into a single insert, sending it to the text
 * chat log or the general message log depending on the item's message type.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenvonia.ao.io.models.converse.MessageItem;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class MessageEventHandler extends ContentProviderHandler<MessageItem> {

    public MessageEventHandler(Context context, ContentResolver cr) {
        super(context, "com.alwaysorg.pl.provider", cr);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(MessageItem item, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        // A null item returns an empty batch, so nothing is written.
        if (item != null) {
            Uri uri;
            ContentValues values;
            // "T" marks a text chat message
            if ("T".equals(item.msgType)) {
                // Text chat rows are addressed by msgIdent while other messages use msgId, and
                // ConverseHistoryHelper builds the column values for each kind using the handler's
                // context.
                uri = AoContract.TextChatLogContract.buildTextChatMsgIdentUri(item.msgIdent);
                values = ConverseHistoryHelper.getTextChatMsgValues(item, mContext);
            } else {
                uri = AoContract.MessageLogContract.buildUri(item.msgId);
                values = ConverseHistoryHelper.getMsgValues(item, mContext);
            }

            batch.add(ContentProviderOperation.newInsert(uri)
                    .withValues(values).build());
        }
        return batch;
    }
}
