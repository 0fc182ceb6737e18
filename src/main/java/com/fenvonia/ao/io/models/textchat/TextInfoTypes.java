/*
 * Two-letter codes for chat connect and disconnect, and for a message drafted, received or sent.
 */
package com.fenvonia.ao.io.models.textchat;

public interface TextInfoTypes {
    String CHAT_CONNECT = "CC";
    String CHAT_DISCONNECT = "CD";

    String MESSAGE_DRAFTED = "MD";

    String MESSAGE_RECEIVED = "MR";
    String MESSAGE_SENT = "MS";
}
