/*
 * Receives the actions triggered by realtime events: file and preview updates, registration,
 * logout with a message resource, signature and account changes, subscription refresh,
 * versioned-file removal, converse history and memo updates.
 */
package com.fenvonia.ao.clean_architecture.domain.pubnub_event;

import java.io.IOException;

public interface PubnubEventRepository {
    void fileEventReceived(String relationId, String fileId);

    void updateFileFullPdfPreviewFlag(String relationId, String fileId);

    void registrationEventReceived();

    void processLogout(int messageRes);

    void emailSignatureEventReceived(String messageText);

    void accountManageEventReceived(String msg) throws IOException;

    void updateSubscription();

    void deleteVersionedFile(String fileId);

    void updateConverseHistory(String msg) throws IOException;

    void updateMemo(String converseId, String action);
}
