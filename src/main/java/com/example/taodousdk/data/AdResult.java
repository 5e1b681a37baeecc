package com.example.taodousdk.data;

/**
 * A stored ad answer.
 */
public class AdResult {
}
