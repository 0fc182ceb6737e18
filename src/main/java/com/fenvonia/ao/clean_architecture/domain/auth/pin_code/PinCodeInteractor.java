/*
 * Entry points for the pin screen logic: deciding at start whether to show the pin, verifying an
 * entered pin, resetting it, and updating the push messaging token.
 */
package com.fenvonia.ao.clean_architecture.domain.auth.pin_code;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeResetResult;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.entities.PinCodeArguments;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PinCodeInteractor {
    boolean displayPinCode();

    Single<AuthResult> verifyPinCode(String pinCodeStr, PinCodeArguments pinCodeArguments);

    Single<PinCodeResetResult> resetPinCode(PinCodeArguments pinCodeArguments);

    Completable updatePushMsgDeviceToken(String pushMessagingToken);
}
