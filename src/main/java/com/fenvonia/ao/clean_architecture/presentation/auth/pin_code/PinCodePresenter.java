/*
 * Runs a PIN screen that sets a new PIN (entry then confirmation), unlocks at login, or guards a
 * share or other action, driving PinCodeView and leaving through the Router. viewCreated must come
 * first, because it stores the arguments that almost every other method reads. An admitted PIN is
 * checked either against the decrypted stored PIN, or remotely through the interactor. A remote
 * success refreshes the push token and then picks a biometric prompt or finishes. Both checks
 * report failures through one error handler, and success posts bus events before navigating away.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.pin_code;

import android.util.Log;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.auth.entities.LocalPinCodeValidationException;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeResetResult;
import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.clean_architecture.domain.exceptions.VerifyCodeException;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.entities.PinCodeArguments;
import com.fenvonia.ao.clean_architecture.presentation.share.PreLogoutAction;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.utils.AESCrypter;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.PublicPrefsUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PinCodePresenter extends BasePresenter<PinCodeView> {
    private final PinCodeInteractor pinCodeInteractor;
    private final ResourceManager resourceManager;
    private final Router router;
    private final ExceptionMapper exceptionMapper;
    private final ApplicationLogoutExecutor applicationLogoutExecutor;
    /**
     * Null until viewCreated runs, so calling pinCodeAdmitted, onResumeCalled or the cancel
     * handler earlier would throw; the pre-logout subscription also reads it.
     */
    private PinCodeArguments pinCodeArguments;
    /**
     * Set only by a remote verification; the local-match path leaves it null, which is why the
     * login-event posts below check it for null first.
     */
    private AuthResult newAuthResult;
    /**
     * First entry in set-new-PIN mode; null means the next admitted PIN is a first entry.
     * onPauseCalled clears it, so leaving mid-confirmation restarts the entry.
     */
    private String newPinCode;
    private boolean isBiometricAuthenticationAvailable;
    private boolean isBiometricAuthenticationFailed;

    public PinCodePresenter(PinCodeInteractor pinCodeInteractor,
            ResourceManager resourceManager,
            Router router, ApplicationLogoutExecutor applicationLogoutExecutor,
            Observable<PreLogoutAction> preLogoutActionObservable, ExceptionMapper exceptionMapper) {
        this.pinCodeInteractor = pinCodeInteractor;
        this.resourceManager = resourceManager;
        this.router = router;
        this.applicationLogoutExecutor = applicationLogoutExecutor;
        this.exceptionMapper = exceptionMapper;
        newPinCode = null;
        isBiometricAuthenticationAvailable = false;
        isBiometricAuthenticationFailed = false;
        // Stays registered for the presenter's life through the base composite disposable; outside
        // share flow each pre-logout action is ignored.
        mCompositeDisposable.add(preLogoutActionObservable.subscribe(action -> {
            if (pinCodeArguments.isShareFlow()) {
                mView.finishPinCodeActivity();
            }
        }));
    }

    public void viewCreated(PinCodeArguments pinCodeArguments) {
        this.pinCodeArguments = pinCodeArguments;
        // Forget-PIN is offered only when checking an existing PIN outside share flow.
        mView.setForgetPinEnabled(
                !pinCodeArguments.shouldSetNewPinFlag() && !pinCodeArguments.isShareFlow());
        mView.setTitle(pinCodeArguments.shouldSetNewPinFlag() ? resourceManager.getLocalizedString(
                R.string.msg_set_new_pin) : resourceManager.getLocalizedString(R.string.msg_enter_pin));
        mView.setCancelText(pinCodeArguments.isShareFlow() ? resourceManager.getLocalizedString(
                R.string.misc_close) : resourceManager.getLocalizedString(R.string.misc_cancel));
    }

    public void setBiometricAuthenticationAvailable(boolean biometricAuthenticationAvailable) {
        this.isBiometricAuthenticationAvailable = biometricAuthenticationAvailable;
    }

    public void setBiometricAuthenticationFailed(boolean biometricAuthenticationFailed) {
        this.isBiometricAuthenticationFailed = biometricAuthenticationFailed;
    }

    public void pinCodeAdmitted(String pinCode) {
        Log.d("XXXXXXXXX", "PinCodePresenter - pinCodeAdmitted");
        // In set-new-PIN mode the first call only stores the entry and switches to confirmation. A
        // mismatch keeps the stored first entry, so each retry is compared with it again until one
        // matches.
        if (pinCodeArguments.shouldSetNewPinFlag()) {
            if (newPinCode == null) {
                this.newPinCode = pinCode;
                mView.setTitle(resourceManager.getLocalizedString(R.string.msg_please_verify_pin));
                mView.updateUserInputForConfirmationPin();
                return;
            } else if (!newPinCode.equals(pinCode)) {
                mView.clearUserInput();
                mView.showPinNotMatchDialog(resourceManager.getLocalizedString(
                        R.string.msg_pin_do_not_match_title),
                        resourceManager.getLocalizedString(R.string.msg_pin_do_not_match));
                return;
            }
        }

        // Local path: in login or set-new-PIN mode with a stored PIN, the entry is compared with
        // the decrypted stored PIN and no network call is made.
        if ((pinCodeArguments.isLoginFlow() || pinCodeArguments.shouldSetNewPinFlag())
                && getPinCode() != null) {
            if (pinCode.equals(getPinCode())) {
                // After an earlier biometric failure the screen just closes; otherwise biometrics
                // are offered. newAuthResult stays unset here, so no login event follows.
                if (isBiometricAuthenticationFailed) {
                    router.navigateFromPinCode();
                } else {
                    mView.showUserBiometricAuthenticationDialog(
                            resourceManager.getLocalizedString(R.string.n_biometric_do_you_want_use_touch_id),
                            resourceManager.getLocalizedString(R.string.n_biometric_use_biometric));
                }
            } else {
                // A local mismatch is wrapped and mapped so it goes through the same error handler
                // as a server rejection.
                handlePinCodeVerifiedError(exceptionMapper.transformLocalPinValidationException(
                        new LocalPinCodeValidationException(true)));
            }
        } else {
            // Remote path: verification runs on the io scheduler, its results come back on the
            // main thread, and loading shows for the duration. Success keeps the AuthResult and
            // continues to the push-token update.
            mCompositeDisposable.add(pinCodeInteractor.verifyPinCode(pinCode, pinCodeArguments)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> mView.showLoading(true))
                    .doAfterTerminate(() -> mView.hideLoading(true))
                    .subscribe(authResult -> {
                        this.newAuthResult = authResult;
                        updateFcmToken();
                    }, this::handlePinCodeVerifiedError));
        }
    }

    /**
     * Fetches the Firebase messaging token asynchronously, sends it through the interactor, and
     * only then chooses the next step, so a failed upload ends in the verification error handler
     * even though the PIN was accepted.
     */
    private void updateFcmToken() {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener <String>() {
                    @Override
                    public void onComplete(Task <String> task) {
                        // A failed or empty token request skips the token update, as at login,
                        // and the verified PIN still leads on.
                        String fcmToken = task.isSuccessful() ? task.getResult() : null;
                        mCompositeDisposable.add((fcmToken != null ? pinCodeInteractor.updatePushMsgDeviceToken(
                                fcmToken) : Completable.complete())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> {
                                    if (mView != null)
                                        mView.showLoading(true);
                                })
                                .doAfterTerminate(() -> {
                                    if (mView != null)
                                        mView.hideLoading(true);
                                })
                                .subscribe(() -> {
                                    // Branches are tried in order: set-new-PIN with biometrics,
                                    // then login with biometrics already asked and enabled, then
                                    // biometrics never asked. Example: login flow, biometrics
                                    // available, already asked but setting off, so no branch
                                    // matches and success is handled directly.
                                    if (pinCodeArguments.shouldSetNewPinFlag() &&
                                            isBiometricAuthenticationAvailable) {
                                        mView.showUserBiometricAuthenticationDialog(
                                                resourceManager.getLocalizedString(R.string.n_biometric_do_you_want_use_touch_id),
                                                resourceManager.getLocalizedString(R.string.n_biometric_use_biometric));
                                    } else if (pinCodeArguments.isLoginFlow() &&
                                            PublicPrefsUtils.isBiometricFirstAsked() &&
                                            PreferencePrefs.getPreferenceSettingById(
                                                    "ao_settings_biometric_authentication") &&
                                            isBiometricAuthenticationAvailable) {
                                        mView.showBiometricAuthenticationDialog();
                                    } else if (!PublicPrefsUtils.isBiometricFirstAsked() &&
                                            isBiometricAuthenticationAvailable) {
                                        mView.showUserBiometricAuthenticationDialog(
                                                resourceManager.getLocalizedString(R.string.n_biometric_do_you_want_use_touch_id),
                                                resourceManager.getLocalizedString(R.string.n_biometric_use_biometric));
                                    } else {
                                        handlePinCodeVerifiedSuccess(newAuthResult);
                                    }
                                }, throwable -> handlePinCodeVerifiedError(throwable)));
                    }
                });
    }

    /**
     * Login flow posts the login event from the result; other flows post a sticky verified action
     * unless the screen was opened after a 401 or for sharing. The screen closes in every case.
     */
    private void handlePinCodeVerifiedSuccess(AuthResult authResult) {
        Log.e("XXXXXXXXXX", "PinCodePresenter - handlePinCodeVerifiedSuccess");
        if (pinCodeArguments.isLoginFlow()) {
            BusProvider.getInstance().post(authResult.getCompatUserLoginEvent());
        } else {
            if (!pinCodeArguments.isRequestedAfter401() &&
                    !pinCodeArguments.isLoginFlow() &&
                    !pinCodeArguments.isShareFlow()) {
                BusProvider.getInstance().postSticky(
                        PinCodeAction.CompatibilityVerifiedPinCode.ACTION);
            }
        }
        router.navigateFromPinCode();
    }

    /**
     * Input is cleared first in every case. A suspended user gets the suspension dialog; any other
     * exception, or a remaining count of -1, gets the generic message. A count of 1 warns with the
     * invalid-entry dialog, 0 shows suspension, and any other count (say 3) falls back to the
     * generic message.
     */
    private void handlePinCodeVerifiedError(Throwable throwable) {
        Log.e("XXXXXXXXXXX", "PinCodePresenter - handlePinCodeVerifiedError");
        mView.clearUserInput();

        if (throwable instanceof VerifyCodeException &&
                ((VerifyCodeException) throwable).isUserSuspended()) {
            mView.showUserSuspendedDialog(
                    resourceManager.getLocalizedString(R.string.msg_user_suspended));
        } else if ((!(throwable instanceof VerifyCodeException)) ||
                ((VerifyCodeException) throwable).getRemainPinTryCount() == -1) {
            showErrorMessage(throwable);
        } else if (((VerifyCodeException) throwable).getRemainPinTryCount() == 1) {
            mView.showInvalidEntryDialog();
        } else if (((VerifyCodeException) throwable).getRemainPinTryCount() == 0) {
            mView.showUserSuspendedDialog(
                    resourceManager.getLocalizedString(R.string.msg_user_suspended));
        } else {
            showErrorMessage(throwable);
        }
    }

    /**
     * Share flow closes at once after posting the closed action; other flows only ask for
     * confirmation, with texts chosen by set-new-PIN mode.
     */
    public void pinCodeCanceled() {
        if (pinCodeArguments.isShareFlow()) {
            BusProvider.getInstance().post(PinCodeAction.CompatibilityClosedPinCode.ACTION);
            router.navigateFromPinCode();
        } else {
            String title;
            String message;
            String buttonText;

            if (pinCodeArguments.shouldSetNewPinFlag()) {
                title = resourceManager.getLocalizedString((R.string.pin_code_253t));
                message = resourceManager.getLocalizedString((R.string.pin_code_253));
                buttonText = resourceManager.getLocalizedString((R.string.misc_set_my_pin));
            } else {
                title = resourceManager.getLocalizedString((R.string.pin_code_252t));
                message = resourceManager.getLocalizedString((R.string.pin_code_252));
                buttonText = resourceManager.getLocalizedString((R.string.misc_enter_my_pin));
            }
            mView.showCancelDialog(title, message, buttonText);
        }
    }

    /**
     * Reset errors go straight to the generic message, not through the verification error handler.
     */
    public void resetPinCodeClicked() {
        mCompositeDisposable.add(
                pinCodeInteractor.resetPinCode(pinCodeArguments)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> mView.showLoading(true))
                        .doAfterTerminate(() -> mView.hideLoading(true))
                        .subscribe(this::handleForgetPinCodeSuccess, this::showErrorMessage));
    }

    private void handleForgetPinCodeSuccess(PinCodeResetResult pinCodeResetResult) {
        // When the server says a reset was already started, its own message is shown at logout;
        // otherwise the local success text is shown. Logout follows either way.
        final String message = pinCodeResetResult.isResetAlreadyInitiated() ? pinCodeResetResult.getMessage() :
                resourceManager.getLocalizedString(R.string.msg_forgotten_pin_success_msg);
        applicationLogoutExecutor.logoutAfterUserAction(message);
    }

    public void userSuspendedOkClicked() {
        // A null message means logout shows no extra text.
        applicationLogoutExecutor.logoutAfterUserAction(null);
    }

    public void exitLogInProcessClicked() {
        applicationLogoutExecutor.logoutAfterUserAction(null);
    }

    public void requestPINResetClicked() {
        mView.showRequestPINResetDialog();
    }

    /**
     * Saves the choice and marks biometrics as asked, so later verifications take the asked
     * branches in updateFcmToken and onResumeCalled. Declining finishes at once, posting the login
     * event only when a remote result exists.
     */
    public void userBiometricAuthenticationClicked(boolean enabled) {
        PreferencePrefs.savePreferenceSettingById("ao_settings_biometric_authentication",
                enabled);
        PublicPrefsUtils.setBiometricFirstAsked();
        if (enabled) {
            mView.showBiometricAuthenticationDialog();
        } else {
            if (pinCodeArguments.isLoginFlow() && newAuthResult != null) {
                BusProvider.getInstance().post(newAuthResult.getCompatUserLoginEvent());
            }
            router.navigateFromPinCode();
        }
    }

    /**
     * With a stored PIN, login or set-new-PIN mode closes directly when biometrics are available.
     * Otherwise the decrypted stored PIN is fed to pinCodeAdmitted as if it were typed, which
     * sends verify flows to remote verification. With no stored PIN the screen just closes.
     */
    public void biometricAuthenticationSucceeded() {
        if (getPinCode() != null) {
            if ((pinCodeArguments.isLoginFlow() ||
                    pinCodeArguments.shouldSetNewPinFlag()) &&
                    isBiometricAuthenticationAvailable) {
                if (pinCodeArguments.isLoginFlow() && newAuthResult != null) {
                    BusProvider.getInstance().post(newAuthResult.getCompatUserLoginEvent());
                }
                router.navigateFromPinCode();
            } else {
                pinCodeAdmitted(getPinCode());
            }
        } else {
            router.navigateFromPinCode();
        }

    }

    /**
     * Decrypts on every call; returns null when no PIN is stored, which routes pinCodeAdmitted to
     * remote verification.
     */
    private String getPinCode() {
        String encryptedPinCode = PrefsUtils.getAppPinCode();
        if (encryptedPinCode != null) {
            return AESCrypter.decrypt(encryptedPinCode);
        }
        return null;
    }

    public void onResumeCalled() {
        // Only verify flows outside login and set-new-PIN mode prompt on resume: the opt-in dialog
        // if never asked, the biometric dialog if asked and enabled, and nothing if asked and
        // disabled.
        if (!pinCodeArguments.isLoginFlow() &&
                !pinCodeArguments.shouldSetNewPinFlag() &&
                isBiometricAuthenticationAvailable) {
            if (!PublicPrefsUtils.isBiometricFirstAsked()) {
                mView.showUserBiometricAuthenticationDialog(
                        resourceManager.getLocalizedString(R.string.n_biometric_do_you_want_use_touch_id),
                        resourceManager.getLocalizedString(R.string.n_biometric_use_biometric));
            } else {
                if (PreferencePrefs.getPreferenceSettingById(
                        "ao_settings_biometric_authentication")) {
                    mView.showBiometricAuthenticationDialog();
                }
            }
        }

        // Restores the first-entry title, since onPauseCalled dropped the first entry while the
        // title may still ask for confirmation.
        if (pinCodeArguments.shouldSetNewPinFlag()) {
            mView.setTitle(pinCodeArguments.shouldSetNewPinFlag() ?
                    resourceManager.getLocalizedString(R.string.msg_set_new_pin) :
                    resourceManager.getLocalizedString(R.string.msg_enter_pin));
        }
    }

    public void onPauseCalled() {
        newPinCode = null;
    }
}
