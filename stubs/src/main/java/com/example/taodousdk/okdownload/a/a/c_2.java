package com.example.taodousdk.okdownload.a.a;

/**
 * Stand-in for the SDK's bundled download library: a task's breakpoint info, h() the total length
 * and i() the bytes downloaded so far.
 */
public class c_2 {
    private final long totalLength;
    private volatile long totalOffset;

    public c_2(long totalLength, long totalOffset) {
        this.totalLength = totalLength;
        this.totalOffset = totalOffset;
    }

    public long h() {
        return totalLength;
    }

    public long i() {
        return totalOffset;
    }

    public void setOffset(long offset) {
        totalOffset = offset;
    }
}
