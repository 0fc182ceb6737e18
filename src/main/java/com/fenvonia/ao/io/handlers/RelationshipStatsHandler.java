/*
 * Writes per-relationship activity totals from a RelStatsItemTotalList onto existing relationship
 * rows, with one update per item addressed by its relation id.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.converse.RelStatsItemTotalList;
import com.fenvonia.ao.io.models.converse.RelStatsTotalItem;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class RelationshipStatsHandler extends ContentProviderHandler<RelStatsItemTotalList> {

    public RelationshipStatsHandler(Context context, ContentResolver cr) {
        super(context, "com.alwaysorg.pl.provider", cr);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(RelStatsItemTotalList list, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        // No delete is queued, and a null or empty list yields an empty batch, so relations
        // missing from the list keep the totals they had.
        if(list!=null && list.relItemsTotalList!=null && list.relItemsTotalList.size()>0) {
            for (RelStatsTotalItem item : list.relItemsTotalList) {
                ContentValues values = new ContentValues();
                values.put("calls_count_total", item.callItemCount);
                values.put("text_chat_count_total", item.textChatItemTotal);
                // The SMS, email, recorded and posted message totals are combined with + into the
                // single message_count_total column, while calls, text chat, file access and
                // account management each map to their own column.
                values.put("message_count_total", item.smsItemTotal + item.emailItemTotal + item.recordMsgItemTotal + item.postMsgItemTotal);
                values.put("file_access_count_total", item.fileAccessItemTotal);
                values.put("account_manage_count_total", item.accountManageItemTotal);
                batch.add(ContentProviderOperation.newUpdate(AoContract.RelationshipsContract.buildUri(item.relationId))
                        .withValues(values).build());
            }
        }
        return batch;
    }
}
