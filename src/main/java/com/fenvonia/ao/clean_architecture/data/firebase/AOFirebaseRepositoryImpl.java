/*
 * Sends the device's push-message token to the server for the logged-in user, using credentials
 * from the shared AuthHolder and the base repository's HTTP error mapping.
 */
package com.fenvonia.ao.clean_architecture.data.firebase;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.AOFirebaseApi;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import io.reactivex.Completable;

public class AOFirebaseRepositoryImpl extends BaseHttpRepository implements AOFirebaseRepository {

    private final AOFirebaseApi aoFirebaseApi;

    public AOFirebaseRepositoryImpl(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor applicationLogoutExecutor, UserRemovedExecutor userRemovedExecutor, AOFirebaseApi aoFirebaseApi) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.aoFirebaseApi = aoFirebaseApi;
    }

    @Override
    public Completable setPushMsgDeviceToken(String deviceToken) {
        // Without an auth token or a username there is no session to attach the token to, so the
        // call completes at once and no request is made.
        if (mAuthHolder.getToken() == null || mAuthHolder.getUsername() == null) {
            return Completable.complete();
        }
        // ignoreElement drops the response body, so the caller sees only completion or the mapped
        // error.
        return aoFirebaseApi.setPushMsgDeviceToken(mAuthHolder.getToken(), mAuthHolder.getUsername(), deviceToken, "A", "P")
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .ignoreElement();
    }
}
