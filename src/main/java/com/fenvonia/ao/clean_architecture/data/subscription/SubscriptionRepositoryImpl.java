/*
 * Runs subscription calls over SubscriptionApi using credentials from the inherited auth holder.
 * Purchase and cancel both post to the same change endpoint. Their multipart form fields depend on
 * which arguments are null, and both discard the response body, completing once the call succeeds.
 * Fetching options maps the response, then stores the current level code and platform in
 * PrefsUtils before emitting it. Failures of the network call go to the inherited
 * handleSingleRequestHttpError. Errors from the later mapping steps pass through unchanged.
 */
package com.fenvonia.ao.clean_architecture.data.subscription;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.SubscriptionApi;
import com.fenvonia.ao.clean_architecture.data.subscription.entities.SubscriptionMapper;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.AvailableSubscriptionOptions;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SubscriptionRepositoryImpl extends BaseHttpRepository implements SubscriptionRepository {

    private final SubscriptionApi api;
    private final SubscriptionMapper mapper;

    public SubscriptionRepositoryImpl(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor logoutExecutor, UserRemovedExecutor userRemovedExecutor, SubscriptionApi api, SubscriptionMapper mapper) {
        super(context, authHolder, exceptionMapper, logoutExecutor, userRemovedExecutor);
        this.api = api;
        this.mapper = mapper;
    }

    @Override
    public Completable subscriptionChange(String receipt, String subLevelCode, String subUserId) {
        // A purchase passes a null platform, so the builder takes the receipt branch.
        return api.subscriptionChange(createSubscriptionChangeObject(receipt, subLevelCode, subUserId, null))
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e))
                .toCompletable();
    }

    @Override
    public Completable cancelSubscription(String platform) {
        // A cancel passes a null receipt, which selects the SubActionInd "C" branch carrying the
        // given platform.
        return api.subscriptionChange(createSubscriptionChangeObject(null, null, null, platform))
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e))
                .toCompletable();
    }

    /**
     * UserName and AuthToken are read from mAuthHolder when the form is built, which happens when
     * the public method is called, not on subscribe.
     */
    private RequestBody createSubscriptionChangeObject(String receipt, String subLevelCode, String subUserId, String platformInd) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("AuthToken", mAuthHolder.getToken());

        if (receipt != null) {
            builder.addFormDataPart("SubReceipt", receipt);
            // A subUserId takes priority and marks the receipt as Kindle, ignoring subLevelCode. A
            // receipt with only subLevelCode is sent as Android with the app's package name. A
            // receipt with neither sends no PlatformInd at all.
            if (subUserId != null) {
                builder.addFormDataPart("SubUserId", subUserId).addFormDataPart("PlatformInd", PlatformIndType.KINDLE.toString());
            } else if (subLevelCode != null) {
                builder.addFormDataPart("PackageName", mContext.getPackageName()).addFormDataPart("SubLevelCode", subLevelCode).addFormDataPart("PlatformInd", PlatformIndType.ANDROID.toString());
            }
        } else {
            builder.addFormDataPart("SubActionInd", "C").addFormDataPart("PlatformInd", platformInd);
        }
        return builder.build();
    }


    @Override
    public Single<AvailableSubscriptionOptions> getAvailableSubscriptionOptions() {
        // Token and username are read at call time. The error handler comes before map, so
        // failures in mapping or in the preference writes reach subscribers unhandled.
        return api.getAvailableSubscriptionOptions(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e))
                .map(mapper::transform)
                .flatMap(e -> {
                    // Both preferences are written before the value reaches subscribers. A null
                    // current subscription or platform throws here and becomes the Single's error.
                    PrefsUtils.setSubscriptionLevelCode(e.getCurrentSubscription().getSubLevelCode());
                    PrefsUtils.setSubscriptionPlatformInd(e.getCurrentSubscription().getPlatformInd().toString());
                    return Single.just(e);
                });
    }
}
