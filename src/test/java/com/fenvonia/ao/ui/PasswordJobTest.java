package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Forgot password (the reset link request); resetting the password with the link's code, then logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class PasswordJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    /** From the login screen: Forgot password, the e-mail address, Send; answers the code the server mails. */
    private static String requestResetLink(Activity login, String email) throws Exception {
        login.findViewById(R.id.btn_forgot_password).performClick();
        Activity forgot = AppHost.open(AppHost.nextStarted());
        ((EditText) forgot.findViewById(R.id.et_email)).setText(email);
        forgot.findViewById(R.id.btn_send).performClick();
        assertTrue(AppHost.runUntil(forgot::isFinishing, 10000));
        String line = StubServer.awaitOutput("[server] password reset code for ");
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    @Test
    public void forgotPasswordSendsResetLink() throws Exception {
        String code = requestResetLink(AppHost.openLogin(), "carol@example.test");
        assertEquals("carol", new org.json.JSONObject((String) LogoutJobTest.server(
                "/ao_ws/api/checkUserPasswordResetCode.php?CompanyIdent=stayprivatemail&ResetCode=" + code)[1]).getString("LoginUserName"));
    }

    @Test
    public void passwordResetFromLinkThenLoginWithNewPassword() throws Exception {
        String code = requestResetLink(AppHost.openLogin(), "dave@example.test");
        HostedApp.closeScreens();
        try {
            // The e-mailed link opens the app: Splash keeps the code and company and opens the login in reset mode.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ao/?reset=" + code + "&companyIdent=stayprivatemail"));
            Robolectric.buildActivity(SplashActivity.class, link).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(2, toLogin.getIntExtra("launch_request_code", 0));
            Activity login = AppHost.open(toLogin);

            // The login screen clears the server setting and asks the built-in entry host
            // (https://app.mailhost.example) for the reset company's server; the server
            // replacement stands for that host, so the setting points at it again.
            assertNull(PrefsUtils.getApiBaseDeployUrl());
            AppHost.pointAtStubServer();

            // Once the server confirms the link's code, the login screen opens the reset form.
            Intent toReset = AppHost.nextStarted();
            assertEquals(ResetPasswordActivity.class.getName(), toReset.getComponent().getClassName());
            assertEquals("dave", toReset.getStringExtra("ARG_USERNAME"));
            Activity reset = AppHost.open(toReset);
            ((EditText) reset.findViewById(R.id.et_password)).setText("dave-pass-2");
            ((EditText) reset.findViewById(R.id.et_confirm_password)).setText("dave-pass-2");
            reset.findViewById(R.id.btn_reset).performClick();
            assertTrue(AppHost.runUntil(reset::isFinishing, 10000));
            AppHost.returnResult(reset, login, toReset);
            assertEquals("dave", ((EditText) login.findViewById(R.id.et_username)).getText().toString());

            Intent next = AppHost.logIn(login, "dave", "dave-pass-2");
            assertEquals(PinCodeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            LogoutJobTest.server("/ao_ws/api/genUserPasswordResetLink.php?UserName=dave");
            String line = StubServer.awaitOutput("[server] password reset code for ");
            LogoutJobTest.server("/ao_ws/api/resetUserPasswordByCode.php?UserName=dave&UserPwd1=dave-pass-1&UserPwd2=dave-pass-1&ResetCode="
                    + line.substring(line.lastIndexOf(' ') + 1));
        }
    }
}
