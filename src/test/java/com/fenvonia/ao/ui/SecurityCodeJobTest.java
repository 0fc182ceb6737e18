/*
 * Drives carol's login through the security-code screen as a device the server has not seen
 * before. passSecurityCode gives the device a fresh Android ID, logs in and opens the code screen.
 * When asked, it first sends a wrong code and requests a new one. It then sends the right code,
 * accepts the success dialog and hands the code screen's result back to the login screen. It
 * returns the intent started next, which the single test expects to be the terms screen or the
 * main screen; being static and package-visible, other tests in this package can reuse it.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.SecurityCodeActivity;
import com.fenvonia.ao.clean_architecture.presentation.terms.LoginTermsAndConditionsActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The security code the server asks for at login (carol, on a new device). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class SecurityCodeJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    /** Logs carol in from a new device and passes the security-code screen (first a wrong code and a new one, when given); answers the screen after it. */
    static Intent passSecurityCode(Activity login, String wrongFirst) throws Exception {
        // A new hex ID from System.nanoTime makes each call look like an unknown device, which is
        // what sends the login to the security-code screen asserted two lines below.
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
        Intent toCode = AppHost.logIn(login, "carol", "carol-pass-1");
        assertEquals(SecurityCodeActivity.class.getName(), toCode.getComponent().getClassName());
        Activity code = AppHost.open(toCode);
        if (wrongFirst != null) {
            TextInputLayout field = code.findViewById(R.id.til_security_code_temp);
            send(code, wrongFirst);
            // A wrong code shows up as an error on the input layout, not as a new screen; the wait
            // allows up to 10 seconds for the server's answer.
            assertTrue(AppHost.runUntil(() -> field.getError() != null, 10000));
            View requestNew = code.findViewById(R.id.btn_security_code_request_new);
            assertEquals(View.VISIBLE, requestNew.getVisibility());
            assertEquals("Resend the security code", ((TextView) requestNew).getText().toString());
            requestNew.performClick();
            // The snackbar text view only exists once a snackbar is shown, so looking it up serves
            // as the wait condition.
            assertTrue(AppHost.runUntil(() -> code.findViewById(R.id.snackbar_text) != null, 10000));
            assertEquals("A new security code has been sent.", ((TextView) code.findViewById(R.id.snackbar_text)).getText().toString());
        }
        send(code, "135790");
        // Both the dialog and its OK button must be present, because the latest dialog could be a
        // different one without that button.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_success_accept_code_ok) != null, 10000));
        assertEquals("The security code has been accepted.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_accept_code_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_success_accept_code_ok).performClick();
        // OK finishes the code screen with RESULT_OK; returnResult passes that result and the
        // original intent to the login screen, which then starts whatever follows the login, read
        // by nextStarted.
        assertTrue(code.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        AppHost.returnResult(code, login, toCode);
        return AppHost.nextStarted();
    }

    private static void send(Activity code, String value) throws Exception {
        ((EditText) code.findViewById(R.id.tiet_security_code_temp)).setText(value);
        code.findViewById(R.id.btn_security_code_send).performClick();
    }

    @Test
    public void wrongCodeRefusedNewCodeSentRightCodePasses() throws Exception {
        // "000000" is sent first as the wrong code, so this one run covers the error, the resend
        // and the accepted code.
        Intent next = passSecurityCode(AppHost.openLogin(), "000000");
        assertNotNull(next);
        // Terms come next until carol accepts them (TermsJobTest), then the main screen.
        assertTrue(next.getComponent().getClassName().equals(LoginTermsAndConditionsActivity.class.getName())
                || next.getComponent().getClassName().equals(MainActivity.class.getName()));
    }
}
