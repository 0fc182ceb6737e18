/*
 * Declares the data operations behind quick email: loading relations, preparing a message id, two
 * void send calls, and draft storage. sendMessage takes no recipients besides the cc list.
 * sendQuickEmail also carries the to-list, the display name and the converse details.
 */
package com.fenvonia.ao.clean_architecture.domain.quick_email;

import com.fenvonia.ao.clean_architecture.data.quick_email.entities.RelationItem;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface QuickEmailRepository {

    Single<List<RelationItem>> loadRelations();

    Single<String> prepareMessageId(String type, String subject, String body, String relId);

    void sendMessage(String subject, String body, String msgId, List<ContactItem> ccList);

    void sendQuickEmail(String subject, String body, String relDisplayName, String msgId, List<ContactItem> toList, String converseType, String converseId, String converseFileIds, List<ContactItem> ccList);

    Completable saveDraftMessage(DraftMessage draftMessage);

    Single<ArrayList<DraftMessage>> getDraftMessages(boolean forClient, String relId);

    Single<String> getDraftMessagesCount(boolean forClient, String relationId);

    /**
     * The interactor calls this before every draft save, keyed by the draft's message id.
     */
    Completable deleteDraftMessage(String messageId);
}
