/*
 * Lists local folders through LocalFileRepository and downloads a vault file into a path the
 * caller gives. The download checks storage first, then asks VaultRepository how the file may be
 * fetched, and picks the direct or the URL-based transfer from that answer.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import com.fenvonia.ao.clean_architecture.data.file.entities.LocalFolders;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

public class LocalFileInteractorImpl implements LocalFileInteractor {

    private final LocalFileRepository localFileRepository;
    private final DownloadFileRepository downloadFileRepository;
    private final VaultRepository vaultRepository;

    public LocalFileInteractorImpl(LocalFileRepository localFileRepository,
                                   DownloadFileRepository downloadFileRepository,
                                   VaultRepository vaultRepository) {
        this.localFileRepository = localFileRepository;
        this.downloadFileRepository = downloadFileRepository;
        this.vaultRepository = vaultRepository;
    }

    @Override
    public Single<LocalFolders> getLocalFolders(String rootDirPath, String rootDirName) {
        return this.localFileRepository.getLocalFolders(rootDirPath, rootDirName);
    }

    @Override
    public Completable downloadFile(String recordId, String vaultFileId, String fileName, String path) {

        // concatArray subscribes to the vault query only after isSdCardAvailable completes, so
        // missing storage fails before any server call.
        return Completable.concatArray(
                this.localFileRepository.isSdCardAvailable(),
                this.vaultRepository.canVaultFileBeDownloaded(vaultFileId)
                        .flatMapCompletable(fileItemDownload -> {

                            if (fileItemDownload.getDownloadMethodInd() != null) {

                                // Method "A" downloads directly and passes recordId as the event
                                // ID without resolving it through FileAccessRepository. This route
                                // stores no access info.
                                if (fileItemDownload.getDownloadMethodInd().equals("A")) {
                                    return downloadFileRepository.downloadVaultFile(
                                            recordId,
                                            vaultFileId,
                                            escapeWrongFileName(fileName),
                                            path);

                                } else {

                                    // Other methods need a download URL, and the transfer is never
                                    // treated as a full-PDF preview. After it completes, an "R"
                                    // access entry is stored for the relationship picked in
                                    // preferences, using the unescaped name.
                                    if (fileItemDownload.getDownloadUrl() != null) {
                                        return downloadFileRepository.downloadVaultFileByUrl(
                                                false,
                                                recordId,
                                                escapeWrongFileName(fileName),
                                                vaultFileId,
                                                path,
                                                fileItemDownload.getDownloadUrl()).andThen(this.vaultRepository.storeVaultFileAccessInfo("R", vaultFileId, fileName, PrefsUtils.getPickedRelationshipId()));

                                    } else
                                        return Completable.error(new DefaultException("DownloadUrl is undefined."));
                                }
                            } else
                                return Completable.error(new DefaultException("DownloadMethodInd is undefined."));

                        }));
    }

    /**
     * Replaces spaces, colons and plus signs with underscores, so "a b:c+d" becomes "a_b_c_d".
     */
    private String escapeWrongFileName(String fileName) {
        return fileName
                .replace(" ", "_")
                .replace(":", "_")
                .replace("+", "_");
    }
}
