/*
 * Turns the exception from a failed request into app-level reactions. Most cases post an event on
 * the bus; a 401 for a logged-in user triggers logout, and a removed-from-relationship error
 * removes that relationship. handleException picks a branch by exception type in a fixed order,
 * and passes the caller's request enum id down, so some requests get their own event or none.
 * Failure messages are localized strings taken from the application object.
 */
package com.fenvonia.ao.io.rest;

import android.content.Context;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AccountInactiveException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UserNotAuthorizedException;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.RelationshipFavoriteIndexErrorEvent;
import com.fenvonia.ao.eventbus.RequestCanceledEvent;
import com.fenvonia.ao.eventbus.SubscriptionEvent;
import com.fenvonia.ao.eventbus.UrlNotFoundEvent;
import com.fenvonia.ao.io.models.ResultError;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.rest.exception.CancelRequestException;
import com.fenvonia.ao.io.rest.exception.HandledServerErrorException;
import com.fenvonia.ao.io.rest.exception.ServerErrorException;
import com.fenvonia.ao.io.rest.exception.UnprocessableEntityException;
import com.fenvonia.ao.io.rest.exception.UrlNotFoundException;
import com.fenvonia.ao.io.rest.exception.UserRemovedFromRelationException;
import com.fenvonia.ao.io.rest.exception.UserUnauthorizedException;
import com.fenvonia.ao.utils.UserController;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class RequestExceptionHandler {

    private static final String TAG = "AOService";

    private final ApplicationLogoutExecutor applicationLogoutExecutor;
    private final UserRemovedExecutor userRemovedExecutor;
    private AOApplication mContext;

    public RequestExceptionHandler(Context context,
                                   ApplicationLogoutExecutor applicationLogoutExecutor,
                                   UserRemovedExecutor userRemovedExecutor) {
        // The application context is cast to AOApplication, whose getLocalisedString supplies the
        // messages; a context whose application is not an AOApplication throws ClassCastException
        // here.
        mContext = (AOApplication) context.getApplicationContext();
        this.applicationLogoutExecutor = applicationLogoutExecutor;
        this.userRemovedExecutor = userRemovedExecutor;
    }

    public void handleException(Exception exception, int enumId) {

        // The order of the checks matters. SocketTimeoutException, UnknownHostException and
        // SSLException are all IOException subtypes, so they are tested before the general
        // IOException branch to get their own handling.
        if (exception instanceof UserUnauthorizedException) {
            onNotAuthorized((UserUnauthorizedException) exception);
        } else if (exception instanceof UserRemovedFromRelationException) {
            String relationshipId = ((UserRemovedFromRelationException) exception).relId;
            userRemovedExecutor.removeRelationshipByHttpException(relationshipId);
        } else if (exception instanceof UrlNotFoundException) {
            onUrlNotFound();
        } else if (exception instanceof UnprocessableEntityException) {
            onFailedResult(enumId, ((UnprocessableEntityException) exception).getErrorMessage());
        } else if (exception instanceof HandledServerErrorException) {
            // Handled server errors show the server's own error text, while a plain
            // ServerErrorException gets a generic localized message.
            String errorMsg = ((HandledServerErrorException) exception).getResponseError().errorMsg;
            onFailedResult(enumId, errorMsg);
        } else if (exception instanceof ServerErrorException) {
            onFailedResult(enumId, mContext.getLocalisedString(R.string.n_something_wrong_error));
        } else if (exception instanceof SocketTimeoutException) {
            onFailedResult(enumId, mContext.getLocalisedString(R.string.n_server_access_error));
        } else if (exception instanceof CancelRequestException) {
            onRequestCanceled(getRequestCanceledMessage(enumId));
        } else if (exception instanceof UnknownHostException || exception instanceof SSLException) {
            onNetworkDown(enumId);
        } else if (exception instanceof AccountInactiveException) {
            AccountInactiveException cast = (AccountInactiveException) exception;
            // Account-inactive and subscription-limit errors carry their details in a
            // SubscriptionEvent tagged "AI" or "SL", the same codes RestHttpClient reads from
            // errReasonCode before throwing these exceptions.
            BusProvider.getInstance().post(new SubscriptionEvent("AI", cast.getDetails()));
        } else if (exception instanceof SubscriptionLimitException) {
            SubscriptionLimitException cast = (SubscriptionLimitException) exception;
            BusProvider.getInstance().post(new SubscriptionEvent("SL", cast.getDetails()));
        } else if (exception instanceof IOException) {
            // An IOException whose message contains "Canceled", such as the one
            // RestHttpClient.execute throws for a canceled call, is reported as a cancellation
            // rather than an error.
            if (exception.getMessage() != null && exception.getMessage().contains("Canceled")) {
                onRequestCanceled(getRequestCanceledMessage(enumId));
            } else {
                onFailedResult(enumId, mContext.getLocalisedString(R.string.msg_unknown_connection_error));
                exception.printStackTrace();
            }
        } else {
            // Any other exception type falls back to the generic connection error message, without
            // printing a stack trace.
            onFailedResult(enumId, mContext.getLocalisedString(R.string.msg_unknown_connection_error));
        }
    }

    // request 97 reports its errors through its own event
    private void onNetworkDown(int enumId) {
        NetworkConnectionErrorEvent postAction = new NetworkConnectionErrorEvent();
        if (enumId == 97) {
            BusProvider.getInstance().post(new RelationshipFavoriteIndexErrorEvent(postAction, null));
        } else {
            // All other ids post the connection error with postSticky.
            BusProvider.getInstance().postSticky(postAction);
        }
    }

    // request 97 reports its errors through its own event, request 86 reports none
    private void onFailedResult(int enumId, String errorMessage) {
        FailedResultEvent postAction = new FailedResultEvent(errorMessage);
        if (enumId == 97) {
            BusProvider.getInstance().post(new RelationshipFavoriteIndexErrorEvent(null, postAction));
        } else if (enumId != 86) {
            BusProvider.getInstance().postSticky(new FailedResultEvent(errorMessage));
        }
    }

    private void onRequestCanceled(String message) {
        BusProvider.getInstance().post(new RequestCanceledEvent(message));
    }

    // Force logout returned 401
    private void onNotAuthorized(UserUnauthorizedException e) {
        ResultError responseError = e.getResponseError();
        String errorMessage = responseError.errorMsg;
        // With no user logged in there is no session to end, so the server's message is posted as
        // a failed result. Otherwise the server's token-expiry indicator is mapped to a
        // LogoutReason and logout runs.
        if (!UserController.isUserLoggedIn()) {
            BusProvider.getInstance().postSticky(new FailedResultEvent(errorMessage));
        } else {
            LogoutReason logoutReason = LogoutReason.getReasonID(responseError.tokenExpiredReasonInd);
            applicationLogoutExecutor.logoutUserAfter401(new UserNotAuthorizedException(errorMessage, logoutReason));
        }
    }

    private void onUrlNotFound() {
        BusProvider.getInstance().postSticky(new UrlNotFoundEvent());
    }

    private String getRequestCanceledMessage(int enumId) {
        // Only enum id 11 gets the file-upload-canceled text; every other id gets the default
        // cancel message.
        return enumId == 11 ? mContext.getLocalisedString(R.string.n_msg_file_upload_canceled) : mContext.getLocalisedString(R.string.n_msg_default_request_canceled);
    }
}
