/*
 * onAdCached delivers one TDNativeAd; the other events match the draw callback, including video
 * start and completion.
 */
package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDNativeAd;

public interface FeedNativeAdCallBack {
    void onAdCached(TDNativeAd ad);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String msg);

    void onVideoStartPlay();

    void onVideoPlayComplete();
}
