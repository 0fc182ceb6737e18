package com.fenvonia.ao.pubnub;

/**
 * Short type codes for miscellaneous events. The values must stay distinct so that events can be
 * told apart.
 */
public interface PubnubMiscEventTypes {
    /**
     * Message type for a registration event.
     */
    String REGISTRATION_EVENT = "R";
    /**
     * Message type for an account management event.
     */
    String ACCOUNT_MANAGE_EVENT = "A";
    /**
     * Message type for a subscription event.
     */
    String SUBSCRIPTION_EVENT = "S";

}
