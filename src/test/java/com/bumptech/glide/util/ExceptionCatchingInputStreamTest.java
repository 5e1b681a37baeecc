/*
 * Checks that ExceptionCatchingInputStream turns a failed read into -1 and keeps the exception. It
 * also checks that obtain after release gives back the same object, with the error cleared,
 * reading the new stream.
 */
package com.bumptech.glide.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class ExceptionCatchingInputStreamTest {
    @Test
    public void keepsReadErrorAndIsReusedAfterRelease() {
        IOException failure = new IOException("broken");
        ExceptionCatchingInputStream in = ExceptionCatchingInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        });
        assertEquals(-1, in.read());
        assertSame(failure, in.getException());

        in.release();
        ExceptionCatchingInputStream again = ExceptionCatchingInputStream.obtain(new ByteArrayInputStream(new byte[]{7}));
        // assertSame proves reuse: obtain returned the instance just released, not a new one.
        assertSame(in, again);
        assertNull(again.getException());
        assertEquals(7, again.read());
    }
}
