/*
 * Sends a registration payment receipt to the server as a multipart form and reports only whether
 * the call succeeded. handleSPMailRegPayment builds the form body from the caller's arguments plus
 * the username and token held in the inherited AuthHolder, posts it through RegistrationApi, and
 * routes failures through the error handling inherited from BaseHttpRepository. Whether regUserId
 * is present decides which platform the request declares.
 */
package com.fenvonia.ao.clean_architecture.data.registration;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.RegistrationApi;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType;

import io.reactivex.Completable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegistrationRepositoryImpl extends BaseHttpRepository implements RegistrationRepository {

    private final RegistrationApi api;

    public RegistrationRepositoryImpl(final Context context,
                                      final AuthHolder authHolder,
                                      final ExceptionMapper exceptionMapper,
                                      final ApplicationLogoutExecutor applicationLogoutExecutor,
                                      final UserRemovedExecutor userRemovedExecutor,
                                      final RegistrationApi api) {
        super(context,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor
                );
        this.api = api;
    }

    @Override
    public Completable handleSPMailRegPayment(final String payReceipt, final String regProductCode, final String regUserId) {
        // The API call yields a single result; failures first pass through the inherited
        // handleSingleRequestHttpError, then ignoreElement drops the response body so subscribers
        // only see completion or an error.
        return api.handleSPMailRegPayment(createHandleSPMailRegPaymentObject(payReceipt, regProductCode, regUserId))
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .ignoreElement();
    }

    /**
     * Uses mAuthHolder and mContext inherited from BaseHttpRepository, so the form always carries
     * the current username and token ahead of the receipt and product code.
     */
    private RequestBody createHandleSPMailRegPaymentObject(final String payReceipt, final String regProductCode, final String regUserId){
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("AuthToken", mAuthHolder.getToken())
                .addFormDataPart("PayReceipt", payReceipt)
                .addFormDataPart("RegProductCode", regProductCode);
        // A non-null regUserId marks the request as KINDLE and sends that id; otherwise the app's
        // package name is sent with ANDROID. Exactly one PlatformInd part is added on either path.
        if(regUserId != null) {
            requestBuilder.addFormDataPart("RegUserId", regUserId)
                    .addFormDataPart("PlatformInd", PlatformIndType.KINDLE.toString());
        }else {
            requestBuilder.addFormDataPart("PackageName", mContext.getPackageName())
                    .addFormDataPart("PlatformInd", PlatformIndType.ANDROID.toString());
        }
        return requestBuilder.build();
    }
}
