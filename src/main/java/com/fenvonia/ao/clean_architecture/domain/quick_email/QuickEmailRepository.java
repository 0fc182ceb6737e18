package com.fenvonia.ao.clean_architecture.domain.quick_email;

import com.fenvonia.ao.clean_architecture.data.quick_email.entities.RelationItem;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact, sending and draft storage for quick email. The send methods return void.
 */
public interface QuickEmailRepository {

    Single<List<RelationItem>> loadRelations();

    Single<String> prepareMessageId(String converseId, String userId, String to, String subject);

    /**
     * The interactor passes userId first, into the converseId position declared here.
     */
    void sendMessage(String converseId, String userId, String subject, List<ContactItem> filesList);

    void sendQuickEmail(String converseId, String userId, String to, String subject, List<ContactItem> recipients, String senderName, String emailTo, String messageText, List<ContactItem> filesList);

    Completable saveDraftMessage(DraftMessage draftMessage);

    Single<ArrayList<DraftMessage>> getDraftMessages(boolean isCompanyAccount, String accountUuid);

    Single<String> getDraftMessagesCount(boolean isCompanyAccount, String accountUuid);

    /**
     * The uuid is the same value the interactor passes as a draft's message id.
     */
    Completable deleteDraftMessage(String uuid);
}
