/*
 * Pins CryptoUtils.md5 to lowercase hexadecimal output for a known input, and pins its result for
 * empty input.
 */
package com.example.taodousdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {
    @Test
    public void md5OfKnownTextAndEmpty() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.md5("abc"));
        assertEquals("", CryptoUtils.md5(""));
    }
}
