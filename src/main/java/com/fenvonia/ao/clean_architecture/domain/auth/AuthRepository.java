/*
 * Declares the authentication storage and remote operations: pin code saving and checking (locally
 * or on a server), token renewal, login and pin-after-401 flags, the background timestamp, and SMS
 * or security code exchanges. Network-style operations return RxJava Single or Completable, while
 * flags and the timestamp are read and written synchronously.
 */
package com.fenvonia.ao.clean_architecture.domain.auth;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeResetResult;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

public interface AuthRepository {
    void savePinAfter401ShouldBeConfirmed(boolean shouldRequestPinAfter401);

    void savePinCode(String pinCodeStr);

    Single<AuthResult> verifyPinCodeLocally(String pinCodeStr, boolean requestedAfter401);

    Single<AuthResult> verifyPinCodeOnServer(String pinCodeStr, boolean requestedAfter401, boolean loginFlow);

    /**
     * PinCodeInteractorImpl stores a time in milliseconds here, and 0 to mean no background period
     * is waiting to be checked.
     */
    void saveAppTimeWentToBackground(long appWentToBackgroundTime);

    long getAppTimeWentToBackground();

    Single<AuthResult> renewToken(boolean manualRenewRequest);

    boolean isUserFinishedLoginFlow();

    boolean shouldConfirmPinAfter401();

    boolean isLoggedIn();

    void saveAuthData(AuthResult authResult);

    boolean isPinCodeRequired();

    Single<PinCodeResetResult> resetPinCode();

    void setPinOfflineValidated();

    Single<AuthResult> sendTempSecurityCode(SecurityCodeTempCredentials securityCodeTmpCredentials, String smsCode);

    Single<AuthResult> requestNewSecurityCode(SecurityCodeTempCredentials securityCodeTmpCredentials);

    Completable sendVerifyCodes(Map<UserEditVerifyField, String> userInputVerifyCodes, Map<UserEditVerifyField, String> userNewCredentialsMap);
}
