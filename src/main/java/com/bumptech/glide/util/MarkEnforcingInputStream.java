package com.bumptech.glide.util;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Once mark(n) is called, reads and skips are capped so no more than n bytes pass before reset().
 */
public class MarkEnforcingInputStream extends FilterInputStream {
    private static final int b = Integer.MIN_VALUE;
    private static final int c = -1;
    /**
     * Bytes left under the current mark limit. MIN_VALUE means no mark is active.
     */
    private int a = b;

    public MarkEnforcingInputStream(@NonNull InputStream in) {
        super(in);
    }

    /**
     * Returns -1 once the limit is used up, otherwise the request cut down to what is left. For
     * example, with 6 left, a request for 8 becomes 6.
     */
    private long a(long byteCount) {
        if (a == 0) {
            return c;
        } else if (a != b && byteCount > a) {
            return a;
        } else {
            return byteCount;
        }
    }

    /**
     * A -1 end-of-stream result must not be counted, or the remaining count would grow by one.
     */
    private void j(long bytesRead) {
        if (a == b || bytesRead == c) {
            return;
        }
        a -= bytesRead;
    }

    @Override
    public int available() throws IOException {
        return a == b ? super.available() : Math.min(a, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        a = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (a(1) == c) {
            return c;
        }
        int result = super.read();
        j(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // reset() removes the cap until mark is called again.
        a = b;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = a(byteCount);
        if (toSkip == c) {
            return 0L;
        }
        long skipped = super.skip(toSkip);
        j(skipped);
        return skipped;
    }

    @Override
    public int read(@NonNull byte[] bytes, int byteOffset, int byteCount) throws IOException {
        byteCount = (int) a(byteCount);
        if (byteCount == c) {
            return c;
        }
        int read = super.read(bytes, byteOffset, byteCount);
        j(read);
        return read;
    }
}
