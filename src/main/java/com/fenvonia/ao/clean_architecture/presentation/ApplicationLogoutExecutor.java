/*
 * Carries out a user logout from three triggers: a user action, a 401 error carrying a logout
 * reason, and a string resource id from an event. The latter two are ignored while the app is not
 * in the foreground. All three lead to one routine that shows an optional toast and emits a
 * pre-logout action. It then releases resources, emits an AbortRenewEvent, routes to logout and
 * recreates the application component.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.net.entity.AbortRenewEvent;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UserNotAuthorizedException;
import com.fenvonia.ao.clean_architecture.presentation.share.PreLogoutAction;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.subjects.PublishSubject;

public class ApplicationLogoutExecutor {
    private final Context context;
    private final Router router;
    private final Handler uiHandler;
    private final ResourceManager resourceManager;
    private final PublishSubject<AbortRenewEvent> abortRenewEventPublishSubject;
    private final PublishSubject<PreLogoutAction> preLogoutActionPublishSubject;
    public ApplicationLogoutExecutor(Context context,
                                     Router router,
                                     Handler uiHandler,
                                     ResourceManager resourceManager,
                                     PublishSubject<AbortRenewEvent> abortRenewEventPublishSubject,
                                     PublishSubject<PreLogoutAction> preLogoutActionPublishSubject) {
        this.context = context;
        this.router = router;
        this.uiHandler = uiHandler;
        this.resourceManager = resourceManager;
        this.abortRenewEventPublishSubject = abortRenewEventPublishSubject;
        this.preLogoutActionPublishSubject = preLogoutActionPublishSubject;
    }

    public void logoutAfterUserAction(String message) {
        logoutInternal(message);
    }

    /**
     * Does nothing while the app is not in the foreground; otherwise the logout is posted to
     * uiHandler, so the toast and routing run on that handler's thread.
     */
    public void logoutUserAfter401(UserNotAuthorizedException e) {
        if (!AppForeground.get(context).isForeground()) {
            return;
        }
        uiHandler.post(() -> logoutInternal(getLogoutReasonMessage(e.getReasonID())));
    }

    /**
     * Maps the logout reason to a localized message; any reason other than UN, PW, UA and PN gets
     * the generic logout message. A null reason makes the switch throw NullPointerException.
     */
    private String getLogoutReasonMessage(LogoutReason reason) {
        switch (reason) {
            case UN:
                return resourceManager.getLocalizedString(R.string.n_logout_elsewhere_username_message);
            case PW:
                return resourceManager.getLocalizedString(R.string.n_logout_elsewhere_password_message);
            case UA:
                return resourceManager.getLocalizedString(R.string.n_logout_elsewhere_message);
            case PN:
                return  resourceManager.getLocalizedString(R.string.n_logout_elsewhere_pin_message);
            default:
                return resourceManager.getLocalizedString(R.string.n_logout_message);
        }
    }

    /**
     * Unlike the 401 path, this runs the logout directly on the calling thread.
     */
    public void logoutUserAfterPubNubEvent(int messageId) {
        if (!AppForeground.get(context).isForeground()) {
            return;
        }
        logoutInternal(resourceManager.getLocalizedString(messageId));
    }

    private void logoutInternal(String message) {
        // With no API base deploy URL stored, nothing happens, not even the toast.
        if (PrefsUtils.getApiBaseDeployUrl() == null) {
            return;
        }
        // A null message skips only the toast; the remaining logout steps still run.
        if (message != null) {
            AoToast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        preLogoutActionPublishSubject.onNext(PreLogoutAction.ACTION);
        ApplicationUtils.releaseResourcesBeforeLogout(context);
        abortRenewEventPublishSubject.onNext(AbortRenewEvent.OBJECT);
        router.logoutUser();
        ((AOApplication) context.getApplicationContext()).recreateApplicationComponent();
    }
}
