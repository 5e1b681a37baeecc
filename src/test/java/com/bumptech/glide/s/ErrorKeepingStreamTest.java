package com.bumptech.glide.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class ErrorKeepingStreamTest {
    @Test
    public void keepsReadErrorAndIsReusedAfterRelease() {
        IOException failure = new IOException("broken");
        d_2 in = d_2.b(new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        });
        assertEquals(-1, in.read());
        assertSame(failure, in.a());

        in.b();
        d_2 again = d_2.b(new ByteArrayInputStream(new byte[]{7}));
        assertSame(in, again);
        assertNull(again.a());
        assertEquals(7, again.read());
    }
}
