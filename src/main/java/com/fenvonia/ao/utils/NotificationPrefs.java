/*
 * Stores per-type notification switches as booleans under fixed keys in the preferences from
 * PrefsUtils.getPrefs. A key never saved reads as enabled, and setNotificationSettings copies six
 * flags from an AppSettings object.
 */
package com.fenvonia.ao.utils;

import com.fenvonia.ao.io.models.user.AppSettings;

public class NotificationPrefs extends PrefsUtils
{
    private static final boolean DEFAULT_NOTIFICATION_SETTING_VALUE = true;
    public static final String KEY_MISSED_CALL = "ao_settings_noti_missed_call";
    public static final String KEY_EMAIL = "ao_settings_noti_emails";
    public static final String KEY_SMS = "ao_settings_noti_sms";
    public static final String KEY_VOICE_MESSAGE = "ao_settings_noti_ram";
    public static final String KEY_CHAT = "ao_settings_noti_tc";
    public static final String KEY_VAULT = "ao_settings_noti_vault";

    public static boolean getNotificationSettingById(String key)
    {
        // Any key works, not only the constants here; absent keys give true.
        return getPrefs().getBoolean(key, DEFAULT_NOTIFICATION_SETTING_VALUE);
    }

    public static void saveNotificationSettingById(String key, boolean isNotificationEnabled)
    {
        // apply() updates the in-memory values at once and writes to disk in the background.
        getPrefs().edit().putBoolean(key, isNotificationEnabled).apply();
    }

    public static void setNotificationSettings(AppSettings settings)
    {
        // A null settings object leaves all stored flags as they were.
        if(settings == null)
        {
            return;
        }

        saveNotificationSettingById(NotificationPrefs.KEY_MISSED_CALL , settings.notificationMissedCall);
        saveNotificationSettingById(NotificationPrefs.KEY_EMAIL , settings.notificationIncomingEmail);
        saveNotificationSettingById(NotificationPrefs.KEY_SMS , settings.notificationIncomingSms);
        saveNotificationSettingById(NotificationPrefs.KEY_VOICE_MESSAGE , settings.notificationVoiceMessage);
        saveNotificationSettingById(NotificationPrefs.KEY_CHAT , settings.notificationTextChat);
        saveNotificationSettingById(NotificationPrefs.KEY_VAULT , settings.notificationVaultFile);
    }
}
