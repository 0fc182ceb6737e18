/*
 * Carries out item-detail actions by combining the item-details repository with file,
 * versioned-vault, move-to-vault and relationship collaborators. Most methods delegate directly.
 * The real logic builds the email To and Cc lists as (display name, email) pairs and decides
 * whether e-sign data for an opened link needs a refresh. Recipients come from the repository by
 * type code, with a fallback to relationship members when no To recipients exist. The signed-in
 * user, read from preferences, is shown as Me. Deletion builds a one-entry id list and an
 * id-to-path map for the file interactor.
 */
package com.fenvonia.ao.clean_architecture.domain.item_details;

import android.net.Uri;
import android.util.Pair;

import com.fenvonia.ao.clean_architecture.data.item_details.entity.EmailESignDetailsItem;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipient;
import com.fenvonia.ao.clean_architecture.presentation.item_details.email.Recipient;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ItemDetailsInteractorImpl implements ItemDetailsInteractor {

    private final ItemDetailsRepository itemDetailsRepository;
    private final FileInteractor fileInteractor;
    private final VaultVersionedInteractor vaultVersionedInteractor;
    private final MoveToVaultInteractor moveToVaultInteractor;
    private final RelationshipRepository relationshipRepository;

    public ItemDetailsInteractorImpl(ItemDetailsRepository itemDetailsRepository, FileInteractor fileInteractor, VaultVersionedInteractor vaultVersionedInteractor, MoveToVaultInteractor moveToVaultInteractor, RelationshipRepository relationshipRepository) {
        this.itemDetailsRepository = itemDetailsRepository;
        this.fileInteractor = fileInteractor;
        this.vaultVersionedInteractor = vaultVersionedInteractor;
        this.moveToVaultInteractor = moveToVaultInteractor;
        this.relationshipRepository = relationshipRepository;
    }

    @Override
    public Single<List<FileInfo>> getLocalInfo(List<FileInfo> fileInfoList) {
        return itemDetailsRepository.getLocalInfo(fileInfoList);
    }

    @Override
    public Single<HashMap<String, String>> getFilesLocalPath(List<String> fileIds, List<String> emailFileIds) {
        // Both id lists go out as one request, first fileIds and then emailFileIds; duplicates are
        // passed through as they are.
        List<String> allFileIds = new ArrayList<>();
        allFileIds.addAll(fileIds);
        allFileIds.addAll(emailFileIds);
        return fileInteractor.getFilesLocalPath(allFileIds).map(new Function<List<Pair<String, String>>, HashMap<String, String>>() {
            @Override
            public HashMap<String, String> apply(List<Pair<String, String>> pairs) throws Exception {
                // Each pair becomes a map entry keyed by its first value. If a key appears twice,
                // the later pair wins: for example, [(a,p1),(a,p2)] gives {a=p2}.
                HashMap<String, String> result = new HashMap<>();
                for(Pair<String, String> pair : pairs) {
                    result.put(pair.first, pair.second);
                }
                return result;
            }
        });
    }

    @Override
    public Single<Pair<String, String>> getFileLocalPath(String fileId) {
        return fileInteractor.getFileLocalPath(fileId);
    }

    @Override
    public Single<List<String>> deleteVersionedFile(VaultFile file, boolean isUnVersioned) {
        // Builds a single-file request: one id in the list, and its local path stored under that
        // id in the map.
        final HashMap<String, String> localPathMap = new HashMap<>();
        final ArrayList<String> fileIds = new ArrayList<>();

        fileIds.add(file.getId());
        localPathMap.put(file.getId(), file.getLocalPath());
        // Unversioned files use the plain vault delete with an empty second id list; all other
        // files go through the versioned delete.
        if (isUnVersioned) {
            return fileInteractor.deleteVaultFiles(fileIds, new ArrayList<>(), localPathMap);
        } else {
            return fileInteractor.deleteVersionedVaultFiles(fileIds, localPathMap);
        }
    }

    @Override
    public Single<List<String>> deleteFile(VaultFile file) {
        final HashMap<String, String> localPathMap = new HashMap<>();
        final ArrayList<String> fileIds = new ArrayList<>();

        fileIds.add(file.getId());
        localPathMap.put(file.getId(), file.getLocalPath());
        // Uses the same request shape as the unversioned branch of deleteVersionedFile.
        return fileInteractor.deleteVaultFiles(fileIds, new ArrayList<>(), localPathMap);
    }

    @Override
    public Single<Pair<VaultVersionAction, String>> isUploadFileSupportVersioned(String localPath, String fileName) {
        return vaultVersionedInteractor.isUploadFileSupportVersioned(localPath, fileName);
    }

    @Override
    public Single<List<ESignRecipient>> getESignRecipients(List<String> fileIds) {
        return itemDetailsRepository.getESignRecipients(fileIds);
    }

    @Override
    public Single<String> getESignEmailId(String msgId) {
        return itemDetailsRepository.getESignEmailId(msgId);
    }

    @Override
    public Completable downloadConverseFile(boolean isFileToSign, String relationId, String converseType, String converseId, String fileName, String fileId, boolean shareFile) {
        return fileInteractor.downloadConverseFile(isFileToSign, relationId, converseType, converseId, fileName, fileId, shareFile);
    }

    @Override
    public Completable changeESignStatus(String relationId, String converseId, String fileId, String statusInd) {
        return itemDetailsRepository.updateConverseFileESignStatus(relationId, converseId, fileId, statusInd);
    }

    @Override
    public Completable transferConverseFileToVault(String relationId, String converseType, String converseId, ArrayList<String> fileIds) {
        return moveToVaultInteractor.transferConverseFileToVault(relationId, converseType, converseId, fileIds);
    }

    @Override
    public Completable checkESignDataCorrect(Uri data) {
        // Loads the e-sign details for the link, then completes after at most one extra fetch of
        // converse data with type code E, made only when the details look incomplete.
        return itemDetailsRepository.getEmailESignDetails(data).flatMapCompletable(new Function<EmailESignDetailsItem, CompletableSource>() {
            @Override
            public CompletableSource apply(final EmailESignDetailsItem item) throws Exception {
                // For role S, a refetch happens only when at least one file flag is Y and no
                // e-sign recipients are stored yet for the item's files.
                if ("S".equals(item.getMsgRole())) {
                    if (item.getFileReqESignFlags().size() > 0 && item.getFileReqESignFlags().contains("Y")) {
                        return itemDetailsRepository.getESignRecipients(item.getFileIds()).flatMapCompletable(new Function<List<ESignRecipient>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(List<ESignRecipient> eSignRecipients) throws Exception {
                                // Returning the refetch Completable makes the outer Completable
                                // finish only after the refetch does, and it also carries any
                                // refetch error.
                                if (eSignRecipients.size() == 0) {
                                    return itemDetailsRepository.getConverseItemData("E", item.getConverseId());
                                }
                                return Completable.complete();
                            }
                        });
                    }
                    return Completable.complete();
                } else {
                    // For any other role, a refetch happens when both flag lists are non-empty but
                    // differ in length. For example, 3 request flags against 2 status values
                    // trigger it, while an empty list on either side does not.
                    if (item.getFileReqESignFlags().size() > 0 && item.getFileESignStatusInd().size() > 0 && item.getFileReqESignFlags().size() != item.getFileESignStatusInd().size()) {
                        return itemDetailsRepository.getConverseItemData("E", item.getConverseId());
                    }
                    return Completable.complete();
                }
            }
        });
    }

    @Override
    public Single<ArrayList<Pair<String, String>>> getEmailReceivers(String relationId, boolean isGlobalUser, boolean isSuperGlobal, final String createdByUserName, String itemId) {
        // Only when both global flags are set does the list hold just the current user, labelled
        // Me by getUserInfo; relationId, itemId and createdByUserName are then unused.
        if(isGlobalUser && isSuperGlobal) {
            return getUserInfo(PrefsUtils.getSystemUserName()).map(new Function<Pair<String, String>, ArrayList<Pair<String, String>>>() {
                @Override
                public ArrayList<Pair<String, String>> apply(Pair<String, String> stringStringPair) throws Exception {
                    ArrayList<Pair<String, String>> receivers = new ArrayList<>();
                    receivers.add(stringStringPair);
                    return receivers;
                }
            });
        }
        // Recipients of type T are tried first, and only an empty result switches to the
        // relationship's members.
        return itemDetailsRepository.getRecipients(itemId, "T").flatMap(new Function<List<Recipient>, SingleSource<ArrayList<Pair<String, String>>>>() {
            @Override
            public SingleSource<ArrayList<Pair<String, String>>> apply(List<Recipient> recipients) throws Exception {
                if(recipients.isEmpty()) {
                    return relationshipRepository.getInfo(relationId).map(new Function<RelationshipInfo, ArrayList<Pair<String, String>>>() {
                        @Override
                        public ArrayList<Pair<String, String>> apply(RelationshipInfo relationshipInfo) throws Exception {
                            // Users are ordered by personal name before composeReceiver drops the
                            // item's creator, so the order of the remaining users is kept.
                            Collections.sort(relationshipInfo.getUsers(), RelationshipUser.PERSONAL_NAME_COMPARATOR);
                            return composeReceiver(relationshipInfo.getUsers(), createdByUserName);
                        }
                    }).flatMap(new Function<ArrayList<Pair<String, String>>, SingleSource<ArrayList<Pair<String, String>>>>() {
                        @Override
                        public SingleSource<ArrayList<Pair<String, String>>> apply(final ArrayList<Pair<String, String>> pairs) throws Exception {
                            // When someone else created the item, the current user is appended
                            // last as Me. When the current user is the creator, composeReceiver
                            // has already dropped them and they are not added back.
                            if(!createdByUserName.equals(PrefsUtils.getSystemUserName())) {
                                return getUserInfo(PrefsUtils.getSystemUserName()).map(new Function<Pair<String, String>, ArrayList<Pair<String, String>>>() {
                                    @Override
                                    public ArrayList<Pair<String, String>> apply(Pair<String, String> stringStringPair) throws Exception {
                                        pairs.add(stringStringPair);
                                        return pairs;
                                    }
                                });
                            }
                            return Single.just(pairs);
                        }
                    });
                } else {
                    // Explicit recipients are ordered by display name and used as they are,
                    // without adding the current user.
                    Collections.sort(recipients, Recipient.DISPLAY_NAME_COMPARATOR);
                    return Single.just(composeReceiver(recipients));
                }
            }
        });
    }

    /**
     * Keeps the input order and skips every user whose username equals the creator's. The
     * comparison calls equals on createdByUserName, so a null creator name throws and fails the
     * Single.
     */
    private ArrayList<Pair<String, String>> composeReceiver(List<RelationshipUser> users, String createdByUserName) {
        ArrayList<Pair<String, String>> receivers = new ArrayList<>();
        for(RelationshipUser user : users) {
            if(!createdByUserName.equals(user.getUsername()))
                receivers.add(new Pair<>(user.getPersonalName(), user.getEmail()));
        }
        return receivers;
    }

    /**
     * Maps each recipient to a (display name, email address) pair in the order given.
     */
    private ArrayList<Pair<String, String>> composeReceiver(List<Recipient> recipients) {
        ArrayList<Pair<String, String>> receivers = new ArrayList<>();
        for(Recipient recipient : recipients) {
            receivers.add(new Pair<>(recipient.getDisplayName(), recipient.getEmailAddress()));
        }
        return receivers;
    }

    @Override
    public Single<Pair<String, String>> getUserInfo(final String userName) {
        return relationshipRepository.getUserInfo(userName).map(new Function<RelationshipUser, Pair<String, String>>() {
            @Override
            public Pair<String, String> apply(RelationshipUser relationshipUser) throws Exception {
                // The signed-in user's own entry is labelled Me instead of their personal name;
                // the email is kept in both cases.
                String displayName = !userName.equals(PrefsUtils.getSystemUserName()) ? relationshipUser.getPersonalName() : "Me";
                return new Pair<>(displayName, relationshipUser.getEmail());
            }
        });
    }

    @Override
    public Single<ArrayList<Pair<String, String>>> getCcReceivers(String itemId) {
        // Cc recipients use type code C. An empty result gives an empty list, with no relationship
        // fallback as in getEmailReceivers.
        return itemDetailsRepository.getRecipients(itemId, "C").map(new Function<List<Recipient>, ArrayList<Pair<String, String>>>() {
            @Override
            public ArrayList<Pair<String, String>> apply(List<Recipient> recipients) throws Exception {
                Collections.sort(recipients, Recipient.DISPLAY_NAME_COMPARATOR);
                return composeReceiver(recipients);
            }
        });
    }
}
