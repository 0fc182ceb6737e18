/*
 * Wraps an OkHttp request body so that, while it is written, each chunk passed to the network sink
 * is counted and an upload percentage is posted on the event bus. Content type and length come
 * from the wrapped body, and writeTo places a counting sink between the wrapped body and the real
 * sink.
 */
package com.fenvonia.ao.io.rest;

import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.UploadProgressEvent;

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
    protected CountingSink mCountingSink;

    public ProgressRequestBody(RequestBody body) {
        this.mBody = body;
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
        }
        // -1 is OkHttp's value for an unknown length.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counter is made on each write, so a request written again starts counting from
        // zero.
        mCountingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(mCountingSink);

        mBody.writeTo(bufferedSink);

        // Flushing pushes any bytes still held in the buffer through the counting sink, so the
        // last progress event is posted before writeTo returns.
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

            // Example: 512 of 2048 bytes written gives (int)(100f * 512 / 2048) = 25.
            BusProvider.getInstance().post(new UploadProgressEvent((int)(100f * bytesWritten / contentLength())));
        }
    }
}
