/*
 * Data-source contract for memo text: searching memos by query, getting a message id from a
 * subject and body, and sending or editing a memo under that id.
 */
package com.fenvonia.ao.clean_architecture.domain.memo;

import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface MemoRepository {
    Single<List<Memo>> loadMemos(String query);

    Single<String> prepareMessageId(String subject, String body);

    Completable sendMemo(String subject, String body, String messageId, boolean addToMemory);

    Completable editMemo(String subject, String body, String messageId);
}
