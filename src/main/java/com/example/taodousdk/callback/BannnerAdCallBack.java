/*
 * Host events for this ad type: receipt, show, click, close, and failure with a code.
 */
package com.example.taodousdk.callback;

public interface BannnerAdCallBack {
    void onADReceive();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String msg);
}
