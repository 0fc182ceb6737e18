package com.fenvonia.ao.clean_architecture.domain.memo;

import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Memo storage; MemoInteractorImpl forwards these calls unchanged.
 */
public interface MemoRepository {
    Single<List<Memo>> loadMemos(String converseId);

    Single<String> prepareMessageId(String converseId, String senderId);

    Completable sendMemo(String converseId, String messageId, String memoText, boolean addToMemory);

    Completable editMemo(String subject, String body, String messageId);
}
