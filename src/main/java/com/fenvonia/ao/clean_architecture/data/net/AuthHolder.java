/*
 * Keeps the session's auth token, user name and encrypted PIN through PrefsUtils, and runs the
 * token-renewal and PIN-verification calls against AuthApi, storing each returned login JSON and
 * token. renewTokenAfter401 blocks its caller. When the server asks for a PIN and the caller
 * cannot resend the stored one, it emits a request on pinCodeActionSubject and waits on a
 * CountDownLatch. That latch is counted down by verifyPinCodeOnServer or verifyPinCodeLocally when
 * called with releaseLatch true, or by an abort event. An abort also sets isAborted, so the woken
 * renewal ends in error instead of success.
 */
package com.fenvonia.ao.clean_architecture.data.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.fenvonia.ao.clean_architecture.data.auth.entities.ApiUserLogin;
import com.fenvonia.ao.clean_architecture.data.auth.entities.LocalPinCodeValidationException;
import com.fenvonia.ao.clean_architecture.data.net.api.AuthApi;
import com.fenvonia.ao.clean_architecture.data.net.entity.AbortRenewEvent;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;
import com.fenvonia.ao.utils.AESCrypter;
import com.fenvonia.ao.utils.ConfigSettingsUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.CountDownLatch;

public class AuthHolder {

    private final AuthApi authApi;
    private final Context context;
    private final PublishSubject<PinCodeAction> pinCodeActionSubject;
    private final Observable<AbortRenewEvent> abortRenewEventObservable;

    /**
     * Shared between the thread waiting in renewTokenAfter401 and the threads that release it.
     * Volatile so a latch published on one thread is seen by the others.
     */
    private volatile CountDownLatch countDownLatch;
    /**
     * Set only by the abort subscription, and reset to false at the end of each renewTokenAfter401
     * pass.
     */
    private volatile boolean isAborted;

    public AuthHolder(Context context, AuthApi authApi, PublishSubject<PinCodeAction> pinCodeActionSubject, Observable<AbortRenewEvent> abortRenewEventObservable) {
        this.context = context;
        this.authApi = authApi;
        this.pinCodeActionSubject = pinCodeActionSubject;
        this.abortRenewEventObservable = abortRenewEventObservable;

        // The flag is set before the latch is released, so the renewal thread, once woken, already
        // sees isAborted as true and returns an error.
        abortRenewEventObservable.subscribe( s-> {
            isAborted = true;
            releaseCountDownLatch();
        });
    }

    public String getToken(){
        return PrefsUtils.getUserAuthToken();
    }

    public String getUsername(){
        return  PrefsUtils.getSystemUserName();
    }

    public String getRelationshipId(){
        return  PrefsUtils.getPickedRelationshipId();
    }


    @SuppressLint("HardwareIds")
    public String getDeviceIdentifier() {
        String androidDeviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String androidDeviceSysId;
        // Build.SERIAL is used unless it reports "unknown", in which case the ANDROID_ID read
        // above is returned instead.
        if(!Build.SERIAL.equals("unknown")) {
            androidDeviceSysId = Build.SERIAL;
        }else {
            androidDeviceSysId = androidDeviceId;
        }
        return androidDeviceSysId;
    }

    public void setAuthData(UserLoginEvent authData) {
        PrefsUtils.setUserAuthToken(authData.getAuthToken());
        PrefsUtils.setSystemUserName(authData.getSystemUserName());

        PrefsUtils.setPubnubPublishKey(authData.getPNPublishKey());
        PrefsUtils.setPubnubSubscribeKey(authData.getPNSubscribeKey());
        PrefsUtils.setPubnubCipherKey(authData.getCipherKey());
        // The PAM value and its auth key are written only when PAM is non-null; otherwise any
        // previously stored values are left as they are.
        if(authData.getPubNubPAM()!=null) {
            PrefsUtils.setPubNubPAM(authData.getPubNubPAM());
            PrefsUtils.setPubNubAuthKey(authData.getPubNubAuthKey());
        }

        ConfigSettingsUtils.setupConfigSettings(context,authData.getConfSettingsList());
    }

    public boolean isPinRequired(){
        return PrefsUtils.getAppRequirePin();
    }

    public String getPinCode(){
        String pinCode = PrefsUtils.getAppPinCode();
        // The PIN is kept AES-encrypted in prefs; null means no PIN has been stored.
        return pinCode != null  ? AESCrypter.decrypt(pinCode) : null;
    }

    public void setPinCode(String pinCode){
        PrefsUtils.setAppPinCode(AESCrypter.encrypt(pinCode));
    }

    /**
     * Returns true on success: Completable.blockingGet yields null on completion and the Throwable
     * on error, so any failure in renewal, PIN verification or abort gives false.
     */
    public boolean renewTokenAfter401(boolean requirePinCodeRenewToken) {
        Log.e("XXXXXX", "renewTokenAfter401");
        return authApi.renewUserLogin(getToken(), getUsername(), "N", "A")
                .flatMapCompletable(userLoginJsonObjectResponse -> {
                    PrefsUtils.setUserLoginJson(new ObjectMapper().writeValueAsString(userLoginJsonObjectResponse));
                    // The renewed token is stored before the PIN step, because processPinForLogin
                    // below reads it back through getToken().
                    if(userLoginJsonObjectResponse.reqPinFlag != null && userLoginJsonObjectResponse.reqPinFlag.equals("Y")){
                        PrefsUtils.setUserAuthToken(userLoginJsonObjectResponse.authToken);
                        if(requirePinCodeRenewToken) {
                            // With requirePinCodeRenewToken true the stored PIN is sent
                            // synchronously; a failure thrown by blockingGet errors the
                            // Completable, so the method returns false.
                            ApiUserLogin apiUserLogin = authApi.processPinForLogin(
                                    getToken(),
                                    getUsername(),
                                    getPinCode(),
                                    "N").blockingGet();
                            PrefsUtils.setUserAuthToken(apiUserLogin.authToken);
                            PrefsUtils.setUserLoginJson(new ObjectMapper().writeValueAsString(apiUserLogin));
                        }else{
                            // The latch is published before the request is emitted, so a release
                            // triggered by handling that request already finds it.
                            CountDownLatch latch = new CountDownLatch(1);
                            countDownLatch = latch;
                            pinCodeActionSubject.onNext(PinCodeAction.PinCodeRequestAfter401.ACTION);
                            latch.await();
                        }
                    }else{
                        PrefsUtils.setUserAuthToken(userLoginJsonObjectResponse.authToken);
                    }

                    // isAborted is reset on both branches, so an abort fails only the renewal that
                    // observes it.
                    if(!isAborted) {
                        isAborted = false;
                        return Completable.complete();
                    }else{
                        isAborted = false;
                        return Completable.error(()->new RuntimeException());
                    }
                })
                .doOnEvent(e->{
                    // doOnEvent passes a non-null Throwable only on error; any latch still
                    // registered is counted down so no other thread stays blocked on it.
                    if(e!=null) {
                        releaseCountDownLatch();
                    }
                })
                .blockingGet()==null;
    }



    /**
     * Stores the returned login JSON and token; with releaseLatch true it also wakes a
     * renewTokenAfter401 call waiting for the PIN.
     */
    public Single<ApiUserLogin> verifyPinCodeOnServer(String pinCodeString, boolean releaseLatch, String returnKeysFlag){
        return authApi.processPinForLogin(getToken(), getUsername(),pinCodeString, returnKeysFlag)
                .map(userLoginJsonObjectResponse ->  {
                    PrefsUtils.setUserLoginJson(new ObjectMapper().writeValueAsString(userLoginJsonObjectResponse));
                    return userLoginJsonObjectResponse;
                }).doOnSuccess(apiLoginResult -> {
                    PrefsUtils.setUserAuthToken(apiLoginResult.authToken);
                    if(releaseLatch) releaseCountDownLatch();
                });
    }

    /**
     * Same renewal call as renewTokenAfter401 but with the caller's flag and no PIN handling; the
     * new token is stored on success.
     */
    public Single<ApiUserLogin> renewTokenOnDirectFlow(String alwaysDoSecurityFlag) {
        return authApi.renewUserLogin(getToken(), getUsername(), alwaysDoSecurityFlag, "A")
                .map(userLoginJsonObjectResponse -> {
                    PrefsUtils.setUserLoginJson(new ObjectMapper().writeValueAsString(userLoginJsonObjectResponse));
                    return userLoginJsonObjectResponse;
                })
                .doOnSuccess(apiUserLogin -> PrefsUtils.setUserAuthToken(apiUserLogin.authToken));
    }

    /**
     * Offline check against the decrypted stored PIN. A missing PIN throws with false and a
     * mismatch with true, a flag that ExceptionMapper.transformLocalPinValidationException maps to
     * different messages. On a match the result is built from the stored token and user name, with
     * reqPinFlag "Y".
     */
    public Single<ApiUserLogin> verifyPinCodeLocally(String pinCodeString, boolean releaseLatch) {
        return Single.fromCallable(()->{
            //1. can get pin code from local
            if(getPinCode()==null){
                throw new LocalPinCodeValidationException(false);
            }

            //2. is pin code correct ?
            if(!getPinCode().equals(pinCodeString)){
                throw new LocalPinCodeValidationException(true);
            }

            //3. build login result from local data
            ApiUserLogin apiUserLogin = new ApiUserLogin();
            apiUserLogin.authToken = getToken();
            apiUserLogin.systemUsername = getUsername();
            apiUserLogin.reqPinFlag = "Y";
            return apiUserLogin;
        }).doOnSuccess(apiLoginResult -> {
            if(releaseLatch) releaseCountDownLatch();
        });
    }

    /**
     * Nulling the field after countDown makes repeated release calls no-ops until a new latch is
     * set.
     */
    private void releaseCountDownLatch() {
        if(countDownLatch !=null) {
            countDownLatch.countDown();
            countDownLatch = null;
        }
    }

    public boolean isPinCodeOfflineValidated() {
        return PrefsUtils.getPinOfflineValidated();
    }

    public void setPinCodeOfflineValidated(boolean value) {
        PrefsUtils.setPinOfflineValidated(value);
    }
}
