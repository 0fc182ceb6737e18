/*
 * Coordinates the quick-email feature over several repositories. It builds recipient lists from
 * relations, invite contacts or a group's members, and routes sending between two repository
 * calls. It also copies local files to the media directory before uploading them and brings vault
 * files into a converse. Saving a draft deletes and then saves the same message id. Results are
 * combined with Rx zip, flatMap and merge, so nothing runs until the returned source is
 * subscribed, except in sendQuickEmail, which calls the repository directly.
 */
package com.fenvonia.ao.clean_architecture.domain.quick_email;

import android.net.Uri;

import androidx.core.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItemMapper;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadConverseFile;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickEmailInteractorImpl implements QuickEmailInteractor {

    private final QuickEmailRepository quickEmailRepository;
    private final LocalFileRepository localFileRepository;
    private final InviteRepository inviteRepository;
    private final ContactItemMapper contactItemMapper;
    private final UploadFileRepository uploadFileRepository;
    private final ConverseFileRepository converseFileRepository;
    private final FileInteractor fileInteractor;
    private final RelationshipRepository relationshipRepository;

    public QuickEmailInteractorImpl(QuickEmailRepository quickEmailRepository,
                                    LocalFileRepository localFileRepository,
                                    InviteRepository inviteRepository,
                                    ContactItemMapper contactItemMapper,
                                    UploadFileRepository uploadFileRepository,
                                    ConverseFileRepository converseFileRepository,
                                    FileInteractor fileInteractor,
                                    RelationshipRepository relationshipRepository) {
        this.quickEmailRepository = quickEmailRepository;
        this.localFileRepository = localFileRepository;
        this.inviteRepository = inviteRepository;
        this.contactItemMapper = contactItemMapper;
        this.uploadFileRepository = uploadFileRepository;
        this.converseFileRepository = converseFileRepository;
        this.fileInteractor = fileInteractor;
        this.relationshipRepository = relationshipRepository;
    }

    @Override
    public Single<String> prepareMessageId(String type, String subject, String body, String relId) {
        return quickEmailRepository.prepareMessageId(type, subject, body, relId);
    }

    /**
     * Loads the contacts of the given group, or the relations merged with telephone and/or private contacts.
     */
    @Override
    public Single<ArrayList<ContactItem>> loadContacts(boolean filterRequired, boolean isPrivateContact, boolean forConverse, String creatorId) {
        // A non-null creatorId goes straight to the group's members and ignores every flag.
        // Otherwise forConverse adds telephone contacts and isPrivateContact adds private contacts
        // on top of the relations.
        if (creatorId == null) {
            if (forConverse) {
                if (isPrivateContact) {
                    // zip subscribes to all three sources and fails if any of them fails. The
                    // merged list starts with relations, then private contacts, then telephone
                    // contacts.
                    return Single.zip(inviteRepository.getPrivateContacts(),
                            inviteRepository.getTelephoneContacts(), quickEmailRepository.loadRelations(),
                            (privateContacts, telephoneContacts, relations) -> {
                                ArrayList<ContactItem> contacts = new ArrayList<>();
                                contacts.addAll(contactItemMapper.transformRelations(relations));
                                contacts.addAll(contactItemMapper.transformInviteContacts(privateContacts));
                                contacts.addAll(contactItemMapper.transformInviteContacts(telephoneContacts));
                                return contacts;
                            });
                } else {
                    // Same ordering rule without private contacts: relations first, then telephone
                    // contacts.
                    return Single.zip(inviteRepository.getTelephoneContacts(),
                            quickEmailRepository.loadRelations(),
                            (telephoneContacts, relations) -> {
                                ArrayList<ContactItem> contacts = new ArrayList<>();
                                contacts.addAll(contactItemMapper.transformRelations(relations));
                                contacts.addAll(contactItemMapper.transformInviteContacts(telephoneContacts));
                                return contacts;
                            });
                }
            } else {
                if (isPrivateContact) {
                    return Single.zip(inviteRepository.getPrivateContacts(),
                            quickEmailRepository.loadRelations(),
                            (privateContacts, relations) -> {
                                ArrayList<ContactItem> contacts = new ArrayList<>();
                                contacts.addAll(contactItemMapper.transformRelations(relations));
                                contacts.addAll(contactItemMapper.transformInviteContacts(privateContacts));
                                return contacts;
                            });
                } else {
                    // With both flags false only relations are loaded, so no invite contacts are
                    // requested.
                    return quickEmailRepository.loadRelations().map(remote -> {
                        ArrayList<ContactItem> contacts = new ArrayList<>();
                        contacts.addAll(contactItemMapper.transformRelations(remote));
                        return contacts;
                    });
                }
            }
        } else {
            return getContactsFromGroup(creatorId);
        }
    }

    @Override
    public void sendQuickEmail(boolean isLinkToConverseEnabled,
                               String subject,
                               String body,
                               String relDisplayName,
                               String msgId,
                               List<ContactItem> toList,
                               String converseType,
                               String converseId,
                               String converseFileIds,
                               List<ContactItem> ccList) {
        // sendMessage gets neither the to-list, the display name nor the converse details. It is
        // used when linking is off, or when linking is on, isPersonalCompany is true and the
        // registration level code is "N". Every other case uses the full sendQuickEmail. Both
        // repository calls are made synchronously and return nothing.
        if (isLinkToConverseEnabled) {
            if (Utils.isPersonalCompany()) {
                if (PrefsUtils.getRegistrationLevelCode().equals("N")) {
                    quickEmailRepository.sendMessage(subject, body, msgId, ccList);
                } else {
                    quickEmailRepository.sendQuickEmail(subject, body, relDisplayName, msgId, toList, converseType, converseId, converseFileIds, ccList);
                }
            } else {
                quickEmailRepository.sendQuickEmail(subject, body, relDisplayName, msgId, toList, converseType, converseId, converseFileIds, ccList);
            }
        } else {
            quickEmailRepository.sendMessage(subject, body, msgId, ccList);
        }
    }

    @Override
    public Single<String> deleteFile(String fileId,
                                     String converseType,
                                     String converseId,
                                     String localPath,
                                     boolean isConverseEmail) {
        // Passes false in the slot that PreviewInteractorImpl fills with isConverse, and this
        // method's flag in the slot it fills with comeFromBoxes. localPath moves ahead of the
        // converse type and id to match that order.
        return fileInteractor.deleteConverseFile(fileId, localPath, converseType,
                converseId, false, isConverseEmail);
    }

    @Override
    public Completable cancelUpload() {
        // fromAction defers the cancel until subscription, and each new subscription cancels
        // again.
        return Completable.fromAction(uploadFileRepository::cancelUpload);
    }

    @Override
    public Observable<UploadResponseBody> uploadFile(ArrayList<String> filePaths, String converseId, String reqESignFlag, String relationId) {

        // A list holding exactly one null entry asks the local repository to fetch a file uri
        // first; any other list is uploaded as given. For example, [null] becomes [uri] before
        // copying, while ["a.pdf", "b.jpg"] goes straight to the copy step.
        if (filePaths.size() == 1 && filePaths.get(0) == null) {
            return localFileRepository.getFileUriForUpload().map(stringUri -> {
                // The caller's list is rewritten in place, so after this runs it holds the fetched
                // uri instead of null. uris below is that same list.
                filePaths.clear();
                filePaths.add(stringUri);
                return filePaths;
            }).flatMap(uris -> localFileRepository.copyLocalFile(filePaths,
                    localFileRepository.getMediaDirPath(), null)
                    .map(copiedFilesPaths -> {
                        ArrayList<UploadConverseFile> uploadFiles = new ArrayList<>();
                        for (int i = 0; i < copiedFilesPaths.size(); i++) {
                            String path = copiedFilesPaths.get(i);
                            // File names come from the fetched uri rather than the copied path,
                            // and the position is 1-based, so the first file gets 1. uris.get(i)
                            // pairs the i-th copied path with the i-th entry of the rewritten
                            // list.
                            UploadConverseFile file = new UploadConverseFile(path,
                                    IOUtils.getFileNameFromPath(uris.get(i)),
                                    i + 1,
                                    "E",
                                    converseId,
                                    reqESignFlag);
                            file.setRelationId(relationId);
                            uploadFiles.add(file);
                        }
                        return uploadFiles;
                    })
                    .flatMapObservable(uploadFileRepository::uploadFiles));
        } else {
            // Plain branch: each path is copied into the media directory, then wrapped with a name
            // taken from the copied path, a 1-based position and a null e-sign flag. reqESignFlag
            // is therefore used only in the null-entry branch.
            return localFileRepository.copyLocalFile(filePaths, localFileRepository.getMediaDirPath(), null)
                    .map(copiedFilesPaths -> {
                        ArrayList<UploadConverseFile> uploadFiles = new ArrayList<>();
                        for (int i = 0; i < copiedFilesPaths.size(); i++) {
                            String path = copiedFilesPaths.get(i);
                            UploadConverseFile file = new UploadConverseFile(path,
                                    IOUtils.getFileNameFromPath(path),
                                    i + 1,
                                    "E",
                                    converseId,
                                    null);
                            file.setRelationId(relationId);
                            uploadFiles.add(file);
                        }
                        return uploadFiles;
                    })
                    .flatMapObservable(uploadFileRepository::uploadFiles);
        }
    }

    @Override
    public Observable<FileInfo> obtainConverseFileFromVault(String relationId,
                                                            String converseType,
                                                            String destinationConverseId, String eSignReqFlag,
                                                            ArrayList<FileInfo> files) {
        // One Single per file is turned into an Observable and collected for merging. The loop
        // only builds sources, and nothing is requested until the merge is subscribed.
        ArrayList<Observable<FileInfo>> filesToUploadFromVaultToS3 = new ArrayList<>();
        for (FileInfo file : files) {
            filesToUploadFromVaultToS3.add(converseFileRepository.obtainConverseFileFromVault(relationId, converseType, destinationConverseId,
                    file.id, eSignReqFlag, file.name)
                    .map(converseFileFromVaultList -> {
                        // The passed FileInfo is changed in place: its id is replaced with the id
                        // returned for the converse copy, and its stream url and preview indicator
                        // are filled in.
                        file.id = converseFileFromVaultList.getFileId();
                        file.stream = converseFileFromVaultList.getMediaStreamUrl();
                        file.previewInd = converseFileFromVaultList.getFilePreviewInd();
                        return file;
                    })
                    .toObservable());
        }
        // merge runs all transfers together and emits each file as it finishes, so output order
        // can differ from input order. An empty list completes without items, and the first error
        // ends the stream.
        return Observable.merge(filesToUploadFromVaultToS3);
    }

    @Override
    public Completable saveDraftMessage(DraftMessage draftMessage) {
        // Deleting by the draft's message id first makes the save act as a replace. The save
        // starts only after the delete completes, and a failed delete skips the save.
        return quickEmailRepository.deleteDraftMessage(draftMessage.getMessageId())
                .andThen(quickEmailRepository.saveDraftMessage(draftMessage));
    }

    @Override
    public Single<ArrayList<DraftMessage>> getDraftMessages(boolean forClient, String relId) {
        return quickEmailRepository.getDraftMessages(forClient, relId);
    }

    @Override
    public Single<String> getDraftMessagesCount(boolean forClient, String relationId) {
        return quickEmailRepository.getDraftMessagesCount(forClient, relationId);
    }

    @Override
    public Completable deleteDraftMessage(String draftMessageId) {
        return quickEmailRepository.deleteDraftMessage(draftMessageId);
    }

    @Override
    public Single<ArrayList<ContactItem>> getContactsFromGroup(String groupId) {
        // Builds contacts in two steps. First the group's users are keyed by personal name; then
        // the names resolved by the relationship repository replace existing entries or add new
        // ones.
        return relationshipRepository.getInfo(groupId)
                .flatMap(relationshipInfo -> {
                    List<RelationshipUser> relationshipUsers = relationshipInfo.getUsers();
                    // Keys are personal names, so two users with the same personal name collapse
                    // into one entry, and the later one wins.
                    Map<String, ContactItem> groupContacts = new HashMap<>();
                    ArrayList<String> names = new ArrayList<>();
                    for (RelationshipUser relationshipUser : relationshipUsers) {
                        String personalName = relationshipUser.getPersonalName();
                        names.add(personalName);
                        // Initial entries carry the user name but null in the second constructor
                        // slot, which the resolved pairs fill in.
                        ContactItem contactItem = new ContactItem(personalName, null, relationshipUser.getUsername(), null, null);
                        groupContacts.put(personalName, contactItem);
                    }
                    return relationshipRepository.getRelationshipNameAndIds(names)
                            .map(pairs -> {
                                for (Pair<String, String> pair : pairs) {
                                    ContactItem contactItem = groupContacts.get(pair.first);
                                    // Each pair's first value is a name, and its second value goes
                                    // in the second slot. A matching group entry keeps its user
                                    // name, and an unmatched name becomes a new entry with no user
                                    // name. For example, users Ann (user name ann) and Bob (user
                                    // name bob) with pairs [(Ann, r1)] give (Ann, r1, ann) and
                                    // (Bob, null, bob).
                                    contactItem = contactItem != null ? new ContactItem(pair.first, pair.second,
                                            contactItem.getUserName(), null, null) :
                                            new ContactItem(pair.first, pair.second, null, null, null);
                                    groupContacts.put(pair.first, contactItem);
                                }
                                // Values come from a HashMap, so the returned order does not
                                // follow the group's user order.
                                return new ArrayList<>(groupContacts.values());
                            });
                });
    }

    @Override
    public Single<Uri> transformPhoto(Uri photoUri) {
        return localFileRepository.transformPhoto(photoUri);
    }

    @Override
    public Single<ArrayList<Uri>> transformPhotos(ArrayList<Uri> fileUriList) {
        return localFileRepository.transformPhotos(fileUriList);
    }
}
