/*
 * Drives a security-code screen in one of two flows, chosen once in viewCreated. In the
 * temporary-credentials flow a single code is sent to obtain an AuthResult. In the verify flow one
 * code is sent for each field. The view's text callbacks update the stored codes and enable Send
 * only when input is complete, while Send, Request New and Cancel start the matching interactor
 * call or navigation. Each request runs on the io scheduler and delivers on the main thread, every
 * handler hides loading first, and each Disposable goes into mCompositeDisposable; tempCredentials
 * and fieldsToVerify decide the flow for all later calls.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities;

import android.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.security_code.SecurityCodeInteractor;
import com.fenvonia.ao.clean_architecture.domain.exceptions.VerifyCodeException;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.SecurityCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SecurityCodePresenter extends BasePresenter<SecurityCodeView> {

    private final SecurityCodeInteractor securityCodeInteractor;

    private final Router router;

    /**
     * Null in the verify flow; in the temp flow it is replaced after a new code is requested.
     */
    private SecurityCodeTempCredentials tempCredentials;

    private FieldsToVerify fieldsToVerify;

    /**
     * Kept from a successful temp-code send so codeAccepted can navigate with it after the dialog.
     */
    private AuthResult authResult;

    /**
     * The single code typed in the temp flow; it starts as an empty string there.
     */
    private String tempCode;

    /**
     * Holds the code typed for each field in the verify flow, keyed by the same fields as
     * fieldsToVerify; an empty string means not yet entered.
     */
    private HashMap<UserEditVerifyField, String> verifyCodes;

    private final ResourceManager resourceManager;

    public SecurityCodePresenter(SecurityCodeInteractor securityCodeInteractor,
                                 Router router,
                                 ResourceManager resourceManager) {
        this.securityCodeInteractor = securityCodeInteractor;
        this.router = router;
        this.resourceManager = resourceManager;
    }

    public void viewCreated(SecurityCodeTempCredentials securityCodeTempCredentials,
                            FieldsToVerify fieldsToVerify) {
        // At least one source is required; when both are given, fieldsToVerify wins and the verify
        // flow is used.
        if (securityCodeTempCredentials == null && fieldsToVerify == null)
            throw new IllegalArgumentException("Provide fields to verify or temporary credentials.");

        tempCredentials = securityCodeTempCredentials;
        this.fieldsToVerify = fieldsToVerify;

        if (fieldsToVerify != null) {
            initVerifyCodes(fieldsToVerify.getFields());
            mView.showVerifyFlow(fieldsToVerify.getFields());
        } else {
            tempCode = "";
            mView.showTempFlow();
            Pair<String, String> obscuredCodeInfo = securityCodeTempCredentials.getObscuredInfo();
            if (obscuredCodeInfo != null) {
                mView.showTempDescription(obscuredCodeInfo.first, obscuredCodeInfo.second);
            }
        }
        // When fieldsToVerify is null, the guard above means the credentials are non-null, so
        // canRequestNewCode is read only when they exist; the verify flow always starts with
        // Request New hidden.
        mView.setRequestNewVisible(fieldsToVerify == null && securityCodeTempCredentials.canRequestNewCode());
        // Send starts disabled because nothing has been typed yet; the change callbacks enable it.
        mView.setSendEnabled(false);
        // This passes true in the verify flow, because the labels depend on whether fields to
        // verify are present.
        mView.populateScreenLabels(fieldsToVerify != null);
    }

    /**
     * Seeds every field with an empty code so verifyCodeChanged keeps Send disabled until each
     * field is filled.
     */
    private void initVerifyCodes(Map<UserEditVerifyField, String> fields) {
        verifyCodes = new HashMap<>();
        for (UserEditVerifyField field : fields.keySet()) {
            verifyCodes.put(field, "");
        }
    }

    public void sendClicked() {
        mView.showLoading(true);
        // The flow is picked by the same fieldsToVerify check used in viewCreated.
        mCompositeDisposable.add(fieldsToVerify != null ? sendVerifyCodes() : sendTempCode());
    }

    private Disposable sendTempCode() {
        return securityCodeInteractor.sendTempCode(tempCredentials, tempCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTempCodeSent, this::handleTempCodeError);
    }

    private void handleTempCodeSent(AuthResult authResult) {
        mView.hideLoading(true);
        this.authResult = authResult;
        // Both pin flags must be present for the dialog to show, and its argument tells the view
        // whether a new PIN is to be set; otherwise the result goes straight to login.
        if (authResult.getCompatUserLoginEvent().getSetNewPinFlag() != null &&
                authResult.getCompatUserLoginEvent().getPinRequiredFlag() != null) {
            mView.showSuccessAcceptedCodeDialog(authResult.getCompatUserLoginEvent().isSetNewPinFlag());
        } else {
            router.navigateFromSecurityCodeToLogin(authResult);
        }
    }

    private Disposable sendVerifyCodes() {
        // Sends the typed codes together with the field values they belong to.
        return securityCodeInteractor.sendVerifyCodes(verifyCodes, fieldsToVerify.getFields())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVerifyCodesSent, this::handleVerifyCodesError);
    }

    private void handleVerifyCodesSent() {
        mView.hideLoading(true);
        // true marks a completed verification; cancelClicked uses the same route with false.
        router.navigateFromSecurityCodeToMyAccount(true);
    }

    private void handleVerifyCodesError(Throwable error) {
        mView.hideLoading(true);
        // A VerifyCodeException carries per-field errors, which are shown with rewritten text, and
        // it decides whether Request New becomes visible; any other error gets the generic
        // message.
        if (error instanceof VerifyCodeException) {
            VerifyCodeException verifyCodeException = (VerifyCodeException) error;
            mView.showVerifyCodeErrors(changeVerifyErrorMessages(verifyCodeException.getErrors()));
            mView.setRequestNewVisible(verifyCodeException.canAskNewCodeFlag());
        } else {
            showErrorMessage(error);
        }
    }

    private Map<UserEditVerifyField, String> changeVerifyErrorMessages(Map<UserEditVerifyField, String> errors) {
        // Expects at least one error, and whichever value the map yields first decides the wording
        // for every field. If that value mentions an incorrect verification code, each field gets
        // one combined sentence; otherwise each field gets the failure text for its own type.
        if (((String) errors.values().toArray()[0]).contains("verification code is incorrect")) {
            // Built as prefix + " %s" + suffix, so a field with value v reads as the prefix, a
            // space, v, then the suffix.
            String complexVerificationCodeError = resourceManager.getLocalizedString(R.string.security_code_accman_verification_code_for) + " %s" + resourceManager.getLocalizedString(R.string.security_code_accman_is_incorrect);
            for (UserEditVerifyField field : errors.keySet()) {
                // put only overwrites values of keys already present, so writing inside the keySet
                // loop does not change the map's structure.
                errors.put(field, String.format(complexVerificationCodeError, fieldsToVerify.getFields().get(field)));
            }
        } else {
            for (UserEditVerifyField field : errors.keySet()) {
                String localizedString;
                switch (field) {
                    case EMAIL:
                        localizedString = resourceManager.getLocalizedString(R.string.security_code_accman_email_fail);
                        break;
                    case MOBILE:
                        localizedString = resourceManager.getLocalizedString(R.string.security_code_accman_mobile_fail);
                        break;
                    case SECOND_EMAIL:
                        localizedString = resourceManager.getLocalizedString(R.string.security_code_accman_recovery_email_fail);
                        break;
                    // Any field not listed above falls back to the email message.
                    default:
                        localizedString = resourceManager.getLocalizedString(R.string.security_code_accman_email_fail);
                        break;
                }
                // The field's displayed value is formatted into the localized string; the errors
                // map is changed in place and then returned.
                errors.put(field, String.format(localizedString, fieldsToVerify.getFields().get(field)));
            }
        }
        return errors;
    }

    /**
     * No network call is made: the verify flow returns to the account screen with false, and the
     * temp flow goes to login with no result.
     */
    public void cancelClicked() {
        if (fieldsToVerify != null) {
            router.navigateFromSecurityCodeToMyAccount(false);
        } else {
            router.navigateFromSecurityCodeToLogin(null);
        }
    }

    public void requestNewClicked() {
        mView.showLoading(true);
        mCompositeDisposable.add(requestNewCode());
    }

    private Disposable requestNewCode() {
        // Errors go through handleTempCodeError, whose isRequestNewCodeError branch shows the
        // generic error text.
        return securityCodeInteractor.requestNewCode(tempCredentials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNewCodeRequested, this::handleTempCodeError);
    }

    private void handleNewCodeRequested(AuthResult authResult) {
        mView.hideLoading(true);
        mView.showSucceededMessage(resourceManager.getLocalizedString(R.string.security_code_msg_235));
        // In the temp flow the credentials are rebuilt from the new result. They carry no sent-to
        // info, and Request New visibility follows the new result.
        if (tempCredentials != null) {
            tempCredentials = SecurityCodeTempCredentials.from(authResult);
            mView.setRequestNewVisible(authResult.canRequestNewCode());
        }
    }

    private void handleTempCodeError(Throwable error) {
        mView.hideLoading(true);
        if (error instanceof VerifyCodeException) {
            VerifyCodeException verifyCodeException = (VerifyCodeException) error;
            // A suspended user gets a dialog with the details. Otherwise Request New visibility
            // follows the exception, and either the generic error or a fixed wrong-code message is
            // shown.
            if (verifyCodeException.isUserSuspended()) {
                mView.showUserSuspendedDialog(verifyCodeException.getDetails());
            } else {
                mView.setRequestNewVisible(verifyCodeException.canAskNewCodeFlag());
                if (verifyCodeException.isRequestNewCodeError()) {
                    showErrorMessage(error);
                } else {
                    mView.showVerifySecurityCodeError(resourceManager.getLocalizedString(R.string.security_code_msg_229));
                }
            }
        } else {
            showErrorMessage(error);
        }
    }

    public void tempCodeChanged(String tempCode) {
        // Ignored in the verify flow, where codes arrive through verifyCodeChanged.
        if (tempCredentials == null) return;
        this.tempCode = tempCode;
        // Send is enabled for any non-empty code; no length or format is checked here.
        if (this.tempCode.isEmpty()) {
            mView.setSendEnabled(false);
        } else {
            mView.setSendEnabled(true);
        }
    }

    public void verifyCodeChanged(UserEditVerifyField field, String code) {
        // Ignored in the temp flow, where verifyCodes was never created.
        if (fieldsToVerify == null) return;
        verifyCodes.put(field, code);
        boolean hasEmptyCode = false;
        // Send needs every field filled. With EMAIL and MOBILE, typing "123" for EMAIL leaves
        // MOBILE as "" and Send disabled; then typing "456" for MOBILE enables it.
        for (String verifyCode : verifyCodes.values()) {
            if (verifyCode.isEmpty()) {
                hasEmptyCode = true;
                break;
            }
        }
        if (hasEmptyCode) {
            mView.setSendEnabled(false);
        } else {
            mView.setSendEnabled(true);
        }
    }

    public void codeAccepted() {
        // Uses the authResult stored by handleTempCodeSent, which is null if no send has
        // succeeded.
        router.navigateFromSecurityCodeToLogin(authResult);
    }
}
