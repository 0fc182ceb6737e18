package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

/**
 * Calls the presenter makes on the screen. Email and phone errors appear on their own input
 * fields.
 */
public interface SignUpWithEmailView extends BaseView
{

    void setNextEnabled(boolean b);

    void showEmailError(String validation_email_null);

    void showPhoneError(String validation_phone_null);

    void showPromoCodeDialog();

    void showValidationPromoCodeDialog(int resLocalizedStringOK);

    void setEnablePromoCodeButton();

    void showInfoDialog();
}
