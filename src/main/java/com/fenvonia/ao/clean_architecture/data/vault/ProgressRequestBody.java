/*
 * Wraps another request body, passing its type and length through. While OkHttp writes it, the
 * bytes pass through a counting sink, which pushes the shared UploadResponseBody with a
 * whole-number percent to a BehaviorSubject. A value is emitted only when the percent rises above
 * the highest one already sent.
 */
package com.fenvonia.ao.clean_architecture.data.vault;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;

import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    protected RequestBody mBody;
    protected BehaviorSubject<UploadResponseBody> mSubject;
    protected CountingSink mCountingSink;

    protected UploadResponseBody mResponse;

    /**
     * This is kept across writeTo calls, so if the body is written again, percents already reached
     * are not emitted a second time.
     */
    private int mOldPercent;

    public ProgressRequestBody(RequestBody body, UploadResponseBody response, BehaviorSubject<UploadResponseBody> subject) {
        mBody = body;
        mSubject = subject;
        mResponse = response;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return mBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each write, so the byte count starts again from zero.
        mCountingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(mCountingSink);
        mBody.writeTo(bufferedSink);
        // Without the flush, bytes held in the buffer would reach neither the counting sink nor
        // the real sink.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;

            // For example, 250 bytes written of 1000 gives 25. contentLength() is asked again on
            // every write.
            int percent = (int) ((bytesWritten * 100f) / contentLength());
            if (percent > mOldPercent) {
                // The same response object is changed and emitted again on each rise; no copy is
                // made.
                mResponse.setProgress(percent);
                mSubject.onNext(mResponse);
                mOldPercent = percent;
            }
        }
    }
}
