/*
 * Turns a list of parsed history items into content provider operations, one entry for each row to
 * write. parse switches on each item's type, casts the item to its concrete class and builds an
 * insert into the matching log table, with values from ConverseHistoryHelper. Message items also
 * add e-sign recipient and recipient rows, and associated file-access items with access flag "S"
 * add an e-sign status update. Items of unknown type are logged and skipped, and the result keeps
 * item order.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.fenvonia.ao.io.handlers.ContentProviderHandler;
import com.fenvonia.ao.io.handlers.ConverseHistoryHelper;
import com.fenvonia.ao.io.models.ESignRecipientItem;
import com.fenvonia.ao.io.models.converse.ConvAccountManageItem;
import com.fenvonia.ao.io.models.converse.ConvAssociatedFileAccessItem;
import com.fenvonia.ao.io.models.converse.ConvBaseItem;
import com.fenvonia.ao.io.models.converse.ConvCallItem;
import com.fenvonia.ao.io.models.converse.ConvFileAccessItem;
import com.fenvonia.ao.io.models.converse.ConvMember;
import com.fenvonia.ao.io.models.converse.ConvMessageItem;
import com.fenvonia.ao.io.models.converse.ConvRecordMsgItem;
import com.fenvonia.ao.io.models.converse.ConvTextChatItem;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class ConverseHistoryHandler extends ContentProviderHandler<ArrayList<ConvBaseItem>> {
    private static final String TAG = ConverseHistoryHandler.class.getSimpleName();

    public ConverseHistoryHandler(Context context) {
        // Uses the context's own content resolver and passes the authority string to the base
        // class unchanged.
        super(context, "com.alwaysorg.pl.provider", context.getContentResolver());
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(ArrayList<ConvBaseItem> response, ContentResolver cr) {
        ArrayList<ContentProviderOperation> operations = Lists.newArrayList();

        if (response.size() > 0) {
            for (ConvBaseItem converseItem : response) {
                // Each cast relies on itemType matching the item's concrete class; a mismatch
                // throws ClassCastException and stops the parse.
                switch (converseItem.itemType) {
                    case MsgItem:
                        ConvMessageItem convMessageItem = (ConvMessageItem) converseItem;
                        final String insertMsgId = convMessageItem.itemData.msgId;
                        // The message row is keyed by msgId, and the same id is stored in its
                        // recipient rows to link them.
                        ContentProviderOperation insertMsgLog = ContentProviderOperation.newInsert(AoContract.MessageLogContract.buildUri(insertMsgId))
                                .withValues(ConverseHistoryHelper.getMsgValues(convMessageItem.itemData, mContext))
                                .build();
                        operations.add(insertMsgLog);

                        // Null lists are skipped. For example, a message with two files, one of
                        // which has three e-sign recipients, plus two recipients, adds 1 + 3 + 2 =
                        // 6 operations.
                        if (convMessageItem.itemData.fileInfoList != null)
                            for (FileInfo fileInfo : convMessageItem.itemData.fileInfoList) {
                                if (fileInfo.eSignRecipientItems != null)
                                    for (ESignRecipientItem eSignRecipientItem : fileInfo.eSignRecipientItems) {
                                        // Each e-sign recipient row carries the id and name of its
                                        // file rather than the message id.
                                        ContentProviderOperation insertRecipientList = ContentProviderOperation.newInsert(AoContract.ESignRecipientContract.CONTENT_URI)
                                                .withValues(ConverseHistoryHelper.getESignRecipientValue(eSignRecipientItem, fileInfo.id, fileInfo.name, mContext))
                                                .build();
                                        operations.add(insertRecipientList);
                                    }
                            }

                        if (convMessageItem.itemData.recipientList != null)
                            for (ConvMember member : convMessageItem.itemData.recipientList) {
                                ContentProviderOperation insertRecipientList = ContentProviderOperation.newInsert(AoContract.RecipientContract.CONTENT_URI)
                                        .withValues(ConverseHistoryHelper.getRecipientValue(member, insertMsgId))
                                        .build();
                                operations.add(insertRecipientList);
                            }
                        break;
                    case CallItem:
                        ConvCallItem convCallItem = (ConvCallItem) converseItem;
                        final String callId = convCallItem.itemData.callId;
                        ContentProviderOperation insertCall = ContentProviderOperation.newInsert(AoContract.CallLogContract.buildUri(callId))
                                .withValues(ConverseHistoryHelper.getCallValues(convCallItem.itemData, mContext))
                                .build();
                        operations.add(insertCall);
                        break;
                    case RecordMsgItem:
                        ConvRecordMsgItem convRecordMsgItem = (ConvRecordMsgItem) converseItem;

                        // Record messages share the message log table with plain messages, also
                        // keyed by msgId, but add no recipient rows.
                        ContentProviderOperation insertRecordMsg = ContentProviderOperation.newInsert(AoContract.MessageLogContract.buildUri(convRecordMsgItem.itemData.msgId))
                                .withValues(ConverseHistoryHelper.getRecordMsgValues(convRecordMsgItem.itemData, mContext))
                                .build();
                        operations.add(insertRecordMsg);

                        break;
                    case FileAccessItem:
                        ConvFileAccessItem convFileAccessItem = (ConvFileAccessItem) converseItem;
                        final String fileAccessId = convFileAccessItem.itemData.histId;

                        // File-access rows are keyed by histId.
                        ContentProviderOperation insertFileAccess = ContentProviderOperation.newInsert(AoContract.FileAccessLogContract.buildUri(fileAccessId))
                                .withValues(ConverseHistoryHelper.getFileAccessValues(convFileAccessItem.itemData, mContext))
                                .build();
                        operations.add(insertFileAccess);
                        break;
                    case ConvFileAccessItem:
                        ConvAssociatedFileAccessItem associatedFileAccessItem = (ConvAssociatedFileAccessItem) converseItem;
                        // The status update is added after this insert, and recipient rows
                        // inserted from earlier items in the same response come earlier in the
                        // list.
                        ContentProviderOperation insertConvFileAccess = ContentProviderOperation.newInsert(AoContract.ConvFileAccessLogContract.buildUri(associatedFileAccessItem.itemData.histId))
                                .withValues(ConverseHistoryHelper.getConvFileAccessValues(associatedFileAccessItem.itemData, mContext))
                                .build();
                        operations.add(insertConvFileAccess);

                        // "S" marks an e-sign access; the matching recipient row gets its status updated
                        if (associatedFileAccessItem.itemData.accessInd.equals("S")) {
                            // The recipient row is identified by file id, accessor and the
                            // conversation id of the associated item; only the status derived from
                            // accessSubInd is written.
                            ContentProviderOperation updateEsignRecipientItem = ContentProviderOperation.newUpdate(AoContract.ESignRecipientContract.buildUpdateStatusIndUri(associatedFileAccessItem.itemData.fileInfo.id, associatedFileAccessItem.itemData.accessedBy, associatedFileAccessItem.itemData.associatedItem.converseId))
                                    .withValues(ConverseHistoryHelper.composeESignRecipientValueForUpdate(associatedFileAccessItem.itemData.accessSubInd))
                                    .build();
                            operations.add(updateEsignRecipientItem);
                        }
                        break;
                    case TextChatItem:
                        ConvTextChatItem convTextChatItem = (ConvTextChatItem) converseItem;
                        final String textChatMsgIdent = convTextChatItem.itemData.msgIdent;

                        // Text chats are keyed by msgIdent through their own URI builder instead
                        // of buildUri.
                        ContentProviderOperation insertTextChat = ContentProviderOperation.newInsert(AoContract.TextChatLogContract.buildTextChatMsgIdentUri(textChatMsgIdent))
                                .withValues(ConverseHistoryHelper.getTextChatMsgValues(convTextChatItem.itemData, mContext))
                                .build();
                        operations.add(insertTextChat);
                        break;
                    case AccountManageItem:
                        ConvAccountManageItem convAccountManageItem = (ConvAccountManageItem) converseItem;

                        final String histId = convAccountManageItem.itemData.histId;

                        // Account-management rows are keyed by histId.
                        ContentProviderOperation insertAccountManage = ContentProviderOperation.newInsert(AoContract.AccountManageLogContract.buildUri(histId))
                                .withValues(ConverseHistoryHelper.getAccountManageValues(convAccountManageItem.itemData, mContext))
                                .build();
                        operations.add(insertAccountManage);
                        break;
                    default:
                        // An unknown type adds no operation and does not abort the loop, so the
                        // remaining items are still parsed.
                        Log.w(TAG, "Item skipped since type was not recognized. Type: " + converseItem.itemType);
                }
            }
        }

        // Operations are in response order, with each item's own row before its dependent
        // recipient rows.
        return operations;
    }
}
