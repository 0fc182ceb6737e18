/*
 * Domain contract for storing a voice recording once its upload has finished.
 */
package com.fenvonia.ao.clean_architecture.domain.record_voice;

import io.reactivex.Completable;

public interface RecordVoiceInteractor {
    Completable saveUploadedRecord(String fileId, String fileName, String eventId, String convertedMP3FilePath);
}
