/*
 * Moves conversation files into the vault folder named "Downloads" for the given relation. It
 * lists the relation's vault files, uses the first entry with that exact name or creates the
 * folder when none is found, then runs the transfers one file id after another. Once they all
 * succeed it sends a "move_to_vault" event through PubnubManager. The event carries the
 * relationship id and names picked in preferences, not the relationId argument.
 */
package com.fenvonia.ao.clean_architecture.domain.move_to_vault;

import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;

import java.util.ArrayList;

public class MoveToVaultInteractorImpl implements MoveToVaultInteractor {
    private final MoveToVaultRepository moveToVaultRepository;

    public MoveToVaultInteractorImpl(MoveToVaultRepository moveToVaultRepository) {
        this.moveToVaultRepository = moveToVaultRepository;
    }

    @Override
    public Completable transferConverseFileToVault(String relationId, String converseType, String converseId, ArrayList<String> fileIds) {
        return moveToVaultRepository.getVaultFiles(relationId, null)
                .flatMapCompletable(vaultFiles -> {
                    String downloads = null;
                    for (VaultFile vaultFile : vaultFiles) {
                        // The match is exact and case-sensitive, and the first match wins; an
                        // entry with a null name throws here.
                        if (vaultFile.getName().equals("Downloads")) {
                            downloads = vaultFile.getId();
                            break;
                        }
                    }

                    if (downloads != null) {
                        // concat runs the transfers in list order and stops at the first failure,
                        // so later files are not moved and no event is sent. An empty fileIds list
                        // completes at once and still sends the event.
                        return Completable.concat(composeListTransferConverseFileToVault(relationId, converseType, converseId, fileIds, downloads))
                                .doOnComplete(() -> {
                                    PubnubManager.sendVaultEvent("move_to_vault",
                                            null, PrefsUtils.getPickedRelationshipId(),
                                            PrefsUtils.getUserPersonalName(),
                                            PrefsUtils.getPickedRelationshipName());
                                });
                    }
                    else {
                        // Folder isn't created yet, create it first
                        return moveToVaultRepository.createFolder(relationId, "Downloads", null)
                                .flatMapCompletable(createVaultFolderResult ->
                                        Completable.concat(composeListTransferConverseFileToVault(relationId, converseType, converseId, fileIds, createVaultFolderResult.getFolderId()))
                                                .doOnComplete(() -> {
                                                    PubnubManager.sendVaultEvent("move_to_vault",
                                                            null, PrefsUtils.getPickedRelationshipId(),
                                                            PrefsUtils.getUserPersonalName(),
                                                            PrefsUtils.getPickedRelationshipName());
                                                }));
                    }
                });
    }

    /**
     * Only builds the transfers, one per id in fileIds order and all aimed at the same folder; the
     * caller decides how they run.
     */
    private ArrayList<Completable> composeListTransferConverseFileToVault(String relationId, String converseType, String converseId, ArrayList<String> fileIds, String downloadFolder) {
        ArrayList<Completable> completables = new ArrayList<>();

        for (String f : fileIds) {
            completables.add(moveToVaultRepository.transferConverseFileToVault(relationId, converseType, converseId, f, downloadFolder));
        }

        return completables;
    }
}
