/*
 * Retrofit interface for sign-up: two GETs check a promo code and a user name, then a sign-up is
 * started by email or phone, confirmed with a security code and completed with a caller-built
 * body. The start and confirm steps each have an email and a phone variant that post to the same
 * endpoint with different fields.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.sign_up.entities.ApiCheckPromoCode;
import com.fenvonia.ao.clean_architecture.data.sign_up.entities.ApiInitMailUserSignUp;
import com.fenvonia.ao.clean_architecture.data.sign_up.entities.ApiSignUpSecurityCode;
import com.fenvonia.ao.clean_architecture.data.sign_up.entities.ApiUserNameAllowed;
import com.fenvonia.ao.clean_architecture.data.sign_up.entities.ApiUserSignUp;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SignUpApi {

    /**
     * These two checks send no auth token, only the value being checked.
     */
    @GET("isSPMailPromoCodeValid.php")
    Single<ApiCheckPromoCode> isPromoCodeValid(@Query("PromoCode") String code);


    @GET("isSPMailUserNameAllowed.php")
    Single<ApiUserNameAllowed> isSPMailUserNameAllowed(@Query("SPMailUserName") String userName);


    /**
     * Starts an email sign-up with the address and the app identification key.
     */
    @FormUrlEncoded
    @POST("initSPMailUserSignUp.php")
    Single<ApiInitMailUserSignUp> initSPMailUserSignUp(
            @Field("EmailAddress") String emailAddress,
            @Field("AppIdentKey") String appIdentKey
    );

    /**
     * Same endpoint as the email variant; the phone number is split into numeric country code,
     * alphabetic country code and number.
     */
    @FormUrlEncoded
    @POST("initSPMailUserSignUp.php")
    Single<ApiInitMailUserSignUp> initSPMailUserSignUpPhone(
            @Field("MobileCountryCode") String mobileCountryCode,
            @Field("MobileCountryCodeAlpha") String mobileCountryCodeAlpha,
            @Field("MobileNumber") String mobileNumber,
            @Field("AppIdentKey") String appIdentKey
    );


    @FormUrlEncoded
    @POST("processSPMailSignUpSecurityCode.php")
    Single<ApiSignUpSecurityCode> processSPMailSignUpSecurityCode(
            @Field("EmailAddress") String emailAddress,
            @Field("SecurityCode") String securityCode
    );

    /**
     * The phone path identifies the sign-up by SignUpId instead of the email address.
     */
    @FormUrlEncoded
    @POST("processSPMailSignUpSecurityCode.php")
    Single<ApiSignUpSecurityCode> processSPMailSignUpSecurityCodePhone(
            @Field("SignUpId") String signUpId,
            @Field("SecurityCode") String securityCode
    );


    /**
     * Completion takes its whole request as a body built by the caller.
     */
    @POST("completeSPMailUserSignUp.php")
    Single<ApiUserSignUp> completeSPMailUserSignUp(@Body RequestBody body);
}
