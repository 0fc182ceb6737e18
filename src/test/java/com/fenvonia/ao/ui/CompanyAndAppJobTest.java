/*
 * Runs three end-to-end jobs on the hosted application against the stub server: picking and
 * uploading a company logo, a personal account's registration through the web page, and the prompt
 * shown when the server publishes a newer app version. Each job starts from a login through
 * AppHost and moves between screens by opening the next started intent. It checks the result both
 * on screen and in what the server returns. personalLogin and tapped are package-private static
 * helpers that other tests in the package can call. Screens are closed after every test.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.HostedApp;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.registration.make_registration.RegistrationNowFragment;
import com.fenvonia.ao.clean_architecture.presentation.tutorial.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Company logo upload; registration (screen and web page; the fee stays unpaid); the update prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
public class CompanyAndAppJobTest {

    /**
     * Closes the screens the test opened, so the next test starts on a fresh host.
     */
    @After
    public void closeScreens() {
        HostedApp.closeScreens();
    }

    @Test
    public void companyLogoPickedAndUploaded() throws Exception {
        // Logs in, reaches settings through LogoutJobTest's helper, taps the theme row and opens
        // the screen that tap started.
        Activity theme = AppHost.open(tapped(LogoutJobTest.settings(AppHost.loginAs("alice", "alice-pass-1")), R.id.ll_theme));
        theme.findViewById(R.id.rbtn_logos).performClick();
        ((Spinner) theme.findViewById(R.id.sp_logo_navigation)).setSelection(1);
        AppHost.runUntil(() -> false, 300);
        theme.findViewById(R.id.btn_choose_file).performClick();
        // The choose-file tap must start a chooser for a result. That request intent is kept so
        // the picked file can be delivered back against it.
        ShadowActivity.IntentForResult toGallery = shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, toGallery.intent.getAction());

        // Writes a real 16×16 PNG to the cache directory and returns it as the picked URI. Real
        // bytes are needed because the upload is later compared byte for byte with what the server
        // serves.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "company-logo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(theme).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits up to ten seconds for the "Uploaded" toast. String.valueOf turns a missing toast
        // text into "null" instead of failing while nothing has shown yet.
        assertTrue(AppHost.runUntil(() -> "Uploaded".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // Downloads the logo straight from the stub server and requires exactly the bytes written
        // above.
        try (InputStream in = new URL(StubServer.address() + "/ao_ws/api/downloadCompanyLogo.php").openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }

    /** A personal account's first login: the tutorial comes first; the user skips it and reaches the main screen. */
    static Activity personalLogin(String user, String password) throws Exception {
        // logIn returns the intent the login screen started. For a personal account's first login
        // that intent must target the tutorial.
        Activity login = AppHost.openLogin();
        Intent toTutorial = AppHost.logIn(login, user, password);
        assertEquals(TutorialActivity.class.getName(), toTutorial.getComponent().getClassName());
        Activity tutorial = AppHost.open(toTutorial);
        // Skipping from the menu ends the tutorial. Its result is handed back to login, which then
        // starts the main screen.
        shadowOf(tutorial).clickMenuItem(R.id.action_tutorial_skip);
        AppHost.returnResult(tutorial, login, toTutorial);
        Activity main = AppHost.open(AppHost.nextStarted());
        // A short pump lets the main screen finish its first work before the caller uses it.
        AppHost.runUntil(() -> false, 300);
        return main;
    }

    static Intent tapped(Activity screen, int viewId) throws Exception {
        // Clicks the view and returns the next activity intent the app started, for the caller to
        // open or inspect.
        screen.findViewById(viewId).performClick();
        return AppHost.nextStarted();
    }

    @Test
    public void registrationPageOpensAndTheAccountStaysUnregistered() throws Exception {
        // A personal account's add-relation action leads to a prompt. Confirming it starts the
        // registration screen, and that screen in turn starts the web page screen opened here.
        Activity main = personalLogin("fay", "fay-pass-1");
        main.findViewById(R.id.itv_contact_action_add_relation).performClick();
        Screens.confirm();
        Activity registration = AppHost.open(AppHost.nextStarted());
        Intent toPage = AppHost.nextStarted();
        Activity page = AppHost.open(toPage);
        WebView web = page.findViewById(R.id.wv_registration_now);
        assertEquals("https://stayprivatemail.regportal.example/ao/native_registration", shadowOf(web).getLastLoadedUrl());

        // The page reports its card check as done; the server still holds no paid registration.
        ((RegistrationNowFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("appInterface")).postMessage("Success");
        // The "Success" message must close the page screen. Its result is then returned to the
        // registration screen.
        assertTrue(page.isFinishing());
        AppHost.returnResult(page, registration, toPage);
        AppHost.runUntil(() -> false, 1000);
        // After a second, the register button is still visible with its original label, and the
        // server's user info still reports registration level "N". A page-side success alone
        // leaves the account unregistered.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.hbtn_register_now).getVisibility());
        assertEquals("Register now", ((TextView) registration.findViewById(R.id.hbtn_register_now)).getText().toString());
        assertTrue(Screens.server("getUserInfo", "").contains("\"SPMailRegLevelCode\": \"N\""));
    }

    @Test
    public void newerVersionOnServerPromptsUpdate() throws Exception {
        // Publishes a higher version on the stub server before login, so the check made at start
        // sees it. The finally block restores the earlier version so later tests meet no prompt.
        LogoutJobTest.server("/ao_ws/api/publishAppVersion.php?AppVersion=8.4.0");
        try {
            Activity main = AppHost.loginAs("alice", "alice-pass-1");
            // Waits up to ten seconds for a showing dialog whose views contain the update text.
            assertTrue(AppHost.runUntil(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && Screens.holds(d.getWindow().getDecorView(), "A new version of the app is available");
            }, 10000));
            // After another half second, exactly one AlertDialogFragment may be attached, so the
            // prompt is not stacked twice.
            AppHost.runUntil(() -> false, 500);
            assertEquals(1, ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AlertDialogFragment).count());
        } finally {
            LogoutJobTest.server("/ao_ws/api/publishAppVersion.php?AppVersion=8.3.6");
        }
    }
}
