/*
 * Sends GET and POST requests through OkHttp and returns the body of a successful response as a
 * string. Each request is tagged with the caller's enum id, so its calls can later be canceled by
 * that id. A failed response is turned into a typed exception according to its status code and
 * body text, and RequestExceptionHandler maps those exceptions to user-facing events.
 */
package com.fenvonia.ao.io.rest;

import android.text.TextUtils;
import android.util.Log;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultError;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AccountInactiveException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.io.rest.exception.BaseRequestException;
import com.fenvonia.ao.io.rest.exception.HandledServerErrorException;
import com.fenvonia.ao.io.rest.exception.ServerErrorException;
import com.fenvonia.ao.io.rest.exception.UnprocessableEntityException;
import com.fenvonia.ao.io.rest.exception.UrlNotFoundException;
import com.fenvonia.ao.io.rest.exception.UserRemovedFromRelationException;
import com.fenvonia.ao.io.rest.exception.UserUnauthorizedException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RestHttpClient {

    private static final String TAG = "RestHttpClient";
    private ObjectMapper objectMapper;

    private OkHttpClient mClient;

    public RestHttpClient(OkHttpClient client, ObjectMapper objectMapper) {
        mClient = client;
        this.objectMapper = objectMapper;
    }

    /**
     * Both waiting and in-flight calls are checked. The tag is the boxed Integer enum id set by
     * get and post, so only an Integer argument can be equal to it.
     */
    public void cancel(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * OkHttpClient is immutable, so a new client is built with the old settings plus the three
     * timeouts, and only requests started after this call use it.
     */
    public void changeTimeout(int minutes) {
        OkHttpClient.Builder builder = mClient.newBuilder();
        builder.connectTimeout(minutes, TimeUnit.MINUTES);
        builder.readTimeout(minutes, TimeUnit.MINUTES);
        builder.writeTimeout(minutes, TimeUnit.MINUTES);
        mClient = builder.build();
    }

    public String postRequest(String url, RequestBody body, int enumId) throws IOException, BaseRequestException, DefaultException {
        Response response = execute(post(url, body, enumId));
        return handleResponse(response);
    }

    public String getRequest(String url, int enumId) throws IOException, BaseRequestException, DefaultException {
        if (!url.startsWith("https:") && !url.startsWith("http:")) {
            if (url.startsWith("https")) url = url.replace("https", "https:");
            else url = url.replace("http", "http:");
        }
        Response response = execute(get(url, enumId));
        return handleResponse(response);
    }

    /**
     * A call canceled while it waits for the answer fails with its closed socket's error; it is
     * reported as "Canceled", as RequestExceptionHandler expects.
     */
    private Response execute(Request request) throws IOException {
        Call call = mClient.newCall(request);
        try {
            return call.execute();
        } catch (IOException e) {
            // The original exception is kept as the cause, so the underlying socket error stays in
            // the stack trace.
            throw call.isCanceled() ? new IOException("Canceled", e) : e;
        }
    }

    private Request get(String url, int enumId) {
        Log.d(TAG, "get: url " + url);
        return new Request.Builder()
                .url(url)
                .get()
                .tag(enumId)
                .build();
    }

    private Request post(String url, RequestBody body, int enumId) {
        return new Request.Builder()
                .url(url)
                .post(body)
                .tag(enumId)
                .build();
    }


    private String handleResponse(Response response) throws IOException, BaseRequestException, DefaultException {
        // The body is read in full only once, because string() consumes it; the same text serves
        // as the success result and as the error details.
        boolean success = response.isSuccessful();
        int code = response.code();
        String responseBody = response.body().string();
        if (success) {
            return responseBody;
        }

        RestHttpResponse restHttpResponse = new RestHttpResponse(code, "", responseBody);

        // 401 and 404 map directly to exceptions. 422 and 500 are first checked for the "is not in
        // relationship" text, which yields a UserRemovedFromRelationException carrying the id
        // parsed from the body.
        if (code == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED) {
            throw new UserUnauthorizedException(restHttpResponse);
        } else if (code == HttpStatusCodes.STATUS_CODE_NOT_FOUND) {
            throw new UrlNotFoundException();
        } else if (code == HttpStatusCodes.STATUS_CODE_UNPROCESSABLE_ENTITY) {
            if (!TextUtils.isEmpty(responseBody) && responseBody.contains("is not in relationship")) {
                throw new UserRemovedFromRelationException(restHttpResponse, getRelationId(responseBody));
            }
            throw new UnprocessableEntityException(restHttpResponse);
        } else if (code == HttpStatusCodes.STATUS_CODE_SERVER_ERROR) {
            if (!TextUtils.isEmpty(responseBody) && responseBody.contains("is not in relationship")) {
                throw new UserRemovedFromRelationException(restHttpResponse, getRelationId(responseBody));
            }
            // A plain text search for "AI" or "SL" decides whether the body is parsed as
            // ApiResultError. Only a parsed errReasonCode equal to one of these throws the account
            // or subscription exception. A parse failure or any other code ends in
            // HandledServerErrorException, and a null errorMsg gives UnprocessableEntityException.
            if(responseBody.contains("AI") || responseBody.contains("SL")) {
                ApiResultError apiResultError;
                try {
                    apiResultError = objectMapper.readValue(responseBody, ApiResultError.class);
                } catch (IOException e) {
                    throw new HandledServerErrorException(restHttpResponse);
                }
                if(apiResultError.errorMsg == null) {
                    throw new UnprocessableEntityException(restHttpResponse);
                } else {
                    if(apiResultError.errReasonCode != null && apiResultError.errReasonCode.equals("AI")) {
                        throw new AccountInactiveException(apiResultError.errorMsg);
                    } else if(apiResultError.errReasonCode != null && apiResultError.errReasonCode.equals("SL")) {
                        throw new SubscriptionLimitException(apiResultError.errorMsg);
                    }
                }
            }
            throw new HandledServerErrorException(restHttpResponse);
        } else if (code > HttpStatusCodes.STATUS_CODE_SERVER_ERROR) {
            throw new ServerErrorException(restHttpResponse);
        }

        // Any other unsuccessful code, such as 400 or 403, surfaces as an IOException whose
        // message is the body text. RequestExceptionHandler shows it as a generic connection error
        // unless that text contains "Canceled".
        throw new IOException(responseBody);
    }

    // the relationship id is the last word of the error message, before the closing quote
    private String getRelationId(String responseBody) {
        // Example: for {"errorMsg":"User is not in relationship abc"}, end is the index of the
        // quote just after "abc", lastIndexOf(" ", end) finds the space before it, and the result
        // is "abc".
        int end = responseBody.indexOf("\"", responseBody.indexOf("is not in relationship"));
        return responseBody.substring(responseBody.lastIndexOf(" ", end) + 1, end);
    }
}
