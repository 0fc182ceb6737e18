package com.fenvonia.ao;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.fenvonia.ao.pubnub.PubnubService;
import com.fenvonia.ao.ui.LoginActivity;
import com.fenvonia.ao.ui.SplashActivity;

import com.fenvonia.ao.utils.PrefsUtils;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ActivityReflector;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the device and the host give the app before it runs: the server setting pointing at the
 * server replacement, and Firebase started from the app's own resources with a push token already
 * issued (the host's FirebaseInitProvider and Play services), so nothing is fetched from outside.
 */
public final class AppHost {

    private static final Map<Class<?>, ServiceController<? extends Service>> sServices = new HashMap<>();

    private static Application sServicesApp;

    private AppHost() {
    }

    public static String pointAtStubServer() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        String address = StubServer.address();
        PrefsUtils.setApiBaseDeployUrl(address + "/ao_ws/api/");
        String tls = StubServer.httpsAddress();
        PrefsUtils.setPubnubOrigin(tls.substring(tls.indexOf("://") + 3));
        return address;
    }

    public static void startFirebase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                        "{\"token\":\"device-token\",\"appVersion\":\"" + version + "\",\"timestamp\":"
                                + System.currentTimeMillis() + "}")
                .commit();
        FirebaseApp.initializeApp(app);
    }

    /**
     * Plays the system's part until the condition holds: services the app starts are created and
     * started, their results posted to the main thread are run, and the main thread's clock moves
     * on with the time waited (so the app's delayed steps run when they would on a device).
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newProcess(app);
        long end = System.currentTimeMillis() + timeoutMillis;
        int startId = 0;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<? extends Service> service = sServices.get(serviceClass);
                if (service == null) {
                    service = Robolectric.buildService(serviceClass, intent).create();
                    sServices.put(serviceClass, service);
                }
                service.withIntent(intent).startCommand(0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A new app is a new process: the services of the earlier one, and its PubNub subscription, end with it. */
    public static void newProcess(Application app) {
        if (sServicesApp != app) {
            ServiceController<? extends Service> pubnub = sServices.get(PubnubService.class);
            if (pubnub != null) pubnub.withIntent(new Intent().putExtra("op", 3)).startCommand(0, 0);
            for (ServiceController<? extends Service> service : sServices.values()) service.destroy();
            sServices.clear();
            sServicesApp = app;
        }
    }

    /** From the app's start: splash, login screen, the user's name and password, Log in. */
    public static Activity openLogin() throws Exception {
        FakeAndroidKeyStore.install();
        pointAtStubServer();
        startFirebase();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        endFinished(splash);
        login.findViewById(R.id.btn_welcome_login).performClick();
        return login;
    }

    public static Intent logIn(Activity login, String user, String password) throws Exception {
        submitLogin(login, user, password);
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        return started[0];
    }

    /** The user's name and password typed into the login form, and Log in tapped. */
    public static void submitLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs the user in from the app's start and opens the screen the login leads to. */
    public static Activity loginAs(String user, String password) throws Exception {
        Activity login = openLogin();
        Intent next = logIn(login, user, password);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(nextClass, next).setup().get();
        endFinished(login);
        runUntil(() -> false, 300);
        return activity;
    }

    /**
     * A screen that finished itself: the system ends it once the next screen is in front, so it
     * leaves the event bus (a splash left on it would answer a failed request by starting the login again).
     */
    private static void endFinished(Activity screen) {
        if (screen.isFinishing() && !screen.isDestroyed()) {
            ActivityReflector gone = reflector(ActivityReflector.class, screen);
            gone.performPause();
            gone.performStop(false, "host");
            gone.performDestroy();
        }
    }

    /** The user going to the screen the intent names. */
    public static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        HostedApp.coverScreens();
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity finished, Activity starter, Intent started) throws Exception {
        HostedApp.pause(finished);
        shadowOf(starter).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        back(finished, starter);
    }

    /** A finished screen goes away and the one under it comes to the front again. */
    public static void back(Activity finished, Activity under) throws Exception {
        ActivityReflector gone = reflector(ActivityReflector.class, finished);
        HostedApp.pause(finished);
        HostedApp.toFront(under);
        gone.performStop(false, "host");
        gone.performDestroy();
        runUntil(() -> false, 200);
    }

    /** The next screen the app starts, waiting for it up to ten seconds. */
    public static Intent nextStarted() throws Exception {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return started[0];
    }

    /**
     * Ends the app's process after a test: the static EventBus outlives Robolectric's application,
     * so the screens of an earlier test would still receive the next test's events.
     */
    public static void endProcess() throws Exception {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        for (String name : new String[] {"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            java.lang.reflect.Field field = bus.getClass().getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(bus)).clear();
        }
    }

    /**
     * Plays the system for a bound service: a new instance is created (the one runUntil starts
     * commands on) and its binder is what the app's next bindService connects to.
     */
    public static <T extends Service> T serveBinding(Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        newProcess(app);
        ServiceController<T> service = Robolectric.buildService(serviceClass).create();
        sServices.put(serviceClass, service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                service.get().onBind(new Intent(app, serviceClass)));
        return service.get();
    }

    private static final java.util.Set<android.app.DownloadManager.Request> sDownloaded =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Plays the system's DownloadManager: each request the app queued is fetched to its
     * destination and DOWNLOAD_COMPLETE is broadcast for it.
     */
    public static void completeDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowDownloadManager manager = shadowOf((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id <= manager.getRequestCount() + 1; id++) {
            android.app.DownloadManager.Request request = manager.getRequest(id);
            if (request == null || !sDownloaded.add(request)) {
                continue;
            }
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadow = org.robolectric.shadow.api.Shadow.extract(request);
            File destination = new File(shadow.getDestination().getPath());
            destination.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(shadow.getUri().toString()).openStream()) {
                java.nio.file.Files.copy(in, destination.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            shadow.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .setPackage(app.getPackageName()).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }
}
