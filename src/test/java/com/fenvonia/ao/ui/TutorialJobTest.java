/*
 * Follows the tutorial from a personal account's first login and from Settings. The first test
 * skips the tutorial and returns its result to the login screen, which then starts the main
 * screen. It then opens Settings, checks both tutorial rows and fetches the web tutorial's page
 * over HTTP. The second test checks that a second login of the same account, in the same test,
 * skips the tutorial.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.presentation.tutorial.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/** The tutorial a personal user's first login opens, and the ones Settings opens (the web app tutorial too). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class TutorialJobTest {

    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    @Test
    public void firstPersonalLoginAndSettingsOpenTutorial() throws Exception {
        Activity login = AppHost.openLogin();
        // logIn returns the intent that the login screen started next. For this account's first
        // login, that intent opens the tutorial.
        Intent toTutorial = AppHost.logIn(login, "pat", "pat-pass-1");
        assertEquals(TutorialActivity.class.getName(), toTutorial.getComponent().getClassName());
        Activity tutorial = AppHost.open(toTutorial);
        // The pager holds five tutorial pages.
        assertEquals(5, ((ViewPager) tutorial.findViewById(R.id.vp_tutorial)).getAdapter().getCount());
        shadowOf(tutorial).clickMenuItem(R.id.action_tutorial_skip);
        assertTrue(tutorial.isFinishing());
        // Handing the finished tutorial's result back to the login screen is what makes login go
        // on to the main screen.
        AppHost.returnResult(tutorial, login, toTutorial);

        Intent toMain = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = AppHost.open(toMain);
        // The condition never holds, so this is a plain 500 ms wait for the main screen to load
        // before its settings icon is tapped.
        AppHost.runUntil(() -> false, 500);
        main.findViewById(R.id.iv_dashboard_action_settings).performClick();
        Activity settings = AppHost.open(AppHost.nextStarted());
        View row = settings.findViewById(R.id.ll_tutorial);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(TutorialActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        // The web app tutorial: the page whose address the server gave.
        settings.findViewById(R.id.ll_app_tutorial).performClick();
        Activity web = AppHost.open(AppHost.nextStarted());
        String url = shadowOf((WebView) web.findViewById(R.id.wv_app_tutorial)).getLastLoadedUrl();
        // The loaded address must lie under the stub server's address. The assertion message shows
        // the address when it does not.
        assertTrue(url, url.startsWith(StubServer.address() + "/"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
    }

    @Test
    public void tutorialOpensOnlyOnFirstPersonalLogin() throws Exception {
        AppHost.logIn(AppHost.openLogin(), "pat", "pat-pass-1");
        // The first login's effect outlives the closed screens, so the second login in the same
        // test goes straight to the main screen.
        HostedApp.closeScreens();
        Intent next = AppHost.logIn(AppHost.openLogin(), "pat", "pat-pass-1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
