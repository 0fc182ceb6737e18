/*
 * Command codes 1 through 20, one distinct int per operation of the publish-subscribe service:
 * start, subscribe, unsubscribe-and-stop, status lookup, text chat, call signalling, and several
 * event and settings updates. Each value is distinct; keep them so when adding one.
 */
package com.fenvonia.ao.pubnub;

public interface IPubnubService {

    int CMD_START = 1;

    int CMD_SUBSCRIBE = 2;

    int CMD_UNSUBSCRIBE_AND_STOP = 3;

    int CMD_OBTAIN_CHANNEL_STATUSES = 4;

    int CMD_SEND_TC_MESG = 5;

    int CMD_UPDATE_TC_MESG_RECEIVE_STATE = 6;

    int CMD_CALL_REQUEST = 7;

    int CMD_CALL_REJECT = 8;

    int CMD_CALL_ACCEPT = 9;

    int CMD_CALL_HANG_UP = 10;

    int CMD_SEND_PRIVATE_UPDATE = 11;

    int CMD_SEND_VAULT_EVENT = 12;

    int CMD_SEND_MESSAGE = 13;

    int CMD_SEND_LOG_OUT_EVENT = 14;

    int CMD_UPDATE_APP_SETTINGS = 15;

    int CMD_CALL_LEFT_MEETING = 16;

    int CMD_E_SIGN_UPDATE = 17;

    int CMD_E_SIGN_EVENT = 18;

    int CMD_MEMO_UPDATE = 19;

    int CMD_EMAIL_SIGNATURE_EVENT = 20;

}
