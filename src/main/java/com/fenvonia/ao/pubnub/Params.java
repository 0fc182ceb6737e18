/*
 * String keys for extras and fields exchanged with the messaging service. Here
 * buildBigNotification in PBEventNotificationBuilder uses SENDER_DN and RELATION_ID as intent
 * extra names. Changing a value changes the key written into any intent built with it.
 */
package com.fenvonia.ao.pubnub;

public interface Params {

    String SENDER = "sender";
    String COMPANY_IDENT = "company_ident";
    String AUTH_KEY = "auth_key";

    String TEXT_CHAT_EVENT = "text_chat_event";
    String TEXT_MESG = "message";
    String SENDER_DN = "sender_dn";
    String REL_DN = "relation_dn";
    String FILE_ID = "file_id";
    String FLAG_VALUE = "flag_value";
    String NOTE_VALUE = "note_value";
    String ITEM_ID = "id";
    String ITEM_TYPE = "item_type";
    String EVENT_ID = "event_id";
    String RELATION_ID = "rel_id";
    String MESSAGE_ID = "m_id";
    String FILE_INFO_LIST = "file-info-list";

    String CALL_TYPE = "call_type";
    String PAM = "pam";
    String CIPHER_KEY = "cipher_key";
    String TYPE = "x_type";
    String OPERATION = "op";
    String TIMESTAMP = "timestamp";
    String PUBLISH_KEY = "publish_key";
    String SUBSCRIBE_KEY = "subscribe_key";
    String APP_SETTINGS = "app_settings";
    String MEMO_ACTION = "memo_action";
    String E_SIGN_STATUS = "e_sign_status";
    String UPDATE = "update";
    String SUMMARY = "summary";
}
