/*
 * Kinds of conversation entries. The constant names match the ItemType names registered in
 * ConvBaseItem. Two helpers map a short item code to a kind and check whether a string names a
 * kind.
 */
package com.fenvonia.ao.io.models.converse;

public enum ConverseEventType {
    MsgItem,
    CallItem,
    FileAccessItem,
    ConvFileAccessItem,
    TextChatItem,
    AccountManageItem,
    RelationManageItem,
    RecordMsgItem,
    ActionMsgItem;

    /**
     * Maps a short code from ItemType or MessageTypes to a kind: "AM" gives AccountManageItem,
     * while "S" and "E" both give MsgItem. A null type throws NullPointerException from the string
     * switch.
     */
    public static ConverseEventType getEventTypeByItemType(String type) {

        switch (type) {
            case ItemType.ACCOUNT_MANAGE:
                return AccountManageItem;
            case ItemType.FILE_ACCESS:
                return ConverseEventType.FileAccessItem;
            case ItemType.CALL:
                return ConverseEventType.CallItem;
            case MessageTypes.RECORD:
                return RecordMsgItem;
            case MessageTypes.SMS:
                return MsgItem;
            case MessageTypes.EMAIL:
                return MsgItem;
            case MessageTypes.TEXT_CHAT:
                return TextChatItem;
            case ItemType.CONVERSE_FILE_ACCESS:
                return ConvFileAccessItem;

            // Any other code, such as "M" or "D", falls back to MsgItem.
            default:
                return MsgItem;
        }

    }

    /**
     * Overloads the enum's own valueOf. It returns true only when itemType exactly equals the
     * constant's name, so ("CallItem", CallItem) is true but ("C", CallItem) is false. A null in
     * either argument gives false.
     */
    public static boolean valueOf(String itemType, ConverseEventType eventType) {
        if (itemType == null || eventType == null) {
            return false;
        } else {
            return itemType.equals(eventType.name());
        }
    }
}
