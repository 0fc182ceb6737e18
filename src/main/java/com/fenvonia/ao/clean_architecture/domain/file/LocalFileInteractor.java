/*
 * Use-case contract for listing local folders under a root and downloading a vault file into a
 * folder the caller chooses.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import com.fenvonia.ao.clean_architecture.data.file.entities.LocalFolders;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface LocalFileInteractor {

    Single<LocalFolders> getLocalFolders(String rootDirPath, String rootDirName);

    Completable downloadFile(String recordId, String vaultFileId, String fileName, String path);
}
