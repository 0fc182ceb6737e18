/*
 * Implements the preview use cases mostly as one-line delegations. File transfers and deletions go
 * to the file interactor, and the first-download flag goes to the preview repository. Only the two
 * delete methods build inputs: they wrap one file id and its local path into the list and map
 * shapes that the file interactor's bulk deletes expect.
 */
package com.fenvonia.ao.clean_architecture.domain.preview;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewInteractorImpl implements PreviewInteractor {

    private final FileInteractor fileInteractor;
    private final PreviewRepository previewRepository;

    public PreviewInteractorImpl(FileInteractor fileInteractor, PreviewRepository previewRepository) {
        this.fileInteractor = fileInteractor;
        this.previewRepository = previewRepository;
    }

    @Override
    public Completable downloadFile(boolean download, String recordId, String relId, String converseType, String converseId, String fileName, String vaultFileId, boolean isRequired) {
        return fileInteractor.downloadFile(download, recordId, relId, converseType, converseId, fileName, vaultFileId, isRequired);
    }

    @Override
    public Single<Boolean> canFileBeDownloaded(String converseType, String converseId, String fileId) {
        return fileInteractor.canFileBeDownloaded(converseType, converseId, fileId);
    }

    @Override
    public Single<String> deleteFile(String fileId, String previewPath, String converseType, String converseId, String localPath, boolean isConverse, boolean comeFromBoxes) {
        // Both converseId and converseType must be non-null to take the converse path. Otherwise the
        // file is deleted as a single vault file.
        if (converseId != null && converseType != null) {
            return fileInteractor.deleteConverseFile(fileId, localPath, converseType, converseId, isConverse, comeFromBoxes);
        } else {
            // The bulk delete gets a one-element id list, an empty versioned-id list and a map
            // from the id to its local path.
            ArrayList<String> files = new ArrayList<>();
            files.add(fileId);
            ArrayList<String> versionedFilesIds = new ArrayList<>();
            HashMap<String, String> toDbLocalPaths = new HashMap<>();
            toDbLocalPaths.put(fileId, localPath);
            // The result maps to the list element equal to fileId, so a returned list ["a", "b"]
            // with fileId "b" yields "b". If the list does not contain fileId, indexOf returns -1,
            // get throws, and the Single ends in error.
            return fileInteractor.deleteVaultFiles(files, versionedFilesIds, toDbLocalPaths)
                    .map(list -> list.get(list.indexOf(fileId)));
        }
    }

    @Override
    public Completable deleteFileFromDevice(String localPath) {
        return fileInteractor.deleteLocalFileFromDeviceAndDb(localPath);
    }

    @Override
    public Completable setPreviewDownloadedFirstTime(String fileId) {
        return previewRepository.setPreviewDownloadedFirstTime(fileId);
    }

    @Override
    public Single<Boolean> isPreviewDownloadedFirstTime(String fileId) {
        return previewRepository.isPreviewDownloadedFirstTime(fileId);
    }

    @Override
    public Single<List<String>> deleteVersionedFile(VaultFile file, boolean isVersioned) {
        // Builds the same single-file id list and id-to-local-path map as the vault branch of
        // deleteFile.
        HashMap<String, String> toDbLocalPaths = new HashMap<>();

        ArrayList<String> files = new ArrayList<>();
        files.add(file.getId());
        toDbLocalPaths.put(file.getId(), file.getLocalPath());
        // A true flag sends the file through deleteVaultFiles with an empty versioned-id list.
        // False sends it through deleteVersionedVaultFiles, which takes no such list.
        if (isVersioned) {
            return fileInteractor.deleteVaultFiles(files, new ArrayList<>(), toDbLocalPaths);
        } else {
            return fileInteractor.deleteVersionedVaultFiles(files, toDbLocalPaths);
        }
    }

    @Override
    public Single<String> getFullPdfPreviewLocalPath(String relationId, String previewType, String fileId, String lastUpdateDataInMillis, String converseType, String converseId, String openInlineFlag) {
        return fileInteractor.downloadFullPdfPreview(relationId, previewType, fileId, lastUpdateDataInMillis, converseType, converseId, openInlineFlag);
    }
}
