/*
 * Decides when the pin screen must be shown and runs pin verification and reset. The constructor
 * subscribes to a stream of PinCodeAction. Each action updates shared state: the background
 * timestamp kept in AuthRepository, the pin-after-401 flag, or the gallery field here. Some
 * actions route to the pin screen through Router. displayPinCode applies the same timeout rule
 * synchronously when the app starts. verifyPinCode then clears that state once a pin is accepted.
 */
package com.fenvonia.ao.clean_architecture.domain.auth.pin_code;

import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.data.net.NetworkStateProvider;
import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeResetResult;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.entities.PinCodeArguments;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public class PinCodeInteractorImpl implements PinCodeInteractor {
    /**
     * The timeout is 15000 ms, and the check uses a strict greater-than, so exactly 15000 ms in
     * the background does not ask for the pin.
     */
    private final static long FIFTEEN_SECONDS = 15 * 1000;

    /**
     * A stored value of 0 means nothing is pending; saving 0 cancels the next timeout check.
     */
    private final static long APP_TIME_NOT_IN_BACKGROUND = 0L;

    private final Router router;

    private final AuthRepository authRepository;

    private final NetworkStateProvider networkStateProvider;

    private final Observable<PinCodeAction> pinCodeRequestByObservable;

    private final ConverseHistoryRepository converseHistoryRepository;

    private final AOFirebaseRepository aoFirebaseRepository;

    /**
     * Set when a gallery upload action arrives. The next request-by-time that reaches its branch
     * clears it, so one return from the gallery skips the timeout check.
     */
    private PinCodeAction.NavigationToGalleryForUpload navigationToGalleryForUpload;

    public PinCodeInteractorImpl(AuthRepository authRepository, Router router,
                                 Observable<PinCodeAction> pinCodeRequestByObservable,
                                 NetworkStateProvider networkStateProvider,
                                 ConverseHistoryRepository converseHistoryRepository,
                                 AOFirebaseRepository aoFirebaseRepository) {
        this.router = router;
        this.authRepository = authRepository;
        this.networkStateProvider = networkStateProvider;
        this.pinCodeRequestByObservable = pinCodeRequestByObservable;
        this.converseHistoryRepository = converseHistoryRepository;
        this.aoFirebaseRepository = aoFirebaseRepository;
        // From here on, handlePinCodeAction runs for every action the observable emits.
        subscribeToAuthRepository();
    }

    private void subscribeToAuthRepository() {
        pinCodeRequestByObservable.subscribe(this::handlePinCodeAction);
    }

    private void handlePinCodeAction(PinCodeAction pinCodeAction) {
        if (pinCodeAction instanceof PinCodeAction.PinCodeRequestAfter401) {
            // The flag is saved before routing so that displayPinCode routes to the pin screen
            // again until verifyPinCode clears the flag.
            authRepository.savePinAfter401ShouldBeConfirmed(true);
            router.navigateToPinCode(
                    true,
                    false,
                    false,
                    false
            );
        } else if (pinCodeAction instanceof PinCodeAction.AppWentToBackground) {
            handleAppWentToBackground((PinCodeAction.AppWentToBackground) pinCodeAction);
        } else if (pinCodeAction instanceof PinCodeAction.NavigationToGalleryForUpload) {
            navigationToGalleryForUpload = (PinCodeAction.NavigationToGalleryForUpload) pinCodeAction;
        } else if (pinCodeAction instanceof PinCodeAction.PinCodeRequestByTime) {
            handlePinCodeRequiredByTime((PinCodeAction.PinCodeRequestByTime) pinCodeAction);
        }
    }

    private void handleAppWentToBackground(PinCodeAction.AppWentToBackground pinCodeAction) {
        // Leaving the app while the pin screen is on top records no time, so returning does not
        // start a second pin request.
        if (!pinCodeAction.isTopPinCodeScreen()) {
            authRepository.saveAppTimeWentToBackground(System.currentTimeMillis());
        }
    }

    private void handlePinCodeRequiredByTime(PinCodeAction.PinCodeRequestByTime pinCodeAction) {
        // Branch order matters: for example, a share flow with the pin screen previously on top
        // matches the second branch and does nothing.
        if (!authRepository.isPinCodeRequired() || pinCodeAction.isBeforeMainScreen()) {
            // Pin not required, or it is asked before the main screen anyway
        } else if (pinCodeAction.isPinCodePreviousTopScreen()) {
            // Pin screen is already on top of the stack
        } else if (pinCodeAction.isShareFlow()) {
            // The share flow skips the timeout and asks for the pin at once, but only after the
            // login flow has finished.
            if (authRepository.isUserFinishedLoginFlow()) {
                router.navigateToPinCode(
                        false,
                        false,
                        false,
                        true
                );
            }
        } else if (pinCodeAction.isJitsiScreen()) {
            // Jitsi screen is on top of the stack
        } else if (null != navigationToGalleryForUpload) {
            // Returning from the gallery opened for a chat upload, no pin needed
            navigationToGalleryForUpload = null;
        } else {
            long appTimeForGround = authRepository.getAppTimeWentToBackground();

            if (APP_TIME_NOT_IN_BACKGROUND == appTimeForGround) {
                // App has not been in background, nothing to check
            } else if ((System.currentTimeMillis() - appTimeForGround) > FIFTEEN_SECONDS) {
                router.navigateToPinCode(
                        false,
                        false,
                        false,
                        false
                );
            } else {
                // Example: resumed at 110000 gives 10000 ≤ 15000, so the timestamp is reset to 0
                // and the same background period is not checked again.
                authRepository.saveAppTimeWentToBackground(APP_TIME_NOT_IN_BACKGROUND);
            }
        }
    }

    @Override
    public boolean displayPinCode() {
        // Checks run in this order: logged in, pin required, pending 401 confirmation, timeout.
        // The method returns true only when it has navigated to the pin screen.
        if (!authRepository.isLoggedIn()) {
            return false;
        }

        if (!authRepository.isPinCodeRequired()) {
            return false;
        }

        if (authRepository.shouldConfirmPinAfter401()) {
            router.navigateToPinCode(
                    true,
                    false,
                    false,
                    false
            );
            return true;
        }

        long appTimeForGround = authRepository.getAppTimeWentToBackground();

        if (APP_TIME_NOT_IN_BACKGROUND == appTimeForGround) {
            return false;
        } else if ((System.currentTimeMillis() - appTimeForGround) > FIFTEEN_SECONDS) {
            router.navigateToPinCode(
                    false,
                    false,
                    false,
                    false
            );
            return true;
        } else {
            authRepository.saveAppTimeWentToBackground(APP_TIME_NOT_IN_BACKGROUND);
            return false;
        }
    }

    @Override
    public Single<AuthResult> verifyPinCode(String pinCodeStr, PinCodeArguments pinCodeArguments) {
        // When online the pin is checked on the server; when offline only the local check runs.
        if (networkStateProvider.isOnline()) {
            Single<AuthResult> verifyPinCodeSingle;
            if (pinCodeArguments.isLoginFlow()) {
                verifyPinCodeSingle = authRepository.verifyPinCodeOnServer(pinCodeStr, false, true);
            } else {
                // Outside the login flow, the token is renewed first. If renewal fails, flatMap
                // passes the error on and the server check never runs.
                verifyPinCodeSingle = authRepository.renewToken(true).flatMap(authResult -> authRepository.verifyPinCodeOnServer(pinCodeStr, pinCodeArguments.isRequestedAfter401(), false));
            }
            return verifyPinCodeSingle
                    .doOnSuccess(authResult -> {
                        if (pinCodeArguments.isRequestedAfter401()) {
                            authRepository.savePinAfter401ShouldBeConfirmed(false);
                        }
                        if (pinCodeArguments.isLoginFlow()) {
                            authRepository.saveAuthData(authResult);
                        }
                        authRepository.savePinCode(pinCodeStr);
                        authRepository.saveAppTimeWentToBackground(APP_TIME_NOT_IN_BACKGROUND);
                    }).flatMap(authResult -> converseHistoryRepository.getWhatsChanged().andThen(Single.just(authResult)));
        } else {
            // The offline path saves neither the pin nor the auth data; it marks the pin as
            // validated offline instead.
            return authRepository.verifyPinCodeLocally(pinCodeStr, pinCodeArguments.isRequestedAfter401())
                    .doOnSuccess(authResult -> {
                        if (pinCodeArguments.isRequestedAfter401()) {
                            authRepository.savePinAfter401ShouldBeConfirmed(false);
                        }
                        authRepository.setPinOfflineValidated();
                        authRepository.saveAppTimeWentToBackground(APP_TIME_NOT_IN_BACKGROUND);
                    });
        }
    }

    @Override
    public Single<PinCodeResetResult> resetPinCode(PinCodeArguments pinCodeArguments) {
        // Mirrors verifyPinCode: the login flow resets directly, and otherwise the token is
        // renewed first, with a renewal error ending the chain.
        return pinCodeArguments.isLoginFlow() ? authRepository.resetPinCode() :
                authRepository.renewToken(true).flatMap(authResult -> authRepository.resetPinCode());
    }

    @Override
    public Completable updatePushMsgDeviceToken(String pushMessagingToken) {
        return aoFirebaseRepository.setPushMsgDeviceToken(pushMessagingToken);
    }
}
