/*
 * Action strings naming the subscription, registration and per-event operations of the messaging
 * service. Each is a distinct fully qualified string under one common prefix. Keeping them
 * distinct matters wherever they are matched as intent actions, since equal strings could not be
 * told apart.
 */
package com.fenvonia.ao.pubnub;

public interface PubnubActions {

    String ACTION_SUBSCRIPTION = "com.alwaysorg.pl.pubnub.ACTION_SUBSCRIPTION";
    String ACTION_REGISTRATION = "com.alwaysorg.pl.pubnub.ACTION_REGISTRATION";

    // operations types
    String ACTION_LOGOUT = "com.alwaysorg.pl.pubnub.LOG_OUT";
    String ACTION_ACCOUNT_MANAGE = "com.alwaysorg.pl.pubnub.ACCOUNT_MANAGE";
    String ACTION_VAULT = "com.alwaysorg.pl.pubnub.VAULT_EVENT";
    String ACTION_FILE = "com.alwaysorg.pl.pubnub.FILE_EVENT";
    String ACTION_MEMO = "com.alwaysorg.pl.pubnub.MEMO_EVENT";
    String ACTION_MESSAGE = "com.alwaysorg.pl.pubnub.MESSAGE_EVENT";
    String ACTION_CALL = "com.alwaysorg.pl.pubnub.CALL_EVENT";
    String ACTION_CHAT_MESSAGE = "com.alwaysorg.pl.pubnub.CHAT_EVENT_MESSAGE";
    String ACTION_UPDATE = "com.alwaysorg.pl.pubnub.UPDATE";
    String ACTION_APP_SETTINGS = "com.alwaysorg.pl.pubnub.APP_SETTINGS";
    String ACTION_E_SIGN = "com.alwaysorg.pl.pubnub.E_SIGN_EVENT";
    String ACTION_EMAIL_SIGNATURE = "com.alwaysorg.pl.pubnub.EMAIL_SIGNATURE";

}
