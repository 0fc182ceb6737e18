/*
 * Sends user feedback to the server as a multipart form. composeFeedbackReport fills an
 * ApiFeedbackReport and serializes it with the application's shared JSON parser. It then puts the
 * result in the report part, beside the token, the username and a type label. sendFeedback posts
 * that body and routes failures to the base class's handleCompletableRequestHttpError.
 */
package com.fenvonia.ao.clean_architecture.data.feedback;

import android.content.Context;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.FeedbackApi;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.reactivex.Completable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackRepositoryImpl extends BaseHttpRepository implements FeedbackRepository {

    private final FeedbackApi api;

    public FeedbackRepositoryImpl(Context context, FeedbackApi api,
                                  AuthHolder authHolder, ExceptionMapper exceptionMapper,
                                  ApplicationLogoutExecutor applicationLogoutExecutor,
                                  UserRemovedExecutor userRemovedExecutor) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.api = api;
    }

    @Override
    public Completable sendFeedback(String subject, String body) {
        try {
            RequestBody requestBody = composeFeedbackReport(subject, body);
            return api.sendFeedback(requestBody)
                    .onErrorResumeNext(throwable -> handleCompletableRequestHttpError(throwable));
        } catch (JsonProcessingException e) {
            return handleCompletableRequestHttpError(e);
        }
    }

    private RequestBody composeFeedbackReport(String subject, String body) throws JsonProcessingException {
        ApiFeedbackReport apiFeedbackReport = new ApiFeedbackReport();
        apiFeedbackReport.type = "User generated";
        apiFeedbackReport.appType = getAppType();
        apiFeedbackReport.appVersion = "8.3.6";
        apiFeedbackReport.subject = subject;
        apiFeedbackReport.body = body;

        // The report's own type is fixed, while the form's type part comes from the subject: a
        // subject of Crash gives Crash - Android.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("AuthToken", mAuthHolder.getToken())
                .addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("type", subject + " - Android")
                .addFormDataPart("report", AOApplication.getJsonParser().writeValueAsString(apiFeedbackReport))
                .build();
    }

    /**
     * Returns the fixed lowercase literal in upper case, computed again on every call.
     */
    private String getAppType() {
        return "syncedup".toUpperCase();
    }
}
