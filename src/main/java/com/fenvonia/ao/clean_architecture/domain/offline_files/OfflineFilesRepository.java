/*
 * Supplies the stored offline-file records, which the interactor filters against the disk before
 * returning them.
 */
package com.fenvonia.ao.clean_architecture.domain.offline_files;

import com.fenvonia.ao.clean_architecture.domain.offline_files.entity.OfflineFile;

import io.reactivex.Single;

import java.util.List;

public interface OfflineFilesRepository {
    Single<List<OfflineFile>> getOfflineFiles();
}
