/*
 * Host events shared by full and reward video ads; failure carries a code and a message.
 */
package com.example.taodousdk.callback;

public interface AdCallBack {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String msg);
}
