/*
 * Implementations supply the mapping; callers pass the url in and use the returned text.
 */
package com.example.taodousdk.net.processor;

/**
 * Turns a video url into the text its cache file name is made from.
 */
public interface StringProcessor {
    String process(String content);
}
