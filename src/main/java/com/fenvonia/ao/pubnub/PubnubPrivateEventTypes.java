package com.fenvonia.ao.pubnub;

/**
 * Event names for private messages. VAULT_EVENT has the same value as
 * PubnubPublicEventTypes.VAULT_EVENT and PubnubUtils.VAULT_EVENT, so changing one alone makes them
 * disagree.
 */
public class PubnubPrivateEventTypes {
    /**
     * Event for memo updates
     */
    public static final String MEMO = "memo";
    /**
     * Event for email signature updates
     */
    public static final String EMAIL_SIGNATURE = "email-signature";
    /**
     * Event for stop ringing during a call
     */
    public static final String STOP_RINGING = "stop_ringing";
    /**
     * Event for item updates from another device
     */
    public static final String UPDATE = "update";
    /**
     * Event for app settings updates from another device
     */
    public static final String APP_SETTINGS = "app_settings";
    /**
     * Event for E-Sign updates from another device
     */
    public static final String E_SIGN_UPDATE = "esign_update";
    /**
     * Event for vault updates from another device
     */
    public static final String VAULT_EVENT = "vault-event";
    /**
     * Event for log out from another device
     */
    public static final String LOG_OUT = "log_out";
}
