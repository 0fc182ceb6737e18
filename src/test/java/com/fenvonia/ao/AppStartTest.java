/*
 * Builds the splash screen on the Robolectric application and moves the main looper on by 600 ms.
 * It then checks that the splash started LoginActivity with launch_request_code 0, and that the
 * login screen sets up with its login button present. The in-memory key store is installed first,
 * because the JVM has no AndroidKeyStore provider.
 */
package com.fenvonia.ao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvonia.ao.ui.LoginActivity;
import com.fenvonia.ao.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher comes up with the real application and leads a first start to the login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsSplashThenLogin() {
        FakeAndroidKeyStore.install();
        AOApplication app = (AOApplication) RuntimeEnvironment.getApplication();
        // A non-null component shows that the application's own startup ran under the test runner.
        assertNotNull(app.getApplicationComponent());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor runs the main-looper tasks that fall due within 600 ms of looper time, without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, next.getIntExtra("launch_request_code", -1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
