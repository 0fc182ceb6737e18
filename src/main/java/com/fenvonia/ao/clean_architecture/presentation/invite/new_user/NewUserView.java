/*
 * Callbacks the invite presenter drives: per-field error setters, a success dialog for a sent
 * invitation, and finishing the activity.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.new_user;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.io.models.InvitedUserInfo;

public interface NewUserView extends BaseView {
    void finishActivity();

    void showSuccessDialog(InvitedUserInfo invitedUserInfo);

    void setNameError(String error);

    void setEmailError(String error);

    void setMobileError(String error);

    void setUsernameError(String error);
}
