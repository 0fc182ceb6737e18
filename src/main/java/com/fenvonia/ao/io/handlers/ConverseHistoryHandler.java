/*
 * Converts a conversation history into inserts and updates across several content URIs, adding one
 * or more operations per history item in list order. Each item's itemType selects the subclass it
 * is cast to and the helper that builds its column values, and the base handler applies the whole
 * list at once. Message items also fan out into signature recipient and recipient inserts, while
 * associated file access items can add updates to signature recipient or message rows. Operations
 * keep list order, so an update added for a later item runs after inserts added for earlier items.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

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
import com.fenvonia.ao.io.models.converse.ConverseHistory;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class ConverseHistoryHandler extends ContentProviderHandler<ConverseHistory> {
    private static final String TAG = "ConverseHistoryHandler";

    public ConverseHistoryHandler(Context context, ContentResolver resolver) {
        super(context, "com.alwaysorg.pl.provider", resolver);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(final ConverseHistory history, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();

        // A null history, a null list or an empty list all give an empty batch.
        if (history != null && history.converseHistList != null && history.converseHistList.size() > 0) {
            for (final ConvBaseItem item : history.converseHistList) {
                // Each item's runtime class must match its itemType, because every case casts
                // without checking; an unknown type is logged and skipped rather than failing the
                // batch.
                switch (item.itemType) {
                    case MsgItem: {
                        final ConvMessageItem messageItem = (ConvMessageItem) item;
                        // The message id keys both the message row URI and every recipient row
                        // added below, which ties those recipients to this message.
                        final String msgKey = messageItem.itemData.msgId;

                        // add message
                        batch.add(ContentProviderOperation.newInsert(
                                AoContract.MessageLogContract.buildUri(msgKey)).withValues(ConverseHistoryHelper.getMsgValues(messageItem.itemData, mContext)).build());

                        // insert associated fileinfo electronic signature recipient info
                        if (messageItem.itemData.fileInfoList != null) {
                            // Every signature recipient of every attached file gets its own insert
                            // carrying that file's id and name; files without recipients add
                            // nothing.
                            for (final FileInfo fileInfo: messageItem.itemData.fileInfoList) {
                                if (fileInfo.eSignRecipientItems != null) {
                                    for (final ESignRecipientItem eSignRecipientItem : fileInfo.eSignRecipientItems) {
                                        batch.add(ContentProviderOperation.newInsert(
                                                AoContract.ESignRecipientContract.CONTENT_URI).withValues(ConverseHistoryHelper.getESignRecipientValue(eSignRecipientItem, fileInfo.id,
                                                        fileInfo.name, mContext)).build());
                                    }
                                }
                            }
                        }

                        // add recipients
                        if (messageItem.itemData.recipientList != null) {
                            // One recipient insert per member, each linked back to the message
                            // through msgKey.
                            for (final ConvMember member : messageItem.itemData.recipientList) {
                                batch.add(ContentProviderOperation.newInsert(AoContract.RecipientContract.CONTENT_URI).withValues(
                                        ConverseHistoryHelper.getRecipientValue(member, msgKey)).build());

                            }
                        }
                    }
                    break;
                    case CallItem: {
                        final ConvCallItem callItem = (ConvCallItem) item;
                        batch.add(ContentProviderOperation.newInsert(
                                AoContract.CallLogContract.buildUri(callItem.itemData.callId)).withValues(ConverseHistoryHelper.getCallValues(callItem.itemData, mContext)).build());
                    }
                    break;
                    case RecordMsgItem:
                        final ConvRecordMsgItem recordMsgItem = (ConvRecordMsgItem) item;
                        // This msgKey lives in the switch block's scope; the MsgItem case declares
                        // its own only inside braces, which is what lets both names coexist.
                        final String msgKey = recordMsgItem.itemData.msgId;
                        // Recorded messages go to the same message log URI as ordinary messages,
                        // keyed by their msgId, but add no recipient or signature rows.
                        batch.add(ContentProviderOperation.newInsert(
                                AoContract.MessageLogContract.buildUri(msgKey)).withValues(ConverseHistoryHelper.getRecordMsgValues(recordMsgItem.itemData, mContext)).build());
                        break;
                    case FileAccessItem:
                        final ConvFileAccessItem fileAccessItem = (ConvFileAccessItem) item;
                        batch.add(ContentProviderOperation.newInsert(
                                AoContract.FileAccessLogContract.buildUri(fileAccessItem.itemData.histId)).withValues(ConverseHistoryHelper.getFileAccessValues(fileAccessItem.itemData, mContext)).build());
                        break;
                    case ConvFileAccessItem:
                        final ConvAssociatedFileAccessItem associatedAccessItem = (ConvAssociatedFileAccessItem) item;
                        // File access events tied to a conversation use their own URI keyed by
                        // histId, separate from the plain file access events above.
                        batch.add(ContentProviderOperation.newInsert(
                                AoContract.ConvFileAccessLogContract.buildUri(associatedAccessItem.itemData.histId)).withValues(ConverseHistoryHelper.getConvFileAccessValues(associatedAccessItem.itemData, mContext)).build());

                        // if event was signed, update signed status
                        if (associatedAccessItem.itemData.accessInd.equals("S")) {
                            // The recipient row to update is picked by the file id, who accessed
                            // it and the associated item's converse id, and its new status is
                            // built from accessSubInd.
                            batch.add(ContentProviderOperation.newUpdate(
                                    AoContract.ESignRecipientContract.buildUpdateStatusIndUri(
                                            associatedAccessItem.itemData.fileInfo.id,
                                            associatedAccessItem.itemData.accessedBy,
                                            associatedAccessItem.itemData.associatedItem.converseId
                                    )).withValues(ConverseHistoryHelper.composeESignRecipientValueForUpdate(associatedAccessItem.itemData.accessSubInd)).build());
                        } else if (associatedAccessItem.itemData.accessInd.equals("R")) {
                            // For "R", the message row found by file id and converse id gets
                            // has_downloaded_flag set to Y.
                            final ContentValues values = new ContentValues();
                            values.put("has_downloaded_flag", "Y");
                            batch.add(ContentProviderOperation.newUpdate(
                                    AoContract.MessageLogContract.buildUpdateHasDownloadedFlag(associatedAccessItem.itemData.fileInfo.id,
                                            associatedAccessItem.itemData.associatedItem.converseId)).withValues(values).build());
                        }
                        break;
                    case TextChatItem:
                        final ConvTextChatItem textChatItem = (ConvTextChatItem) item;
                        // Text chat rows are keyed by msgIdent rather than by a history id like
                        // the other log URIs.
                        batch.add(ContentProviderOperation.newInsert(
                                AoContract.TextChatLogContract.buildTextChatMsgIdentUri(textChatItem.itemData.msgIdent)).withValues(ConverseHistoryHelper.getTextChatMsgValues(textChatItem.itemData, mContext)).build());
                        break;
                    case AccountManageItem:
                        final ConvAccountManageItem accountManageItem = (ConvAccountManageItem) item;
                        // Account management events are keyed by histId under their own log URI.
                        batch.add(ContentProviderOperation.newInsert(
                                AoContract.AccountManageLogContract.buildUri(accountManageItem.itemData.histId)).withValues(ConverseHistoryHelper.getAccountManageValues(accountManageItem.itemData, mContext)).build());
                        break;
                    default:
                        Log.w(TAG, "Item skipped since type was not recognized. Type: " + item.itemType);
                        break;
                }
            }
        }
        // The list may mix inserts and updates; nothing here touches the provider, since applying
        // is left to parseAndApply in the base class.
        return batch;
    }
}
