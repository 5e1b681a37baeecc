package com.example.taodousdk.entity;

/**
 * One request the SDK sent.
 */
public class AdRequestInfo {
}
