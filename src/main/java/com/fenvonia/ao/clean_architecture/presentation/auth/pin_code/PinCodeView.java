/*
 * Screen operations the PIN presenter calls: set the title and button texts, reset input or switch
 * it to confirmation, close the screen, and show dialogs for errors, cancel, reset requests,
 * suspension and biometric opt-in or prompts.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.pin_code;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface PinCodeView extends BaseView {

    void setTitle(String title);

    void setCancelText(String cancelText);

    void setForgetPinEnabled(boolean enabled);

    void clearUserInput();

    void updateUserInputForConfirmationPin();

    void showInvalidEntryDialog();

    void showUserSuspendedDialog(String message);

    void showRequestPINResetDialog();

    void finishPinCodeActivity();

    void showCancelDialog(String title, String message, String buttonText);

    void showPinNotMatchDialog(String title, String message);

    void showUserBiometricAuthenticationDialog(String message, String positiveButtonText);

    void showBiometricAuthenticationDialog();
}
