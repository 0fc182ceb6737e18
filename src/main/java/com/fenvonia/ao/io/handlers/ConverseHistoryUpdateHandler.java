/*
 * Turns a ConverseHistory response into content-provider update operations for rows that already
 * exist. parse walks converseHistList in order. Each message item yields one update of its
 * message-log row, keyed by msgId and filled by ConverseHistoryHelper.getMsgValues, followed by
 * one update for each e-sign recipient of each attached file. Items of any other type are logged
 * and skipped.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.fenvonia.ao.io.models.ESignRecipientItem;
import com.fenvonia.ao.io.models.converse.ConvBaseItem;
import com.fenvonia.ao.io.models.converse.ConvMessageItem;
import com.fenvonia.ao.io.models.converse.ConverseHistory;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

/**
 * Handles JSON messages from the converse history API to content provider batch
 * operations. It covers updates to existing rows in the database.
 */
public class ConverseHistoryUpdateHandler extends
		ContentProviderHandler<ConverseHistory> {

	private static final String TAG = ConverseHistoryUpdateHandler.class
			.getSimpleName();

	public ConverseHistoryUpdateHandler(Context context, ContentResolver resolver) {
		super(context, "com.alwaysorg.pl.provider", resolver);
	}

	@Override
	protected ArrayList<ContentProviderOperation> parse(ConverseHistory body,
			ContentResolver resolver) {
		// A null body, null list or empty list returns an empty batch, so nothing is written.
		final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
		if (body != null && body.converseHistList != null
				&& body.converseHistList.size() > 0) {
			Iterable<ConvBaseItem> allItems = body.converseHistList;
			for (ConvBaseItem item : allItems) {
				switch (item.itemType) {
				case MsgItem:
					ConvMessageItem messageItem = (ConvMessageItem) item;

					// The message row update is queued before its recipient updates, keeping each
					// message's operations together in the batch.
					batch.add(ContentProviderOperation
							.newUpdate(
									AoContract.MessageLogContract
											.buildUri(messageItem.itemData.msgId))
							.withValues(
									ConverseHistoryHelper.getMsgValues(
											messageItem.itemData, mContext))
							.build());

					// Update the ESign recipients of the attached files
					if (messageItem.itemData.fileInfoList != null) {
						for (FileInfo fileInfo : messageItem.itemData.fileInfoList) {

							if (fileInfo.eSignRecipientItems != null) {
								for (ESignRecipientItem eSignRecipientItem : fileInfo.eSignRecipientItems) {

									// Each recipient update carries the id and name of the
									// attachment it belongs to, alongside the recipient's own
									// fields.
									batch.add(ContentProviderOperation
											.newUpdate(
													AoContract.ESignRecipientContract.CONTENT_URI)
											.withValues(
													ConverseHistoryHelper
															.getESignRecipientValue(
																	eSignRecipientItem,
																	fileInfo.id,
																	fileInfo.name,
																	mContext))
											.build());
								}
							}

						}

					}

					break;

				default:
					// Unknown types only log a warning, and processing continues with the next
					// item.
					Log.w(TAG,
							"Item skipped since type was not recognized. Type: "
									+ item.itemType);
				}

			}
		}
		return batch;
	}
}
