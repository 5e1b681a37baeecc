package com.example.taodousdk.data;

/**
 * A stored ad answer: the ad id, its raw data and when it was stored.
 */
public class AdResult {
    public String adId;
    public String data;
    public long time;
}
