/*
 * Implements AuthRepository by combining AuthApi calls, the session kept in AuthHolder, and values
 * kept in PrefsUtils. The network methods build string-keyed form maps and map responses through
 * AuthDomainEntityMapper. They send failures to the inherited single-error handler, so 401 and
 * relation-removal errors are handled in one place. Security-code responses are also written to
 * preferences as JSON before mapping. The remaining methods read or write session and pin state
 * directly.
 */
package com.fenvonia.ao.clean_architecture.data.auth;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.auth.entities.LocalPinCodeValidationException;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.AuthApi;
import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeResetResult;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class AuthRepositoryImpl extends BaseHttpRepository implements AuthRepository {

    private final AuthApi authApi;
    private final AuthDomainEntityMapper authDomainEntityMapper;

    public AuthRepositoryImpl(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, AuthApi authApi,
                              AuthDomainEntityMapper authDomainEntityMapper, ApplicationLogoutExecutor applicationLogoutExecutor,
                              UserRemovedExecutor userRemovedExecutor) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.authApi = authApi;
        this.authDomainEntityMapper = authDomainEntityMapper;
    }

    @Override
    public Single<AuthResult> sendTempSecurityCode(SecurityCodeTempCredentials tempCredentials, String securityCode) {
        // Token and username come from the temporary credentials rather than the stored session;
        // only the device identifier is read from mAuthHolder.
        Map<String, String> values = new HashMap<>();
        values.put("AuthToken", tempCredentials.getToken());
        values.put("UserName", tempCredentials.getUsername());
        values.put("SecurityCode", securityCode);
        values.put("DeviceIdentifier", mAuthHolder.getDeviceIdentifier());
        values.put("ReturnKeysFlag", "Y");

        return authApi.processSentSecurityCode(values).map(r -> {
            // The raw response is stored as JSON before mapping. If serialization throws, the map
            // function fails and that error also reaches handleSingleRequestHttpError.
            PrefsUtils.setUserLoginJson(new ObjectMapper().writeValueAsString(r));
            return authDomainEntityMapper.transform(r);
        }).onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Single<AuthResult> requestNewSecurityCode(SecurityCodeTempCredentials credentialsState) {
        Map<String, String> values = new HashMap<>();
        // A null credentialsState falls back to the stored session token and username.
        values.put("AuthToken", credentialsState != null ? credentialsState.getToken() : mAuthHolder.getToken());
        values.put("UserName", credentialsState != null ? credentialsState.getUsername() : mAuthHolder.getUsername());

        return authApi.requestNewSecurityCode(values).map(r -> {
            PrefsUtils.setUserLoginJson(new ObjectMapper().writeValueAsString(r));
            return authDomainEntityMapper.transform(r);
        }).onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    /**
     * Each of the three fields is sent with flag "Y", its code and its new value only when its key
     * is in userInputVerifyCodes; otherwise only flag "N" is sent. For example, a mobile-only
     * entry sends VerifyEmailFlag N, VerifyMobileFlag Y with code and number, and
     * VerifySecondEmailFlag N.
     */
    @Override
    public Completable sendVerifyCodes(Map<UserEditVerifyField, String> userInputVerifyCodes, Map<UserEditVerifyField, String> userNewCredentialsMap) {
        Map<String, String> m = new HashMap<>();
        m.put("AuthToken", mAuthHolder.getToken());
        m.put("UserName", mAuthHolder.getUsername());

        if (userInputVerifyCodes.containsKey(UserEditVerifyField.EMAIL)) {
            m.put("VerifyEmailFlag", "Y");
            m.put("EmailVerifyCode", userInputVerifyCodes.get(UserEditVerifyField.EMAIL));
            m.put("EmailAddress", userNewCredentialsMap.get(UserEditVerifyField.EMAIL));
        } else {
            m.put("VerifyEmailFlag", "N");
        }

        if (userInputVerifyCodes.containsKey(UserEditVerifyField.MOBILE)) {
            m.put("VerifyMobileFlag", "Y");
            m.put("MobileVerifyCode", userInputVerifyCodes.get(UserEditVerifyField.MOBILE));
            m.put("MobileNumber", userNewCredentialsMap.get(UserEditVerifyField.MOBILE));
        } else {
            m.put("VerifyMobileFlag", "N");
        }

        if (userInputVerifyCodes.containsKey(UserEditVerifyField.SECOND_EMAIL)) {
            m.put("VerifySecondEmailFlag", "Y");
            m.put("SecondEmailVerifyCode", userInputVerifyCodes.get(UserEditVerifyField.SECOND_EMAIL));
            m.put("SecondEmailAddr", userNewCredentialsMap.get(UserEditVerifyField.SECOND_EMAIL));
        } else {
            m.put("VerifySecondEmailFlag", "N");
        }

        // The response value is dropped by toCompletable. If the handler returns never(), the
        // Completable also never completes.
        return authApi.processUserDataVerifyCodes(m).onErrorResumeNext(this::handleSingleRequestHttpError).toCompletable();
    }

    @Override
    public Single<AuthResult> renewToken(boolean requestNewSecFlag) {
        // The boolean is sent as "Y" or "N"; the AuthHolder performs the request.
        return mAuthHolder.renewTokenOnDirectFlow(requestNewSecFlag ? "Y" : "N").map(authDomainEntityMapper::transform).onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Single<AuthResult> verifyPinCodeOnServer(String pinCode, boolean requestedAfter401, boolean loginFlow) {
        return mAuthHolder.verifyPinCodeOnServer(pinCode, requestedAfter401, loginFlow ? "Y" : "N")
                .map(authDomainEntityMapper::transform).onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Single<AuthResult> verifyPinCodeLocally(String pinCode, boolean requestedAfter401) {
        // This local check skips the HTTP handler and assumes every error is a
        // LocalPinCodeValidationException. Any other error type fails the cast inside the resume
        // function.
        return mAuthHolder.verifyPinCodeLocally(pinCode, requestedAfter401).map(authDomainEntityMapper::transform).onErrorResumeNext((e) ->
                Single.error(mExceptionMapper.transformLocalPinValidationException((LocalPinCodeValidationException) e))
        );
    }

    @Override
    public Single<PinCodeResetResult> resetPinCode() {
        // Token and username come from the stored session.
        return authApi.initPinReset(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .map(authDomainEntityMapper::transform).onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public void saveAuthData(AuthResult authResult) {
        // Only the UserLoginEvent part is stored; the parsed flags in authResult are not kept
        // here.
        mAuthHolder.setAuthData(authResult.getCompatUserLoginEvent());
    }

    @Override
    public void savePinCode(String pinCode) {
        mAuthHolder.setPinCode(pinCode);
    }

    @Override
    public boolean isUserFinishedLoginFlow() {
        return PrefsUtils.getUserFinishedLoginFlow();
    }

    @Override
    public boolean isLoggedIn() {
        // Logged-in status is only a local check that both values are non-null; no request is
        // made.
        return mAuthHolder.getToken() != null && mAuthHolder.getUsername() != null;
    }

    @Override
    public boolean isPinCodeRequired() {
        return mAuthHolder.isPinRequired();
    }

    @Override
    public void saveAppTimeWentToBackground(long timestamp) {
        PrefsUtils.setAppWentInBgTimestamp(timestamp);
    }

    @Override
    public long getAppTimeWentToBackground() {
        return PrefsUtils.getAppWentInBgTimestamp();
    }

    @Override
    public void savePinAfter401ShouldBeConfirmed(boolean state) {
        // Persisted in preferences, so the flag is still there when the app restarts.
        PrefsUtils.setPinAfter401ShouldBeConfirmed(state);
    }

    @Override
    public boolean shouldConfirmPinAfter401() {
        return PrefsUtils.getPinAfter401ShouldBeConfirmed();
    }

    @Override
    public void setPinOfflineValidated() {
        // Always sets the flag to true; no method here clears it.
        mAuthHolder.setPinCodeOfflineValidated(true);
    }
}
