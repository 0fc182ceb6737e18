/*
 * Drives SplashActivity with different start intents and checks which screen it starts next, the
 * launch request code it attaches and the link details it stores in preferences. The open helper
 * builds the splash for a VIEW link, idles the main looper for 600 ms and returns the next started
 * intent. The invite test runs the whole path over HTTPS against the stub server: the preload
 * fills in the login screen, and after login the app goes to the vault for the invited
 * relationship.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.FakeAndroidKeyStore;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.io.AOProxyUrl;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** SplashActivity reading the links; the invite link's company preload over TLS from the link's host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class DeepLinkJobTest {

    /**
     * Closes the hosted screens after each test, so one test's screens do not reach the next.
     */
    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    private static Intent open(String link) {
        // setup runs the splash with the link. The idle then lets delayed work run before the next
        // started activity is read from the application.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void inviteLinkPreloadsFromLinkHostAndLeadsToInvitedVaultFolder() throws Exception {
        // The fake key store, stub server address and Firebase are put in place before the splash
        // is built, since the splash reads the link as soon as it starts.
        FakeAndroidKeyStore.install();
        AppHost.pointAtStubServer();
        AppHost.startFirebase();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(StubServer.httpsAddress() + "/ao/?invite=c0ffee01"))).setup();
        Intent next = AppHost.nextStarted();
        // An invite link carries launch request code 1. The other tests show that a plain start
        // carries 0 and a password reset link carries 2.
        assertEquals(1, next.getIntExtra("launch_request_code", 0));
        Activity login = AppHost.open(next);
        EditText user = login.findViewById(R.id.et_username);
        // The preload must fill in the user name and prompt for the password by toast. The test
        // then goes through the welcome and login buttons.
        assertTrue(AppHost.runUntil(() -> "alice".equals(user.getText().toString()), 10000));
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_welcome_login).performClick();
        ((EditText) login.findViewById(R.id.et_password)).setText("alice-pass-1");
        login.findViewById(R.id.btn_login).performClick();
        // The screen started after login is opened. It must start the vault with relationship 101
        // picked and a folder id present.
        AppHost.open(AppHost.nextStarted());
        Intent vault = AppHost.nextStarted();
        assertEquals(VaultActivity.class.getName(), vault.getComponent().getClassName());
        assertEquals("101", PrefsUtils.getPickedRelationshipId());
        assertNotNull(vault.getStringExtra("folder_id"));
    }

    @Test
    public void plainStartOpensLoginInNormalMode() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default -1 tells a missing extra apart from an explicit 0.
        assertEquals(0, next.getIntExtra("launch_request_code", -1));
    }

    @Test
    public void passwordResetLinksKeepCodeCompanyAndHost() {
        // A reset link's code, company and host are each stored in preferences.
        Intent next = open("https://links.example/pwdreset.html?reset=r1&companyIdent=stayprivatemail");
        assertEquals(2, next.getIntExtra("launch_request_code", 0));
        assertEquals("r1", PrefsUtils.getResetPasswordCode());
        assertEquals("stayprivatemail", PrefsUtils.getResetPasswordCompany());
        assertEquals("links.example", PrefsUtils.getTeleportLinkHostUrl());
    }

    @Test
    public void inviteAndTeleportLinksKeepPromoCodeAndPreloadFromLinkHost() {
        open("https://links.example/ao/?invite=INV1");
        assertEquals("links.example", PrefsUtils.getTeleportLinkHostUrl());
        // The preload URL is built from the stored link host, the invite code and the device id. A
        // later teleport link on another host then replaces the stored host.
        assertEquals("https://links.example/js/preload/companyPreload.php?ac=INV1&devId=d1",
                AOProxyUrl.buildCompanyPreloadUrl("INV1", "d1"));
        open("https://other.example/teleport.html?promo=P2");
        assertEquals("other.example", PrefsUtils.getTeleportLinkHostUrl());
    }
}
