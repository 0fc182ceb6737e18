/*
 * A singleton that builds download requests and remembers each one by the id DownloadManager
 * returns. Three entry points build proxy URLs from auth params plus file and conversation ids,
 * and one takes a ready URL. All four go through enqueue, which targets folderPath plus the file
 * name, shows a completion notification and records a DownloadFileInfo under the id. A second map
 * holds a file to open per id, which callers set separately. Both maps lock on this instance, and
 * the static helpers read status and local path from a DownloadManager cursor.
 */
package com.fenvonia.ao.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.io.AOProxyClient.Params;
import com.fenvonia.ao.io.AOProxyUrl;
import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Queues vault, conversation and recording files with the system DownloadManager into a given
 * folder, and remembers each queued download (its DownloadFileInfo, and the file to open when it
 * completes) until DownloadFileReceiver handles the completion broadcast.
 */
public class DownloadFileManager {

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * instances.
     */
    private static DownloadFileManager sInstance;

    /**
     * Entries stay until clearDownloadFileInfo removes them; nothing in this class removes them
     * when a download ends.
     */
    private final Map<Long, DownloadFileInfo> mPending = new HashMap<>();
    private final Map<Long, FileInfo> mFilesToOpen = new HashMap<>();

    public static synchronized DownloadFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadFileManager();
        }
        return sInstance;
    }

    /**
     * eventId is the file access event the download belongs to, recorded when it completes.
     */
    public long downloadVaultFile(Context context, String eventId, String relationId, String fileId,
                                  String fileName, String folderPath) {
        Map<String, Object> params = IOUtils.authParams(relationId);
        params.put(Params.FILE_ID, fileId);
        // Vault downloads are the only proxy downloads that pass an eventId; conversation and
        // recording downloads pass null.
        return enqueue(context, AOProxyUrl.buildProxyUrl(AOProxyUrl.VAULT_FILE_DOWNLOAD, params),
                folderPath, fileId, fileName, eventId);
    }

    /**
     * Downloads from a URL the server handed out, e.g. a media stream URL. Only a tracked
     * download is recorded when it completes.
     */
    public long downloadFileFromUrl(Context context, String url, String folderPath, String eventId,
                                    String fileId, String fileName, boolean track) {
        // An untracked download is stored with a null eventId, the same as conversation and
        // recording downloads.
        return enqueue(context, url, folderPath, fileId, fileName, track ? eventId : null);
    }

    public long downloadConverseFile(Context context, String relationId, String converseType, String converseId,
                                     String fileId, String fileName, String folderPath) {
        Map<String, Object> params = IOUtils.authParams(relationId);
        params.put(Params.CONVERSE_TYPE, converseType);
        params.put(Params.CONVERSE_ID, converseId);
        params.put(Params.FILE_ID, fileId);
        return enqueue(context, AOProxyUrl.buildProxyUrl(AOProxyUrl.DOWNLOAD_CONVERSE_FILE, params),
                folderPath, fileId, fileName, null);
    }

    public long downloadRecordingFile(Context context, String converseType, String converseId, String relationId,
                                      String fileId, String fileName, String folderPath) {
        Map<String, Object> params = IOUtils.authParams(relationId);
        params.put(Params.CONVERSE_TYPE, converseType);
        params.put(Params.CONVERSE_ID, converseId);
        params.put(Params.FILE_ID, fileId);
        return enqueue(context, AOProxyUrl.buildProxyUrl(AOProxyUrl.RECORDING_FILE_DOWNLOAD, params),
                folderPath, fileId, fileName, null);
    }

    private long enqueue(Context context, String url, String folderPath, String fileId, String fileName, String eventId) {
        // The destination is folderPath plus fileName, so two downloads of the same name into the
        // same folder target the same path.
        File file = new File(folderPath, fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is the key for both maps and for every later lookup.
        long id = downloadManager.enqueue(request);
        // Only the map write is locked, so the lock is not held during the system enqueue call.
        // The getters and clear methods synchronize on the same instance.
        synchronized (this) {
            mPending.put(id, new DownloadFileInfo(fileId, fileName, eventId, file.getPath()));
        }
        return id;
    }

    public synchronized boolean isDownloadPending(long downloadId) {
        return mPending.containsKey(downloadId);
    }

    public synchronized DownloadFileInfo getDownloadFileInfo(long downloadId) {
        return mPending.get(downloadId);
    }

    public synchronized void clearDownloadFileInfo(long downloadId) {
        mPending.remove(downloadId);
    }

    public synchronized void setFileToOpen(long downloadId, FileInfo file) {
        mFilesToOpen.put(downloadId, file);
    }

    public synchronized FileInfo getFileToOpen(long downloadId) {
        return mFilesToOpen.get(downloadId);
    }

    public synchronized void clearFileToOpen(long downloadId) {
        mFilesToOpen.remove(downloadId);
    }

    /**
     * The cursor must already be on a row, for example after moveToFirst; a missing status column
     * throws IllegalArgumentException.
     */
    public static boolean isDownloadSuccessful(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
    }

    public static String retrieveDownloadedFileLocalPath(Cursor cursor) {
        String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
        // Null when the download has no local URI yet; otherwise the path part of the file URI.
        return localUri == null ? null : Uri.parse(localUri).getPath();
    }
}
