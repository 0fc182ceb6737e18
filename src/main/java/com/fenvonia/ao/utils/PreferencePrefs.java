/*
 * Stores app preference switches as booleans under fixed keys in the preferences from
 * PrefsUtils.getPrefs, reading true for any key never saved. setPreferenceSettings copies the
 * flags of an AppSettings object, converting the vault setting from text, and passes the resulting
 * vault flag to FiltersStateManager; setDefaultPreferenceValuePreventAutoLock writes the one false
 * default.
 */
package com.fenvonia.ao.utils;

import com.fenvonia.ao.io.models.user.AppSettings;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

public class PreferencePrefs extends PrefsUtils
{
    /**
     * Shared default for every key read here, including ones setPreferenceSettings never writes,
     * such as the auto-lock and biometric keys.
     */
    private static final boolean DEFAULT_PREFERENCE_SETTING_VALUE = true;
    public static final String PREFERENCE_KEY_PREVENT_AUTO_LOCK = "ao_settings_prevent_auto_lock";
    public static final String PREFERENCE_KEY_BIOMETRIC_AUTHENTICATION = "ao_settings_biometric_authentication";
    public static final String PREFERENCE_KEY_DATE_FORMAT = "ao_settings_date_format";
    public static final String PREFERENCE_KEY_VIDEO_ON = "ao_settings_video_on";
    public static final String PREFERENCE_KEY_PRESENCE_UPDATES = "ao_settings_presence_updates";
    public static final String PREFERENCE_KEY_SAM_IN = "ao_settings_sam_in";
    public static final String PREFERENCE_KEY_SAM_OUT = "ao_settings_sam_out";
    public static final String PREFERENCE_KEY_SMS_IN = "ao_settings_sms_in";
    public static final String PREFERENCE_KEY_UAM_IN = "ao_settings_uam_in";
    public static final String PREFERENCE_KEY_SUP_IN = "ao_settings_sup_in";
    public static final String PREFERENCE_KEY_SUP_OUT = "ao_settings_sup_out";
    public static final String PREFERENCE_KEY_SEND_PROMPT = "ao_settings_send_prompt";
    public static final String PREFERENCE_KEY_VAULT = "ao_settings_vault";
    public static final String PREFERENCE_KEY_MR_IN = "ao_settings_mr_in";
    public static final String PREFERENCE_KEY_MR_OUT = "ao_settings_mr_out";
    public static final String PREFERENCE_KEY_MSG_COPY = "ao_settings_msg_copy";
    public static final String PREFERENCE_KEY_DEFAULT_EMAIL_ENCRYPTION = "ao_settings_default_email_encryption";
    public static final String PREFERENCE_KEY_PROMPT_ON_SEND = "ao_prompt_on_send";
    public static final String PREFERENCE_KEY_SOUND_CHAT_SENT = "ao_settings_sound_tc_sent";
    public static final String PREFERENCE_KEY_SOUND_CHAT_RECEIVED = "ao_settings_sound_tc_received";
    public static final String PREFERENCE_KEY_SOUND_EMAIL_SENT = "ao_settings_sound_email_sent";
    public static final String PREFERENCE_KEY_SOUND_EMAIL_RECEIVED = "ao_settings_sound_email_received";
    public static final String PREFERENCE_KEY_SOUND_FILE_UPLOADED = "ao_settings_sound_file_uploaded";
    public static final String PREFERENCE_KEY_SOUND_FILE_RECEIVED = "ao_settings_sound_file_received";

    public static boolean getPreferenceSettingById(String key)
    {
        return getPrefs().getBoolean(key, DEFAULT_PREFERENCE_SETTING_VALUE);
    }

    public static void savePreferenceSettingById(String key, boolean isPreferenceEnabled)
    {
        // apply() makes the value visible to later reads at once and writes it to disk in the
        // background.
        getPrefs().edit().putBoolean(key, isPreferenceEnabled).apply();
    }

    public static void setPreferenceSettings(AppSettings settings)
    {
        // Null settings leaves all stored values unchanged and does not touch FiltersStateManager.
        if(settings == null)
        {
            return;
        }

        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_DATE_FORMAT , settings.preferenceDateFormat);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_DEFAULT_EMAIL_ENCRYPTION , settings.preferenceDefaultEncryption);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_VIDEO_ON , settings.preferenceVideoOn);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_PRESENCE_UPDATES , settings.preferencePresenceUpdates);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SAM_IN , settings.preferenceSamIn);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SAM_OUT , settings.preferenceSamOut);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SMS_IN , settings.preferenceSmsIn);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_MR_IN , settings.preferenceMrIn);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_MR_OUT , settings.preferenceMrOut);

        // A null vault value leaves the stored flag as is; otherwise "A" or "true", ignoring case,
        // mean true and anything else false, e.g. "a" gives true and "N" gives false.
        if(settings.preferenceVault != null)
        {
            boolean isPreferenceVault = settings.preferenceVault.equalsIgnoreCase("A") || settings.preferenceVault.equalsIgnoreCase("true");
            savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_VAULT , isPreferenceVault);
        }

        // Reads back the stored flag rather than the parsed value, so a null vault setting passes
        // on the earlier stored value, or true if none was saved; this works straight after
        // apply() because apply() updates the in-memory values immediately.
        FiltersStateManager.getInstance().showFileAccessTotal(PreferencePrefs.getPreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_VAULT));

        // The remaining flags are copied unchanged, one key per AppSettings field.
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SUP_IN , settings.preferenceSupIn);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SUP_OUT , settings.preferenceSupOut);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SEND_PROMPT , settings.preferenceSendPrompt);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_MSG_COPY , settings.preferenceMsgCopy);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_PROMPT_ON_SEND , settings.preferencePromptOnSend);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SOUND_CHAT_SENT , settings.preferenceSoundChatSent);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SOUND_CHAT_RECEIVED , settings.preferenceSoundChatReceived);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SOUND_EMAIL_SENT , settings.preferenceSoundEmailSent);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SOUND_EMAIL_RECEIVED , settings.preferenceSoundEmailReceived);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SOUND_FILE_UPLOADED , settings.preferenceSoundFileUploaded);
        savePreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_SOUND_FILE_RECEIVED , settings.preferenceSoundFileReceived);
    }

    /**
     * Writes false, so this key no longer reads as the true that getPreferenceSettingById gives
     * for an unsaved key.
     */
    public static void setDefaultPreferenceValuePreventAutoLock()
    {
        getPrefs().edit().putBoolean(PreferencePrefs.PREFERENCE_KEY_PREVENT_AUTO_LOCK, false).apply();
    }
}
