/*
 * Drives alice's Settings and My account screens against the stub server, checking both what the
 * device stores and what the server then reports. tap clicks a view and builds the activity its
 * started intent names; settings logs alice in and taps the settings icon on the main screen.
 * userInfoOnServer reads getUserInfo with the device's current token. Before each test
 * freshProcess empties the EventBus and zeroes the AppForeground counters by reflection, and after
 * each test the bus is emptied again, so static state from earlier screens does not carry into the
 * next test.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.utils.NotificationPrefs;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.net.URL;

/** Settings and My account screens from the main screen, against the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SettingsJobTest {

    /** The user taps the view; the screen it starts opens. */
    static ActivityController<? extends Activity> tap(Activity from, int viewId) throws Exception {
        // getNextStartedActivity consumes the started intent; if the click started nothing, next
        // is null and the class lookup fails with a NullPointerException.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The controller is returned, not the activity, so a caller can drive the rest of the
        // lifecycle itself, as the notification test does with pause, stop and destroy.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(c, next).setup();
        AppHost.runUntil(() -> false, 200);
        return screen;
    }

    static Activity settings() throws Exception {
        // The manifest names no versionName yet; Settings shows it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "8.3.6";
        // The assertion message prints whatever loginAs returned, so a login that ended on another
        // screen is easy to spot.
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return tap(main, R.id.iv_dashboard_action_settings).get();
    }

    static String userInfoOnServer() throws Exception {
        // The user name is fixed to alice while the token comes from the device's stored
        // preferences, so this only answers for alice after settings has logged her in.
        try (InputStream in = new URL(StubServer.address() + "/ao_ws/api/getUserInfo.php?UserName=alice&AuthToken="
                + PrefsUtils.getUserAuthToken()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Before
    public void newProcess() throws Exception {
        freshProcess();
    }

    @After
    public void endProcess() throws Exception {
        clearEventBus();
    }

    /** A new process starts with no activity started: the static AppForeground outlives the test's app. */
    static void freshProcess() throws Exception {
        clearEventBus();
        for (String name : new String[]{"mStarted", "mResumed"}) {
            Field field = AppForeground.class.getDeclaredField(name);
            field.setAccessible(true);
            // Zeroing both counters makes the foreground tracker start as if no activity had been
            // started; a renamed field would make getDeclaredField throw and fail every test at
            // setup.
            field.setInt(AppForeground.get(), 0);
        }
    }

    /** The app's process ends after each test: the static EventBus would keep the old screens. */
    static void clearEventBus() throws Exception {
        EventBus bus = EventBus.getDefault();
        // Emptying these three maps drops every subscriber and sticky event of the default bus
        // without needing references to the subscribers themselves.
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(bus)).clear();
        }
    }

    @Test
    public void changePasswordOldCheckedByServer() throws Exception {
        Activity account = tap(settings(), R.id.ll_my_account).get();
        // Three rounds: a wrong current password is refused, then alice-pass-1 becomes
        // alice-pass-2, then it is set back, so alice ends with the password settings logs in
        // with.
        for (String[] pw : new String[][]{{"wrong-pass", "alice-pass-2"}, {"alice-pass-1", "alice-pass-2"}, {"alice-pass-2", "alice-pass-1"}}) {
            // Each round opens a fresh change-password screen from My account, because a
            // successful save finishes the previous one.
            Activity change = tap(account, R.id.ll_change_pass).get();
            ((EditText) change.findViewById(R.id.et_current_password)).setText(pw[0]);
            ((EditText) change.findViewById(R.id.et_new_password)).setText(pw[1]);
            ((EditText) change.findViewById(R.id.et_conf_new_password)).setText(pw[1]);
            TextView save = change.findViewById(R.id.tv_save);
            // Save is expected to be enabled once all three fields are filled.
            assertTrue(save.isEnabled());
            save.performClick();
            if (pw[0].equals("wrong-pass")) {
                TextView info = change.findViewById(R.id.tv_password_info);
                // The server's refusal appears as text on the same screen, which must stay open.
                assertTrue(AppHost.runUntil(() -> info.getText().toString().contains("not valid"), 10000));
                assertFalse(change.isFinishing());
            } else {
                assertTrue(AppHost.runUntil(change::isFinishing, 10000));
            }
        }
        // getTextOfLatestToast gives no text when no toast was shown, so this fails unless at
        // least one toast appeared during the rounds.
        assertTrue(ShadowToast.showedToast(ShadowToast.getTextOfLatestToast().toString()));
    }

    @Test
    public void notificationSettingsStoredOnServerAndDevice() throws Exception {
        Activity settings = settings();
        // The first round expects the chat switch on and turns it off, the second expects it off
        // and turns it on, so the setting ends as it began.
        for (boolean on : new boolean[]{false, true}) {
            ActivityController<? extends Activity> screen = tap(settings, R.id.ll_notification_settings);
            CompoundButton chat = screen.get().findViewById(R.id.sw_text_chat);
            assertEquals(!on, chat.isChecked());
            chat.setChecked(on);
            // The device value is checked right after destroy, while the server copy is polled for
            // up to 10 seconds because it may arrive later.
            screen.pause().stop().destroy();
            assertEquals(on, NotificationPrefs.getNotificationSettingById("ao_settings_noti_tc"));
            assertTrue(AppHost.runUntil(() -> {
                try {
                    // The match depends on the server's JSON spacing: the quoted key, a colon, one
                    // space, then true or false.
                    return userInfoOnServer().contains("\"ao_settings_noti_tc\": " + on);
                } catch (Exception e) {
                    return false;
                }
            }, 10000));
        }
    }

    @Test
    public void preferencesStoredOnServerAndDevice() throws Exception {
        Activity prefs = tap(settings(), R.id.ll_preferences).get();
        CompoundButton video = prefs.findViewById(R.id.sw_pref_ao_settings_video_on);
        // The switch is flipped from whatever state it has, so the test does not depend on alice's
        // stored preference.
        boolean was = video.isChecked();
        video.setChecked(!was);
        assertEquals(!was, PreferencePrefs.getPreferenceSettingById("ao_settings_video_on"));
        assertTrue(AppHost.runUntil(() -> {
            try {
                return userInfoOnServer().contains("\"ao_settings_video_on\": " + !was);
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        // A preference that was not touched is expected to still read true on the server after the
        // other one changed.
        assertTrue(userInfoOnServer().contains("\"ao_settings_presence_updates\": true"));
    }

    @Test
    public void accountActivityUsageAndTermsFromServer() throws Exception {
        Activity settings = settings();
        assertEquals("Account", ((TextView) settings.findViewById(R.id.tv_account_heading)).getText().toString());
        assertTrue(Screens.holds(settings.findViewById(R.id.ll_linked_emails), "Linked emails"));
        assertTrue(Screens.holds(settings.findViewById(R.id.ll_account_activity), "Log"));
        Activity activity = tap(settings, R.id.ll_account_activity).get();
        RecyclerView sessions = activity.findViewById(R.id.rv_activity_info);
        // The sessions list fills after the screen opens, so its item count is polled before row
        // lays the list out and searches it.
        assertTrue(AppHost.runUntil(() -> sessions.getAdapter().getItemCount() > 0, 10000));
        assertTrue(Screens.row(sessions, "Your current IP address: 127.0.0.1") != null);

        Activity usage = tap(settings, R.id.ll_storage_usage).get();
        TextView used = usage.findViewById(R.id.tv_storage_used);
        TextView files = usage.findViewById(R.id.htv_file_stored);
        // Both values are read as text and expected to be "0" for alice; the condition is polled
        // because the screen fills them in after opening.
        assertTrue(AppHost.runUntil(() -> "0".equals(used.getText().toString()) && "0".equals(files.getText().toString()), 10000));

        Activity terms = tap(settings, R.id.ll_terms).get();
        WebView page = terms.findViewById(R.id.wv_terms);
        // Before any page is loaded the shadow returns null, and String.valueOf turns that into
        // the text "null", which keeps the condition false instead of throwing.
        assertTrue(AppHost.runUntil(() -> String.valueOf(shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(page).getLastLoadDataWithBaseURL().data).contains("Terms of use"), 10000));
    }

    @Test
    public void feedbackEmptyRefusedThenSent() throws Exception {
        FragmentActivity feedback = (FragmentActivity) tap(settings(), R.id.ll_feedback).get();
        TextView submit = feedback.findViewById(R.id.btn_submit);
        ((EditText) feedback.findViewById(R.id.et_feedback_subject)).setText("Login");
        // A subject alone leaves Submit disabled; it turns on only once the body is also filled.
        assertFalse(submit.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_feedback_body)).setText("The app works.");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // A sent feedback shows up as an AlertDialogFragment added to the screen's fragment
        // manager.
        assertTrue(AppHost.runUntil(() -> feedback.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null, 10000));
    }
}
