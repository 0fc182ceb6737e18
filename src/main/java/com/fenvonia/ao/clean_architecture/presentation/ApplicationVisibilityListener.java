/*
 * Watches activity lifecycle callbacks for the whole application to detect when the app comes to
 * the foreground, goes to the background or loses its last activity, and keeps the router told
 * which activity is on top. A count of started activities marks foreground and background, and a
 * count of created activities marks the last destroy. These transitions become PIN code actions,
 * abort-renew events and visibility events on subjects set by initDependencies. That method must
 * run before any callback that publishes, since the subjects are null until then.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvonia.ao.clean_architecture.data.net.entity.AbortRenewEvent;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.io.models.ApplicationVisibilityEvent;
import com.fenvonia.ao.ui.IncomingCallActivity;
import com.fenvonia.ao.ui.LoginActivity;
import com.fenvonia.ao.ui.PinCodeActivity;
import com.fenvonia.ao.ui.ShareWithRelationshipActivity;
import com.fenvonia.ao.ui.SplashActivity;

import io.reactivex.subjects.PublishSubject;

public class ApplicationVisibilityListener implements Application.ActivityLifecycleCallbacks {

    private final Router router;
    /**
     * Set by initDependencies, not the constructor, so it is null before that call.
     */
    private PublishSubject<PinCodeAction> pinCodeActionSubject;
    private PublishSubject<AbortRenewEvent> abortRenewEventPublishSubject;
    private PublishSubject<ApplicationVisibilityEvent> appStartedPublishSubject;
    private static final String TAG = "ApplicationVisibilityListener";
    /**
     * Activities started but not yet stopped; zero means no activity is visible.
     */
    private int numStarted;
    private Activity topActivity;
    /**
     * Activities created but not yet destroyed; zero means none remain.
     */
    private int numCreated;

    public ApplicationVisibilityListener(Application application, Router router) {
        this.router = router;
        // Registration happens at construction, so lifecycle callbacks can arrive before
        // initDependencies runs.
        application.registerActivityLifecycleCallbacks(this);
    }

    public void initDependencies(PublishSubject<PinCodeAction> pinCodeActionSubject,
                                 PublishSubject<AbortRenewEvent> abortRenewEventPublishSubject,
                                 PublishSubject<ApplicationVisibilityEvent> appStartedPublishSubject) {
        // Hands the router the top activity recorded so far, possibly null, so it catches up on
        // activities started before this call.
        router.onTopActivityChanged(topActivity);
        this.pinCodeActionSubject = pinCodeActionSubject;
        this.abortRenewEventPublishSubject = abortRenewEventPublishSubject;
        this.appStartedPublishSubject = appStartedPublishSubject;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        numCreated++;
        // Each visibility event sets exactly one of its four flags: creation the first, resume the
        // second, going to the background the third and the last destroy the fourth.
        appStartedPublishSubject.onNext(new ApplicationVisibilityEvent(true, false, false, false, activity.getClass().getSimpleName()));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        router.onTopActivityChanged(activity);
        // Uses the previous top activity before it is replaced: true only when the previous top
        // was the PIN code screen and the new activity is in the same task.
        boolean internalTaskOperation = topActivity instanceof PinCodeActivity && activity.getTaskId() == topActivity.getTaskId();
        topActivity = activity;
        // The first start after the app had no started activity requests a PIN check by time,
        // flagging login or splash, share and incoming-call screens.
        if (numStarted == 0) {
            PinCodeAction.PinCodeRequestByTime action =
                    new PinCodeAction.PinCodeRequestByTime(
                            activity instanceof LoginActivity || activity instanceof SplashActivity,
                            activity instanceof ShareWithRelationshipActivity,
                            activity instanceof IncomingCallActivity,
                            internalTaskOperation
                    );
            pinCodeActionSubject.onNext(action);
        } else  if (activity instanceof ShareWithRelationshipActivity) {
            PinCodeAction.PinCodeRequestByTime action = new PinCodeAction.PinCodeRequestByTime(false, true, false, internalTaskOperation);
            pinCodeActionSubject.onNext(action);
        }
        numStarted++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        router.onTopActivityChanged(activity);
        topActivity = activity;
        appStartedPublishSubject.onNext(new ApplicationVisibilityEvent(false, true, false, false, activity.getClass().getSimpleName()));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        numStarted--;
        // The last stop means the app went to the background; the action records whether the
        // stopped activity was the PIN code screen.
        if (numStarted == 0) {
            PinCodeAction.AppWentToBackground action = new PinCodeAction.AppWentToBackground(activity instanceof PinCodeActivity);
            pinCodeActionSubject.onNext(action);
            appStartedPublishSubject.onNext(new ApplicationVisibilityEvent(false, false, true, false, activity.getClass().getSimpleName()));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the top activity only if the destroyed one is still recorded as top, so
        // destroying an activity behind it leaves the record alone.
        if (topActivity == activity) {
            topActivity = null;
            router.onTopActivityChanged(null);
        }
        --numCreated;
        // When the last created activity is destroyed, an abort-renew event and a destroyed
        // visibility event are emitted.
        if (numCreated == 0) {
            abortRenewEventPublishSubject.onNext(AbortRenewEvent.OBJECT);
            appStartedPublishSubject.onNext(new ApplicationVisibilityEvent(false, false, false, true, activity.getClass().getSimpleName()));
        }
    }
}
