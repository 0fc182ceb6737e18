/*
 * Declares what an item-details screen uses. This covers email and Cc receiver lists as (display
 * name, email) pairs, local file paths and info, and single-file deletion. It also covers
 * versioned-upload checks, e-sign recipients, e-sign status and ids, and downloading converse
 * files or moving them to the vault.
 */
package com.fenvonia.ao.clean_architecture.domain.item_details;

import android.net.Uri;
import android.util.Pair;

import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipient;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;
import com.fenvonia.ao.io.models.vault.FileInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ItemDetailsInteractor {

    Single<ArrayList<Pair<String, String>>> getEmailReceivers(String relationId, boolean isGlobalUser, boolean isSuperGlobalUser, String createdByUserName, String itemId);

    Single<ArrayList<Pair<String, String>>> getCcReceivers(String itemId);

    Single<Pair<String, String>> getUserInfo(String userName);

    Single<List<FileInfo>> getLocalInfo(List<FileInfo> files);

    /**
     * Returns one map covering the ids from both lists, keyed by the first value of each path
     * pair.
     */
    Single<HashMap<String, String>> getFilesLocalPath(List<String> fileIds, List<String> emailFileIds);

    Single<Pair<String, String>> getFileLocalPath(String fileId);

    /**
     * isUnVersioned selects the plain vault delete instead of the versioned one.
     */
    Single<List<String>> deleteVersionedFile(VaultFile file, boolean isUnVersioned);

    Single<List<String>> deleteFile(VaultFile file);

    Single<Pair<VaultVersionAction, String>> isUploadFileSupportVersioned(String localPath, String fileName);

    Single<List<ESignRecipient>> getESignRecipients(List<String> fileIds);

    Single<String> getESignEmailId(String msgId);

    Completable downloadConverseFile(boolean isEsign, String relationId, String converseType, String converseId, String fileName, String fileId, boolean isShareFiles);

    Completable changeESignStatus(String relationId, String converseId, String fileId, String statusInd);

    Completable transferConverseFileToVault(String relationId, String converseType, String converseId, ArrayList<String> fileIds);

    /**
     * Completes after refreshing converse data only when the e-sign details for the link look
     * incomplete.
     */
    Completable checkESignDataCorrect(Uri data);
}
