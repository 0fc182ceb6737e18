/*
 * Contract for moving conversation files, given by id, into a relation's vault, reported as one
 * Completable.
 */
package com.fenvonia.ao.clean_architecture.domain.move_to_vault;

import io.reactivex.Completable;

import java.util.ArrayList;

public interface MoveToVaultInteractor {
    Completable transferConverseFileToVault(String relationId,
                                         String converseType,
                                         String converseId,
                                         ArrayList<String> fileIds);
}
