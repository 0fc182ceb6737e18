/*
 * Walks the sign-up flow from the login screen to a first login as the new user, against the stub
 * server. Each step opens the activity whose intent nextStarted reports, after next has checked
 * its class. enterPromoCode drives the promo-code input dialog and then the server's answer
 * dialog. The security code and the sign-up result are read from the server's output lines through
 * StubServer.awaitOutput. After sign-up the app reopens through a VIEW intent to the splash
 * screen, which leads to the login screen.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.terms.LoginTermsAndConditionsActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Sign-up (native graphics: the sign-up form draws its text into a bitmap) with e-mail: promo code, security code, user name, completion, then login as the new user. */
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

    /**
     * Fails when no activity or the wrong class was started; returns the intent so the caller can
     * open it.
     */
    private static Intent next(Class<?> expected) throws Exception {
        Intent next = AppHost.nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Promo code, the code typed into the dialog, Validate; the server's answer is confirmed with OK. */
    private static void enterPromoCode(Activity withEmail, String code) throws Exception {
        withEmail.findViewById(R.id.btn_promo_code).performClick();
        // Idling the main looper lets the fragment transaction run, so the InputDialog fragment
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = ((FragmentActivity) withEmail).getSupportFragmentManager();
        Dialog input = ((DialogFragment) fragments.findFragmentByTag("InputDialog")).getDialog();
        // Validate starts disabled while the code field is empty.
        assertFalse(input.findViewById(R.id.btn_dialog_alert_positive).isEnabled());
        ((EditText) input.findViewById(R.id.et_edit_label)).setText(code);
        input.findViewById(R.id.btn_dialog_alert_positive).performClick();
        // The one-slot array carries the found fragment out of the lambda, which can only capture
        // effectively final variables.
        DialogFragment[] answer = new DialogFragment[1];
        assertTrue(AppHost.runUntil(() -> (answer[0] = (DialogFragment) fragments.findFragmentByTag(AlertDialogFragment.TAG)) != null, 10000));
        answer[0].getDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        // Idling again lets the dismissal and the screen update run before the caller checks the
        // promo button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rejectedPromoCodeLeavesPromoButtonOn() throws Exception {
        Activity login = AppHost.openLogin();
        login.findViewById(R.id.btn_register).performClick();
        Activity withEmail = AppHost.open(next(SignUpWithEmailActivity.class));
        enterPromoCode(withEmail, "NOSUCHCODE");
        // A refused code leaves the promo button enabled, unlike the accepted code in the full
        // sign-up test.
        assertTrue(withEmail.findViewById(R.id.btn_promo_code).isEnabled());
    }

    @Test
    public void signUpWithEmailThenLogin() throws Exception {
        Activity login = AppHost.openLogin();
        login.findViewById(R.id.btn_register).performClick();
        Activity withEmail = AppHost.open(next(SignUpWithEmailActivity.class));
        Button promo = withEmail.findViewById(R.id.btn_promo_code);
        assertEquals("Enter a promotion code", promo.getText().toString());
        enterPromoCode(withEmail, "WELCOME");
        assertFalse(promo.isEnabled());
        type(withEmail, R.id.et_email, "erin@example.test");
        withEmail.findViewById(R.id.btn_next).performClick();

        Activity code = AppHost.open(next(SignUpSecureCodeActivity.class));
        assertEquals("Next", ((Button) code.findViewById(R.id.btn_next)).getText().toString());
        String line = StubServer.awaitOutput("[server] sign-up code for erin@example.test");
        type(code, R.id.et_secure_code, line.substring(line.lastIndexOf(' ') + 1));
        code.findViewById(R.id.btn_next).performClick();

        Activity details = AppHost.open(next(SignUpActivity.class));
        type(details, R.id.et_name, "Erin");
        type(details, R.id.et_surname, "Evans");
        type(details, R.id.et_choose_username, "erin.evans");
        type(details, R.id.et_create_password, "Erin-pass-1!");
        // The helper text states the length rule and is checked while the confirmation field is
        // still empty.
        assertEquals("The password must be 8 to 128 characters long.",
                ((TextInputLayout) details.findViewById(R.id.ll_create_password)).getHelperText().toString());
        type(details, R.id.et_confirm_password, "Erin-pass-1!");
        ((Spinner) details.findViewById(R.id.data_location_out)).setSelection(1);
        // Sign up is enabled only after the form has been validated, which may happen after the
        // last setText, so the button is polled.
        assertTrue(AppHost.runUntil(() -> details.findViewById(R.id.btn_sign_up).isEnabled(), 10000));
        assertEquals("Sign up", ((Button) details.findViewById(R.id.btn_sign_up)).getText().toString());
        details.findViewById(R.id.btn_sign_up).performClick();
        // awaitOutput returns the whole line that starts with the prefix, so each equality checks
        // the value after it: the country code here, and the user name and promo code next.
        assertEquals("[server] data country code DE", StubServer.awaitOutput("[server] data country code "));
        assertEquals("[server] signed up erin.evans, promo code WELCOME", StubServer.awaitOutput("[server] signed up "));

        // The new account opens the app again through its teleport link, then the new user logs in.
        Intent splash = next(SplashActivity.class);
        // Sign-up ends by starting the splash screen with a VIEW intent, as an opened link would.
        assertEquals(Intent.ACTION_VIEW, splash.getAction());
        AppHost.open(splash);
        // 600 ms of main-looper time lets the splash screen start the login screen that next
        // expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity again = AppHost.open(next(LoginActivity.class));
        // The login form is reached through the welcome screen's login button before logIn fills
        // it in.
        again.findViewById(R.id.btn_welcome_login).performClick();
        Intent afterLogin = AppHost.logIn(again, "erin.evans", "Erin-pass-1!");
        // A new user has not accepted the terms yet: the login goes on to them (TermsJobTest).
        assertEquals(LoginTermsAndConditionsActivity.class.getName(), afterLogin.getComponent().getClassName());
    }
}
