/*
 * Checks that MarkEnforcingInputStream stops reads at the mark limit until reset.
 */
package com.bumptech.glide.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class MarkEnforcingInputStreamTest {
    @Test
    public void markCapsBytesUntilReset() throws Exception {
        MarkEnforcingInputStream in = new MarkEnforcingInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}));
        in.mark(3);
        byte[] buf = new byte[8];
        // With mark(3), a request for 8 bytes returns only 3, and later reads and skips see the
        // end; after reset, reading restarts at byte 1 with no limit, so 8 bytes come back.
        assertEquals(3, in.read(buf, 0, 8));
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(2));
        in.reset();
        assertEquals(1, in.read());
        assertEquals(8, in.read(buf, 0, 8));
    }
}
