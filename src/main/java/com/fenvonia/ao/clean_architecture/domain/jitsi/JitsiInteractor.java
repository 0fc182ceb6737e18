/*
 * Declares the call operations the presentation side relies on: reading the user's info, storing
 * call info, loading what a call needs to start, disconnecting from a call and renewing the auth
 * token, each as an RxJava stream.
 */
package com.fenvonia.ao.clean_architecture.domain.jitsi;

import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallInitInfo;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallInfoResponse;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallRequestInfo;
import com.fenvonia.ao.io.models.user.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface JitsiInteractor {

    Single<UserInfo> getUserInfo();

    Single<CallInfoResponse> storeCallInfo(CallRequestInfo body);

    Single<CallInitInfo> loadCallInitInfo(String relId, String callRole);

    Completable disconnectFromCall(CallRequestInfo callRequestInfo);

    Completable renewToken();

}
