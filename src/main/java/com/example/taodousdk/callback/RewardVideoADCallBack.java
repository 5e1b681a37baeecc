/*
 * Same shape as the full video callback; completion fires after any reward report.
 */
package com.example.taodousdk.callback;

public interface RewardVideoADCallBack extends AdCallBack {
    void onVideoCached();

    void onVideoComplete();
}
