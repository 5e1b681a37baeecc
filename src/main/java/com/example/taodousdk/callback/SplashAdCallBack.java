/*
 * Splash host events; completion and skipping are separate outcomes besides close and failure.
 */
package com.example.taodousdk.callback;

public interface SplashAdCallBack {
    void onAdCached();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdComplete();

    void onAdSkipped();

    void onAdFail(int code, String msg);
}
