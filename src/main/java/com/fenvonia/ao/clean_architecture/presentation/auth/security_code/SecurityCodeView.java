/*
 * Contract through which a presenter drives the security code screen, on top of BaseView. It
 * covers label choice, send and request-new button state, switching between temporary-code and
 * verify flows, per-field errors, and the code-sent, suspended and code-accepted dialogs.
 * SecurityCodeFragment implements it and attaches itself to the presenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;

import java.util.Map;

public interface SecurityCodeView extends BaseView {
	void populateScreenLabels(boolean verifyStatusChanges);
	void setSendEnabled(boolean isSendEnabled);
	void setRequestNewVisible(boolean isVisible);

	void showVerifyFlow(Map<UserEditVerifyField, String> fieldsToVerify);
	void showTempFlow();

	void showVerifyCodeErrors(Map<UserEditVerifyField, String> errors);

	void showCodeSentToDialog(String method, String obscuredInfo);
	void showTempDescription(String method, String maskedValue);
	void showVerifySecurityCodeError(String message);
	void showUserSuspendedDialog(String localizedErrMsg);

	void showSuccessAcceptedCodeDialog(boolean isSetNewPinFlag);
}
