/*
 * Adds Next-button toggling and an inline code-field error to the base view.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface SignUpSecureCodeView extends BaseView {
    void setNextEnabled(boolean enabled);

    void showSecureCodeError(String error);
}
