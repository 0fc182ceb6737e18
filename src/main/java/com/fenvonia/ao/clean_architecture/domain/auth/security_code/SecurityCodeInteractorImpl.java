/*
 * Implements the security-code contract by passing each call and its arguments straight to the
 * auth repository and returning the repository's Single or Completable unchanged. Any network
 * work, errors and threading therefore come from that repository.
 */
package com.fenvonia.ao.clean_architecture.domain.auth.security_code;

import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

public class SecurityCodeInteractorImpl implements SecurityCodeInteractor {

    /**
     * The only collaborator, set once in the constructor and shared by all three methods.
     */
    private final AuthRepository repository;

    public SecurityCodeInteractorImpl(AuthRepository repository) {
        this.repository = repository;
    }

    @Override
    public Single<AuthResult> sendTempCode(SecurityCodeTempCredentials securityCodeTempCredentials, String securityCode) {
        // The parameter names differ from the interface's, but the credentials and code pass
        // through in the same order.
        return repository.sendTempSecurityCode(securityCodeTempCredentials, securityCode);
    }

    @Override
    public Single<AuthResult> requestNewCode(SecurityCodeTempCredentials securityCodeTempCredentials) {
        return repository.requestNewSecurityCode(securityCodeTempCredentials);
    }

    @Override
    public Completable sendVerifyCodes(Map<UserEditVerifyField,String> currentFieldValues, Map<UserEditVerifyField, String> newFieldValues) {
        return repository.sendVerifyCodes(currentFieldValues, newFieldValues);
    }
}
