/*
 * Checks that setting a PIN through the app's AuthHolder keeps the digits out of the stored
 * preference value. It also checks that the local PIN check answers with flag "Y" for the same PIN
 * and fails for any other. The fake keystore is installed before the AuthHolder is fetched from
 * the app's dependency module.
 */
package com.fenvonia.ao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.FakeAndroidKeyStore;
import com.fenvonia.ao.clean_architecture.data.auth.entities.LocalPinCodeValidationException;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN is stored encrypted, and the offline PIN check reads it back through a decrypt. */
@RunWith(RobolectricTestRunner.class)
public class AESCrypterTest {

    @Test
    public void storedPinIsEncryptedAndUnlocksOnlyWithTheSamePin() {
        FakeAndroidKeyStore.install();
        AuthHolder authHolder = AOApplication.getApplication(RuntimeEnvironment.getApplication())
                .getCompatDIModule().getAuthHolder();

        authHolder.setPinCode("2468");

        // This only shows the digits are not stored as plain text; it does not check which cipher
        // is used.
        assertFalse(PrefsUtils.getAppPinCode().contains("2468"));
        assertEquals("Y", authHolder.verifyPinCodeLocally("2468", false).blockingGet().reqPinFlag);
        // test() subscribes to the Single, so a wrong PIN shows up as an error signal rather than
        // a thrown exception.
        authHolder.verifyPinCodeLocally("1357", false).test().assertError(LocalPinCodeValidationException.class);
    }
}
