package com.fenvonia.ao.clean_architecture.domain.pubnub_event;

import java.io.IOException;

/**
 * PubNub event handlers. Only the account-manage and converse-history calls declare IOException.
 */
public interface PubnubEventRepository {
    void fileEventReceived(String fileId, String senderUuid);

    void updateFileFullPdfPreviewFlag(String uuid, String userUuid);

    void registrationEventReceived();

    void processLogout(int logoutCode);

    void emailSignatureEventReceived(String messageText);

    void accountManageEventReceived(String messageText) throws IOException;

    void updateSubscription();

    void deleteVersionedFile(String fileUuid);

    void updateConverseHistory(String converseUuid) throws IOException;

    void updateMemo(String memoUuid, String userUuid);
}
