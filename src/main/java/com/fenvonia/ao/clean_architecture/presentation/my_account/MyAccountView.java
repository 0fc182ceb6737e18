/*
 * Defines the calls MyAccountInfoPresenter makes on its screen. Every dialog method takes Android
 * string resource ids for title, message and buttons, so dialogs are described by ids rather than
 * text; showLoading and hideLoading come from BaseView.
 */
package com.fenvonia.ao.clean_architecture.presentation.my_account;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface MyAccountView extends BaseView {
    void updateMyAccountInfo();

    void showDeleteAccountDialog(int titleId, int messageId, int positiveId, int negativeId);

    void showDeleteAccountConfirmationDialog(int titleId, int messageId, int positiveId, int negativeId);

    void showDeleteAccountAcceptedDialog(int titleId, int messageId, int positiveId);

    void showErrorDialog(int titleId, int messageId, int positiveId);

    void showSimpleAlertDialog(int titleId, int messageId, int positiveId, int negativeId, int requestCode);

}
