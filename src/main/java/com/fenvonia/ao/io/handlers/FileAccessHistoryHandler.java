/*
 * Turns a list of conversation file-access items into insert operations, one per item. Each insert
 * targets the file-access log URI built from the item's histId and is filled by
 * ConverseHistoryHelper.getFileAccessValues.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import com.fenvonia.ao.io.models.converse.ConvFileAccessItem;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Extracts the data from the JSON 
 * and queues in a batch operation to the content provider.
 * 
 */
public class FileAccessHistoryHandler extends
        ContentProviderHandler<List<ConvFileAccessItem>> {

    public FileAccessHistoryHandler(final Context context,
            final ContentResolver resolver) {
        super(context, "com.alwaysorg.pl.provider", resolver);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(
            final List<ConvFileAccessItem> body, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();

        // A null or empty list yields an empty batch; each item's itemData must be non-null, since
        // both histId and the row values are read from it.
        if (body != null && !body.isEmpty()) {
            for (ConvFileAccessItem fileAccHistItem : body) {
                batch.add(ContentProviderOperation
                        .newInsert(
                                AoContract.FileAccessLogContract
                                        .buildUri(fileAccHistItem.itemData.histId))
                        .withValues(
                                ConverseHistoryHelper
                                        .getFileAccessValues(
                                                fileAccHistItem.itemData,
                                                mContext)).build());

            }
        }
        return batch;
    }
}
