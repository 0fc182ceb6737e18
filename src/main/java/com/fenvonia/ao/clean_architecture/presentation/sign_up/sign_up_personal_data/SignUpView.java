/*
 * Callbacks the sign-up presenter drives: per-field error display, where null clears an error,
 * plus button enabling, revalidation requests, saving local data and the session expiry timer.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface SignUpView extends BaseView {
    void showNameError(String error);

    void showSurnameError(String error);

    void showUserNameError(String error);

    void showPasswordError(String error);

    void showMobileError(String error);

    void setSignUpEnabled(boolean enable);

    void setLocalData();

    void updateSignUpState();

    void updateUsernameValidationState();

    void setExpirySessionTimer(long seconds);
}
