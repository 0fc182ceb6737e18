/*
 * Drives the app from its launcher screen to the login button in one Robolectric run and renders
 * each screen to a 1080x1920 PNG under target/start. The fake key store is installed, and the
 * server and Firebase are set up, before any activity is built. The splash screen is then created
 * and the main looper advanced so that its delayed launch fires. The intent it started is resolved
 * by class name and built as the next activity. show idles the looper before drawing, so pending
 * posted work appears in each image.
 */
package com.fenvonia.ao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fenvonia.ao.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the server replacement runs, the app's server setting points at it
 * when the app (AOApplication, as HostedApp) starts, and the launcher activity is launched; each
 * screen shown is reported and saved as a PNG.
 * Not part of the test run (pom.xml excludes it); run with -Dtest=StartTheApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheApp {

    @Test
    public void start() throws Exception {
        FakeAndroidKeyStore.install();
        System.out.println("server replacement: " + AppHost.pointAtStubServer());
        AppHost.startFirebase();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity, 1);
        // This advances 600 ms of simulated main-looper time. If the splash starts its next screen
        // later than that, getNextStartedActivity returns null and next.getComponent() throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(nextClass, next).setup().get();
        show(login, 2);
        // The click is drawn as step 3 on the same login activity, so its image is named 3-
        // followed by that activity's simple name.
        login.findViewById(R.id.btn_welcome_login).performClick();
        show(login, 3);
    }

    private static void show(Activity activity, int step) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the full 1080x1920 whatever its content asks for.
        // Without measure and layout the view may have zero size and draw an empty bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For step 1 on SplashActivity this gives target/start/1-SplashActivity.png. mkdirs
        // creates target/start on the first run.
        File png = new File("target/start/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + step + ": " + activity.getClass().getName() + " -> " + png);
    }
}
