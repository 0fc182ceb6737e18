/*
 * Queues one insert into the local-file-info table for a downloaded file, recording its file id,
 * event log id, local path and name, with the target URI built from the file id.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

/**
 * 
 * Extracts the data from the JSON Queues batch operation to the content
 * provider.
 * 
 */
public class LocalFileInfoHandler extends
		ContentProviderHandler<DownloadFileInfo> {

	public LocalFileInfoHandler(Context context, ContentResolver resolver) {
		super(context, "com.alwaysorg.pl.provider", resolver);
	}

	@Override
	protected ArrayList<ContentProviderOperation> parse(
			final DownloadFileInfo body, ContentResolver resolver) {
		final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();

		// A null body gives an empty batch, so nothing is inserted.
		if (body != null) {
			ContentValues values = new ContentValues(3);
			values.put("file_id",
					body.getFileId());
			values.put("event_log_id",
					body.getEventId());
			values.put("local_path",
					body.getLocalPath());
			values.put("name",
					body.getFileName());

			/*
			 * Insert the local file info.
			 */
			batch.add(ContentProviderOperation
					.newInsert(
							AoContract.LocalFileInfoContract.buildUri(body
									.getFileId())).withValues(values).build());

		}

		return batch;
	}

}
