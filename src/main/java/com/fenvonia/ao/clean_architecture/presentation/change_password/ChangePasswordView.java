/*
 * Contract the change-password presenter drives: password info, the update button's enabled state,
 * and error and success messages.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_password;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface ChangePasswordView extends BaseView {

    void showPasswordInfo();

    void setUpdateAccountEnabled(boolean enabled);

    void showPasswordsError(String message);

    void showChangedPasswordMessage(String message);

}
