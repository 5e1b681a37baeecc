/*
 * Relays Tencent native express video events to the TencentFeedAd that owns this listener. Start
 * and completion go to the owner's callback field. Loading, error, page open, page close and ready
 * are only logged with the owner's tag. Init, pause and cached do nothing. The callback is read
 * from the owner on each event rather than captured, so events go to whatever callback the latest
 * loadAd stored, and a null callback drops them.
 */
package com.example.taodousdk.feed;

import com.example.taodousdk.util.Logger;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

//腾讯广告视频回调
class FeedVideoListener implements NativeExpressMediaListener {

    /**
     * TencentFeedAd creates one listener in its constructor and attaches it only to views whose
     * pattern type is 2.
     */
    final TencentFeedAd owner;

    FeedVideoListener(TencentFeedAd owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        Logger.log(owner.tag, "onVideoLoading");
    }

    // View事件监听回调
    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        if (owner.callback != null) {
            owner.callback.onVideoStartPlay();
        }
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        if (owner.callback != null) {
            owner.callback.onVideoPlayComplete();
        }
    }

    /**
     * Video errors are only logged. They are not reported through onAdFail.
     */
    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        Logger.log(owner.tag, "onVideoError");
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        Logger.log(owner.tag, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        Logger.log(owner.tag, "onVideoPageClose");
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
        Logger.log(owner.tag, "onVideoReady");
    }
}
