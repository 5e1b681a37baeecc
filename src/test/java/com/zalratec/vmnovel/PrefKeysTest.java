package com.zalratec.vmnovel;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

public class PrefKeysTest {
    @Test
    public void splashShowCountKeyStartsWithToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(PrefKeys.INSTANCE.getSplashShowCountKey().startsWith(today + "_"));
    }
}
