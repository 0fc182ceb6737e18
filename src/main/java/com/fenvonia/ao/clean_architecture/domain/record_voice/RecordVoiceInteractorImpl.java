/*
 * Stores an uploaded voice recording in two steps: it copies the converted MP3 into the media
 * directory, then records the copy in the database through FileInteractor.
 */
package com.fenvonia.ao.clean_architecture.domain.record_voice;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

public class RecordVoiceInteractorImpl implements RecordVoiceInteractor {

    private final FileInteractor fileInteractor;
    private final LocalFileRepository localFileRepository;

    public RecordVoiceInteractorImpl(FileInteractor fileInteractor,
                                     LocalFileRepository localFileRepository) {
        this.fileInteractor = fileInteractor;
        this.localFileRepository = localFileRepository;
    }

    @Override
    public Completable saveUploadedRecord(String fileId, String fileName, String eventId, String convertedMP3FilePath) {
        // copyLocalFile works on lists, so the single path is wrapped in one; with one input,
        // element 0 of the result is the path of the copied file.
        List<String> localFiles = new ArrayList<>();
        localFiles.add(convertedMP3FilePath);
        // The database save starts only after the copy succeeds, and a copy error ends the
        // Completable without saving.
        return localFileRepository.copyLocalFile(localFiles, localFileRepository.getMediaDirPath(), null)
                .flatMapCompletable(paths -> fileInteractor.saveUploadedFileToDb(fileId, fileName, eventId, paths.get(0)));
    }
}
