package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.terms.LoginTermsAndConditionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Job 9 (native graphics: the sign-up form draws its text into a bitmap): sign-up with e-mail: security code, user name, completion, then login as the new user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Intent next(Class<?> expected) throws Exception {
        Intent next = AppHost.nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void signUpWithEmailThenLogin() throws Exception {
        Activity login = AppHost.openLogin();
        login.findViewById(R.id.btn_register).performClick();
        Activity withEmail = AppHost.open(next(SignUpWithEmailActivity.class));
        type(withEmail, R.id.et_email, "erin@example.test");
        withEmail.findViewById(R.id.btn_next).performClick();

        Activity code = AppHost.open(next(SignUpSecureCodeActivity.class));
        String line = StubServer.awaitOutput("[server] sign-up code for erin@example.test");
        type(code, R.id.et_secure_code, line.substring(line.lastIndexOf(' ') + 1));
        code.findViewById(R.id.btn_next).performClick();

        Activity details = AppHost.open(next(SignUpActivity.class));
        type(details, R.id.et_name, "Erin");
        type(details, R.id.et_surname, "Evans");
        type(details, R.id.et_choose_username, "erin.evans");
        type(details, R.id.et_create_password, "Erin-pass-1!");
        type(details, R.id.et_confirm_password, "Erin-pass-1!");
        assertTrue(AppHost.runUntil(() -> details.findViewById(R.id.btn_sign_up).isEnabled(), 10000));
        details.findViewById(R.id.btn_sign_up).performClick();

        // The new account opens the app again through its teleport link, then the new user logs in.
        Intent splash = next(SplashActivity.class);
        assertEquals(Intent.ACTION_VIEW, splash.getAction());
        AppHost.open(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity again = AppHost.open(next(LoginActivity.class));
        again.findViewById(R.id.btn_welcome_login).performClick();
        Intent afterLogin = AppHost.logIn(again, "erin.evans", "Erin-pass-1!");
        // A new user has not accepted the terms yet: the login goes on to them (TermsJobTest).
        assertEquals(LoginTermsAndConditionsActivity.class.getName(), afterLogin.getComponent().getClassName());
    }
}
