/*
 * Runs the sign-up flow against SignUpApi, with SignUpMapper turning each response into the value
 * the domain layer gets and the inherited handleSingleRequestHttpError taking over failures. The
 * pre-checks for username, email, phone and promo code each call one endpoint. Security-code
 * verification picks an email or phone endpoint by testing the input against Android's email
 * pattern. Completion builds a multipart form and sends HTTP 422 errors through the exception
 * mapper's add-new-user transform. The phone check also derives a region code from the calling
 * code with libphonenumber.
 */
package com.fenvonia.ao.clean_architecture.data.sign_up;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.SignUpApi;
import com.fenvonia.ao.clean_architecture.data.sign_up.entities.SignUpMapper;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;
import com.fenvonia.ao.io.rest.HttpStatusCodes;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

public class SignUpRepositoryImpl extends BaseHttpRepository implements SignUpRepository {

    // App id sent to the sign-up init calls
    private static final String INIT_AUTH_CODE_ID = "YOUR_SIGN_UP_APP_ID";

    private final SignUpApi signUpApi;
    private final SignUpMapper mapper;

    public SignUpRepositoryImpl(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor logoutExecutor, UserRemovedExecutor userRemovedExecutor, SignUpApi signUpApi, SignUpMapper mapper) {
        super(context, authHolder, exceptionMapper, logoutExecutor, userRemovedExecutor);
        this.signUpApi = signUpApi;
        this.mapper = mapper;
    }


    @Override
    public Single<Boolean> isUserNameAllowed(String username) {
        // The error handler sits after map, so it also gets any exception the mapper throws, such
        // as a missing NameAllowed flag. The result is true only when the flag is exactly "Y".
        return signUpApi.isSPMailUserNameAllowed(username)
                .map(mapper::transformUserNameAllowed)
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e));
    }

    @Override
    public Single<Boolean> isEmailForNewUser(String email) {
        // The email goes to the init endpoint together with INIT_AUTH_CODE_ID. The result is true
        // only when NewUserFlag is "Y".
        return signUpApi.initSPMailUserSignUp(email, INIT_AUTH_CODE_ID)
                .map(mapper::transformEmailForNewUser)
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e));
    }

    @Override
    public Single<String> isPhoneForNewUser(String countryCode, String phoneNumber) {
        // Sends both the numeric calling code and the region code derived from it. The result is
        // the returned SignUpId, or "N" when the response has none.
        return signUpApi.initSPMailUserSignUpPhone(countryCode, getCountryCodeAlpha(countryCode), phoneNumber, INIT_AUTH_CODE_ID)
                .map(mapper::transformPhoneForNewUser)
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e));
    }

    /**
     * Strips one leading "+" and parses the rest as an int, then asks libphonenumber for the
     * region. For example, "+44" becomes 44, which gives "GB". Non-numeric or empty input such as
     * "+" makes parseInt throw, and the method returns "Invalid Code" instead of failing. A null
     * argument throws at startsWith.
     */
    public String getCountryCodeAlpha(String mobileCountryCode) {
        String countryCallingCode = mobileCountryCode.startsWith("+") ? mobileCountryCode.substring(1) : mobileCountryCode;
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            int countryCode = Integer.parseInt(countryCallingCode);
            String regionCode = phoneNumberUtil.getRegionCodeForCountryCode(countryCode);
            return regionCode != null ? regionCode : "Unknown";
        } catch (NumberFormatException e) {
            return "Invalid Code";
        }
    }

    @Override
    public Single<Boolean> isPromoCodeValid(String promoCode) {
        // The result is true only when CodeValidFlag is "Y". Other values, and mapping failures,
        // go to the error path.
        return signUpApi.isPromoCodeValid(promoCode)
                .map(mapper::transformPromoCode)
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e));
    }

    @Override
    public Single<SignUpSecurityCode> verifyMailSignUpSecurityCode(String emailOrPhone, String code) {
        // The trimmed copy is used only for the pattern test. The untrimmed argument is what gets
        // sent.
        String userInput = emailOrPhone.trim();

        if (userInput.matches(android.util.Patterns.EMAIL_ADDRESS.pattern())) {
            // It's an email address
            return signUpApi.processSPMailSignUpSecurityCode(emailOrPhone, code)
                    .map(mapper::transformVerificationOfSignUpSecurityCode)
                    .onErrorResumeNext(e -> handleSingleRequestHttpError(e));
        }  else {
            // Otherwise it's treated as a phone number
            return signUpApi.processSPMailSignUpSecurityCodePhone(emailOrPhone, code)
                    .map(mapper::transformVerificationOfSignUpSecurityCode)
                    .onErrorResumeNext(e -> handleSingleRequestHttpError(e));
        }
    }

    @Override
    public Single<String> completeMailUserSignUp(String newUserName, String personalName, String signUpId, String mobileNumber, String mobileCountryCode, String signUpAuthCode, String promoCode, String password, String dataCountry, String fwdToRecPersEmailFlag, String promoCodeAlt) {
        // The form is built eagerly, when this method is called, before anyone subscribes. A
        // successful response yields the TeleportLink string.
        return signUpApi.completeSPMailUserSignUp(createSPMailUserSignUpObject(newUserName, personalName, signUpId, mobileNumber, mobileCountryCode, signUpAuthCode, promoCode, password, dataCountry, fwdToRecPersEmailFlag, promoCodeAlt))
                .map(mapper::transformTeleportLink)
                .onErrorResumeNext(e -> {
                    if (e instanceof HttpException) {
                        // Only a Retrofit HttpException with status 422 gets the add-new-user
                        // mapping. Every other HTTP status and non-HTTP error falls through to the
                        // shared handler.
                        if (((HttpException) e).code() == HttpStatusCodes.STATUS_CODE_UNPROCESSABLE_ENTITY) {
                            return Single.error(mExceptionMapper.transformAddNewUserException((HttpException) e));
                        }
                    }
                    return handleSingleRequestHttpError(e);
                });
    }

    /**
     * NewUserName and SignUpAuthCode are always added. Every other optional part is skipped when
     * it is null or empty, since TextUtils.isEmpty treats both alike.
     */
    private RequestBody createSPMailUserSignUpObject(String newUserName, String personalName, String signUpId, String mobileNumber, String mobileCountryCode, String signUpAuthCode, String promoCode, String password, String dataCountry, String fwdToRecPersEmailFlag, String promoCodeAlt) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("NewUserName", newUserName)
                .addFormDataPart("SignUpAuthCode", signUpAuthCode);

        if (!TextUtils.isEmpty(signUpId)) {
            // A signUpId that fully matches the email pattern is sent as EmailAddress with type
            // "M". Any other non-empty value is sent as SignUpId.
            if (signUpId.trim().matches(android.util.Patterns.EMAIL_ADDRESS.pattern())) {
                // It's an email address
                builder.addFormDataPart("EmailAddress", signUpId);
                builder.addFormDataPart("EmailAddressType", "M");
            } else {
                // Otherwise it's sent as a sign-up id
                builder.addFormDataPart("SignUpId", signUpId);
            }
        }

        if (!TextUtils.isEmpty(mobileNumber)) {
            // MobileCountryCode is sent only alongside a non-empty mobile number.
            builder.addFormDataPart("MobileCountryCode", mobileCountryCode);
            builder.addFormDataPart("MobileNumber", mobileNumber);
        }

        if (!TextUtils.isEmpty(personalName)) {
            builder.addFormDataPart("PersonalName", personalName);
        }

        if (!TextUtils.isEmpty(promoCode)) {
            builder.addFormDataPart("PromoCode", promoCode);
        }

        // When both promoCode and promoCodeAlt are non-empty, the form carries two "PromoCode"
        // parts.
        if (!TextUtils.isEmpty(promoCodeAlt)) {
            builder.addFormDataPart("PromoCode", promoCodeAlt);
        }

        if (!TextUtils.isEmpty(password)) {
            builder.addFormDataPart("Password", password);
        }

        // Only exactly "N" sends "N". Null and any other value send "Y".
        if("N".equals(fwdToRecPersEmailFlag)){
            builder.addFormDataPart("FwdToRecPersEmailFlag", "N");
        } else {
            builder.addFormDataPart("FwdToRecPersEmailFlag", "Y");
        }

        // dataCountry must be non-null because equals is called on it. The match is exact and
        // case-sensitive: "United States" gives US, "European Union (Germany)" gives DE, and
        // anything else gives GB.
        if (dataCountry.equals("United States")) {
            builder.addFormDataPart("DataCountryCode", "US");
        } else if (dataCountry.equals("European Union (Germany)")) {
            builder.addFormDataPart("DataCountryCode", "DE");
        } else {
            builder.addFormDataPart("DataCountryCode", "GB");
        }


        return builder.build();
    }
}
