/*
 * Declares offline-file use cases: list the files kept for offline use, and remove one from the
 * device by its path.
 */
package com.fenvonia.ao.clean_architecture.domain.offline_files;

import com.fenvonia.ao.clean_architecture.domain.offline_files.entity.OfflineFile;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface OfflineFilesInteractor {
    Single<List<OfflineFile>> getOfflineFiles();

    Completable removeFileFromDevice(String path);
}
