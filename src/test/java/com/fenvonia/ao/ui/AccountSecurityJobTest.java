/*
 * Security-sensitive account flows run in HostedApp, and open screens are closed after each test.
 * status and otherDevice call the server directly through LogoutJobTest.server, whose result holds
 * the HTTP status at index 0 and the body at index 1, to check which tokens the server still
 * accepts. The e-mail test reads the verification code from the stub's output through
 * StubServer.awaitOutput. The PIN test signs in a second device first, changes the PIN in the app,
 * and expects only that device's token to be rejected. The delete test confirms two dialogs and
 * expects a fresh start and a refused login.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.SecurityCodeActivity;
import com.fenvonia.ao.utils.PrefsUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The security code an account edit asks for; change PIN, sign out elsewhere; delete my account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class AccountSecurityJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    /**
     * Asks for user info with the given token and returns only the HTTP status; below, 200 means
     * the token is accepted and 401 means it is refused.
     */
    static int status(String user, String token) throws Exception {
        return (int) LogoutJobTest.server("/ao_ws/api/getUserInfo.php?UserName=" + user + "&AuthToken=" + token)[0];
    }

    /** The user signed in on another device (PIN entered there when the server asks for it). */
    static String otherDevice(String user, String password, String pin) throws Exception {
        // Logs in as the desk device. With no PIN the login token is returned as is; otherwise the
        // token returned by the PIN step replaces it.
        Object[] login = LogoutJobTest.server("/ao_ws/api/authUserLogin.php?CompanyIdent=stayprivatemail&DeviceIdentifier=desk&UserName="
                + user + "&UserPwd=" + password);
        String token = new JSONObject((String) login[1]).getString("AuthToken");
        if (pin == null) {
            return token;
        }
        Object[] pinned = LogoutJobTest.server("/ao_ws/api/processPinForLogin.php?UserName=" + user + "&AuthToken=" + token + "&UserPin=" + pin);
        return new JSONObject((String) pinned[1]).getString("AuthToken");
    }

    /**
     * Opens My Account from settings and pauses 500 ms so the screen can load its data.
     */
    static Activity myAccount(Activity main) throws Exception {
        Activity settings = LogoutJobTest.settings(main);
        settings.findViewById(R.id.ll_my_account).performClick();
        Activity account = AppHost.open(AppHost.nextStarted());
        AppHost.runUntil(() -> false, 500);
        return account;
    }

    @Test
    public void newEmailAppliedOnlyWithTheCodeSentToIt() throws Exception {
        Activity account = myAccount(AppHost.loginAs("alice", "alice-pass-1"));
        EditText email = account.findViewById(R.id.etv_account_email);
        assertTrue(AppHost.runUntil(() -> "alice@example.test".equals(email.getText().toString()), 10000));
        email.setText("alice.archer@example.test");
        account.findViewById(R.id.tv_save).performClick();
        Intent toCode = AppHost.nextStarted();
        assertEquals(SecurityCodeActivity.class.getName(), toCode.getComponent().getClassName());
        // awaitOutput reads the server's stdout until a line starts with this prefix; the code is
        // the last word on that line. Until the code is entered, the server must still hold the
        // old address.
        String line = StubServer.awaitOutput("[server] verification code for alice alice.archer@example.test");
        assertFalse(SettingsJobTest.userInfoOnServer().contains("alice.archer@example.test"));

        Activity code = AppHost.open(toCode);
        TextInputLayout field = code.findViewById(R.id.til_security_code_verify_email);
        ((EditText) code.findViewById(R.id.tiet_security_code_verify_email)).setText("000000");
        code.findViewById(R.id.btn_security_code_send).performClick();
        assertTrue(AppHost.runUntil(() -> field.getError() != null, 10000));
        assertEquals("The verification code for alice.archer@example.test is not correct.", field.getError().toString());
        ((EditText) code.findViewById(R.id.tiet_security_code_verify_email)).setText(line.substring(line.lastIndexOf(' ') + 1));
        code.findViewById(R.id.btn_security_code_send).performClick();
        assertTrue(AppHost.runUntil(code::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // The OK result goes back to the account screen, which then shows the new address.
        AppHost.returnResult(code, account, toCode);
        assertTrue(SettingsJobTest.userInfoOnServer().contains("\"EmailAddress\": \"alice.archer@example.test\""));
        assertTrue(AppHost.runUntil(() -> "alice.archer@example.test".equals(email.getText().toString()), 10000));
    }

    @Test
    public void changedPinSignsOutOtherDevices() throws Exception {
        // The desk device signs in with the current PIN before the change, so its token exists
        // when the PIN changes.
        String desk = otherDevice("bob", "bob-pass-1", "2468");
        Activity login = AppHost.openLogin();
        Activity pin = AppHost.open(AppHost.logIn(login, "bob", "bob-pass-1"));
        PinJobTest.type(pin, "2468");
        assertTrue(PinJobTest.closes(pin));
        // Going back from the PIN screen to login lets the login screen start the main screen,
        // which is opened next.
        AppHost.back(pin, login);
        Activity account = myAccount(AppHost.open(AppHost.nextStarted()));

        account.findViewById(R.id.ll_change_pin).performClick();
        Activity change = AppHost.open(AppHost.nextStarted());
        ((EditText) change.findViewById(R.id.et_current_pin)).setText("2468");
        ((EditText) change.findViewById(R.id.et_new_pin)).setText("1357");
        ((EditText) change.findViewById(R.id.et_conf_new_pin)).setText("1357");
        change.findViewById(R.id.tv_save).performClick();
        assertTrue(AppHost.runUntil(change::isFinishing, 10000));
        // After the change the desk token is refused, the app's own token still works, and a fresh
        // login with the new PIN is accepted.
        assertEquals(401, status("bob", desk));
        assertEquals(200, status("bob", PrefsUtils.getUserAuthToken()));
        assertEquals(200, status("bob", otherDevice("bob", "bob-pass-1", "1357")));
    }

    /** Presses the positive button of the dialog on screen, which reads this label. */
    private static void confirm(String label) throws Exception {
        // The pause lets the dialog appear. The label check makes sure each of the two dialogs is
        // the expected one before it is confirmed.
        AppHost.runUntil(() -> false, 200);
        assertEquals(label, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_positive)).getText().toString());
        Screens.confirm();
    }

    @Test
    public void deletedAccountReturnsToStartAndCannotLogIn() throws Exception {
        Activity settings = LogoutJobTest.settings(CompanyAndAppJobTest.personalLogin("fay", "fay-pass-1"));
        settings.findViewById(R.id.ll_my_account).performClick();
        Activity account = AppHost.open(AppHost.nextStarted());
        account.findViewById(R.id.ll_delete_account).performClick();
        confirm("Delete account");
        confirm("Yes, delete my account");
        // One second of app time lets the delete request finish before the screens are unwound.
        AppHost.runUntil(() -> false, 1000);
        AppHost.back(account, settings);
        Intent start = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // The server is expected to refuse the deleted account's login with status 422.
        assertEquals(422, (int) LogoutJobTest.server("/ao_ws/api/authUserLogin.php?CompanyIdent=stayprivatemail&DeviceIdentifier=desk"
                + "&UserName=fay&UserPwd=fay-pass-1")[0]);
    }
}
