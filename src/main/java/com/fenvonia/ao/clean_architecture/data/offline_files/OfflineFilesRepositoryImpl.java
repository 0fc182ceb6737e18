/*
 * Reads the offline files recorded in the app's content provider and turns them into OfflineFile
 * domain objects. getOfflineFiles queries three columns of the local_files_path table through the
 * ContentResolver and lets the mapper convert the cursor into a list.
 */
package com.fenvonia.ao.clean_architecture.data.offline_files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.offline_files.entity.OfflineFilesMapper;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesRepository;
import com.fenvonia.ao.clean_architecture.domain.offline_files.entity.OfflineFile;
import com.fenvonia.ao.provider.AoContract;

import io.reactivex.Single;

import java.util.List;

public class OfflineFilesRepositoryImpl implements OfflineFilesRepository {

    private final Context context;
    private final OfflineFilesMapper entityMapper;
    private final AuthHolder authHolder;

    public OfflineFilesRepositoryImpl(Context context, AuthHolder authHolder, OfflineFilesMapper entityMapper) {
        this.context = context;
        this.authHolder = authHolder;
        this.entityMapper = entityMapper;
    }

    @Override
    public Single<List<OfflineFile>> getOfflineFiles() {
        // fromCallable defers the query until subscription and routes any thrown exception to the
        // Single's error path.
        return Single.fromCallable(() -> {
            Uri local_uri = AoContract.LocalFileInfoContract.CONTENT_URI;
            // Each column is qualified with its table, giving names such as
            // local_files_path.file_id.
            String[] proj2 = new String[]{
                    composeColumnName("local_files_path", "file_id"),
                    composeColumnName("local_files_path", "local_path"),
                    composeColumnName("local_files_path", "name")};
            ContentResolver resolver = this.context.getContentResolver();
            Cursor cursor = resolver.query(local_uri, proj2, null, null, null);
            List<OfflineFile> offlineFiles= entityMapper.transform(cursor);
            // The query can return null, so the close is guarded. The cursor is closed only after
            // the mapper has read it.
            if(cursor != null) cursor.close();
            return offlineFiles;
        });
    }

    private String composeColumnName(String tableName, String columnName) {
        return tableName + "." + columnName;
    }
}
