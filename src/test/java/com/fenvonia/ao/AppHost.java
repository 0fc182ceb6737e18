package com.fenvonia.ao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.fenvonia.ao.utils.PrefsUtils;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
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
        PrefsUtils.setPubnubOrigin(address.substring(address.indexOf("://") + 3));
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
     * started, their results posted to the main thread are run.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (sServicesApp != app) {
            sServices.clear();
            sServicesApp = app;
        }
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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
