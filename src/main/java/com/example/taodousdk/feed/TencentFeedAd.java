/*
 * Loads a Tencent native express feed ad and reports its lifecycle to a FeedNativeAdCallBack.
 * loadAd stores the activity, config and callback. requestAd then builds a NativeExpressAD that
 * calls back into this class. onADLoaded keeps the first returned view, renders it and hands it to
 * the caller wrapped in a TDFeedAd. Exposure, click, close and no-ad are mapped to the callback,
 * and the remaining events are only logged. Video events arrive through FeedVideoListener, which
 * reads the tag and callback fields directly. destroy releases the current view, and play and stop
 * do nothing.
 */
package com.example.taodousdk.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.manager.feed.TDFeedAd;
import com.example.taodousdk.util.Logger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

//腾讯信息流广告
public class TencentFeedAd implements FeedAdController, NativeExpressAD.NativeExpressADListener {

    //腾讯广告对象
    private NativeExpressAD expressAd;
    //视频播放监听
    private NativeExpressMediaListener mediaListener;
    //view广告对象
    private NativeExpressADView expressAdView;
    /**
     * loadAd sets this before requestAd reads it to build the NativeExpressAD.
     */
    private Activity activity;
    //log打印tag
    String tag = "TaoDou_TencentFeedAd";
    //广告配置参数类
    private AdConfig adSlot;
    //广告回调
    FeedNativeAdCallBack callback;

    /**
     * One media listener per instance is reused for every loaded view, because it holds no state
     * except this object.
     */
    public TencentFeedAd(){
        //创建视频监听
        mediaListener = new FeedVideoListener(this);
    }

    //请求广告
    private void requestAd() {
        //创建腾讯广告对象
        expressAd = new NativeExpressAD(activity, new ADSize(340, ADSize.AUTO_HEIGHT), adSlot.appId, adSlot.posId, this);
        //视频播放配置
        expressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                //设置是否静音
                .setAutoPlayMuted(true)
                .build());
        //设置视频播放策略
        expressAd.setVideoPlayPolicy(1);
        //加载广告
        expressAd.loadAD(1);
    }

    /**
     * adSlot must be non-null because requestAd reads appId and posId from it. Each call replaces
     * the stored callback, so later events from an earlier request also go to the new callback.
     */
    @Override
    public void loadAd(Activity activity, String codeId, AdConfig adSlot, FeedNativeAdCallBack callback) {

        this.activity = activity;
        this.adSlot = adSlot;
        //广告回调
        this.callback = callback;
        //请求广告
        requestAd();

    }

    /**
     * State is cleared only once a view has been loaded, so before onADLoaded the expressAd field
     * is left set. A second call does nothing because the view has been nulled.
     */
    @Override
    public void destroy() {
        if (expressAdView != null) {
            expressAdView.destroy();
            //清空广告view
            expressAdView = null;
            //清空广告
            expressAd = null;
        }
    }

    @Override
    public void play() {

    }

    @Override
    public void stop() {

    }

    /**
     * Only the first element of the list is used. Any view from an earlier load is destroyed
     * before it is replaced, so this object keeps at most one view alive.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Logger.log(tag, "onADLoaded: " + list.size());
        if (expressAdView != null) {
            expressAdView.destroy();
        }
        expressAdView = list.get(0);
        //视频广告
        if (expressAdView.getBoundData().getAdPatternType() == 2) {
            // Only this pattern type gets the media listener, so the video start and completion
            // callbacks fire only for it.
            expressAdView.setMediaListener(mediaListener);
        }
        // Rendering starts before the caller receives the ad. Its outcome arrives in
        // onRenderSuccess or onRenderFail, and both only log.
        expressAdView.render();
        TDFeedAd tdFeedAd = new TDFeedAd();
        tdFeedAd.viewAd = expressAdView;
        if (callback != null) {
            //广告缓存
            callback.onAdCached(tdFeedAd);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger.log(tag, "onRenderSuccess");
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger.log(tag, "onRenderFail");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Logger.log(tag, "onADExposure");
        if (callback != null) {
            //广告显示回调
            callback.onAdShow();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (callback != null) {
            //广告点击回调
            callback.onAdClick();
        }
        Logger.log(tag, "onADClicked");
    }

    /**
     * Closing here only notifies the caller and does not destroy the view. Only destroy() releases
     * it.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger.log(tag, "onADClosed");
        if (callback != null) {
            //广告关闭回调
            callback.onAdClose();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger.log(tag, "onADLeftApplication");
    }

    /**
     * The error code and message are copied from the SDK's AdError unchanged.
     */
    @Override
    public void onNoAD(AdError adError) {
        if (callback != null) {
            //广告加载失败回调
            callback.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger.log(tag, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger.log(tag, "onADCloseOverlay");
    }

}
