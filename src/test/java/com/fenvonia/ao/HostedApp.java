package com.fenvonia.ao;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenvonia.ao.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ActivityReflector;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app as the host starts it: its API base URL setting already points at the server
 * replacement when the Application is created, so the Retrofit client built then reaches it too.
 * It also keeps the screens' states, so the host can stop the screen a new one covers and close
 * all screens after a test. Use with @Config(application = HostedApp.class).
 */
public class HostedApp extends AOApplication {

    /** Live screens: 1 created or stopped, 2 started or paused, 3 resumed. */
    private static final Map<Activity, Integer> sScreens = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        PrefsUtils.initialize(this);
        try {
            PrefsUtils.setApiBaseDeployUrl(StubServer.address() + "/ao_ws/api/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sScreens.clear();
        freshEventBus();
        AppHost.newProcess(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { sScreens.put(a, 1); }
            public void onActivityStarted(Activity a) { sScreens.put(a, 2); }
            public void onActivityResumed(Activity a) {
                sScreens.put(a, 3);
                new Handler(Looper.getMainLooper()).post(() -> endFinished(a));
            }
            public void onActivityPaused(Activity a) { sScreens.put(a, 2); }
            public void onActivityStopped(Activity a) { sScreens.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { sScreens.remove(a); }
        });
        super.onCreate();
    }

    /** A new process starts with an empty event bus: screens of earlier tests no longer listen. */
    private static void freshEventBus() {
        EventBus bus = EventBus.getDefault();
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) bus.unregister(s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        bus.removeAllStickyEvents();
    }

    /** Screens that finished go away once another one is in front, as the system does. */
    private static void endFinished(Activity front) {
        for (Activity a : new ArrayList<>(sScreens.keySet())) {
            if (a != front && a.isFinishing()) {
                ActivityReflector r = reflector(ActivityReflector.class, a);
                pause(a);
                if (sScreens.get(a) == 2) r.performStop(false, "host");
                r.performDestroy();
            }
        }
    }

    /** Pauses the screen when it is in front. */
    static void pause(Activity a) {
        if (sScreens.get(a) == 3) reflector(ActivityReflector.class, a).performPause();
    }

    /** The screen comes (back) to the front. */
    public static void toFront(Activity a) {
        ActivityReflector r = reflector(ActivityReflector.class, a);
        if (sScreens.get(a) == 1) r.performRestart(true);
        r.performResume(false, "host");
    }

    /** The app goes to the background: every screen stops. */
    public static void toBackground() {
        coverScreens();
    }

    /** Stops every started screen, as the system does when a new screen covers them. */
    static void coverScreens() {
        for (Activity a : new ArrayList<>(sScreens.keySet())) {
            ActivityReflector r = reflector(ActivityReflector.class, a);
            if (sScreens.get(a) == 3) r.performPause();
            if (sScreens.get(a) == 2) r.performStop(false, "host");
        }
    }

    /** Destroys every screen left, as the system does when the app's task ends. */
    public static void closeScreens() {
        coverScreens();
        List<Activity> left = new ArrayList<>(sScreens.keySet());
        for (int i = left.size() - 1; i >= 0; i--) {
            reflector(ActivityReflector.class, left.get(i)).performDestroy();
        }
        sScreens.clear();
    }
}
