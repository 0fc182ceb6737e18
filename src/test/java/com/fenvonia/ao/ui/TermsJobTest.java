package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Accepting the terms at login, when the server says they must be accepted (carol). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class TermsJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }


    /** Carol logs in on a new device: security code, terms accepted; the main screen comes next. */
    static Intent carolAcceptsTerms() throws Exception {
        Activity login = AppHost.openLogin();
        Intent toTerms = SecurityCodeJobTest.passSecurityCode(login, null);
        Activity terms = AppHost.open(toTerms);
        AppHost.runUntil(() -> false, 500);
        terms.findViewById(R.id.hbtn_login_terms_accept).performClick();
        assertTrue(AppHost.runUntil(terms::isFinishing, 10000));
        AppHost.returnResult(terms, login, toTerms);
        Intent next = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void acceptingTermsLeadsToMainScreen() throws Exception {
        carolAcceptsTerms();
        assertEquals("carol", PrefsUtils.getSystemUserName());
    }
}
