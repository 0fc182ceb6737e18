/*
 * Converts throwables from network calls into the app's DefaultException types, each carrying a
 * message meant for the user. transformHttpToDomain is the general entry point. It parses an HTTP
 * error body into ApiResultError with the injected ObjectMapper, then picks a subclass by status
 * code and then by fields in that body. Timeouts, already-mapped exceptions and any other
 * throwable get fixed messages. The other public methods serve single flows: a failed local PIN
 * check, and the field errors of sign-up and password change, which they key by enum. A body that
 * cannot be read or parsed falls back to a generic server message.
 */
package com.fenvonia.ao.clean_architecture.data.net;

import android.content.Context;
import android.text.TextUtils;

import com.fenvonia.ao.clean_architecture.data.auth.entities.LocalPinCodeValidationException;
import com.fenvonia.ao.clean_architecture.data.net.entity.ApiFieldError;
import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultError;
import com.fenvonia.ao.clean_architecture.data.net.entity.ApiVerifyCodeError;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AccountInactiveException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AddNewUserException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.ChangePasswordExeption;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UrlNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UserNotAuthorizedException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UserRemovedFromRelationException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.VerifyCodeException;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;
import com.fenvonia.ao.clean_architecture.presentation.change_password.entities.ChangePasswordVerifyField;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.AddNewUserVerifyField;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.rest.HttpStatusCodes;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

//TODO check all cases of error and description
public class ExceptionMapper {

    /**
     * Fixed user-facing texts used when the server gives no message of its own or the failure is
     * not an HTTP error.
     */
    private static final String CAN_NOT_ACCESS_SECURE_SERVER = "Cannot Access Secure Server";
    private static final String NO_INTERNET = "Network unavailable. Please check your connection.";
    private static final String SERVER_IS_UNAVAILABLE = "The server is unavailable. Please try again later or update the application.";
    private static final String SOMETHING_WENT_WRONG = "Something wrong with server. Please try later.";
    private static final String SERVER_PIN_CODE_VERIFICATION_ERROR = "The entered PIN is not valid";
    private static final String UNKNOWN_ERROR = "Unknown error";
    private static final String UNPROCESSED_OPERATION = "Operation cannot be processed";
    private static final String NO_SUCH_ELEMENT ="Server return wrong data. Please try later.";

    private final Context mContext;
    private final ObjectMapper mObjectMapper;

    public ExceptionMapper(Context context, ObjectMapper objectMapper) {
        mContext = context;
        mObjectMapper = objectMapper;
    }

    /**
     * A DefaultException is returned unchanged, so mapping an already mapped error twice is
     * harmless. Any throwable that is not an HttpException, a timeout or a DefaultException is
     * reported as NoInternetException, whatever its kind.
     */
    public DefaultException transformHttpToDomain(Throwable throwable) {
        try {
            if (throwable instanceof HttpException) {
                return transformHttpException((HttpException) throwable);
            } else if (throwable instanceof SocketTimeoutException) {
                return new DefaultException(CAN_NOT_ACCESS_SECURE_SERVER);
            } else if (throwable instanceof DefaultException){
                return (DefaultException) throwable;
            } else {
                return new NoInternetException(NO_INTERNET);
            }
        } catch (IOException e) {
            return new DefaultException(SOMETHING_WENT_WRONG);
        }
    }

    private DefaultException transformHttpException(HttpException httpException) throws IOException {
        // The body is parsed before the status is checked, so even a 404 whose body is not valid
        // JSON ends in the catch above as SOMETHING_WENT_WRONG.
        ApiResultError apiResultError = mObjectMapper.readValue(httpException.response().errorBody().string(), ApiResultError.class);

        String errorMsg = apiResultError.errorMsg != null ? apiResultError.errorMsg : UNKNOWN_ERROR;

        if (httpException.code() == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED){
            // The server's tokenExpiredReasonInd is converted to a logout reason id for the
            // caller.
            return new UserNotAuthorizedException(errorMsg, LogoutReason.getReasonID(apiResultError.tokenExpiredReasonInd));
        } else if (httpException.code() == HttpStatusCodes.STATUS_CODE_NOT_FOUND) {
            return new UrlNotFoundException(SERVER_IS_UNAVAILABLE);
        } else if (httpException.code() == HttpStatusCodes.STATUS_CODE_UNPROCESSABLE_ENTITY) { //FieldError
            // Result is the server message, or "Operation cannot be processed" when it is null,
            // followed by the first field error. For example, "Invalid data" with a first field
            // error of "Name required" becomes "Invalid data Name required".
            StringBuilder errorMsgNew =
                    new StringBuilder(apiResultError.errorMsg != null ? apiResultError.errorMsg : UNPROCESSED_OPERATION);
            // Removal from a relationship is checked before the field errors and returns the
            // relationship id parsed from the message.
            if(!TextUtils.isEmpty(apiResultError.errorMsg) && apiResultError.errorMsg.contains("is not in relationship")){
                return new UserRemovedFromRelationException(apiResultError.errorMsg,getRelationshipId(apiResultError.errorMsg));
            }
            if (apiResultError.fieldErrors != null && !apiResultError.fieldErrors.isEmpty()) {
                errorMsgNew.append(" ").append(apiResultError.fieldErrors.get(0).error);
            }
            return new DefaultException(errorMsgNew.toString());
        } else if(httpException.code() == HttpStatusCodes.STATUS_CODE_SERVER_ERROR) { //exact error
            if(!TextUtils.isEmpty(apiResultError.errorMsg) && apiResultError.errorMsg.contains("is not in relationship")){
                return new UserRemovedFromRelationException(apiResultError.errorMsg,getRelationshipId(apiResultError.errorMsg));
            }

            // askNewCodeFlag is only passed on by the verify-code branch and the "CF" branch
            // below.
            boolean askForNewVerifyCode = apiResultError.askNewCodeFlag != null && apiResultError.askNewCodeFlag.equals("Y");
            // The first matching branch wins: verifyCodeErrors, then reasonCode "CF", "RN", "US",
            // then remainPinTryCount, then errReasonCode "AI" or "SL". A remainPinTryCount of -1
            // is treated as not reported.
            if(apiResultError.verifyCodeErrors != null){
                //update phone and/or email of user
                return createVerifyCodeException(errorMsg, apiResultError.verifyCodeErrors, askForNewVerifyCode);
            }else if(apiResultError.reasonCode != null && apiResultError.reasonCode.equals("CF")) {
                //confirm old password to set new one:
                return new VerifyCodeException(errorMsg, askForNewVerifyCode, false); //Confirm password
            }else if(apiResultError.reasonCode != null && apiResultError.reasonCode.equals("RN")) {
                //recover password action flow
                return new VerifyCodeException(errorMsg,false, true); //Recover password
            }else if(apiResultError.reasonCode != null && apiResultError.reasonCode.equals("US")) {
                //accept user invitation deep link flow:
                return new VerifyCodeException(errorMsg, true); //User Invitation verify code
            }else if(apiResultError.remainPinTryCount != -1){
                //PIN verification failed, remaining tries reported:
                return new VerifyCodeException(errorMsg, apiResultError.remainPinTryCount);
            }else if(apiResultError.errReasonCode != null && apiResultError.errReasonCode.equals("AI")){
                //account inactive:
                return new AccountInactiveException(errorMsg);
            }else if(apiResultError.errReasonCode != null && apiResultError.errReasonCode.equals("SL")){
                //Subscription limit
                return new SubscriptionLimitException(errorMsg);
            }else{
                return new DefaultException(errorMsg);
            }
        } else {
            // Any status not handled above, for example 403 or 503, gets the generic server
            // message whatever the body says.
            return new DefaultException(SOMETHING_WENT_WRONG);
        }
    }

    /**
     * Returns the text after the last space, for example "57" from "... is not in relationship
     * 57". With no space, lastIndexOf gives -1, the index becomes 0, and the whole message is
     * returned.
     */
    private String getRelationshipId(String msg) {
        return msg.substring(msg.lastIndexOf(" ")+1);
    }

    /**
     * Maps server field identifiers to UserEditVerifyField keys. Identifiers not listed are
     * skipped, and a repeated identifier keeps the last message, since put overwrites.
     */
    private VerifyCodeException createVerifyCodeException(String errorMsg, List<ApiVerifyCodeError> verifyCodeErrors, boolean askForNewVerifyCode) {
        Map<UserEditVerifyField, String> errorsList = new HashMap<>();
        for(ApiVerifyCodeError apiVerifyCodeError : verifyCodeErrors) {
            switch (apiVerifyCodeError.verifyIdent){
                case "SecondEmailAddr":
                    errorsList.put(UserEditVerifyField.SECOND_EMAIL, apiVerifyCodeError.verifyErrorMsg);
                    break;
                case "EmailAddress":
                    errorsList.put(UserEditVerifyField.EMAIL, apiVerifyCodeError.verifyErrorMsg);
                    break;
                case "MobileNumber":
                    errorsList.put(UserEditVerifyField.MOBILE, apiVerifyCodeError.verifyErrorMsg);
                    break;
            }
        }
        return new VerifyCodeException(errorMsg, errorsList, askForNewVerifyCode);
    }

    /**
     * pinCodeExisted true means a stored PIN did not match, giving the invalid-PIN message; false
     * means no PIN was stored, which is reported with the network-unavailable message.
     */
    public DefaultException transformLocalPinValidationException(LocalPinCodeValidationException throwable) {
        if(throwable.pinCodeExisted){
            return new DefaultException(SERVER_PIN_CODE_VERIFICATION_ERROR);
        }else{
            return new NoInternetException(NO_INTERNET);
        }
    }

    /**
     * Null fieldErrors gives a plain DefaultException, while an empty list gives an
     * AddNewUserException with an empty map. Unrecognised identifiers all share the UNKNOWN_FIELD
     * key, so with two of them only the later message remains.
     */
    public DefaultException transformAddNewUserException(HttpException httpException) throws IOException {
        try {
            ApiResultError apiResultError = mObjectMapper.readValue(httpException.response().errorBody().string(), ApiResultError.class);
            String errorMsg = apiResultError.errorMsg != null ? apiResultError.errorMsg : UNKNOWN_ERROR;

            Map<AddNewUserVerifyField, String> errorsMap = new HashMap<>();

            if (apiResultError.fieldErrors == null) {
                return new DefaultException(errorMsg);
            }

            for (ApiFieldError apiFieldError : apiResultError.fieldErrors) {
                switch (apiFieldError.fieldIdent){
                    case "NewUserName":
                        errorsMap.put(AddNewUserVerifyField.USER_NAME, apiFieldError.error);
                        break;
                    case "PersonalName":
                        errorsMap.put(AddNewUserVerifyField.PERSONAL_NAME, apiFieldError.error);
                        break;
                    case "EmailAddress":
                        errorsMap.put(AddNewUserVerifyField.EMAIL, apiFieldError.error);
                        break;
                    case "MobileNumber":
                        errorsMap.put(AddNewUserVerifyField.MOBILE_NUMBER, apiFieldError.error);
                        break;
                    case "Password":
                        errorsMap.put(AddNewUserVerifyField.PASSWORD, apiFieldError.error);
                        break;
                    default:
                        errorsMap.put(AddNewUserVerifyField.UNKNOWN_FIELD, apiFieldError.error);
                }
            }

            return new AddNewUserException(errorMsg, errorsMap);
        } catch (IOException e) {
            return new DefaultException(SOMETHING_WENT_WRONG);
        }
    }

    /**
     * Same pattern as transformAddNewUserException for password changes: only "OldUserPwd" and
     * "NewUserPwd1" get their own keys, and every other identifier overwrites the single
     * UNKNOWN_FIELD entry.
     */
    public DefaultException transformChangePasswordException(HttpException httpException) throws IOException {
        try {
            ApiResultError apiResultError = mObjectMapper.readValue(httpException.response().errorBody().string(), ApiResultError.class);
            String errorMsg = apiResultError.errorMsg != null ? apiResultError.errorMsg : UNKNOWN_ERROR;

            Map<ChangePasswordVerifyField, String> errorsMap = new HashMap<>();

            if (apiResultError.fieldErrors == null) {
                return new DefaultException(errorMsg);
            }

            for (ApiFieldError apiFieldError : apiResultError.fieldErrors) {
                switch (apiFieldError.fieldIdent){
                    case "OldUserPwd":
                        errorsMap.put(ChangePasswordVerifyField.OLD_PASSWORD, apiFieldError.error);
                        break;
                    case "NewUserPwd1":
                        errorsMap.put(ChangePasswordVerifyField.NEW_PASSWORD, apiFieldError.error);
                        break;
                    default:
                        errorsMap.put(ChangePasswordVerifyField.UNKNOWN_FIELD, apiFieldError.error);
                }
            }

            return new ChangePasswordExeption(errorMsg, errorsMap);
        } catch (IOException e) {
            return new DefaultException(SOMETHING_WENT_WRONG);
        }
    }

}
