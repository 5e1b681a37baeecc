package com.example.taodousdk.okdownload;

import java.util.Locale;

/**
 * Stand-in for the SDK's bundled download library: the speed of a download, n() as readable text.
 */
public class l {
    private final long start = System.currentTimeMillis();
    private volatile long bytes;

    void downloaded(long total) {
        bytes = total;
    }

    public String n() {
        double perSecond = bytes * 1000.0 / Math.max(1, System.currentTimeMillis() - start);
        if (perSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/s", perSecond / (1024 * 1024));
        }
        return perSecond >= 1024 ? String.format(Locale.US, "%.1f KB/s", perSecond / 1024) : String.format(Locale.US, "%d B/s", (long) perSecond);
    }
}
