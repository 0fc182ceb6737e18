/*
 * Handles the system broadcast sent when a download finishes. Ids that DownloadFileManager does
 * not list as pending are ignored, and the DownloadManager row for the id is checked for success.
 * The file info is then recorded on a background thread, and the event bus is told that a file is
 * ready to open. DownloadFileManager holds the shared state: the receiver reads the download's
 * info and any file queued for opening by the same id, and clears each entry once it has been
 * used.
 */
package com.fenvonia.ao.io.receviers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FileToOpenDownloadedEvent;
import com.fenvonia.ao.io.handlers.FileInfoHandler;
import com.fenvonia.ao.io.handlers.LocalFileInfoHandler;
import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.rest.exception.CancelRequestException;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.DownloadFileManager;
import com.fenvonia.ao.utils.PrefsUtils;

public class DownloadFileReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A broadcast without this extra yields -1, and that id goes through the same pending
        // check as any other.
        final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        // Completions of downloads not registered with DownloadFileManager are skipped before
        // DownloadManager is queried.
        if (!DownloadFileManager.getInstance().isDownloadPending(downloadId)) {
            return;
        }

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Cursor cursor = downloadManager.query(query);

        // If the query returns no row for the id, nothing is handled and the cursor is only closed
        // at the end.
        if (cursor.moveToFirst()) {
            if (!DownloadFileManager.isDownloadSuccessful(cursor)) {
                cursor.close();
                return;
            }

            final DownloadFileInfo downloadFileInfo = DownloadFileManager.getInstance().getDownloadFileInfo(downloadId);

            // Parsing and applying the info goes through the content resolver, so it runs off the
            // receiver's thread, while the cursor work below goes on in parallel.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Info without an event id is not stored, but its entry is still cleared
                        // below; a CancelRequestException from either handler skips the clear.
                        if (downloadFileInfo != null && downloadFileInfo.getEventId() != null) {
                            LocalFileInfoHandler localFileInfoHandler = new LocalFileInfoHandler(context, context.getContentResolver());
                            localFileInfoHandler.parseAndApply(downloadFileInfo);

                            FileInfoHandler fileInfoHandler = new FileInfoHandler(context, context.getContentResolver());
                            fileInfoHandler.parseAndApply(DownloadFileManager.getInstance().getDownloadFileInfo(downloadId));
                        }

                        DownloadFileManager.getInstance().clearDownloadFileInfo(downloadId);
                    } catch (CancelRequestException e) {
                        // a canceled request is ignored
                    }
                }
            }).start();

            // A file queued for opening takes priority: it gets its local path from the cursor, is
            // posted, and a vault activity event is sent. Otherwise only the download info's own
            // local path is posted.
            FileInfo fileInfo = DownloadFileManager.getInstance().getFileToOpen(downloadId);
            if (fileInfo != null) {
                DownloadFileManager.getInstance().clearFileToOpen(downloadId);
                fileInfo.localPath = DownloadFileManager.retrieveDownloadedFileLocalPath(cursor);
                BusProvider.getInstance().post(new FileToOpenDownloadedEvent(fileInfo));
                PubnubManager.sendVaultEvent("vault_activity", null, PrefsUtils.getPickedRelationshipId(),
                        PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName());
            } else if (downloadFileInfo != null) {
                BusProvider.getInstance().post(new FileToOpenDownloadedEvent(downloadFileInfo.getLocalPath()));
            }
        }
        // Reached on both the empty-cursor and the success paths.
        cursor.close();
    }
}
