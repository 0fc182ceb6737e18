/*
 * Validates a password-change form and submits it. isPasswordValid stores its verdict in the
 * isNewPasswordValid flag. enteredDataUpdate reads that flag to enable the update button, and
 * updateAccountClicked needs it to be true before it calls updateAccount, so a check must run
 * before either. updateAccount runs the interactor's changePassword on the io scheduler and
 * delivers on the main thread with loading shown. On success it shows a message and navigates
 * back; a ChangePasswordExeption shows its per-field errors, and any other failure goes to the
 * inherited error handling.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_password;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.ChangePasswordExeption;
import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.change_password.entities.ChangePasswordVerifyField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    private final ResourceManager resourceManager;
    private final UserInteractor interactor;
    private final Router router;

    /**
     * Starts false and is set only by isPasswordValid, so clicks and field updates act on the most
     * recent check until it runs again.
     */
    private boolean isNewPasswordValid;

    public ChangePasswordPresenter(ResourceManager resourceManager, UserInteractor interactor, Router router) {
        this.resourceManager = resourceManager;
        this.interactor = interactor;
        this.router = router;
        this.isNewPasswordValid = false;
    }

    public void viewCreated() {
        mView.showPasswordInfo();
    }

    public void updateAccountClicked(String currentPassword, String newPassword, String confirmedNewPassword) {
        boolean passwordsAreValid = true;

        // The trimmed new password is compared with the current one as typed, so current
        // "secret12" and new " secret12 " count as the same.
        if (newPassword.trim().equals(currentPassword)) {
            mView.showPasswordsError(resourceManager.getLocalizedString(R.string.n_passwords_are_the_same));
            passwordsAreValid = false;
        }

        // Both checks run even when the first fails, so two errors can be shown one after the
        // other.
        if (!newPassword.trim().equals(confirmedNewPassword.trim())) {
            mView.showPasswordsError(resourceManager.getLocalizedString(R.string.n_sign_up_passwords_do_not_match));
            passwordsAreValid = false;
        }

        // The trimmed new and confirmed values are sent, but the current password is passed as
        // typed.
        if (passwordsAreValid && isNewPasswordValid) {
            updateAccount(currentPassword, newPassword.trim(), confirmedNewPassword.trim());
        }
    }

    public void enteredDataUpdate(String currentPassword, String newPassword) {
        // Skips the update when no view is attached.
        if (mView == null) {
            return;
        }

        if (currentPassword.isEmpty() || newPassword.isEmpty() || !isNewPasswordValid) {
            mView.setUpdateAccountEnabled(false);
        } else {
            mView.setUpdateAccountEnabled(true);
        }
    }

    public void isPasswordValid(String password, boolean surpessMessage) {
        String passwordRaw = password.trim();

        // An empty or all-space value clears the flag without showing any message.
        if (passwordRaw.isEmpty()) {
            isNewPasswordValid = false;
        } else if (passwordRaw.length() != password.length() && passwordRaw.length() < 8) {
            if (!surpessMessage) {
                mView.showPasswordsError(resourceManager.getLocalizedString(R.string.n_password_start_or_end_with_space));
            }
            isNewPasswordValid = false;
        } else if (passwordRaw.length() < 8 || passwordRaw.length() > 128) {
            if (!surpessMessage) {
                mView.showPasswordsError(resourceManager.getLocalizedString(R.string.n_sign_up_password_is_too_short));
            }
            isNewPasswordValid = false;
        } else {
            isNewPasswordValid = true;
        }
    }

    private void updateAccount(String currentPasword, String newPassword, String confirmPassword) {
        // Loading is shown on subscribe, and doOnEvent hides it on completion or error before
        // either subscribe callback runs.
        mCompositeDisposable.add(
                interactor.changePassword(currentPasword, newPassword, confirmPassword, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(subscription -> mView.showLoading(true))
                        .doOnEvent(throwable -> mView.hideLoading(true))
                        .subscribe(
                                () -> {
                                    mView.showChangedPasswordMessage(resourceManager.getLocalizedString(R.string.ac_password_changed));
                                    router.navigateBack();
                                },
                                throwable -> {
                                    if (throwable instanceof ChangePasswordExeption) {
                                        ChangePasswordExeption exception = (ChangePasswordExeption) throwable;
                                        Map<ChangePasswordVerifyField, String> errors = exception.getErrors();
                                        // Only OLD_PASSWORD and NEW_PASSWORD entries reach
                                        // showPasswordsError, so one call is made per such entry;
                                        // UNKNOWN_FIELD entries fall through the switch and are
                                        // not shown.
                                        for (ChangePasswordVerifyField field : errors.keySet()) {
                                            switch (field) {
                                                case OLD_PASSWORD:
                                                case NEW_PASSWORD:
                                                    mView.showPasswordsError(errors.get(field));
                                                    break;
                                            }
                                        }
                                    } else {
                                        showErrorMessage(throwable);
                                    }
                                }
                        )
        );
    }

}
