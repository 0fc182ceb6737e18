/*
 * One entry of a user's rights list, read from JSON as an Ident and Value pair.
 * UserInfo.prepareRights turns a list of these into a map from ident to value. The constants fall
 * into three groups: single-letter value codes, single-letter field codes, and the ident names
 * that are looked up.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserRight {

    /**
     * Single-letter value codes. READ_ONLY and RELATIONSHIP are both "R", so a value can only be
     * read in the context of its ident. Putting both in one switch would not compile.
     */
    public static final String READ_ONLY = "R";
    public static final String VIEW_ONLY = "V";
    public static final String UPLOAD_NEW = "U";
    public static final String NO = "N";
    public static final String YES = "Y";
    public static final String FULL = "F";
    public static final String OWNER = "O";
    public static final String PARTIAL = "P";
    public static final String HIERARCHICAL = "H";
    public static final String RELATIONSHIP = "R";
    public static final String EDIT_THEME_AND_LOGO = "T";

    /**
     * Field codes reuse letters from the value codes: "N", "P", "R" and "U" each also appear
     * above. Match them only where a field is expected, for example against the strings in
     * UserInfo.userNonEditFieldList.
     */
    public static final String FIELD_EMAIL = "E";
    public static final String FIELD_MOBILE = "M";
    public static final String FIELD_NAME = "N";
    public static final String FIELD_PASSWORD = "P";
    public static final String FIELD_PIN = "I";
    public static final String FIELD_RECOVERY_EMAIL = "R";
    public static final String FIELD_USER_NAME = "U";

    /**
     * Ident names, each passed to UserInfo.getRight to get that right's value code.
     */
    public static final String COMPANY_ACCESS = "COMPANY_ACCESS";
    public static final String ADD_USER_TO_REL_SCOPE = "ADD_USER_TO_REL_SCOPE";
    public static final String SCHEDULE_MEETING = "SCHEDULE_MEETING";
    public static final String EDIT_RELATION = "EDIT_RELATION";
    public static final String SEND_MESSAGE = "SEND_MESSAGE";
    public static final String SEND_FILE = "SEND_FILE";
    public static final String SEND_INVITATION = "SEND_INVITATION";
    public static final String DO_TEXT_CHAT = "DO_TEXT_CHAT";
    public static final String RECORD_VOICE_MSG = "RECORD_VOICE_MSG";
    public static final String DO_EXTERNAL_CALLS = "DO_EXTERNAL_CALLS";
    public static final String DO_SYSTEM_CALLS = "DO_SYSTEM_CALLS";
    public static final String CONTROL_SEND_INVITE = "CONTROL_SEND_INVITE";
    public static final String CREATE_RELATION = "CREATE_RELATION";
    public static final String DELETE_RELATION = "DELETE_RELATION";
    public static final String EDIT_OWN_DATA = "EDIT_OWN_DATA";
    public static final String EDIT_USER_DATA = "EDIT_USER_DATA";
    public static final String DELETE_USER = "DELETE_USER";
    public static final String CREATE_USER = "CREATE_USER";
    public static final String RESET_USER_PWD = "RESET_USER_PWD";
    public static final String VAULT_ACCESS = "VAULT_ACCESS";
    public static final String ADD_NOTES = "ADD_NOTES";
    public static final String FLAG_NOTIFICATION = "FLAG_NOTIFICATION";
    public static final String CREATE_MEMO = "CREATE_MEMO";
    public static final String MANAGE_ACCOUNTS = "MANAGE_ACCOUNTS";
    public static final String MANAGE_CONTROLLERS = "MANAGE_CONTROLLERS";
    public static final String IMPORT_CONTACTS = "IMPORT_CONTACTS";
    public static final String ACCESS_OTHER_ACCOUNT = "ACCESS_OTHER_ACCOUNT";
    public static final String BE_CONTROLLER = "BE_CONTROLLER";
    public static final String ADD_SELF_TO_REL = "ADD_SELF_TO_REL";
    public static final String SEND_PRIVATE_MESSAGE = "SEND_PRIVATE_MESSAGE";
    public static final String REMOVE_SELF_FROM_REL = "REMOVE_SELF_FROM_REL";
    public static final String DELETE_REL_SCOPE = "DELETE_REL_SCOPE";
    public static final String CREATE_REL_FOR_OTHERS = "CREATE_REL_FOR_OTHERS";
    public static final String ALLOW_REPLY_OPTIONS = "ALLOW_REPLY_OPTIONS";
    public static final String MANAGE_USER_SCOPE = "MANAGE_USER_SCOPE";
    public static final String EDIT_REL_SCOPE = "EDIT_REL_SCOPE";
    public static final String SEND_ESIGN_EMAIL = "SEND_ESIGN_EMAIL";
    public static final String SHOW_UAM_IN_USER_APP_SETTING = "SHOW_UAM_IN_USER_APP_SETTING";
    public static final String PROMOTION_ACCESS = "PROMOTION_ACCESS";
    public static final String SEND_QUICK_EMAIL_INVITE = "SEND_QUICK_EMAIL_INVITE";
    public static final String CTRL_SEND_INVITE_CONTACTS = "CTRL_SEND_INVITE_CONTACTS";
    public static final String CREATE_REL_USER_SCOPE = "CREATE_REL_USER_SCOPE";
    public static final String VIEW_DASHBOARD = "VIEW_DASHBOARD";


    /**
     * The key under which UserInfo.prepareRights stores this right; a later entry with the same
     * ident overwrites an earlier one.
     */
    @JsonProperty("Ident")
    public String ident;

    /**
     * The value code returned by UserInfo.getRight for this ident.
     */
    @JsonProperty("Value")
    public String value;


}
