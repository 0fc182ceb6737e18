/*
 * Stores and reads a per-file flag recording whether that file's preview has been downloaded once.
 */
package com.fenvonia.ao.clean_architecture.domain.preview;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PreviewRepository {
    Completable setPreviewDownloadedFirstTime(String fileId);

    Single<Boolean> isPreviewDownloadedFirstTime(String fileId);
}
