/*
 * Declares the domain contract for security codes: submit a temporary code, ask for a fresh code,
 * or send verification codes for edited user fields, each returned as an RxJava Single or
 * Completable.
 */
package com.fenvonia.ao.clean_architecture.domain.auth.security_code;

import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

public interface SecurityCodeInteractor {

    Single<AuthResult> sendTempCode(SecurityCodeTempCredentials credentials, String code);

    Single<AuthResult> requestNewCode(SecurityCodeTempCredentials credentials);

    /**
     * Takes the current and new values as two maps keyed by the same field type.
     */
    Completable sendVerifyCodes(Map<UserEditVerifyField,String> currentFieldValues, Map<UserEditVerifyField, String> newFieldValues);
}
