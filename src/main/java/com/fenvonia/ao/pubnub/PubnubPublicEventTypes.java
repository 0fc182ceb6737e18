package com.fenvonia.ao.pubnub;

/**
 * Type strings for public events. ACC_MAN_EVENT ("acc-event") is not the same as
 * PubnubMiscEventTypes.ACCOUNT_MANAGE_EVENT ("A").
 */
public interface PubnubPublicEventTypes {
    /**
     * Message type for a file-sharing event.
     */
    String FILE_EVENT = "F";
    /**
     * Message type for an account management event.
     */
    String ACC_MAN_EVENT = "acc-event";
    /**
     * Message type for a chat event.
     */
    String CHAT_EVENT = "chat-event";
    /**
     * Message type for a message event.
     */
    String MSG_EVENT = "msg-event";
    /**
     * Message type for a call event.
     */
    String CALL_EVENT = "call-event";

    /**
     * Message type for a vault event.
     */
    String VAULT_EVENT = "vault-event";

    /**
     * Message type for an E-Sign event.
     */
    String E_SIGN_EVENT = "esign-event";
}
