/*
 * Serves user-account requests as RxJava Completable and Single values over UserApi. Each method
 * sends the token and username from the auth holder, turns the response into a domain or
 * presentation object with UserEntityMapper, and passes failures to the base-class HTTP error
 * handlers. Several calls also change local state on success: getUserInfo writes preferences,
 * applies the info through UserHandler, adjusts notification channels and emits a UserInfoEvent;
 * getUserEmailSignature stores the signature HTML; sign-out and signature storage publish through
 * PubnubManager. changePassword finishes by calling signOutElsewhere. Requests and side effects
 * run only when the returned value is subscribed.
 */
package com.fenvonia.ao.clean_architecture.data.user;

import com.fenvonia.ao.io.models.user.UserInfo;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.UserApi;
import com.fenvonia.ao.clean_architecture.data.user.entity.UserEntityMapper;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivity;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockList;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.StorageUsage;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.UserUsage;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;
import com.fenvonia.ao.io.handlers.UserHandler;
import com.fenvonia.ao.io.models.ResultSuccess;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.NotificationPrefs;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.io.rest.HttpStatusCodes;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import okhttp3.MultipartBody;

import retrofit2.HttpException;

public class UserRepositoryImpl extends BaseHttpRepository implements UserRepository {

    private final AuthHolder authHolder;

    private final UserApi api;
    private final UserEntityMapper userEntityMapper;
    private final ResourceManager resourceManager;
    /**
     * Gets one UserInfoEvent after each user-info response that was applied without throwing.
     */
    private final PublishSubject<UserInfoEvent> userInfoEventPublishSubject;
    /**
     * Used only to adjust notification channels on API 26 (Build.VERSION_CODES.O) and later.
     */
    private final AONotificationManager notificationManager;
    private final UserController userController;

    /**
     * Forwards the shared dependencies to BaseHttpRepository; authHolder is also kept in this
     * class's own field, which changePin and signOutElsewhere read.
     */
    public UserRepositoryImpl(Context context,
                              AuthHolder authHolder,
                              ExceptionMapper exceptionMapper,
                              ApplicationLogoutExecutor applicationLogoutExecutor,
                              UserRemovedExecutor userRemovedExecutor,
                              UserApi api,
                              UserEntityMapper userEntityMapper,
                              ResourceManager resourceManager,
                              PublishSubject<UserInfoEvent> userInfoEventPublishSubject,
                              AONotificationManager notificationManager,
                              UserController userController) {
        super(
                context,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor);

        this.authHolder = authHolder;
        this.api = api;
        this.userEntityMapper = userEntityMapper;
        this.resourceManager = resourceManager;
        this.userInfoEventPublishSubject = userInfoEventPublishSubject;
        this.notificationManager = notificationManager;
        this.userController = userController;
    }

    @Override
    public Completable changePin(String oldPin, String newPin) {

        return api.changePin(authHolder.getToken(), authHolder.getUsername(), oldPin, newPin, newPin)
                .onErrorResumeNext(this::handleCompletableRequestHttpError);
    }

    @Override
    public Completable signOutElsewhere(LogoutType logoutType, LogoutReason logoutReason) {

        // The enums are sent by name, so LogoutType.S goes out as "S". The logout event is
        // published only after the request completes, and because onErrorResumeNext comes after
        // doOnComplete, an exception thrown while publishing reaches the same error handler as an
        // HTTP failure.
        return api.signOutElsewhere(authHolder.getToken(), authHolder.getUsername(), logoutType.name(), logoutReason.name())
                .doOnComplete(() -> PubnubManager.sendLogoutEvent(
                        System.currentTimeMillis(),
                        PrefsUtils.getSystemUserName(),
                        PrefsUtils.getUserPersonalName()))
                .onErrorResumeNext(this::handleCompletableRequestHttpError);
    }

    /**
     * Maps with the resource manager so entries without a description get a localized fallback;
     * onErrorResumeNext is last, so mapping errors reach the handler just as request errors do.
     */
    @Override
    public Single<AccountActivity> getUserActivity(long afterTimestamp) {

        // afterTimestamp is sent as a decimal string.
        return api.getUserActivity(mAuthHolder.getToken(), mAuthHolder.getUsername(), String.valueOf(afterTimestamp), "A")
                .map(apiAccountActivity -> userEntityMapper.transform(apiAccountActivity, resourceManager))
                .onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Single<BlockList> getUserBlockList() {

        // A mapping failure, such as a null block list in the response, reaches the same error
        // handler as a failed request.
        return api.getUserBlockList(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .map(userEntityMapper::transform)
                .onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Single<StorageUsage> getStorageUsage() {

        // Sent as a field map: the username goes into both UserName and User, and Type is the
        // fixed string "4".
        Map<String, String> fields = new HashMap<>();

        fields.put("AuthToken", mAuthHolder.getToken());
        fields.put("UserName", mAuthHolder.getUsername());
        fields.put("Type", "4");
        fields.put("User", mAuthHolder.getUsername());

        // The mapper reads only the first list element. An empty list makes List.get throw
        // IndexOutOfBoundsException, which is not the NoSuchElementException case below and so
        // goes to the generic handler.
        return api.getStorageUsage(fields)
                .map(userEntityMapper::transform)
                .onErrorResumeNext(throwable ->
                {
                    // A NoSuchElementException yields an empty usage object instead of an error.
                    if (throwable instanceof NoSuchElementException) {
                        // All eight fields are null, so callers get a usage object that carries no
                        // values.
                        return Single.just(new StorageUsage(null, null, null, null, null, null, null, null));
                    }

                    return handleSingleRequestHttpError(throwable);
                });
    }

    @Override
    public Completable getUserInfo(String infoUserName) {

        Map<String, String> data = new HashMap<>();
        data.put("UserName", mAuthHolder.getUsername());
        data.put("AuthToken", mAuthHolder.getToken());

        // With no infoUserName the InfoUserName field is left out entirely rather than sent
        // empty.
        if (infoUserName != null) {
            data.put("InfoUserName", infoUserName);
        }

        // Only request failures go through handleSingleRequestHttpError; it sits before
        // flatMapCompletable, so an exception thrown while applying the info below ends the
        // Completable with that raw exception instead.
        return api.getUserInfo(data)
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .flatMapCompletable(userInfo -> Completable.fromAction(() -> {
                    // The info counts as the logged-in user's only when its userName equals the
                    // auth username exactly; a null userName gives false.
                    userInfo.setLoggedInUser(mAuthHolder.getUsername().equals(userInfo.userName));

                    // Apply user settings only if it is logged in user.
                    if (userInfo.isLoggedInUser()) {
                        applyLoggedInUserSettings(userInfo);
                    }

                    // Runs for every fetched user, logged-in or not; for the logged-in user it
                    // follows the preference writes above.
                    new UserHandler(mContext, mContext.getContentResolver()).parseAndApply(userInfo);

                    // Notification channels exist from API 26; the adjustment is also skipped
                    // while userController holds no user info.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && userController.getUserInfo() != null) {
                        notificationManager.adjustedNotificationChannels(userController);
                    }

                    // Emitted last, so it fires only after every step above finished without
                    // throwing.
                    userInfoEventPublishSubject.onNext(new UserInfoEvent());
                }));
    }

    @Override
    public Single<ResultSuccess> storeUserEmailSignature(String applySignatureFlag) {

        // The result is passed on unchanged once PubnubManager has been told of the change; a
        // failure in that call, like a failed request, goes to the error handler.
        return api.storeUserEmailSignature(mAuthHolder.getToken(), mAuthHolder.getUsername(), applySignatureFlag)
                .flatMap(result ->
                {
                    PubnubManager.updateEmailSignature(
                            PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserPersonalName(),
                            PrefsUtils.getUserPersonalName());

                    return Single.just(result);
                })
                .onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Completable getUserEmailSignature() {

        // Only the signature HTML is saved to preferences; the apply flag in the mapped
        // EmailSignature is not stored here.
        return api.getUserEmailSignature(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .map(userEntityMapper::transform)
                .flatMapCompletable(emailSignature -> {
                    PrefsUtils.setSignatureHtml(emailSignature.getSignatureHtml());
                    return Completable.complete();
                })
                .onErrorResumeNext(this::handleCompletableRequestHttpError);
    }

    @Override
    public Completable changePassword(String currentPassword, String newPassword1, String newPassword2, String editUserName) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("AuthToken", mAuthHolder.getToken())
                .addFormDataPart("NewUserPwd1", newPassword1)
                .addFormDataPart("NewUserPwd2", newPassword2)
                .addFormDataPart("SendEmailOnResetFlag", "Y");

        // OldUserPwd and EditUserName are added only when non-empty, as TextUtils.isEmpty is true
        // for both null and "". For example, a call with no current password sends no OldUserPwd
        // part at all.
        if (!TextUtils.isEmpty(currentPassword))
            multipartBodyBuilder.addFormDataPart("OldUserPwd", currentPassword);

        if (!TextUtils.isEmpty(editUserName))
            multipartBodyBuilder.addFormDataPart("EditUserName", editUserName);

        MultipartBody multipartBody = multipartBodyBuilder.build();

        // After the change succeeds, sessions elsewhere are ended with LogoutType.S and
        // LogoutReason.PW; the returned Completable completes only when that sign-out completes.
        return api.changePassword(multipartBody)
                .flatMapCompletable(o -> signOutElsewhere(LogoutType.S, LogoutReason.PW))
                .onErrorResumeNext(throwable ->
                {
                    if (throwable instanceof HttpException) {
                        HttpException httpException = ((HttpException) throwable);
                        // HTTP 422 gets the change-password exception from the mapper; any other
                        // status, and any non-HTTP error, goes to the generic handler. This
                        // handler follows flatMapCompletable, so it also sees errors coming out of
                        // signOutElsewhere.
                        if (httpException.code() == HttpStatusCodes.STATUS_CODE_UNPROCESSABLE_ENTITY)
                            return Completable.error(mExceptionMapper.transformChangePasswordException(httpException));
                    }
                    return handleCompletableRequestHttpError(throwable);
                });
    }

    @Override
    public Single<UserUsage> getUserUsage() {

        return api.getUserUsage(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .map(userEntityMapper::transform)
                .onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    /** Stores the settings the logged-in user's own info carries; both user-info requests use it. */
    public static void applyLoggedInUserSettings(UserInfo userInfo) {
        // emailFwdCtrlSettings is read four times below, so it must not be null; appSettings feeds
        // both the notification and the general preference stores.
        PrefsUtils.setUserPersonalName(userInfo.personalName);
        NotificationPrefs.setNotificationSettings(userInfo.appSettings);
        PreferencePrefs.setPreferenceSettings(userInfo.appSettings);
        PrefsUtils.setShowNonTrustFwdCtrl(userInfo.emailFwdCtrlSettings.showNonTrustFwdCtrl);
        PrefsUtils.setDefNonTrustFwdInd(userInfo.emailFwdCtrlSettings.defNonTrustFwdInd);
        PrefsUtils.setShowTrustFwdCtrl(userInfo.emailFwdCtrlSettings.showTrustFwdCtrl);
        PrefsUtils.setDefTrustFwdInd(userInfo.emailFwdCtrlSettings.defTrustFwdInd);
        PrefsUtils.setAccountActive(userInfo.accountActiveFlag);
        PrefsUtils.setAppTutorialUrl(userInfo.appTutorialUrl);
        PrefsUtils.setSignatureHtml(userInfo.emailSignatureHtml);
        PrefsUtils.setEnableSignatureHtml(userInfo.enableEmailSignatureFlag);
        // Set to "Y" on every call, whatever the user info holds.
        PrefsUtils.setInviteCaptureMobile("Y");
        PrefsUtils.setInclMyAreaNotifyAllRecentFlag(userInfo.inclMyAreaNotifyAllRecentFlag);
        PrefsUtils.setShowPresenceFlag(userInfo.showPresenceFlag);
        PrefsUtils.setShowPresenceIndicatorFlag(userInfo.showPresenceIndicatorFlag);
        PrefsUtils.setRegistrationLevelCode(userInfo.spmailRegLevelCode);
        PrefsUtils.setRegistrationSkipCreditCardCheckFlag(userInfo.spmailSkipCreditCardCheckFlag);
        PrefsUtils.setRegistrationExpiryTimeUTC(userInfo.spmailRegExpiryTimeUTC);
    }
}
