/*
 * OkHttp Authenticator that answers a rejected response by taking the auth token out of the failed
 * request and comparing it with the token the AuthHolder has now. If the tokens match, it first
 * asks the holder to renew, but only when offline PIN validation is active or the parsed error
 * body allows renewal. If they differ, it retries straight away with the holder's token and does
 * not renew. tryRenewToken is synchronized, so concurrent failures on one instance run one after
 * another, and a later caller whose token is out of date simply picks up the renewed one.
 * Returning null tells OkHttp not to retry.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultError;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Authenticator;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import okio.Buffer;
import okio.BufferedSource;

public class TokenExpiryAuthenticator implements Authenticator {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /**
     * Markers that locate the token: the joined key in query strings and form bodies, the quoted
     * part name in multipart bodies.
     */
    private static final String
            TAG = "TokenExpiryAuthenticator",
            KEY_JOINED_TOKEN = "AuthToken=",
            KEY_MULTIPART_TOKEN = "name=\"AuthToken\"";

    /**
     * Read on every renewal through getAuthHolder(), so the holder in use at that moment is the
     * one consulted.
     */
    private final CompatDIModule.AuthHolderWrapper authHolderWrapper;
    private final ObjectMapper objectMapper;

    public TokenExpiryAuthenticator(CompatDIModule.AuthHolderWrapper authHolderWrapper,
                                    ObjectMapper objectMapper) {
        this.authHolderWrapper = authHolderWrapper;
        this.objectMapper = objectMapper;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        try {
            // Failed requests to the listed endpoints are never retried, and any IOException while
            // reading the request or response also ends in null.
            if (isAuthRequestFailedWith401(response.request().url().toString()))
                return null;

            return tryRenewToken(response);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Matches by substring anywhere in the full URL string, so query parameters or path prefixes
     * do not stop a match.
     */
    private boolean isAuthRequestFailedWith401(String url) {
        return url.contains("renewUserLogin.php")
                || url.contains("processPinForLogin.php")
                || url.contains("initPinReset.php")
                || url.contains("processSentSecurityCode.php")
                || url.contains("requestNewSecurityCode.php")
                || url.contains("processUserDataVerifyCodes.php");
    }

    private synchronized Request tryRenewToken(Response response) throws IOException {
        // A request that carries no token is not retried.
        String requestToken = extractToken(response.request());
        if (requestToken == null)
            return null;

        AuthHolder authHolder = authHolderWrapper.getAuthHolder();
        String token = authHolder.getToken();
        if (token == null)
            return null;

        // Equal tokens mean this request used the current token, so it must be renewed; unequal
        // tokens mean the holder already has a newer token that only needs to be swapped in.
        boolean authorizationsAreEqual = requestToken.equals(token),
                isPinCodeOfflineValidationActive = authHolder.isPinCodeOfflineValidated();
        // The error body is parsed on every path; a body Jackson cannot parse throws
        // JsonProcessingException, an IOException that authenticate turns into null.
        ApiResultError apiResultError = objectMapper.readValue(getResponseBody(response.body()), ApiResultError.class);
        response.request().url().toString();

        if (authorizationsAreEqual) {
            if (isPinCodeOfflineValidationActive || apiResultError.isTokenRenewalAllowed()) {
                // A failed renewal gives no retry. After a successful renewal under offline PIN
                // validation the flag is cleared, so the next renewal with that token needs the
                // error body's permission.
                if (authHolder.renewTokenAfter401(isPinCodeOfflineValidationActive)) {
                    if (isPinCodeOfflineValidationActive)
                        authHolder.setPinCodeOfflineValidated(false);
                } else
                    return null;
            } else
                return null;
        }

        // The token is read from the holder again because renewal may have replaced it.
        return createRefreshedRequest(authHolder.getToken(), requestToken, response.request());
    }

    private String extractToken(Request request) throws IOException {
        String method = request.method(),
                url = request.url().toString();
        RequestBody body = request.body();

        // Any method other than GET or POST throws IllegalArgumentException.
        switch (method) {
            case "GET":
                return url.contains(KEY_JOINED_TOKEN) ? extractTokenFromJoinedBody(url) : null;

            case "POST":
                String bodyText = getPostRequestBody(body);
                // Form bodies are searched for the joined key and every other body type for the
                // multipart part name; no marker means no token.
                return body instanceof FormBody ?
                        bodyText.contains(KEY_JOINED_TOKEN) ? extractTokenFromJoinedBody(bodyText) : null
                        : bodyText.contains(KEY_MULTIPART_TOKEN) ? extractTokenFromMultipartBody(bodyText) : null;

            default:
                throw new IllegalArgumentException("Unsupported HTTP method for token renewal.");
        }
    }

    /**
     * Returns the text after the first key up to the next '&' or the end. For
     * "a=1&AuthToken=xyz&b=2" it yields "xyz", and a key at the very end yields an empty string.
     */
    private String extractTokenFromJoinedBody(String bodyText) {
        int index = bodyText.indexOf(KEY_JOINED_TOKEN) + KEY_JOINED_TOKEN.length();
        int cursor = index;
        while (!(cursor == bodyText.length()
                || bodyText.charAt(cursor) == '&')) {
            ++cursor;
        }
        return bodyText.substring(index, cursor);
    }

    private String extractTokenFromMultipartBody(String bodyText) {
        // Collapsing line breaks to single spaces turns headers and values into fields that each
        // end at the next space.
        bodyText = bodyText.replace("\r\n\r\n", "\r\n")
                .replace("\r\n", " ");
        // Skips the part name and the following header to reach the declared token length.
        int index = bodyText.indexOf(KEY_MULTIPART_TOKEN) + KEY_MULTIPART_TOKEN.length() + 1 + 16;
        StringBuilder stringBuilder = new StringBuilder();
        int cursor = index;
        char currentChar;
        // Collects the declared token length, which runs up to the next space.
        while ((currentChar = bodyText.charAt(cursor)) != ' ') {
            stringBuilder.append(currentChar);
            ++cursor;
        }

        int tokenLength;
        try {
            // A length that is not a decimal number gives null, so the request is not retried.
            tokenLength = Integer.parseInt(stringBuilder.toString(), 10);
        } catch (NumberFormatException e) {
            return null;
        }
        // Steps past the digits and their trailing space: with digits "12" the index moves by 3
        // and the next 12 characters are the token.
        index += stringBuilder.length() + 1;
        return bodyText.substring(index, index + tokenLength);
    }

    /**
     * Copies the request with every occurrence of the old token replaced by the new one; all other
     * parts of the request are kept.
     */
    private Request createRefreshedRequest(String refreshedToken, String requestToken, Request request) throws IOException {
        String method = request.method(),
                url = request.url().toString();

        switch (method) {
            case "GET":
                // GET carries the token in the URL, so only the URL string changes.
                return request.newBuilder()
                        .url(url.replace(requestToken, refreshedToken))
                        .build();

            case "POST":
                MediaType contentType = request.body().contentType();
                // Both tokens are encoded in the body's charset and read back as Latin-1, so the
                // search matches the token's exact bytes inside the Latin-1 view of the body.
                Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
                Buffer bodyBuffer = new Buffer();
                request.body().writeTo(bodyBuffer);
                // Latin-1 maps each byte to one char, so binary parts keep their exact bytes.
                String bodyText = bodyBuffer.readString(LATIN1);
                // The content type is kept, and getBytes(LATIN1) gives back the original bytes
                // around the replaced token.
                RequestBody requestBody = RequestBody.create(contentType, bodyText.replace(
                        new String(requestToken.getBytes(charset), LATIN1),
                        new String(refreshedToken.getBytes(charset), LATIN1)).getBytes(LATIN1));
                return request.newBuilder()
                        .post(requestBody)
                        .build();

            default:
                throw new IllegalArgumentException("Unsupported HTTP method for creating request with new token.");
        }
    }

    /**
     * Decodes the whole response body as text using the content type's charset, with UTF-8 when
     * none is given.
     */
    private static String getResponseBody(ResponseBody body) throws IOException {
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        // Reading from a clone leaves the buffered bytes in the response, so the body can still be
        // read afterwards.
        return buffer.clone().readString(charset);
    }

    /**
     * Writes the request body into a fresh buffer and decodes it with the content type's charset,
     * or UTF-8 when none is given.
     */
    public static String getPostRequestBody(RequestBody requestBody) throws IOException {
        Buffer requestBuffer = new Buffer();
        requestBody.writeTo(requestBuffer);
        Charset charset = UTF8;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        return requestBuffer.readString(charset);
    }
}
