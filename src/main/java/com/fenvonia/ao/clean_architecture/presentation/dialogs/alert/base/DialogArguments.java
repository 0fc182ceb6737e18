/*
 * Holds the Bundle keys shared by the code that opens dialogs and the dialogs themselves, so both
 * sides read and write the same entries; each value equals its constant's name. The title,
 * message, button, layout and touch-outside keys are read by AlertDialogFragment itself. Others
 * serve individual dialogs or result Intents, such as the chat message, its long-click action, the
 * managed element id and the send-message action.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base;

public class DialogArguments {

    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_POSITIVE_BUTTON_MESSAGE = "ARG_POSITIVE_BUTTON_MESSAGE";
    public static final String ARG_NEGATIVE_BUTTON_MESSAGE = "ARG_NEGATIVE_BUTTON_MESSAGE";

    public static final String ARG_FILE_TYPE = "ARG_FILE_TYPE";

    public static final String ARG_VAULT_VERSIONED_CREATE_ARGUMENTS = "ARG_VAULT_VERSIONED_CREATE_ARGUMENTS";

    public static final String ARG_SEND_BY_EMAIL = "ARG_SEND_BY_EMAIL";
    public static final String ARG_SEND_BY_QUICK_EMAIL = "ARG_SEND_BY_QUICK_EMAIL";
    public static final String ARG_SEND_BY_MEMO = "ARG_SEND_BY_MEMO";

    public static final String ARG_ESTIMATED_LOAD_URL_TIME = "ARG_ESTIMATED_LOAD_URL_TIME";

    public static final String ARG_SELECT_AS_ATTACHMENT = "ARG_SELECT_AS_ATTACHMENT";

    public static final String ARG_LAYOUT_ID = "ARG_LAYOUT_ID";
    public static final String ARG_CANCELED_ON_TOUCH_OUTSIDE = "ARG_CANCELED_ON_TOUCH_OUTSIDE";
    public static final String ARG_MANAGED_ELEMENT_ID = "ARG_MANAGED_ELEMENT_ID";
    public static final String ARG_DIRECTORY_PATH = "ARG_DIRECTORY_PATH";
    public static final String ARG_EDIT_MESSAGE = "ARG_EDIT_MESSAGE";

    public static final String ARG_CHAT_MESSAGE = "ARG_CHAT_MESSAGE";
    public static final String ARG_CHAT_MESSAGE_LONG_CLICK_ACTION = "ARG_CHAT_MESSAGE_LONG_CLICK_ACTION";

    public static final String ARG_DELETE_CURRENT_VERSIONED_FILE_ACTION = "ARG_DELETE_CURRENT_VERSIONED_FILE_ACTION";
    public static final String ARG_DELETE_CURRENT_VERSIONED_FILE_ARGUMENTS = "ARG_DELETE_CURRENT_VERSIONED_FILE_ARGUMENTS";

    public static final String ARG_SEND_MESSAGE_ACTION = "ARG_SEND_MESSAGE_ACTION";

    public static final String ARG_CAUSE_APPEARANCE = "ARG_CAUSE_APPEARANCE";

    /**
     * Private constructor, since the class only groups constants.
     */
    private DialogArguments() {
    }
}
