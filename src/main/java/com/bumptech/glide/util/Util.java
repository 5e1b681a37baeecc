/*
 * Static helpers only; ExceptionCatchingInputStream builds its instance pool with createQueue.
 */
package com.bumptech.glide.util;

import java.util.ArrayDeque;
import java.util.Queue;

public final class Util {
    /**
     * Private, so no instance is ever made.
     */
    private Util() {
    }

    /**
     * A queue with room for size elements to start with; it grows as needed.
     */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
