/*
 * Implements the call repository with authenticated JitsiApi requests and a content-provider
 * lookup, each returned as an RxJava Single. Network responses are converted by JitsiEntityMapper
 * in a map step. Every chain ends with onErrorResumeNext, which hands the throwable to
 * handleSingleRequestHttpError from BaseHttpRepository. The auth holder and context read here are
 * inherited from that base class, which receives them through the constructor.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInfoResponse;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInitInfo;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.JitsiApi;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallInitInfo;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallInfoResponse;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallRequestInfo;
import com.fenvonia.ao.io.models.user.UserInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public class JitsiRepositoryImpl extends BaseHttpRepository implements JitsiRepository {

    private final JitsiApi                 mApi;
    private final JitsiEntityMapper mEntityMapper;

    public JitsiRepositoryImpl(Context context, JitsiApi api, AuthHolder authHolder,
                               JitsiEntityMapper entityMapper,
                                 ExceptionMapper exceptionMapper,
                               ApplicationLogoutExecutor applicationLogoutExecutor,
                               UserRemovedExecutor userRemovedExecutor) {
        // The base class keeps the context and auth holder as mContext and mAuthHolder, and the
        // methods below read those fields.
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        mApi = api;
        mEntityMapper = entityMapper;
    }

    @Override
    public Single<CallInfoResponse> storeCallInfo(CallRequestInfo callRequestInfo) {
        // The token and username are read when this method is called, not when the Single is
        // subscribed, so a request that is already built does not pick up a later token change.
        // The boolean record flag is sent as "Y" or "N".
        return mApi.storeCallInfo(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                callRequestInfo.getRelId(), callRequestInfo.getCallInfoIndex(), callRequestInfo.getCallType(),
                callRequestInfo.isShouldRecord() ? "Y" : "N", callRequestInfo.getCallMethod(),
                callRequestInfo.getCallId(), callRequestInfo.getRecordingMethod())
                .map(new Function<ApiCallInfoResponse, CallInfoResponse>() {
                    @Override
                    public CallInfoResponse apply(ApiCallInfoResponse response) throws Exception {
                        return mEntityMapper.transformApiCallInfoResponse(response);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends CallInfoResponse>>() {
                    @Override
                    public SingleSource<? extends CallInfoResponse> apply(Throwable throwable) throws Exception {
                        // Failures from both the request and the mapping step arrive here, because
                        // map comes before onErrorResumeNext in the chain.
                        return handleSingleRequestHttpError(throwable);
                    }
                });
    }

    @Override
    public Single<UserInfo> getUserInfo() {
        // fromCallable defers the provider query until subscription. The query runs on the
        // subscribing thread unless the caller adds subscribeOn.
        return Single.fromCallable(new Callable<UserInfo>() {
            @Override
            public UserInfo call() throws Exception {
                // The lookup is keyed by the system user name from preferences, not by the auth
                // holder's username.
                String userName = PrefsUtils.getSystemUserName();
                Uri uri = AoContract.UsersContract.buildUserUri(userName);
                Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                // A null cursor yields an empty UserInfo instead of an error.
                if(cursor != null){
                   UserInfo userInfo = mEntityMapper.transformUserInfo(cursor);
                    // The cursor is closed here because transformUserInfo leaves it open.
                    cursor.close();
                    return userInfo;
                }
                return new UserInfo();
            }
        })
        .onErrorResumeNext(new Function<Throwable, SingleSource<? extends UserInfo>>() {
            @Override
            public SingleSource<? extends UserInfo> apply(Throwable throwable) throws Exception {
                // Local failures, such as a provider exception, also go through the handler used
                // for HTTP errors.
                return handleSingleRequestHttpError(throwable);
            }
        });
    }

    @Override
    public Single<CallInitInfo> loadCallInitInfo(String relId, String callRole) {
        // Only relId is sent along with the token and username. The reply is converted by
        // transformApiCallInitInfo, and errors go to the shared handler.
        return mApi.loadCallInitInfo(mAuthHolder.getToken(), mAuthHolder.getUsername(), relId)
                .map(new Function<ApiCallInitInfo, CallInitInfo>() {
                    @Override
                    public CallInitInfo apply(ApiCallInitInfo initCallResponseApi) throws Exception {
                        return mEntityMapper.transformApiCallInitInfo(initCallResponseApi);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends CallInitInfo>>() {
                    @Override
                    public SingleSource<? extends CallInitInfo> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                });
    }
}
