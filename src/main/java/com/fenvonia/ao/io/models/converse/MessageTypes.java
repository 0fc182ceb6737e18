/*
 * Single-letter message type codes, also inherited by ItemType.
 */
package com.fenvonia.ao.io.models.converse;

public interface MessageTypes {
    String SMS = "S";
    String EMAIL = "E";
    String RECORD = "R";
    String TEXT_CHAT = "T";
    String MEMO = "M";
}
