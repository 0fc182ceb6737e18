/*
 * Checks, without a server, three mappings that the settings, subscription and notification
 * screens use. Settings JSON is parsed into AppSettings, stored through the notification and
 * preference helpers, and read back by key. Subscription JSON is parsed and transformed by
 * SubscriptionMapper, and the platform code is turned into a PlatformIndType. Events are built
 * into notifications by PBEventNotificationBuilder, whose title and text extras are compared.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvonia.ao.clean_architecture.data.subscription.entities.ApiAvailableSubscriptionOptions;
import com.fenvonia.ao.clean_architecture.data.subscription.entities.SubscriptionMapper;
import com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.AvailableSubscriptionOptions;
import com.fenvonia.ao.io.models.user.AppSettings;
import com.fenvonia.ao.pubnub.PBEventNotificationBuilder;
import com.fenvonia.ao.pubnub.models.MsgEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;
import com.fenvonia.ao.utils.NotificationPrefs;
import com.fenvonia.ao.utils.PreferencePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Rules the settings, subscription and notification screens rest on: settings mapping, subscription option mapping, notification building. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Unknown properties are ignored so each JSON sample can hold only the fields its test needs.
     */
    private static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Test
    public void serverAppSettingsMapToDevicePreferences() throws Exception {
        // The vault setting arrives as a string rather than a boolean; "A" is expected to read
        // back as true.
        AppSettings settings = JSON.readValue("{\"ao_settings_noti_tc\":false,\"ao_settings_noti_emails\":true,"
                + "\"ao_settings_video_on\":false,\"ao_settings_vault\":\"A\"}", AppSettings.class);
        NotificationPrefs.setNotificationSettings(settings);
        PreferencePrefs.setPreferenceSettings(settings);
        assertFalse(NotificationPrefs.getNotificationSettingById("ao_settings_noti_tc"));
        assertTrue(NotificationPrefs.getNotificationSettingById("ao_settings_noti_emails"));
        assertFalse(PreferencePrefs.getPreferenceSettingById("ao_settings_video_on"));
        assertTrue(PreferencePrefs.getPreferenceSettingById("ao_settings_vault"));

        // Storing JSON with only the vault key is expected to read "NF" back as false.
        PreferencePrefs.setPreferenceSettings(JSON.readValue("{\"ao_settings_vault\":\"NF\"}", AppSettings.class));
        assertFalse(PreferencePrefs.getPreferenceSettingById("ao_settings_vault"));
    }

    @Test
    public void subscriptionOptionsMapWithPlatform() throws Exception {
        SubscriptionMapper mapper = new SubscriptionMapper();
        // The option list is one shared tail that starts with a comma, appended to each
        // CurrentSubscription head, so the two cases differ only in level and platform.
        String options = ",\"SubOptionList\":[{\"LevelCode\":\"Free\",\"LevelName\":\"Free\",\"FileStorageLimitGB\":0.5,"
                + "\"FileSizeLimitMB\":10},{\"LevelCode\":\"Pro\",\"LevelName\":\"Premium\",\"TotalEmailLimit\":100}]}";
        AvailableSubscriptionOptions google = mapper.transform(JSON.readValue(
                "{\"CurrentSubscription\":{\"SubLevelCode\":\"Pro\",\"PlatformInd\":\"A\"}" + options, ApiAvailableSubscriptionOptions.class));
        // "A" is expected to map to ANDROID; assertSame compares the enum constant itself.
        assertSame(PlatformIndType.ANDROID, google.getCurrentSubscription().getPlatformInd());
        assertEquals("Pro", google.getCurrentSubscription().getSubLevelCode());
        assertEquals("Premium", google.getSubscriptionOptions().get(1).getLevelName());
        // A zero tolerance works here because 0.5 is exactly representable as a float.
        assertEquals(0.5f, google.getSubscriptionOptions().get(0).getFileStorageLimitGB(), 0);
        AvailableSubscriptionOptions other = mapper.transform(JSON.readValue(
                "{\"CurrentSubscription\":{\"SubLevelCode\":\"Free\",\"PlatformInd\":\"X\"}" + options, ApiAvailableSubscriptionOptions.class));
        // A platform code other than "A", here "X", is expected to map to GENERAL.
        assertSame(PlatformIndType.GENERAL, other.getCurrentSubscription().getPlatformInd());
    }

    @Test
    public void eventNotificationsNameTheEventAndSender() {
        MsgEvent email = new MsgEvent(1, "email", "101", "5", "Quarterly <b>report</b>", "bob", "Bob Baker", "Bob Baker");
        Notification n = PBEventNotificationBuilder.buildEventNotification(RuntimeEnvironment.getApplication(), email).build();
        assertEquals("New email", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The expected text is "From", the sender's display name, a line break, then the subject
        // with its HTML tags removed, so "Quarterly <b>report</b>" becomes "Quarterly report".
        assertEquals("From Bob Baker\nQuarterly report", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));

        ArrayList<TextChatFileInfo> files = new ArrayList<>();
        // One attached file, even an empty TextChatFileInfo, is enough for the chat text to begin
        // with "New file in chat" and a line break.
        files.add(new TextChatFileInfo());
        TChatEvent chat = new TChatEvent("a.pdf", "see file", "bob", "c1", "101", 1L, new ArrayList<>(), files, "Bob Baker", "Bob Baker");
        Notification c = PBEventNotificationBuilder.buildEventNotification(RuntimeEnvironment.getApplication(), chat).build();
        assertEquals("New chat message", String.valueOf(c.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(String.valueOf(c.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("New file in chat\n"));
    }
}
