/*
 * Checks the legacy request address built from the stored API base. The fake key store is
 * installed so the preference can be written. The base, which ends in a slash, is followed
 * directly by the script name and then the parameters in insertion order.
 */
package com.fenvonia.ao.io;

import static org.junit.Assert.assertEquals;

import com.fenvonia.ao.FakeAndroidKeyStore;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** A legacy request's address: the stored API base, the script and the joined parameters. */
@RunWith(RobolectricTestRunner.class)
public class AOProxyUrlTest {

    @Test
    public void parametersAreJoinedInOrderAfterTheStoredBase() {
        FakeAndroidKeyStore.install();
        PrefsUtils.setApiBaseDeployUrl("http://127.0.0.1:8080/ao_ws/api/");
        // LinkedHashMap keeps insertion order, which the expected query string relies on. The
        // Integer 25 appears as its decimal text.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("UserName", "alice");
        params.put("AuthToken", "t1");
        params.put("NumEntries", 25);
        assertEquals("http://127.0.0.1:8080/ao_ws/api/getUserInfo.php?UserName=alice&AuthToken=t1&NumEntries=25",
                AOProxyUrl.buildProxyUrl(AOProxyUrl.USER_INFO, params));
    }
}
