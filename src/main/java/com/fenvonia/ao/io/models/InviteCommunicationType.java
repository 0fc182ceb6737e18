package com.fenvonia.ao.io.models;

/**
 * Constants holder; the private constructor prevents instances. Values are single-letter codes.
 */
public class InviteCommunicationType {
    private InviteCommunicationType() {
    }

    public static final String INVITE_FRIEND_OR_CONTACT_TYPE = "O";
    public static final String INVITE_GROUP_TYPE = "G";
}
