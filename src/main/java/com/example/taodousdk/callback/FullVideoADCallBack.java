/*
 * Adds caching and completion; onVideoComplete fires when a full video finishes playing.
 */
package com.example.taodousdk.callback;

public interface FullVideoADCallBack extends AdCallBack {
    void onVideoCached();

    void onVideoComplete();
}
