/*
 * Item codes for non-message kinds. Because it extends MessageTypes, the message codes are also
 * reachable here.
 */
package com.fenvonia.ao.io.models.converse;

public interface ItemType extends MessageTypes {
    String FILE_ACCESS = "F";
    String DIRECTORY = "D";
    String CALL = "C";
    String ACCOUNT_MANAGE = "AM";
    String CONVERSE_FILE_ACCESS = "CFA";
}
