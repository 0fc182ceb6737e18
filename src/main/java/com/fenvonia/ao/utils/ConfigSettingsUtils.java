/*
 * Holds boolean settings as name and value pairs and answers call-related questions from them.
 * setupConfigSettings keeps the list in memory and saves it as JSON in a private preferences file.
 * getConfigSettings returns the memory copy, or reads the JSON back when there is none. Each query
 * finds a setting by name and parses its value, giving false for a missing setting.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.io.models.user.ConfigSettingPair;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConfigSettingsUtils {

    private static final String TAG = ConfigSettingsUtils.class.getSimpleName();

    /**
     * Names of the settings that the queries below look up.
     */
    public interface SettingValues {
        String CALLING_ALLOW_EXTERNAL = "AO.calling_allow_external";
        String CALLING_ALLOW_RECORD = "AO.calling_allow_rec";
        String CALLING_ALL_REC = "AO.calling_all_rec";
        String CALLING_CLIENT_RECORD_ACCESS = "AO.calling_client_rec_access";
        String CALLING_ALL_CLIENT_RECORD = "AO.calling_all_client_rec";
    }

    private static final boolean DEFAULT_CONFIG_VALUE = false;

    /**
     * In-memory copy, set only by setupConfigSettings; until it is set, every lookup reads and
     * parses the preferences again.
     */
    private static List<ConfigSettingPair> sSettingPairs;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(ConfigSettingsUtils.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * If names repeat, the first matching pair wins; returns null when none matches.
     */
    private static ConfigSettingPair findConfigSetting(List<ConfigSettingPair> settingPairs, String key) {
        for (ConfigSettingPair setting : settingPairs) {
            // config keys are compared case-insensitively
            if (key.equalsIgnoreCase(setting.name)) {
                return setting;
            }
        }
        return null;
    }

    private static boolean getConfigValue(ConfigSettingPair setting) {
        // parseBoolean is true only for the text true in any letter case, so a missing setting, a
        // null value or any other text gives false.
        return setting != null ? Boolean.parseBoolean(setting.value) : DEFAULT_CONFIG_VALUE;
    }

    private static boolean isAllowRecordingCalls(Context context) {
        return getConfigValue(findConfigSetting(getConfigSettings(context), SettingValues.CALLING_ALLOW_RECORD));
    }

    public static List<ConfigSettingPair> getConfigSettings(Context context) {
        if (sSettingPairs != null) {
            return sSettingPairs;
        }
        // A parse failure is logged and an empty list is returned, so every setting then reads as
        // false.
        try {
            SharedPreferences pref = getPreferences(context);
            String jsonConfigSettings = pref.getString("ConfigSettings", "");
            return AOApplication.getJsonParser().readValue(
                    jsonConfigSettings, new TypeReference<List<ConfigSettingPair>>() {
                    });
        } catch (IOException e) {
            Log.e(TAG, "Cannot get config settings. Deserialization error.");
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void setupConfigSettings(Context context, List<ConfigSettingPair> settingPairs) {
        if (settingPairs == null) {
            return;
        }
        // The memory copy is set before saving, so it is used for the rest of the process even if
        // serialization fails. A null list is ignored and the previous settings are kept.
        sSettingPairs = settingPairs;

        try {
            String jsonConfigSettings = AOApplication.getJsonParser().writeValueAsString(settingPairs);
            getPreferences(context).edit()
                    .putString("ConfigSettings", jsonConfigSettings)
                    .apply();
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Cannot save config settings. Serialization error.");
            e.printStackTrace();
        }
    }

    public static boolean canPerformExternalCalls(Context context) {
        return getConfigValue(findConfigSetting(getConfigSettings(context), SettingValues.CALLING_ALLOW_EXTERNAL));
    }

    /**
     * Options are hidden when recording is off or every call is recorded anyway, and clients also
     * need the client record access setting. Example: with recording allowed, all-rec false and
     * client access false, the result is false for a client and true for anyone else.
     */
    public static boolean shouldShowRecordOptions(Context context, String userRelationshipType) {
        if (!isAllowRecordingCalls(context) || shouldRecordAllCalls(context, userRelationshipType)) {
            return false;
        }
        if (RelationshipTypes.isClientRelation(userRelationshipType)) {
            return getConfigValue(findConfigSetting(getConfigSettings(context), SettingValues.CALLING_CLIENT_RECORD_ACCESS));
        } else {
            return true;
        }
    }

    /**
     * True when recording is allowed and either all calls are recorded, or the user is a client
     * and all client calls are recorded.
     */
    public static boolean shouldRecordAllCalls(Context context, String userRelationshipType) {
        if (!isAllowRecordingCalls(context)) {
            return false;
        }
        if (getConfigValue(findConfigSetting(getConfigSettings(context), SettingValues.CALLING_ALL_REC))) {
            return true;
        }
        return RelationshipTypes.isClientRelation(userRelationshipType) &&
                getConfigValue(findConfigSetting(getConfigSettings(context), SettingValues.CALLING_ALL_CLIENT_RECORD));
    }
}
