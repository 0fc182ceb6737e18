/*
 * Records and looks up, through the content resolver, whether a file's preview has already been
 * downloaded once. Each provider call is wrapped in a lazy RxJava source, so nothing runs until
 * subscription and it runs on whatever scheduler the caller chooses. Reads are turned into a
 * boolean by PreviewMapper, and writes insert a row whose flag is 1.
 */
package com.fenvonia.ao.clean_architecture.data.preview;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.preview.entity.PreviewMapper;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewRepository;
import com.fenvonia.ao.provider.AoContract;

import io.reactivex.Completable;
import io.reactivex.Single;

public class PreviewRepositoryImpl implements PreviewRepository {

    private final Context context;
    private final PreviewMapper mapper;

    public PreviewRepositoryImpl(Context context, PreviewMapper previewMapper) {
        this.context = context;
        mapper = previewMapper;
    }

    @Override
    public Single<Boolean> isPreviewDownloadedFirstTime(String fileId) {
        return Single.fromCallable(() -> {
            Uri contentUri = AoContract.PreviewInfoContract.buildUri(fileId);
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            // Mapping happens before closing because the mapper reads the still-open cursor; a
            // missing row or null cursor maps to false.
            boolean mappedValue = mapper.transform(cursor);
            if(cursor != null){
                cursor.close();
            }
            return mappedValue;
        });
    }

    @Override
    public Completable setPreviewDownloadedFirstTime(String fileId) {
        return Completable.fromAction(() -> {
            Uri contentUri = AoContract.PreviewInfoContract.CONTENT_URI;
            ContentValues cv = new ContentValues();
            cv.put("file_id", fileId);
            // 1 is the only stored value PreviewMapper reads back as true.
            cv.put("is_preview_downloaded_first_time", 1);
            context.getContentResolver().insert(contentUri,cv);
        });
    }
}
