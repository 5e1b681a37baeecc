/*
 * Keeps code that calls mark(n), reads ahead and then calls reset() from running past n bytes.
 * mark sets a countdown of bytes left. Each read or skip first asks getBytesToRead how much it may
 * take, then subtracts what it actually got, and reset clears the countdown. With no mark active,
 * every call passes through unchanged.
 */
package com.bumptech.glide.util;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Once mark(n) is called, reads and skips are capped so no more than n bytes pass before reset().
 */
public class MarkEnforcingInputStream extends FilterInputStream {
    /**
     * Sentinel for no active mark, checked before any counting.
     */
    private static final int UNSET = Integer.MIN_VALUE;
    private static final int END_OF_STREAM = -1;
    /**
     * Bytes left under the current mark limit. MIN_VALUE means no mark is active.
     */
    private int availableBytes = UNSET;

    public MarkEnforcingInputStream(@NonNull InputStream in) {
        super(in);
    }

    /**
     * Returns -1 once the limit is used up, otherwise the request cut down to what is left. For
     * example, with 6 left, a request for 8 becomes 6.
     */
    private long getBytesToRead(long byteCount) {
        if (availableBytes == 0) {
            // Limit used up: report end of stream even if the wrapped stream holds more.
            return END_OF_STREAM;
        } else if (availableBytes != UNSET && byteCount > availableBytes) {
            return availableBytes;
        } else {
            return byteCount;
        }
    }

    /**
     * A -1 end-of-stream result must not be counted, or the remaining count would grow by one.
     */
    private void updateAvailableBytesAfterRead(long bytesRead) {
        if (availableBytes == UNSET || bytesRead == END_OF_STREAM) {
            return;
        }
        availableBytes -= bytesRead;
    }

    @Override
    public int available() throws IOException {
        // Under a mark this reports at most the bytes left, e.g. 3 left and 10 ready reports 3.
        return availableBytes == UNSET ? super.available() : Math.min(availableBytes, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        availableBytes = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (getBytesToRead(1) == END_OF_STREAM) {
            return END_OF_STREAM;
        }
        int result = super.read();
        updateAvailableBytesAfterRead(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // reset() removes the cap until mark is called again.
        availableBytes = UNSET;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = getBytesToRead(byteCount);
        if (toSkip == END_OF_STREAM) {
            // Nothing is left under the limit, so zero bytes are skipped rather than -1.
            return 0L;
        }
        long skipped = super.skip(toSkip);
        updateAvailableBytesAfterRead(skipped);
        return skipped;
    }

    @Override
    public int read(@NonNull byte[] bytes, int byteOffset, int byteCount) throws IOException {
        // The cast cannot overflow, because the result is the int asked for, something smaller, or
        // -1.
        byteCount = (int) getBytesToRead(byteCount);
        if (byteCount == END_OF_STREAM) {
            return END_OF_STREAM;
        }
        // Asks only for the capped count: with 6 left and 8 requested, at most 6 are read.
        int read = super.read(bytes, byteOffset, byteCount);
        updateAvailableBytesAfterRead(read);
        return read;
    }
}
