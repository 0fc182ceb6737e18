/*
 * Contract for moving conversation files into the vault: listing a vault folder's files, creating
 * a folder, and transferring a conversation file into a chosen folder.
 */
package com.fenvonia.ao.clean_architecture.data.move_to_vault;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface MoveToVaultRepository {

    Single<List<VaultFile>> getVaultFiles(String relationId, String folderId);

    Completable transferConverseFileToVault(String relationId, String converseType, String converseId,String converseFileId, String vaultFolderId);

    Single<CreateVaultFolder> createFolder(String relationId, String folderName, String parentFolderId);

}
