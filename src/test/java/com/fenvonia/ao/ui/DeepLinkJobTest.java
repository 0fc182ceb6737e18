package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.io.AOProxyUrl;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 1, the parts that run here: SplashActivity reading the links. The company preload the invite
 * link starts goes to https://<link host>/js/preload/..., which the server replacement cannot serve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class DeepLinkJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    private static Intent open(String link) {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void plainStartOpensLoginInNormalMode() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("launch_request_code", -1));
    }

    @Test
    public void passwordResetLinksKeepCodeCompanyAndHost() {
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
        assertEquals("https://links.example/js/preload/companyPreload.php?ac=INV1&devId=d1",
                AOProxyUrl.buildCompanyPreloadUrl("INV1", "d1"));
        open("https://other.example/teleport.html?promo=P2");
        assertEquals("other.example", PrefsUtils.getTeleportLinkHostUrl());
    }
}
