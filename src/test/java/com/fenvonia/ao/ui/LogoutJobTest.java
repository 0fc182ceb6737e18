/*
 * Robolectric tests that end sessions from the app's settings screen and check the effects on the
 * device and on the stub server. The server helper acts as a second client over plain HTTP. The
 * tests use it to log in as another device, to poll whether a token is still accepted and to
 * publish a PubNub-style message. Each test logs in, waits until the first history load is over,
 * opens settings, taps a row and confirms the dialog. HostedApp.closeScreens runs after every
 * test.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ConverseHistoryDomainEntityMapper;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.internal.PrivateTypeEvent;
import com.fenvonia.ao.utils.PrefsUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Log out; sign out on other devices, and the other device logging out on the PubNub event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class LogoutJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    /** Another client of the server replacement (another device): the answer's status code and body. */
    static Object[] server(String path) throws Exception {
        // No body is written, so this is a GET; the request goes out when getResponseCode is first
        // called.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.address() + path).openConnection();
        int code = c.getResponseCode();
        // For codes of 400 and up the body sits in the error stream, because getInputStream throws
        // on those. The "\A" delimiter makes the whole body a single token.
        try (Scanner s = new Scanner(code < 400 ? c.getInputStream() : c.getErrorStream()).useDelimiter("\\A")) {
            // An empty body gives no token, so the body slot holds "" instead of throwing
            // NoSuchElementException. Callers cast slot 0 to int and slot 1 to String.
            return new Object[] {code, s.hasNext() ? s.next() : ""};
        }
    }

    /** Settings from the main screen, tapped once its first history load (shown as a blocking progress) is over. */
    static Activity settings(Activity main) throws Exception {
        // Polls the loading-state row through the content provider and closes each cursor. The
        // test fails if runUntil reports that the first load has not ended within 20 seconds.
        assertTrue(AppHost.runUntil(() -> {
            try (Cursor c = main.getContentResolver().query(AoContract.ConverseHistoryLoadingStateContract.CONTENT_URI, null, null, null, null)) {
                return !new ConverseHistoryDomainEntityMapper().transformLoadingState(c).isFirstLoad();
            }
        }, 20000));
        main.findViewById(R.id.iv_dashboard_action_settings).performClick();
        // The settings screen is the activity the tap started, taken from AppHost and opened.
        return AppHost.open(AppHost.nextStarted());
    }

    private static void confirm() throws Exception {
        // The condition is never true, so this only runs the app for the full 300 ms to let the
        // dialog appear; the result is ignored.
        AppHost.runUntil(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
    }

    @Test
    public void logOutClearsLocalDataAndReturnsToStart() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        // Read before logging out, because logout clears the stored token (asserted null below)
        // and the server check still needs it.
        String token = PrefsUtils.getUserAuthToken();
        Activity settings = settings(main);
        settings.findViewById(R.id.ll_log_out).performClick();
        confirm();
        Intent start = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertNull(PrefsUtils.getUserAuthToken());
        // Relationships cached locally must be gone along with the token.
        try (Cursor rels = main.getContentResolver().query(AoContract.RelationshipsContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rels.getCount());
        }
        // The server may drop the session after the local data is cleared, so its answer to the
        // old token is polled for up to 5 seconds. A request that throws counts as not yet.
        assertTrue(AppHost.runUntil(() -> {
            try {
                return (int) server("/ao_ws/api/getUserInfo.php?UserName=alice&AuthToken=" + token)[0] == 401;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void signOutElsewhereEndsOtherSessionsAndOtherDeviceLogsOutOnEvent() throws Exception {
        // A second device logs in straight over HTTP with its own DeviceIdentifier, so the account
        // already has two sessions before the app signs in.
        Object[] other = server("/ao_ws/api/authUserLogin.php?UserName=alice&UserPwd=alice-pass-1&DeviceIdentifier=tablet&CompanyIdent=stayprivatemail");
        String otherToken = new JSONObject((String) other[1]).getString("AuthToken");
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity settings = settings(main);
        settings.findViewById(R.id.ll_log_out_elsewhere).performClick();
        confirm();
        assertTrue(AppHost.runUntil(() -> {
            try {
                // Only the other device's token should be revoked; it is polled until the server
                // answers it with 401.
                return (int) server("/ao_ws/api/getUserInfo.php?UserName=alice&AuthToken=" + otherToken)[0] == 401;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        // The latest dialog must show the result message within 10 seconds.
        assertTrue(AppHost.runUntil(() -> Screens.holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "You have been signed out on all your other devices."), 10000));
        // This device keeps its own session after signing out elsewhere.
        assertTrue(PrefsUtils.getUserAuthToken() != null);

        // The other device's own sign-out elsewhere reaches this device as a PubNub "log_out" event.
        String event = new Gson().toJson(new PrivateTypeEvent(System.currentTimeMillis() + 1, "log_out", "alice", "Alice Archer", ""));
        // Publishes the event to the user's channel in PubNub's publish path form, with uuid
        // naming the second device. URLEncoder writes a space as "+", which a path keeps
        // literally, so each "+" becomes %20. The space in the display name then arrives intact
        // inside the JSON.
        server("/publish/pub-c-local/sub-c-local/0/ao_stayprivatemail_alice/0/" + URLEncoder.encode(event, "UTF-8").replace("+", "%20") + "?uuid=tablet");
        // The event alone logs this device out: the splash screen starts and the token is cleared.
        Intent start = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertNull(PrefsUtils.getUserAuthToken());
    }

    /** Where new devices need a security code (carol), the soft row signs out elsewhere and keeps the devices known. */
    @Test
    public void softSignOutElsewhereRowWhereNewDevicesNeedACode() throws Exception {
        // Starts from the screen that TermsJobTest's helper leaves after terms are accepted.
        Activity main = AppHost.open(TermsJobTest.carolAcceptsTerms());
        // Settings is opened only after the user controller holds user info; the soft row's
        // visibility is checked after that.
        assertTrue(AppHost.runUntil(() -> AOApplication.getApplication(main).getUserController().getUserInfo() != null, 10000));
        Activity settings = settings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_log_out_elsewhere_soft).getVisibility());
        assertTrue(Screens.holds(settings.findViewById(R.id.ll_log_out_elsewhere_soft), "Sign out elsewhere and keep devices"));
        settings.findViewById(R.id.ll_log_out_elsewhere_soft).performClick();
        confirm();
        assertTrue(AppHost.runUntil(() -> Screens.holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "You have been signed out on all your other devices."), 10000));
    }
}
