/*
 * Counts the app's activities between start and stop and between resume and pause, in one
 * process-wide instance returned by get(). isForeground is true while at least one activity is
 * started, and isAppPaused is true while none is resumed. Every resume also clears the flag set by
 * setOpenActivityForResult.
 */
package com.fenvonia.ao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks whether any of the app's activities is started (foreground) or resumed. AOApplication
 * registers it; the flag set before leaving for another app's result is cleared on return.
 */
public class AppForeground implements Application.ActivityLifecycleCallbacks {

    private static AppForeground sInstance;

    /**
     * Incremented on start and decremented on stop. Moving from activity A to B starts B (count 2)
     * before A stops (count 1), so the app stays in the foreground across the switch.
     */
    private int mStarted;
    private int mResumed;
    private boolean mOpenActivityForResult;

    public static synchronized AppForeground get() {
        if (sInstance == null) {
            sInstance = new AppForeground();
        }
        return sInstance;
    }

    /**
     * The context is ignored; this returns the same shared instance as get().
     */
    public static AppForeground get(Context context) {
        return get();
    }

    public boolean isForeground() {
        return mStarted > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    public boolean isAppPaused() {
        return mResumed == 0;
    }

    public void setOpenActivityForResult(boolean openActivityForResult) {
        mOpenActivityForResult = openActivityForResult;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumed++;
        // Any resume clears the flag, including the return from another app's result screen.
        mOpenActivityForResult = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mResumed--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
