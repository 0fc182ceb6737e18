/*
 * Logs each OkHttp call as one block of lines: a request summary, then the status code and the
 * response body decoded as text. All lines for a call go into a single list, which is printed to
 * logcat in one message posted to the main thread. What the request summary holds depends on the
 * method and the body type. If the call throws, the lines gathered so far and the exception are
 * logged and the exception is rethrown. The body is read from a clone of its buffered bytes, so
 * the response returned to the caller still has its full body.
 */
package com.fenvonia.ao.clean_architecture.data.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LightLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final SynchronizedLogger logger;

    public LightLoggingInterceptor() {
        this.logger = new SynchronizedLogger();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Lines are collected here and logged once, so a call's lines stay together in logcat even
        // while other calls log at the same time.
        List<String> msgs = new ArrayList<>();

        Request request = chain.request();
        RequestBody requestBody = request.body();

        msgs.add("---------------------------Request---------------------------");

        msgs.add(request.method() + ' ' + request.url() + " ");

        // GET is tested by method alone, so any GET body is ignored. Other methods are handled by
        // body type, and a null body reaches the last branch and logs the text "null".
        if (request.method().equals("GET")) {
            fillWithGetParams(msgs, request);
        } else if (requestBody instanceof FormBody) {
            fillWithPostFormBody(msgs, (FormBody) requestBody);
        } else if (requestBody instanceof MultipartBody) {
            fillWithPostMultipartBody(msgs, (MultipartBody) requestBody);
        } else {
            msgs.add(String.valueOf(requestBody));
        }

        msgs.add("---------------------------Response---------------------------");

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            msgs.add(e.toString());
            logger.log(msgs);
            throw e;
        }

        msgs.add("Http code " + response.code());

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // The bytes stay in the source's own buffer. Only a clone is read below, which leaves the
        // body unconsumed for whoever handles the response next.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // This yields the content type's charset, or UTF-8 if none is declared. An unknown
                // charset name throws, and then the body is not logged but the response is still
                // returned.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                msgs.add("Couldn't decode the response body; charset is likely malformed.");
                logger.log(msgs);
                return response;
            }
        }

        // contentLength() is -1 when the length is unknown, so only a declared length of zero
        // skips the body.
        if (responseBody.contentLength() != 0)
            msgs.add(buffer.clone().readString(charset));

        logger.log(msgs);

        return response;
    }

    private void fillWithGetParams(List<String> msgs, Request request) {
        for (String paramName : request.url().queryParameterNames()) {
            // Names come back as a set, and only the first value of each is logged. For example,
            // ?a=1&a=2&b=3 logs "a 1" and "b 3".
            msgs.add(paramName + " " + request.url().queryParameterValues(paramName).get(0));
        }
    }

    private void fillWithPostFormBody(List<String> msgs, FormBody formBody) {
        // Names and values are logged in their URL-encoded form, not decoded.
        for (int i = 0; i < formBody.size(); i++)
            msgs.add(formBody.encodedName(i) + " " + formBody.encodedValue(i));
    }

    /**
     * Writes the whole multipart body into memory and decodes it as UTF-8. It then flattens it to
     * one line, strips the dashes and the disposition prefix, and splits it on the boundary.
     */
    private void fillWithPostMultipartBody(List<String> msgs, MultipartBody multipartBody) throws IOException {
        Buffer buffer = new Buffer();
        multipartBody.writeTo(buffer);
        String rawParts = buffer.readString(UTF8);

        rawParts = rawParts.replace("\r\n", " ");
        rawParts = rawParts.replace("--", "");
        rawParts = rawParts.replace("  ", " ");
        rawParts = rawParts.replace("Content-Disposition: form-data; ", "");

        //add space to the beginning to allow splitting by boundary
        rawParts = " " + rawParts;

        List<String> parts = Arrays.asList(rawParts.split(" " + multipartBody.boundary() + " "));
        for (String part : parts) {
            //skip empty parts
            if (part.isEmpty())
                continue;
            int firstQuote = part.indexOf("\"");
            int lastQuote = part.lastIndexOf("\"");
            // The name is the text between the first and last quote, for example title from
            // name="title". If there are fewer than two quotes, the name is empty.
            String paramName = lastQuote > firstQuote ? part.substring(firstQuote + 1, lastQuote) : "";
            // The value is the last space-separated word of the part, so a value that contains
            // spaces is logged only by its last word.
            String paramValue = part.substring(part.lastIndexOf(" ") + 1, part.length());
            msgs.add(paramName + " " + paramValue);
        }
    }

    private static class SynchronizedLogger {
        private static final String TAG = LightLoggingInterceptor.class.getSimpleName();
        /**
         * Because the handler is bound to the main looper, it can be created and posted to from
         * OkHttp's worker threads.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void log(final List<String> messages) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    for (String msg : messages)
                        Log.d(SynchronizedLogger.TAG, msg);
                }
            });
        }
    }
}
