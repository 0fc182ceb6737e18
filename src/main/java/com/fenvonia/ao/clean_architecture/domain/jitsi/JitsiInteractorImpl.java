/*
 * Implements the call interactor by handing each call operation to the Jitsi repository and token
 * renewal to the auth repository. Each method returns the repository's stream as is, with no
 * scheduling, retry or error handling added here.
 */
package com.fenvonia.ao.clean_architecture.domain.jitsi;

import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallInitInfo;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallInfoResponse;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallRequestInfo;
import com.fenvonia.ao.io.models.user.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

public class JitsiInteractorImpl implements JitsiInteractor {
    private final JitsiRepository mJitsiRepository;
    private final AuthRepository mAuthRepository;

    public JitsiInteractorImpl(JitsiRepository jitsiRepository, AuthRepository authRepository) {
        mJitsiRepository = jitsiRepository;
        mAuthRepository = authRepository;
    }

    @Override
    public Single<CallInfoResponse> storeCallInfo(CallRequestInfo body) {
        return mJitsiRepository.storeCallInfo(body);
    }

    @Override
    public Single<UserInfo> getUserInfo() {
        return mJitsiRepository.getUserInfo();
    }

    @Override
    public Single<CallInitInfo> loadCallInitInfo(String relId, String callRole) {
        return mJitsiRepository.loadCallInitInfo(relId, callRole);
    }

    @Override
    public Completable disconnectFromCall(CallRequestInfo callRequestInfo) {
        // Disconnecting is a store-call-info request whose response body is thrown away, so the
        // caller learns only whether it completed or failed.
        return mJitsiRepository.storeCallInfo(callRequestInfo).toCompletable();
    }

    @Override
    public Completable renewToken() {
        // The renewal result from the auth repository is dropped by toCompletable, so only success
        // or error reaches the caller.
        return mAuthRepository.renewToken(false).toCompletable();
    }
}
