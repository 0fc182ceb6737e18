/*
 * Stores two one-time flags, first registration and first biometric prompt, in a private
 * SharedPreferences file named PUBLIC_PREFERENCES. initialize() must run before any other method,
 * because getPrefs() reads the Application from the static weak reference.
 */
package com.fenvonia.ao.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class PublicPrefsUtils {

    /**
     * Public Preferences.
     */

    private static final String TAG = PublicPrefsUtils.class.getSimpleName();

    private static final String KEY_USER_FIRST_LOGIN = "KEY_USER_FIRST_LOGIN";
    private static final String KEY_BIOMETRIC_FIRST_ASK = "KEY_BIOMETRIC_FIRST_ASK";
    /**
     * Null until initialize() runs; getPrefs() dereferences it without a check, so an earlier call
     * throws NullPointerException.
     */
    private static WeakReference<Application> sContext;

    public static void initialize(Application application) {
        sContext = new WeakReference<>(application);
    }

    protected static SharedPreferences getPrefs() {
        return sContext.get().getSharedPreferences("PUBLIC_PREFERENCES", Context.MODE_PRIVATE);
    }

    /**
     * Helper functions
     */

    public static void clearUserPrefs() {
        // Removes every key in this file, so both flags read false afterwards.
        getPrefs().edit().clear().apply();
    }

    public static void setUserRegistered() {
        getPrefs().edit().putBoolean(KEY_USER_FIRST_LOGIN, true).apply();
    }

    public static boolean isUserAlreadyWasRegistered() {
        return getPrefs().getBoolean(KEY_USER_FIRST_LOGIN, false);
    }

    public static void setBiometricFirstAsked(){
        getPrefs().edit().putBoolean(KEY_BIOMETRIC_FIRST_ASK, true).apply();
    }

    public static boolean isBiometricFirstAsked() {
        return getPrefs().getBoolean(KEY_BIOMETRIC_FIRST_ASK, false);
    }

}
