/*
 * onAdCached hands the host a TDTSAd, followed by the usual show, click, close and failure.
 */
package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDTSAd;

public interface TableScreenAdCallBack {
    void onAdCached(TDTSAd ad);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String msg);
}
