/*
 * Callers read through it with no try block, then call getException once done to learn whether a
 * -1 was a real end. Only read and skip swallow errors; available, close, mark, markSupported and
 * reset pass straight to the wrapped stream and still throw. The pool is one static queue shared
 * by all callers, and obtain and release each lock it around their single poll or offer.
 */
package com.bumptech.glide.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Wraps another InputStream, keeping any IOException from read or skip in a field instead of
 * throwing it. Instances are pooled: get one with obtain(InputStream) and give it back with release().
 */
public class ExceptionCatchingInputStream extends InputStream {
    /**
     * Starts at capacity zero and grows as instances come back through release.
     */
    private static final Queue<ExceptionCatchingInputStream> QUEUE = Util.createQueue(0);
    private InputStream wrapped;
    /**
     * Holds the latest failure; a later successful read leaves it in place, and only release
     * clears it.
     */
    private IOException exception;

    ExceptionCatchingInputStream() {
        // Do nothing.
    }

    @NonNull
    public static ExceptionCatchingInputStream obtain(@NonNull InputStream other) {
        ExceptionCatchingInputStream result;
        synchronized (QUEUE) {
            result = QUEUE.poll();
        }
        // Empty pool: poll gave null, so a new instance is made outside the lock.
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }

        // Every override dereferences wrapped, so it must be set before the instance is handed
        // out.
        result.setInputStream(other);
        return result;
    }

    /**
     * Drops every pooled instance.
     */
    static void clearQueue() {
        while (!QUEUE.isEmpty()) {
            QUEUE.remove();
        }
    }

    void setInputStream(@NonNull InputStream toWrap) {
        this.wrapped = toWrap;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    /**
     * An IOException here is stored and -1 is returned, so the caller sees end of stream. Check
     * getException() afterwards to tell a real end from a failure.
     */
    @Override
    public int read(byte[] buffer) {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    /**
     * A failed skip reports 0 bytes skipped and stores the exception.
     */
    @Override
    public long skip(long byteCount) {
        try {
            return wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            return 0;
        }
    }

    @Nullable
    public IOException getException() {
        // Null means no read or skip has failed since obtain.
        return exception;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            // Same contract as read(byte[]): a failure is stored and shows up as end of stream.
            return wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public int read() {
        try {
            // For single bytes too, -1 may mean a stored failure rather than the end.
            return wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    /**
     * Clears both fields before pooling, so a later obtain(InputStream) never sees the old stream or
     * error. Do not use this instance after the call.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (QUEUE) {
            QUEUE.offer(this);
        }
    }
}
