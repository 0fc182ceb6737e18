/*
 * Declares the quick-email use cases: building recipient lists, preparing and sending messages,
 * attaching files by upload or from the vault, managing drafts, and transforming photos. Most
 * calls return Rx types that do nothing until subscribed. sendQuickEmail instead returns void and
 * acts at once.
 */
package com.fenvonia.ao.clean_architecture.domain.quick_email;

import android.net.Uri;

import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.io.models.vault.FileInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface QuickEmailInteractor {

    Single<String> prepareMessageId(String type, String subject, String body, String relId);

    /**
     * The implementation names these four parameters filterRequired, isPrivateContact, forConverse
     * and creatorId, and its branching follows those names by position.
     */
    Single<ArrayList<ContactItem>> loadContacts(boolean forConverse, boolean isOutlookEnabled, boolean filterRequired, String creatorId);

    void sendQuickEmail(boolean isLinkToConverseEnabled,
                        String subject,
                        String body,
                        String relDisplayName,
                        String msgId,
                        List<ContactItem> toList,
                        String converseType,
                        String converseId,
                        String converseFileIds,
                        List<ContactItem> ccList);

    Single<String> deleteFile(String fileId,
                              String converseType,
                              String converseId,
                              String localPath,
                              boolean isUpload);

    Completable cancelUpload();

    /**
     * The implementation treats a list holding exactly one null entry as a request to fetch a file
     * uri first, and then rewrites that list in place.
     */
    Observable<UploadResponseBody> uploadFile(ArrayList<String> filePaths,
                                              String converseId, String reqESignFlag, String relationId);

    /**
     * Emits each passed FileInfo, updated in place, as its vault transfer completes.
     */
    Observable<FileInfo> obtainConverseFileFromVault(String relationId, String converseType, String destinationConverseId, String eSignReqFlag, ArrayList<FileInfo> files);

    Completable saveDraftMessage(DraftMessage draftMessage);

    Single<ArrayList<DraftMessage>> getDraftMessages(boolean forClient, String relId);

    Single<String> getDraftMessagesCount(boolean forClient, String relationId);

    Completable deleteDraftMessage(String draftMessageId);

    Single<ArrayList<ContactItem>> getContactsFromGroup(String groupId);

    Single<Uri> transformPhoto(Uri photoUri);

    Single<ArrayList<Uri>> transformPhotos(ArrayList<Uri> photoUri);
}
