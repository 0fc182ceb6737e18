/*
 * Keeps local file records in the app's content provider: the LocalFileInfo table with local paths
 * and names, and the FilesInfo table with per-file state. Each method defers its work to
 * subscription through Completable or Single, and resolver errors arrive as onError.
 * getFilesLocalPath relies on composeSelectionCondition to build a placeholder list that matches
 * the ids, and on FileMapper to turn the cursor into pairs.
 */
package com.fenvonia.ao.clean_architecture.data.file;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.fenvonia.ao.clean_architecture.data.file.entities.FileMapper;
import com.fenvonia.ao.clean_architecture.domain.file.FileRepository;
import com.fenvonia.ao.io.handlers.LocalFileInfoHandler;
import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.provider.AoContract;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class FileRepositoryImpl implements FileRepository {

    private final Context context;
    private final FileMapper mapper;

    public FileRepositoryImpl(Context context, FileMapper mapper) {
        this.context = context;
        this.mapper = mapper;
    }

    @Override
    public Completable deleteOutdatedFileFromDb(String outdatedLocalPath) {
        // Removes every LocalFileInfo row whose local_path equals the given path, so all
        // duplicates of that path go. The path is bound as an argument, not pasted into the SQL.
        return Completable.fromAction(() -> {
            String selection = "local_path = ?";
            String[] selectionArgs = {outdatedLocalPath};
            context.getContentResolver().delete(
                    AoContract.LocalFileInfoContract.buildDeletePathUri(),
                    selection, selectionArgs);
        });
    }

    @Override
    public Completable saveUploadFileToDb(String fileId, String fileName, String eventId, String localPath) {
        // Parsing and writing are left to LocalFileInfoHandler, built fresh on each subscription;
        // the four values are packed into a DownloadFileInfo in that order.
        return Completable.fromAction(() -> new LocalFileInfoHandler(context, context.getContentResolver())
                .parseAndApply(new DownloadFileInfo(fileId, fileName, eventId, localPath)));
    }

    @Override
    public Single<List<Pair<String, String>>> getFilesLocalPath(List<String> fileIds) {
        return Single.fromCallable(() -> {
            Uri localFileInfoUri = AoContract.LocalFileInfoContract.CONTENT_URI;

            // The placeholder count and the argument array come from the same list, so they always
            // match. Example: ids ["a","b","c"] give "file_id IN (?,?,?)" with arguments a, b, c.
            String selection = composeSelectionCondition(fileIds);
            String[] selectionArgs = fileIds.toArray(new String[0]);
            Cursor cursor = context.getContentResolver().query(localFileInfoUri, null,
                    selection, selectionArgs, null);
            // The mapper must read everything it needs before the cursor is closed on the next
            // line. It is handed null if the query returned no cursor.
            List<Pair<String, String>> mappedCursor = mapper.transform(cursor);
            if (cursor != null) cursor.close();

            return mappedCursor;
        });
    }

    /**
     * Builds the IN clause with one question mark per id and commas between them; the loop skips
     * the comma after the last entry. An empty list gives "file_id IN ()".
     */
    private String composeSelectionCondition(List<String> fileIds) {
        StringBuilder selectionPhrase = new StringBuilder();
        String commaPhrase = ",";
        String start = "file_id IN (";
        String finish = ")";

        selectionPhrase.append(start);
        for (int i = 0; i < fileIds.size(); i++) {
            selectionPhrase.append("?");
            if (i != fileIds.size() - 1) selectionPhrase.append(commaPhrase);
        }
        selectionPhrase.append(finish);
        return selectionPhrase.toString();
    }

    @Override
    public Completable updateFileLocalPathDb(String fileId, String newLocalPath, String newFileName) {
        return Completable.fromAction(() -> {
            // Two separate updates run in order: LocalFileInfo gets the new path and name, then
            // FilesInfo gets only the new path. They are not grouped, so if the second update
            // throws, the first stays written.
            Uri uri = AoContract.LocalFileInfoContract.buildUri(fileId);
            ContentValues cv = new ContentValues();
            cv.put("local_path", newLocalPath);
            cv.put("name", newFileName);
            context.getContentResolver().update(uri, cv, null, null);

            Uri filesUri = AoContract.FilesInfoContract.buildUri(fileId);
            ContentValues cvs = new ContentValues();
            cvs.put("local_path", newLocalPath);
            context.getContentResolver().update(filesUri, cvs, null, null);
        });
    }

    @Override
    public Completable updateLastUpdateDataInMillisForFile(String relationId, String fileId, String lastUpdateDataInMillis) {
        return Completable.fromAction(() -> {
            Uri uri = AoContract.FilesInfoContract.buildUri(fileId);
            // The URI already carries fileId. The selection narrows further by relation_id.
            String selection = "file_info_id = ? AND relation_id = ?";
            String[] selectionArgs = {fileId, relationId};
            ContentValues cv = new ContentValues();
            cv.put("last_update_date_in_millis", lastUpdateDataInMillis);
            context.getContentResolver().update(uri, cv, selection, selectionArgs);
        });
    }

    /**
     * Writes "Y" to has_full_pdf_preview_flag for the FilesInfo row that matches both fileId and
     * relationId, the same row choice as updateLastUpdateDataInMillisForFile.
     */
    @Override
    public Completable updateFullPdfPreviewsFlagForFile(String relationId, String fileId) {
        return Completable.fromAction(() -> {
            Uri uri = AoContract.FilesInfoContract.buildUri(fileId);
            String selection = "file_info_id = ? AND relation_id = ?";
            String[] selectionArgs = {fileId, relationId};
            ContentValues cv = new ContentValues();
            cv.put("has_full_pdf_preview_flag", "Y");
            context.getContentResolver().update(uri, cv, selection, selectionArgs);
        });
    }
}
