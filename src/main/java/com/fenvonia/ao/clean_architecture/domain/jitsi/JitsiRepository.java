/*
 * Data-source contract behind the call interactor: storing call info, reading the user's info, and
 * loading call start info for a relation id and call role. Disconnecting reuses storeCallInfo.
 */
package com.fenvonia.ao.clean_architecture.domain.jitsi;

import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallInitInfo;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallInfoResponse;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallRequestInfo;
import com.fenvonia.ao.io.models.user.UserInfo;

import io.reactivex.Single;

public interface JitsiRepository {
    Single<CallInfoResponse> storeCallInfo(CallRequestInfo body);
    Single<UserInfo> getUserInfo();
    Single<CallInitInfo> loadCallInitInfo(String relId, String callRole);
}
