package com.bumptech.glide.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Wraps another InputStream, keeping any IOException from read or skip in a field instead of
 * throwing it. Instances are pooled: get one with b(InputStream) and give it back with b().
 */
public class ExceptionCatchingInputStream extends InputStream {
    private static final Queue<ExceptionCatchingInputStream> c = Util.a(0);
    private InputStream a;
    private IOException b;

    ExceptionCatchingInputStream() {
        // Do nothing.
    }

    @NonNull
    public static ExceptionCatchingInputStream b(@NonNull InputStream other) {
        ExceptionCatchingInputStream result;
        synchronized (c) {
            result = c.poll();
        }
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }

        result.a(other);
        return result;
    }

    /**
     * Drops every pooled instance.
     */
    static void c() {
        while (!c.isEmpty()) {
            c.remove();
        }
    }

    void a(@NonNull InputStream toWrap) {
        this.a = toWrap;
    }

    @Override
    public int available() throws IOException {
        return a.available();
    }

    @Override
    public void close() throws IOException {
        a.close();
    }

    @Override
    public void mark(int readlimit) {
        a.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return a.markSupported();
    }

    /**
     * An IOException here is stored and -1 is returned, so the caller sees end of stream. Check
     * a() afterwards to tell a real end from a failure.
     */
    @Override
    public int read(byte[] buffer) {
        try {
            return a.read(buffer);
        } catch (IOException e) {
            this.b = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        a.reset();
    }

    /**
     * A failed skip reports 0 bytes skipped and stores the exception.
     */
    @Override
    public long skip(long byteCount) {
        try {
            return a.skip(byteCount);
        } catch (IOException e) {
            this.b = e;
            return 0;
        }
    }

    @Nullable
    public IOException a() {
        return b;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return a.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.b = e;
            return -1;
        }
    }

    @Override
    public int read() {
        try {
            return a.read();
        } catch (IOException e) {
            this.b = e;
            return -1;
        }
    }

    /**
     * Clears both fields before pooling, so a later b(InputStream) never sees the old stream or
     * error. Do not use this instance after the call.
     */
    public void b() {
        b = null;
        a = null;
        synchronized (c) {
            c.offer(this);
        }
    }
}
