/*
 * Gathers the short string codes used in account management and message events, each category in
 * its own nested interface of constants.
 */
package com.fenvonia.ao.pubnub.models;

public class PBTypes {

  public interface AccountManageType {
    String USER_MANAGE = "UM";
    String RELATION_MANAGE = "RM";
    String COMPANY_MANAGE = "CM";
    String ACTIVATE_USER_IN_RELATIONSHIP = "UF";
  }

  public interface UserManageSubType {
    String USER_EDITED = "UE";
    String USER_DELETED = "UD";
    String USER_PASSWORD_EDITED = "PE";
  }

  /**
   * UR here also appears in ManageFieldType as USER_ROLE, so a code only has meaning alongside the
   * field it was read from.
   */
  public interface RelationManageSubType {
    String USER_ADDED_TO_RELATION          = "UA";
    String USER_REMOVED_FROM_RELATION      = "UR";
    String RELATION_EDITED                 = "RE";
    String RELATION_DEACTIVATED            = "RI";
    String RELATION_DELETED                = "RD";
    String RELATION_DELETE_UNDONE          = "DU";
    String RELATION_CREATED                = "RC";
  }

  public interface CompanyManageType {
    String COMPANY_DELETED = "CD";
  }

  public interface ManageFieldType {
    String DISPLAY_NAME = "DN";
    String PERSONAL_NAME = "PN";
    String USER_ROLE = "UR";
    String MOBILE_NUMBER = "MN";
    String LANDLINE_NUMBER = "LN";
  }

  /**
   * Unlike the other categories, these codes are lowercase words rather than two-letter
   * abbreviations.
   */
  public interface MessageEventType {
    String SMS = "sms";
    String EMAIL = "email";
    String RECORD = "recorded-message";
  }
}
