/*
 * Loads a feed native ad for one placement. The SDK is asked which platform serves it, the
 * matching controller is created and loads the ad, and the controller's events are relayed to the
 * caller's callback. The platform answer fills kuaiShuaAd, platId and object, which adStat,
 * destroy, play and stop read afterwards. Click, show, video completion and failure are also
 * reported to SDK statistics, and a close destroys the controller.
 */
package com.example.taodousdk.manager.feed;

import android.app.Activity;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.feed.DefaultFeedAdController;
import com.example.taodousdk.feed.FeedAdController;
import com.example.taodousdk.feed.TencentFeedAd;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.util.ErrorCode;

import org.json.JSONObject;

/**
 * 信息流原生模版广告信息流原生模版广告,调用者通过该类可以方便的获取该类别的广告物料。
 */
public class TDFeedNativeLoader {

    private  FeedNativeAdCallBack nativeAdCallBack;
    /**
     * Null until a platform answer creates a controller; play, stop and destroy do nothing while
     * it is null.
     */
    private FeedAdController object = null;
    private Activity activity;
    private String adPlcId;
    private  AdConfig kuaiShuaAd;
    private  int platId;

    public TDFeedNativeLoader(Activity activity, String adPlcId) {
        this.activity = activity;
        this.adPlcId = adPlcId;

    }

    /**
     * No ad count is involved here: the controller's loadAd takes only the activity, the placement
     * id and the parsed config.
     */
    private void getPlatInfo() {
        TDSDK.getInstance().requestFeedPlatInfo(activity, adPlcId, 1, new AdRequester.AdLoadListener() {
            @Override
            public void onSuccess(Object... data) {
                JSONObject result = (JSONObject) data[0];
                kuaiShuaAd = new AdConfig();
                kuaiShuaAd.parse(result);
                // An unlisted platform on the first load leaves no controller: the load fails.
                FeedAdController controller = initView(kuaiShuaAd.platform);
                if (controller == null) {
                    if (nativeAdCallBack != null){
                        nativeAdCallBack.onAdFail(ErrorCode.ERROR_202,"数据解析出错");
                    }
                    return;
                }
                // The wrapper forwards each event only if a callback is set when it fires. The
                // stat codes it sends are 0 for show, 1 for video complete, 2 for click and 4 for
                // failure. Caching and video start are only forwarded.
                controller.loadAd(activity, adPlcId, kuaiShuaAd, new FeedNativeAdCallBack() {
                    @Override
                    public void onAdClick() {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onAdClick();
                        }
                        adStat(2,"");
                    }

                    @Override
                    public void onAdClose() {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onAdClose();
                        }
                        // Closing releases the controller at once through destroy.
                        destroy();
                    }

                    @Override
                    public void onAdFail(int code, String message) {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onAdFail(code,message);
                        }
                        // Example: code 5 with message "x" is reported with eventType 4 and
                        // message "5-x", even on platform 0.
                        adStat(4,code + "-" + message);
                    }

                    @Override
                    public void onAdShow() {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onAdShow();
                        }
                        adStat(0,"");
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onVideoPlayComplete();
                        }
                        adStat(1,"");
                    }

                    @Override
                    public void onVideoStartPlay() {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onVideoStartPlay();
                        }
                    }

                    @Override
                    public void onAdCached(TDNativeAd nativeAd) {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onAdCached(nativeAd);
                        }
                    }
                });
            }
            @Override
            public void onFail(int code, String message) {
                 if (nativeAdCallBack != null){
                     nativeAdCallBack.onAdFail(code,message);
                 }
            }
            @Override
            public void onOtherAd(String selfRender) {

            }
        });
    }

    /**
     * On a later load, an unlisted platform returns the controller and platId left by the earlier
     * load, since neither field is reset here.
     */
    private FeedAdController initView(String platform) {
        switch (platform) {
            case "jw":
                platId = 0;
                object = new DefaultFeedAdController();
                break;

            case "gdt"://广点通
                platId = 2;
                object = new TencentFeedAd();
                break;

        }
        return object;
    }

    /**
     * 广告事件上报
     */
    void adStat(int eventType,String message) {
        // platform 0 only reports errors
        if (platId == 0 && eventType != 4) {
            return;
        }
        // Integer.parseInt needs adSlotId to be a decimal integer string, or it throws
        // NumberFormatException. Example: with platId 2, a show sends eventType 0 with platform id
        // 2; with platId 0, the show sends nothing.
        TDSDK.getInstance().reportAdStat(adPlcId,
                SdkEnums.OpenAdType.FEEDNATURALTYPE.getValue(),
                Integer.parseInt(kuaiShuaAd.adSlotId),
                eventType,
                null,
                platId,
                kuaiShuaAd.adExtra,
                message);
    }

    public  void destroy() {
        if (object != null){
            object.destroy();
        }
    }

    /**
     * Starts the asynchronous platform lookup without checking the callback. A load with no
     * callback set still runs, but reports nothing to the caller.
     */
    public  void loadAd() {
        getPlatInfo();
    }

    /**
     * Forwards to the current controller; before a platform answer has created one, the call does
     * nothing.
     */
    public void play(){
        if (object != null){
            object.play();
        }
    }

    public void setNativeAdCallBack(FeedNativeAdCallBack nativeAdCallBack){
        this.nativeAdCallBack = nativeAdCallBack;
    }

    /**
     * Like play: with no controller yet, nothing happens.
     */
    public void stop(){
        if (object != null){
            object.stop();
        }
    }
}
