/*
 * Common contract for feed ads. The caller starts with loadAd, which reports results through the
 * given callback, and then drives the loaded ad with play, stop and destroy.
 */
package com.example.taodousdk.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;

public interface FeedAdController {
    /*
     * 加载广告,由自研广告和腾讯广告实现
     */
    void loadAd(Activity activity, String codeId, AdConfig adSlot, FeedNativeAdCallBack callback);

    /*
     * 销毁广告，由自研广告和腾讯广告实现
     */
    void destroy();

    /**
     * 恢复播放，由自研广告和腾讯广告实现
     */
    void play();

    /**
     * 停止播放，由自研广告和腾讯广告实现
     */
    void stop();
}
