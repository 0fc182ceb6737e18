/*
 * User app settings mapped from JSON: one-time hint flags, notification toggles, general
 * preferences, per-channel options and sound toggles. A field with an initializer keeps that
 * default when its key is missing, and a boolean without one falls back to false. Unknown keys are
 * ignored.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppSettings {

    /**
     * Hint keys contain hyphens, which Java names cannot, so JsonProperty maps each key to an
     * underscore field. A field can be renamed freely, but the key string must match the JSON
     * exactly.
     */
    @JsonProperty("hint_ao-settings-dropdown") public boolean hint_ao_settings_dropdown;
    @JsonProperty("hint_ao-dash-my-office") public boolean hint_ao_dash_my_office;
    @JsonProperty("hint_dashboard-nav") public boolean hint_dashboard_nav;
    @JsonProperty("hint_ao-nav-btn-share-screen") public boolean hint_ao_nav_btn_share_screen;
    @JsonProperty("hint_ao-nav-btn-vault") public boolean hint_ao_nav_btn_vault;
    @JsonProperty("hint_ao-nav-btn-send-msg") public boolean hint_ao_nav_btn_send_msg;
    @JsonProperty("hint_ao-nav-btn-rec-msg") public boolean hint_ao_nav_btn_rec_msg;
    @JsonProperty("hint_ao-nav-btn-send-file") public boolean hint_ao_nav_btn_send_file;
    @JsonProperty("hint_ao-nav-btn-office-tools") public boolean hint_ao_nav_btn_office_tools;
    @JsonProperty("hint_ao-nav-btn-dashboard") public boolean hint_ao_nav_btn_dashboard;
    @JsonProperty("hint_ao-info-dropdown-replay") public boolean hint_ao_info_dropdown_replay;
    @JsonProperty("hint_ao-nav-btn-account-management") public boolean hint_ao_nav_btn_account_management;
    @JsonProperty("hint_ao-customer-theme-save_btn") public boolean hint_ao_customer_theme_save_btn;
    /**
     * These last two hint keys lack the ao- prefix the others share; keep them as written.
     */
    @JsonProperty("hint_border-color") public boolean hint_border_color;
    @JsonProperty("hint_themetip-border-color") public boolean hint_themetip_border_color;

    /**
     * Notification toggles have no initializer, so a missing key leaves them false, unlike most
     * preferences below.
     */
    @JsonProperty("ao_settings_noti_emails") public boolean notificationIncomingEmail;
    @JsonProperty("ao_settings_noti_sms") public boolean notificationIncomingSms;
    @JsonProperty("ao_settings_noti_ram") public boolean notificationVoiceMessage;
    @JsonProperty("ao_settings_noti_tc") public boolean notificationTextChat;
    @JsonProperty("ao_settings_noti_vault") public boolean notificationVaultFile;
    @JsonProperty("ao_settings_noti_missed_call") public boolean notificationMissedCall;

    /**
     * Defaults differ per field: date format, presence updates and prompt-on-send start false,
     * while encryption and video start true.
     */
    @JsonProperty("ao_settings_date_format") public boolean preferenceDateFormat = false;
    @JsonProperty("ao_settings_default_email_encryption") public boolean preferenceDefaultEncryption = true;
    @JsonProperty("ao_settings_video_on") public boolean preferenceVideoOn = true;
    @JsonProperty("ao_settings_presence_updates") public boolean preferencePresenceUpdates = false;
    /**
     * This key lacks the ao_settings_ prefix its neighbours use.
     */
    @JsonProperty("ao_prompt_on_send") public boolean preferencePromptOnSend = false;

    @JsonProperty("ao_settings_sam_in") public boolean preferenceSamIn = true;
    @JsonProperty("ao_settings_sam_out") public boolean preferenceSamOut = true;
    @JsonProperty("ao_settings_sms_in") public boolean preferenceSmsIn = true;
    @JsonProperty("ao_settings_mr_in") public boolean preferenceMrIn = true;
    @JsonProperty("ao_settings_mr_out") public boolean preferenceMrOut = true;
    /**
     * The only string setting here; it keeps its fixed default code when the key is absent, and
     * the value is not validated.
     */
    @JsonProperty("ao_settings_vault") public String preferenceVault = "NF";
    @JsonProperty("ao_settings_sup_in") public boolean preferenceSupIn = true;
    @JsonProperty("ao_settings_sup_out") public boolean preferenceSupOut = true;
    @JsonProperty("ao_settings_send_prompt") public boolean preferenceSendPrompt = true;
    @JsonProperty("ao_settings_msg_copy") public boolean preferenceMsgCopy = true;

    /**
     * All sound toggles default to true when their keys are missing.
     */
    @JsonProperty("ao_settings_sound_tc_sent") public boolean preferenceSoundChatSent = true;
    @JsonProperty("ao_settings_sound_tc_received") public boolean preferenceSoundChatReceived = true;
    @JsonProperty("ao_settings_sound_email_sent") public boolean preferenceSoundEmailSent = true;
    @JsonProperty("ao_settings_sound_email_received") public boolean preferenceSoundEmailReceived = true;
    @JsonProperty("ao_settings_sound_file_uploaded") public boolean preferenceSoundFileUploaded = true;
    @JsonProperty("ao_settings_sound_file_received") public boolean preferenceSoundFileReceived = true;

    /**
     * Sets nothing, so a new instance holds only the field initializers above until Jackson fills
     * it.
     */
    public AppSettings()
    {

    }
}
