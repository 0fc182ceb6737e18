/*
 * Base class for repositories that call the HTTP API, deciding what an RxJava stream does after a
 * request fails. Subclasses pass one of the three handle methods to onErrorResumeNext. Each one
 * first turns the Throwable into a domain exception with the shared ExceptionMapper. A
 * not-authorized error runs the logout executor, and a removed-from-relation error runs the
 * relation-removal executor; both then return a never-ending stream. Any other error is re-emitted
 * as the mapped domain exception, and a not-authorized error from the two upload endpoints is also
 * re-emitted instead of logging out.
 */
package com.fenvonia.ao.clean_architecture.data;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UserNotAuthorizedException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UserRemovedFromRelationException;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Objects;

import retrofit2.HttpException;

public abstract class BaseHttpRepository {

    /**
     * The context, mapper and auth holder are protected so subclasses can build requests and map
     * errors; the two executors are only used by the error handlers below.
     */
    protected final Context mContext;
    protected final ExceptionMapper mExceptionMapper;
    protected final AuthHolder mAuthHolder;
    private final ApplicationLogoutExecutor applicationLogoutExecutor;
    private final UserRemovedExecutor userRemovedExecutor;

    public BaseHttpRepository(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor applicationLogoutExecutor, UserRemovedExecutor userRemovedExecutor) {
        mContext = context;
        mAuthHolder = authHolder;
        mExceptionMapper = exceptionMapper;
        this.applicationLogoutExecutor = applicationLogoutExecutor;
        this.userRemovedExecutor = userRemovedExecutor;
    }

    /**
     * Returning never() means the subscriber gets neither onError nor onComplete, so its own error
     * handling does not run once logout or relation removal has been started. For example, a 401
     * on an ordinary call logs the user out and leaves the stream silent.
     */
    protected <T> Observable<T> handleObservableRequestHttpError(Throwable throwable) {
        DefaultException defaultException = mExceptionMapper.transformHttpToDomain(throwable);
        if (defaultException instanceof UserNotAuthorizedException) {

            if (isUploadFile(throwable)) {
                return Observable.error(defaultException);
            }

            // The logout runs as a side effect at the moment the error is resumed, before the
            // silent stream is handed back.
            applicationLogoutExecutor.logoutUserAfter401((UserNotAuthorizedException) defaultException);
            return Observable.never();

        } else if (defaultException instanceof UserRemovedFromRelationException) {
            // The relation id carried by the mapped exception is all the executor receives.
            userRemovedExecutor.removeRelationshipByHttpException(((UserRemovedFromRelationException) defaultException).relId);
            return Observable.never();

        } else {
            return Observable.error(defaultException);
        }
    }

    /**
     * Single version of the same three-way branching, for request methods that return one value.
     */
    protected <T> Single<T> handleSingleRequestHttpError(Throwable throwable) {
        DefaultException defaultException = mExceptionMapper.transformHttpToDomain(throwable);
        if (defaultException instanceof UserNotAuthorizedException) {

            if (isUploadFile(throwable)) {
                return Single.error(defaultException);
            }

            applicationLogoutExecutor.logoutUserAfter401((UserNotAuthorizedException) defaultException);
            return Single.never();

        } else if (defaultException instanceof UserRemovedFromRelationException) {
            userRemovedExecutor.removeRelationshipByHttpException(((UserRemovedFromRelationException) defaultException).relId);
            return Single.never();

        } else {
            return Single.error(defaultException);
        }
    }

    /**
     * Completable version of the same branching, for requests whose result is not needed.
     */
    protected <T> Completable handleCompletableRequestHttpError(Throwable throwable) {
        DefaultException defaultException = mExceptionMapper.transformHttpToDomain(throwable);
        if (defaultException instanceof UserNotAuthorizedException) {
            
            if (isUploadFile(throwable)) {
                return Completable.error(defaultException);
            }
            
            applicationLogoutExecutor.logoutUserAfter401((UserNotAuthorizedException) defaultException);
            return Completable.never();

        } else if (defaultException instanceof UserRemovedFromRelationException) {
            userRemovedExecutor.removeRelationshipByHttpException(((UserRemovedFromRelationException) defaultException).relId);
            return Completable.never();

        } else {
            return Completable.error(defaultException);
        }
    }

    // Failed file uploads report the 401 to the caller instead of logging the user out
    private boolean isUploadFile(Throwable err) {
        // Errors that are not HttpException, such as network I/O failures, are never counted as
        // uploads.
        if (err instanceof HttpException) {
            HttpException e = (HttpException) err;
            // The match is a substring test on the full request URL. If the HttpException carries
            // no response, requireNonNull throws a NullPointerException from this check.
            if (Objects.requireNonNull(e.response()).raw().request().url().toString().contains("uploadConverseFile.php")
                    || Objects.requireNonNull(e.response()).raw().request().url().toString().contains("uploadVaultFile.php")) {
                return true;
            }
        }
        return false;
    }
}
