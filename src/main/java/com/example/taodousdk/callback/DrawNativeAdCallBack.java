/*
 * Host events for native ads delivered as a list, adding video start and completion to show,
 * click, close and failure.
 */
package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDNativeAd;

import java.util.List;

public interface DrawNativeAdCallBack {
    void onAdCached(List<TDNativeAd> ads);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String msg);

    void onVideoStartPlay();

    void onVideoPlayComplete();
}
