/*
 * Passes each feed ad event from the ad view on to the caller's callback, and drops the event when
 * that callback is null. Closing the ad also destroys the controller the wrapper was built with.
 * DefaultFeedAdController builds a new wrapper on every load and pairs it with the newly created
 * view, so each wrapper destroys only its own ad.
 */
package com.example.taodousdk.feed;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;

//广告回调wrapper
class FeedAdCallbackWrapper implements FeedNativeAdCallBack {
    //控制器
    final com.example.taodousdk.view.feed.FeedAdController controller;
    //回调类
    final FeedNativeAdCallBack callback;

    /**
     * The controller must be non-null because onAdClose calls destroy on it without a check. The
     * callback may be null.
     */
    FeedAdCallbackWrapper(com.example.taodousdk.view.feed.FeedAdController controller, FeedNativeAdCallBack callback) {
        this.controller = controller;
        this.callback = callback;
    }

    //广告缓存成功回调
    @Override
    public void onAdCached(TDNativeAd ad) {
        if (callback != null) {
            callback.onAdCached(ad);
        }
    }

    //广告点击回调
    @Override
    public void onAdClick() {
        if (callback != null) {
            callback.onAdClick();
        }
    }

    //广告关闭回调
    @Override
    public void onAdClose() {
        // The caller is told about the close first. The closed ad's controller is destroyed
        // afterwards, even when no callback was given.
        if (callback != null) {
            callback.onAdClose();
        }
        //广告关闭后自动销毁广告
        controller.destroy();
    }

    //广告加载失败回调
    @Override
    public void onAdFail(int errCode, String errMsg) {
        // The error code and message reach the caller unchanged.
        if (callback != null) {
            callback.onAdFail(errCode, errMsg);
        }

    }

    //广告显示回调
    @Override
    public void onAdShow() {
        if (callback != null) {
            callback.onAdShow();
        }
    }

    //视频播放结束回调
    @Override
    public void onVideoPlayComplete() {
        if (callback != null) {
            callback.onVideoPlayComplete();
        }
    }

    //视频开始播放回调
    @Override
    public void onVideoStartPlay() {
        if (callback != null) {
            callback.onVideoStartPlay();
        }
    }

}
