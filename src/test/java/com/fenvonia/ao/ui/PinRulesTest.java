/*
 * Checks two rules without any screen. AuthDomainEntityMapper turns the server's login flags into
 * an AuthResult, and PinCodeInteractor decides from stored preferences whether to show the PIN
 * screen.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.clean_architecture.data.auth.AuthDomainEntityMapper;
import com.fenvonia.ao.clean_architecture.data.auth.entities.ApiUserLogin;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the PIN screens rest on: when a login needs a PIN, and when the PIN is asked again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class PinRulesTest {

    /**
     * Builds a login answer carrying only a token, a user name and the two flags, then maps it as
     * the app does.
     */
    private static AuthResult login(String reqPin, String setNewPin) {
        ApiUserLogin answer = new ApiUserLogin();
        answer.authToken = "t";
        answer.systemUsername = "u";
        answer.reqPinFlag = reqPin;
        answer.setNewPinFlag = setNewPin;
        return new AuthDomainEntityMapper().transform(answer);
    }

    @Test
    public void onlyFlagYMeansPinRequiredOrNewPin() {
        assertTrue(login("Y", "N").isPinRequired());
        assertFalse(login("N", "N").isPinRequired());
        // Missing (null) flags count as no PIN required.
        assertFalse(login(null, null).isPinRequired());
        assertTrue(login("Y", "Y").isNewPinSetting());
        assertFalse(login("Y", "N").isNewPinSetting());
    }

    @Test
    public void pinAskedOnlyAfterFifteenSecondsInBackground() {
        PinCodeInteractor pins = ((AOApplication) RuntimeEnvironment.getApplication()).getCompatDIModule().getPinCodeInteractor();
        PrefsUtils.setSystemUserName("bob");
        PrefsUtils.setUserAuthToken("t");
        PrefsUtils.setAppWentInBgTimestamp(System.currentTimeMillis() - 16000);
        // Even after 16 s in the background the PIN is not asked until the app is marked as
        // requiring one.
        assertFalse(pins.displayPinCode());
        PrefsUtils.setAppRequirePin(true);
        assertTrue(pins.displayPinCode());
        // 5 s in the background is too short for the PIN to be asked.
        PrefsUtils.setAppWentInBgTimestamp(System.currentTimeMillis() - 5000);
        assertFalse(pins.displayPinCode());
        // A zero timestamp means no recorded trip to the background, so the PIN is not asked.
        PrefsUtils.setAppWentInBgTimestamp(0);
        assertFalse(pins.displayPinCode());
    }
}
