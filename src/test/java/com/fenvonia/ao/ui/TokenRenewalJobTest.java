/*
 * Checks how the app reacts when a request meets an ended or expired session. One test ends the
 * session through a second login and that login's sign-out-elsewhere call on the stub server, then
 * expects the splash screen and no stored token. The other two send a request through the app's
 * own OkHttpClient to a short-lived local HTTP server built by expiring, which rejects only the
 * token it is given. mExpiring holds that server so the @After method can stop it.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.PrefsUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The token is renewed on a renewable 401; a session the server ended logs the user out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class TokenRenewalJobTest {

    /**
     * Stays null until a test calls expiring, and holds at most one server per test.
     */
    private HttpServer mExpiring;

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
        // Stopping with no delay releases the port before the next test starts.
        if (mExpiring != null) mExpiring.stop(0);
    }

    @Test
    public void sessionEndedByServerForcesLogout() throws Exception {
        Activity settings = LogoutJobTest.settings(AppHost.loginAs("alice", "alice-pass-1"));
        // A second login from another device identifier. Element 1 of the server's reply is the
        // JSON body, and its AuthToken is that second session's token.
        String other = new JSONObject((String) LogoutJobTest.server("/ao_ws/api/authUserLogin.php?UserName=alice"
                + "&UserPwd=alice-pass-1&DeviceIdentifier=laptop&CompanyIdent=stayprivatemail")[1]).getString("AuthToken");
        // That second session asks the server to sign out elsewhere. The app's own
        // log-out-elsewhere request that follows is then expected to end in a logout.
        LogoutJobTest.server("/ao_ws/api/signOutElsewhere.php?UserName=alice&AuthToken=" + other);
        settings.findViewById(R.id.ll_log_out_elsewhere).performClick();
        AppHost.runUntil(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        Intent start = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertNull(PrefsUtils.getUserAuthToken());
    }

    /** A service that answers 401 for the token it is asked to expire and 200 for any other. */
    private String expiring(String expiredToken, boolean renewable) throws Exception {
        // Port 0 lets the system pick a free port, which the returned URL reads back from the
        // server's address.
        mExpiring = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mExpiring.createContext("/", x -> {
            // Example: with renewable true, a query holding the expired token gets 401 and a body
            // whose TokenExpiredFlag and AllowRenewalFlag are both Y. Any other token gets 200 and
            // a success body.
            boolean expired = x.getRequestURI().getQuery().contains("AuthToken=" + expiredToken);
            byte[] body = (expired ? "{\"ErrorMsg\":\"Your session has expired\",\"TokenExpiredFlag\":\"Y\",\"AllowRenewalFlag\":\""
                    + (renewable ? "Y" : "N") + "\"}" : "{\"SuccessMsg\":\"OK\"}").getBytes();
            x.sendResponseHeaders(expired ? 401 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        mExpiring.start();
        return "http://127.0.0.1:" + mExpiring.getAddress().getPort() + "/ao_ws/api/getUserInfo.php?UserName=alice&AuthToken=" + expiredToken;
    }

    private static int call(Activity a, String url) throws Exception {
        // Uses the client the app itself built, so whatever that client adds to requests and
        // responses applies here too. Try-with-resources closes the response.
        OkHttpClient client = AOApplication.getApplication(a).getCompatDIModule().getOkHttpClient();
        try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.code();
        }
    }

    @Test
    public void renewableExpiryRenewsTokenAndRepeatsRequest() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        String token = PrefsUtils.getUserAuthToken();
        assertEquals(200, call(main, expiring(token, true)));
        // Renewal stored a new token, and the check that follows asks the stub server to accept
        // that new token.
        assertNotEquals(token, PrefsUtils.getUserAuthToken());
        assertEquals(200, (int) LogoutJobTest.server("/ao_ws/api/getUserInfo.php?UserName=alice&AuthToken=" + PrefsUtils.getUserAuthToken())[0]);
    }

    @Test
    public void expiryWithoutRenewalKeepsTokenAndAnswers401() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        String token = PrefsUtils.getUserAuthToken();
        assertEquals(401, call(main, expiring(token, false)));
        // When renewal is refused, the 401 reaches the caller unchanged and the stored token stays
        // the same.
        assertEquals(token, PrefsUtils.getUserAuthToken());
    }
}
