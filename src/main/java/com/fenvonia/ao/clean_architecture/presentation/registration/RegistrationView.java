/*
 * Registration screen operations the presenter drives: button and preloader visibility,
 * description text, and starting the payment flow.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

interface RegistrationView extends BaseView {
    void setRegisterNowVisibility(boolean isVisible);

    void setCompleteRegistrationVisibility(boolean isVisible);

    void setRegistrationDescription(String description);

    void setPreloaderVisibility(boolean isShowing);

    void initPaymentFlow();
}
