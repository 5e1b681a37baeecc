package com.example.taodousdk.entity;

/**
 * One request the SDK sent: its placement, URL and start time.
 */
public class AdRequestInfo {
    public String codeId;
    public String url;
    public long startTime;

}
