/*
 * StringProcessor that returns its input unchanged, including null.
 */
package com.example.taodousdk.util;

import com.example.taodousdk.net.processor.StringProcessor;

public class PassThroughStringProcessor implements StringProcessor {
    @Override
    public String process(String content) {
        return content;
    }
}
