/*
 * Drives the PIN screen through the real login flow. Each test logs in, checks that the intent the
 * login starts names PinCodeActivity with the expected set-new flag, types digits by clicking
 * keypad views, and waits for the screen to finish. Setting a new PIN types it twice, and
 * finishing may first raise a biometrics question, which is declined. The tests cover a first PIN
 * with the user name remembered, a wrong then a right PIN, the question asked again after a long
 * stay in the background, and "Forgotten your PIN?" leading back to Splash and a new PIN at the
 * next login.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Setting a PIN after login, entering it (wrong, right, on return after the timeout), and PIN reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class PinJobTest {

    /**
     * Indexed by digit value, so DIGITS[7] is the seven key; the order of the ids must match 0 to
     * 9.
     */
    private static final int[] DIGITS = {R.id.tv_pin_code_zero, R.id.tv_pin_code_one, R.id.tv_pin_code_two,
            R.id.tv_pin_code_three, R.id.tv_pin_code_four, R.id.tv_pin_code_five, R.id.tv_pin_code_six,
            R.id.tv_pin_code_seven, R.id.tv_pin_code_eight, R.id.tv_pin_code_nine};

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    /**
     * c - '0' turns '3' into index 3; a non-digit such as 'a' gives 49 and throws
     * ArrayIndexOutOfBoundsException. The 300 ms wait after the last key lets the screen act on
     * the full code.
     */
    static void type(Activity pin, String code) throws Exception {
        for (char c : code.toCharArray()) {
            pin.findViewById(DIGITS[c - '0']).performClick();
        }
        AppHost.runUntil(() -> false, 300);
    }

    /** Waits until the PIN screen closes; the question whether to use biometrics is answered "no". */
    static boolean closes(Activity pin) throws Exception {
        // && binds tighter than ||, so the wait ends either when the screen finishes or when a
        // dialog is showing that has a negative button.
        AppHost.runUntil(() -> pin.isFinishing() || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_negative) != null, 10000);
        // If the screen is still open, the wait ended on the biometrics dialog, and "no" lets the
        // screen finish.
        if (!pin.isFinishing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_negative).performClick();
        }
        return AppHost.runUntil(pin::isFinishing, 5000);
    }

    /**
     * The flag's default is the opposite of setNew, so the check fails if the extra is missing,
     * whichever value is expected.
     */
    private static Activity pinScreen(Intent toPin, boolean setNew) throws Exception {
        assertEquals(PinCodeActivity.class.getName(), toPin.getComponent().getClassName());
        assertEquals(setNew, toPin.getBooleanExtra("ARG_SET_NEW_PIN_FLAG", !setNew));
        return AppHost.open(toPin);
    }

    /** Sets (or enters) the PIN at login and answers the screen the login then opens. */
    private static Intent passPin(Activity login, Intent toPin, String pin, boolean setNew) throws Exception {
        Activity screen = pinScreen(toPin, setNew);
        type(screen, pin);
        // A new PIN is entered once and then again to confirm it.
        if (setNew) type(screen, pin);
        assertTrue(closes(screen));
        // Going back to the login screen lets it start its next screen, which nextStarted then
        // reads.
        AppHost.back(screen, login);
        return AppHost.nextStarted();
    }

    @Test
    public void newPinSetAfterLoginAndDetailsRemembered() throws Exception {
        Activity login = AppHost.openLogin();
        login.findViewById(R.id.cb_remember_me).performClick();
        // Remember me is ticked before logging in, so a later login screen must show dave already
        // filled in.
        Intent next = passPin(login, AppHost.logIn(login, "dave", "dave-pass-1"), "1357", true);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity again = AppHost.openLogin();
        assertEquals("dave", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void wrongPinRefusedRightPinPassesAndIsAskedAgainAfterTimeout() throws Exception {
        Activity login = AppHost.openLogin();
        // bob already has a PIN (the set-new flag is false), and 2468 is the one that opens.
        Activity pin = pinScreen(AppHost.logIn(login, "bob", "bob-pass-1"), false);
        type(pin, "1111");
        // Gives the refused code 1.5 s; the screen must still be open afterwards.
        AppHost.runUntil(() -> false, 1500);
        assertTrue(!pin.isFinishing());
        type(pin, "2468");
        assertTrue(closes(pin));
        AppHost.back(pin, login);
        Intent toMain = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = AppHost.open(toMain);
        AppHost.runUntil(() -> false, 300);

        HostedApp.toBackground();
        // Puts the moment the app went to the background 16 s back; PinRulesTest shows that 16 s
        // asks for the PIN and 5 s does not.
        PrefsUtils.setAppWentInBgTimestamp(System.currentTimeMillis() - 16000);
        HostedApp.toFront(main);
        Intent again = AppHost.nextStarted();
        assertNotNull(again);
        Activity pinAgain = pinScreen(again, false);
        type(pinAgain, "2468");
        assertTrue(closes(pinAgain));
    }

    @Test
    public void pinResetLogsOutAndNextLoginSetsNewPin() throws Exception {
        Activity login = AppHost.openLogin();
        Activity pin = pinScreen(AppHost.logIn(login, "bob", "bob-pass-1"), false);
        assertEquals("Forgotten your PIN?", ((TextView) pin.findViewById(R.id.tv_pin_code_forgotten_pin)).getText().toString());
        pin.findViewById(R.id.tv_pin_code_forgotten_pin).performClick();
        AppHost.runUntil(() -> false, 300);
        // Confirming the reset logs out and restarts the app at SplashActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        Intent start = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        HostedApp.closeScreens();

        Activity login2 = AppHost.openLogin();
        // After the reset, bob's next login sets a new PIN, typed twice, rather than entering the
        // old one.
        Intent next = passPin(login2, AppHost.logIn(login2, "bob", "bob-pass-1"), "2468", true);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
