/*
 * Decides, for one sound event, which sound URI to use and whether the user's settings let it
 * sound. Each of the four from factories maps its input to a raw resource and a preference lookup:
 * an action code, a dashboard event, a push type and path, or a notification channel. They then
 * build the URI the same way. A chosen raw resource becomes an android.resource URI under the app
 * package, and no resource falls back to the system default notification sound. SoundEventManager
 * reads getUri and canPlay to set a builder sound or start a MediaPlayer.
 */
package com.fenvonia.ao.clean_architecture.presentation.sound;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.fenvonia.ao.R;
import com.fenvonia.ao.pubnub.models.CallEvent;
import com.fenvonia.ao.pubnub.models.MsgEvent;
import com.fenvonia.ao.pubnub.models.PubnubDashboardEvent;
import com.fenvonia.ao.pubnub.models.VaultEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatMessage;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.notification.NotificationChannelType;

/**
 * Class used for storing sound resource and enactment of sound, info which is
 * required for playing sound event.
 */
class SoundInfo {
    /**
     * Maps an ActionEvent code to the sound for something the user sent. A code outside the three
     * constants leaves no resource and canPlay false, so the caller stays silent.
     */
    public static SoundInfo from(Context context, int event) {
        boolean canPlay = false;
        // -1 marks that no raw resource was picked, which selects the default notification URI
        // below.
        int rawResourceId = -1;

        if (event == SoundEventManager.ACTION_CHAT_MESSAGE) {
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_tc_sent");
            rawResourceId = R.raw.all_eyes_on_me;
        } else if (event == SoundEventManager.ACTION_EMAIL_MESSAGE) {
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_email_sent");
            rawResourceId = R.raw.takes_off;
        } else if (event == SoundEventManager.ACTION_FILE_MESSAGE) {
            // File actions read the same preference key as chat actions, so one setting governs
            // both, but they play a different sound.
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_tc_sent");
            rawResourceId = R.raw.what_another;
        }

        Uri uri;

        if (rawResourceId != -1) {
            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResourceId);
        } else {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return new SoundInfo(uri, canPlay);
    }

    /**
     * Picks the sound for an incoming dashboard event by its runtime type. An event of any other
     * type, or null, fails every instanceof check and yields the default URI with canPlay false.
     */
    public static SoundInfo from(Context context, PubnubDashboardEvent pubnubDashboardEvent) {
        int rawResourceId = -1;
        boolean canPlay = false;

        if (pubnubDashboardEvent instanceof TChatEvent) {
            TChatMessage message = ((TChatEvent)pubnubDashboardEvent).message;

            // A chat message with at least one attached file counts as a file receipt, and a null
            // or empty list takes the plain-text branch. The message itself must be non-null.
            if (message.fileInfoList != null && !message.fileInfoList.isEmpty()) {
                canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_file_received");
                rawResourceId = R.raw.hit1;
            } else {
                canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_tc_received");
                rawResourceId = R.raw.hey_pay_some_attention;
            }
        } else if (pubnubDashboardEvent instanceof MsgEvent) {
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_email_received");
            rawResourceId = R.raw.arpeggio;
        } else if (pubnubDashboardEvent instanceof VaultEvent) {
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_file_received");
            rawResourceId = R.raw.hit1;
        } else if (pubnubDashboardEvent instanceof CallEvent) {
            // Calls play regardless of settings and, with no resource set, use the system default
            // notification sound.
            canPlay = true;
        }

        Uri uri;
        if (rawResourceId != -1) {
            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResourceId);
        } else {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return new SoundInfo(uri, canPlay);
    }

    /**
     * Resolves a push payload: path picks the sound and type picks the setting, each on its own.
     * Neither may be null, since both are dereferenced.
     */
    public static SoundInfo from(Context context, String type, String path) {
        int rawResourceId = -1;

        // Substrings are tested in this order and the first hit wins. A path containing both
        // "arpeggio" and "hit1" resolves to arpeggio, and a path with none keeps -1.
        if (path.contains("all_eyes_on_me")) {
            rawResourceId = R.raw.all_eyes_on_me;
        } else if (path.contains("arpeggio")) {
            rawResourceId = R.raw.arpeggio;
        } else if (path.contains("hey_pay_some_attention")) {
            rawResourceId = R.raw.hey_pay_some_attention;
        } else if (path.contains("hit1")) {
            rawResourceId = R.raw.hit1;
        } else if (path.contains("takes_off")) {
            rawResourceId = R.raw.takes_off;
        } else if (path.contains("what_another")) {
            rawResourceId = R.raw.what_another;
        }

        boolean canPlay = false;

        // Type is compared exactly and case-sensitively. An unlisted type leaves canPlay false
        // even when the path named a known sound.
        if (type.equals("E")) {
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_email_received");
        } else if (type.equals("V")) {
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_file_received");
        } else if (type.equals("T")) {
            canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_tc_received");
        } else if (type.equals("C") || type.equals("R") || type.equals("S")) {
            canPlay = true;
        }

        Uri uri;

        if (rawResourceId != -1) {
            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResourceId);
        } else {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return new SoundInfo(uri, canPlay);
    }

    /**
     * Gives the sound for a notification channel, and getChannelNotificationSound uses only the
     * URI from it. canPlay starts true so cases that never assign it stay playable, while the
     * default case resets it.
     */
    public static SoundInfo from(Context context, NotificationChannelType notificationChannelType) {
        int rawResourceId = -1;
        boolean canPlay = true;

        switch (notificationChannelType) {
            case TEXT_CHAT:
                canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_tc_received");
                rawResourceId = R.raw.hey_pay_some_attention;
                break;
            case VAULT:
                canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_file_received");
                rawResourceId = R.raw.hit1;
                break;
            case EMAIL:
                canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_email_received");
                rawResourceId = R.raw.arpeggio;
                break;
            case FILE_UPLOAD:
                canPlay = PreferencePrefs.getPreferenceSettingById("ao_settings_sound_file_uploaded");
                rawResourceId = R.raw.what_another;
                break;
            // Keeps canPlay true and sets no resource, so missed calls use the default
            // notification sound without any setting check.
            case MISSED_CALL:
                break;
            // SMS and recording channels share the email sound but skip the preference lookup.
            case SMS:
            case RECORDING:
                rawResourceId = R.raw.arpeggio;
                break;
            default:
                canPlay = false;
                break;
        }

        Uri uri;

        if (rawResourceId != -1) {
            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResourceId);
        } else {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return new SoundInfo(uri, canPlay);
    }

    private SoundInfo(Uri uri, boolean canPlay) {
        this.uri = uri;
        this.canPlay = canPlay;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean canPlay() {
        return canPlay;
    }

    private final Uri uri;
    private final boolean canPlay;
}
