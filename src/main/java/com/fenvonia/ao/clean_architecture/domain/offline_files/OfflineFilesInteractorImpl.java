/*
 * Builds the offline-file list by checking the repository's records against what is on disk, and
 * passes removal to the file interactor. Listing runs two filtering passes over the stored
 * records. Each pass deletes the database entry of every record it drops, so reading the list also
 * prunes the database.
 */
package com.fenvonia.ao.clean_architecture.domain.offline_files;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.offline_files.entity.OfflineFile;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class OfflineFilesInteractorImpl implements OfflineFilesInteractor {

    private OfflineFilesRepository offlineFilesRepository;
    private LocalFileRepository localFileRepository;
    private FileInteractor fileInteractor;

    public OfflineFilesInteractorImpl(OfflineFilesRepository offlineFilesRepository, LocalFileRepository localFileRepository, FileInteractor fileInteractor) {
        this.offlineFilesRepository = offlineFilesRepository;
        this.localFileRepository = localFileRepository;
        this.fileInteractor = fileInteractor;
    }

    @Override
    public Single<List<OfflineFile>> getOfflineFiles() {
        // Pass one drops records whose local path contains "Secure Portal". toList then waits for
        // all of pass one, including its deletions, before pass two checks each remaining file on
        // disk. An empty repository list yields an empty list, and any failed deletion or check
        // fails the whole Single.
        return offlineFilesRepository.getOfflineFiles().flattenAsObservable(list -> list)
                .flatMap(file -> {
                    if (file.getLocalPath().contains("Secure Portal")) {
                        return fileInteractor.deleteOutdatedFileFromDb(file.getLocalPath()).andThen(Observable.empty());
                    }
                    return Observable.just(file);
                })
                .toList()
                .flattenAsObservable(list -> list)
                .flatMap(file -> localFileRepository.isLocalFileExist(file.getLocalPath())
                        .flatMapObservable(isLocalFileExist -> {
                            if (isLocalFileExist) {
                                return Observable.just(file);
                            }
                            return fileInteractor.deleteOutdatedFileFromDb(file.getLocalPath()).andThen(Observable.empty());
                        }))
                .toList();
    }

    @Override
    public Completable removeFileFromDevice(String path) {
        return fileInteractor.deleteLocalFileFromDeviceAndDb(path);
    }
}
