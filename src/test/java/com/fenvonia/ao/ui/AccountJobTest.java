/*
 * Account-settings flows run in StubServerApp; each test starts from a fresh process and ends with
 * the event bus cleared, both through SettingsJobTest helpers. A test changes a value through its
 * screen, then polls the stub server over HTTP (signature, user info or company theme) with
 * AppHost.runUntil until the server reports the new value. Round trips set the original value
 * back, so the shared server data ends as it began. The *OnServer helpers turn any error into an
 * empty string, so a failed fetch just keeps the poll waiting. The linked e-mails page is checked
 * through the web view shadow, and the debug switch through config settings.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvonia.ao.ui.views.colorpicker.ColorPicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.utils.ConfigSettingsUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;

/** E-mail signature and linked e-mails page; the debug calling switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AccountJobTest {

    @Before
    public void newProcess() throws Exception {
        SettingsJobTest.freshProcess();
    }

    @After
    public void endProcess() throws Exception {
        SettingsJobTest.clearEventBus();
    }

    /**
     * Reads the signature with the token the app currently holds. Any error, such as an
     * unreachable server, yields an empty string, so the polling predicate stays false.
     */
    static String signatureOnServer() {
        try (InputStream in = new URL(StubServer.address() + "/ao_ws/api/getUserEmailSignature.php?UserName=alice&AuthToken="
                + PrefsUtils.getUserAuthToken()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void emailSignatureStoredAndLinkedEmailsPageOpens() throws Exception {
        Activity settings = SettingsJobTest.settings();
        Activity signature = SettingsJobTest.tap(settings, R.id.ll_create_or_edit_email_signature).get();
        CompoundButton apply = signature.findViewById(R.id.switch_email_signature);
        boolean was = apply.isChecked();
        // The switch is toggled and then set back. For example, if was is false it is set on and
        // then off, so the account ends with its original setting.
        for (boolean on : new boolean[]{!was, was}) {
            apply.setChecked(on);
            // With on true this expects the text "ApplySignatureFlag": "Y" in the server's JSON.
            String flag = "\"ApplySignatureFlag\": \"" + (on ? "Y" : "N") + "\"";
            // Stored, and the server's echo reaches the app: e-mails get a signature only while it is on, and the switch stays.
            assertTrue(AppHost.runUntil(() -> signatureOnServer().contains(flag) && (PrefsUtils.getSignatureHtml() != null) == on, 10000));
            // A predicate that is always false just runs the app for 500 ms, so a late echo from
            // the server has a chance to flip the switch before it is checked.
            AppHost.runUntil(() -> false, 500);
            assertEquals(on, apply.isChecked());
        }

        Activity linked = SettingsJobTest.tap(settings, R.id.ll_linked_emails).get();
        WebView web = linked.findViewById(R.id.wv_email_signature);
        ShadowWebView page = shadowOf(web);
        // The linked e-mails screen loads its page into the web view; the shadow records the last
        // URL loaded.
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://stayprivatemail.portal.example/ao/index2.php?LinkedEmail=true"));
        // The host's web view has loaded the page and run the app's script: the page logs in with the login answer.
        page.getWebViewClient().onPageFinished(web, url);
        // Passing null to the callback left by the page's script evaluation lets the app go on to
        // its next load, the login call checked below.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("LoginInNewWindowJSON({\"SystemUserName\":\"alice\",\"AuthToken\":\""
                + PrefsUtils.getUserAuthToken() + "\""));
    }

    static String userInfoOnServer() {
        try {
            return SettingsJobTest.userInfoOnServer();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void myAccountNameEditedOnServer() throws Exception {
        Activity account = SettingsJobTest.tap(SettingsJobTest.settings(), R.id.ll_my_account).get();
        EditText name = account.findViewById(R.id.etv_account_name);
        // The test waits for the name loaded from the server before editing, so that a late load
        // does not replace the typed value.
        assertTrue(AppHost.runUntil(() -> "Alice Archer".equals(name.getText().toString()), 10000));
        for (String value : new String[]{"Alice B. Archer", "Alice Archer"}) {
            name.setText(value);
            TextView save = account.findViewById(R.id.tv_save);
            assertTrue(save.isEnabled());
            // The first value is saved with Save and the second through Up and the confirm dialog.
            // This restores the name and also closes the screen, which the final isFinishing check
            // relies on.
            if (value.equals("Alice Archer")) {
                // Up with the change unsaved asks first; Save stores it and closes the screen.
                shadowOf(account).clickMenuItem(android.R.id.home);
                Screens.confirm();
            } else {
                save.performClick();
            }
            assertTrue(AppHost.runUntil(() -> userInfoOnServer().contains("\"PersonalName\": \"" + value + "\""), 10000));
            AppHost.runUntil(() -> false, 300);
        }
        assertTrue(account.isFinishing());
    }

    @Test
    public void myAccountCompanyUserNameRenamedOnServer() throws Exception {
        Activity account = SettingsJobTest.tap(SettingsJobTest.settings(), R.id.ll_my_account).get();
        EditText username = account.findViewById(R.id.etv_account_username);
        assertTrue(AppHost.runUntil(() -> "alice".equals(username.getText().toString()), 10000));
        // The login name is renamed and then set back, and each rename must reach the server
        // before the next one.
        for (String value : new String[]{"alice.archer", "alice"}) {
            username.setText(value);
            account.findViewById(R.id.tv_save).performClick();
            assertTrue(AppHost.runUntil(() -> userInfoOnServer().contains("\"LoginUserName\": \"" + value + "\""), 10000));
            AppHost.runUntil(() -> false, 300);
        }
    }

    static String themeOnServer() {
        try (InputStream in = new URL(StubServer.address() + "/ao/css/customer.php?id=stayprivatemail&native=y").openStream()) {
            // The whole body is upper-cased so hex digits compare regardless of case; the keys are
            // upper-cased too, hence BORDER-COLOR.
            return new String(in.readAllBytes(), "UTF-8").toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void companyThemeColourPickedSavedAndReset() throws Exception {
        FragmentActivity theme = (FragmentActivity) SettingsJobTest.tap(SettingsJobTest.settings(), R.id.ll_theme).get();
        assertEquals("Logos", ((TextView) theme.findViewById(R.id.rbtn_logos)).getText().toString());
        theme.findViewById(R.id.tv_border_color_edit).performClick();
        // This gives the picker dialog time to attach; the dialog's fragment tag is the edit
        // view's id as a string.
        AppHost.runUntil(() -> false, 200);
        DialogFragment picker = (DialogFragment) theme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tv_border_color_edit));
        ((ColorPicker) picker.getView().findViewById(R.id.picker)).setColor(0xFF112233);
        picker.getView().findViewById(R.id.btn_ok).performClick();
        theme.findViewById(R.id.btn_update_theme).performClick();
        assertTrue(AppHost.runUntil(() -> themeOnServer().contains("\"BORDER-COLOR\": \"#112233\""), 10000));
        theme.findViewById(R.id.btn_reset_theme).performClick();
        // After reset the server is expected to report #1E5AA8 for the border.
        assertTrue(AppHost.runUntil(() -> themeOnServer().contains("\"BORDER-COLOR\": \"#1E5AA8\""), 10000));
        // Back with a picked colour unsaved asks first; Save sends the theme and closes the screen.
        theme.findViewById(R.id.tv_border_color_edit).performClick();
        AppHost.runUntil(() -> false, 200);
        picker = (DialogFragment) theme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tv_border_color_edit));
        ((ColorPicker) picker.getView().findViewById(R.id.picker)).setColor(0xFF445566);
        picker.getView().findViewById(R.id.btn_ok).performClick();
        // Back is pressed with the newly picked colour not yet sent, so the app must ask first;
        // confirming sends the theme and finishes the screen.
        theme.onBackPressed();
        Screens.confirm();
        assertTrue(AppHost.runUntil(() -> themeOnServer().contains("\"BORDER-COLOR\": \"#445566\""), 10000));
        assertTrue(theme.isFinishing());
    }

    @Test
    public void debugSwitchesStoredInConfigSettings() throws Exception {
        // The test logs in first, then builds the debug screen directly. The switch must start
        // off, and a second instance built after saving must show it on, which proves the value is
        // read from stored config.
        AppHost.loginAs("alice", "alice-pass-1");
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        CompoundButton external = debug.findViewById(R.id.switch_allow_external_calls);
        assertFalse(external.isChecked());
        external.setChecked(true);
        debug.findViewById(R.id.btn_update_settings).performClick();
        assertTrue(debug.isFinishing());
        assertTrue(ConfigSettingsUtils.canPerformExternalCalls(RuntimeEnvironment.getApplication()));
        CompoundButton again = Robolectric.buildActivity(DebugActivity.class).setup().get().findViewById(R.id.switch_allow_external_calls);
        assertTrue(again.isChecked());
    }
}
