/*
 * Names the HTTP status codes used when classifying responses, and tests whether a code is in the
 * 2xx success range.
 */
package com.fenvonia.ao.io.rest;

public class HttpStatusCodes {

    public static final int STATUS_CODE_MULTIPLE_CHOICES = 300;
    public static final int STATUS_CODE_OK = 200;

    public static final int STATUS_CODE_UNAUTHORIZED = 401;
    public static final int STATUS_CODE_FORBIDDEN = 403;
    public static final int STATUS_CODE_NOT_FOUND = 404;
    public static final int STATUS_CODE_UNPROCESSABLE_ENTITY = 422;

    public static final int STATUS_CODE_SERVER_ERROR = 500;
    public static final int STATUS_CODE_BAD_GATEWAY = 502;
    public static final int STATUS_CODE_SERVICE_UNAVAILABLE = 503;

    /**
     * The range is 200 to 299: the upper bound is exclusive, so 300 is not a success.
     */
    public static boolean isSuccess(int statusCode) {
        return statusCode >= STATUS_CODE_OK && statusCode < STATUS_CODE_MULTIPLE_CHOICES;
    }
}
