/*
 * Lists the screen actions the sign-up presenter asks for beyond BaseView: Next enabling, field
 * errors, the promo and info dialogs, and locking the promo button.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface SignUpWithEmailView extends BaseView
{

    void setNextEnabled(boolean enabled);

    void showEmailError(String error);

    void showPhoneError(String error);

    void showPromoCodeDialog();

    void showValidationPromoCodeDialog(int messageRes);

    void setEnablePromoCodeButton();

    void showInfoDialog();
}
