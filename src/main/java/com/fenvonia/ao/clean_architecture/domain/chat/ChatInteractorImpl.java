/*
 * Prepares chat attachments in three chained steps. The chat repository processes the files into
 * the temporary upload directory, the results are copied into the media directory, and the
 * temporary directory is cleared before the stored paths are emitted.
 */
package com.fenvonia.ao.clean_architecture.domain.chat;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;

import io.reactivex.Single;

import java.util.List;

public class ChatInteractorImpl implements ChatInteractor {

    private final ChatRepository chatRepository;
    private final FileInteractor fileInteractor;
    private final LocalFileRepository localFileRepository;

    public ChatInteractorImpl(ChatRepository chatRepository, FileInteractor fileInteractor, LocalFileRepository localFileRepository) {
        this.chatRepository = chatRepository;
        this.fileInteractor = fileInteractor;
        this.localFileRepository = localFileRepository;
    }

    @Override
    public Single<List<String>> prepareUploadPath(List<String> filePaths) {
        // Each step starts only after the previous one succeeds. An error at any step ends the
        // chain, and the temporary directory is then not cleared.
        return chatRepository.prepareUploadPath(filePaths, localFileRepository.getTempUploadDirPath())
                .flatMap(resizedFiles -> localFileRepository.copyLocalFile(resizedFiles, localFileRepository.getMediaDirPath(), null)
                        .flatMap(storedFiles -> localFileRepository.clearTempDir().andThen(Single.just(storedFiles))));
    }
}
