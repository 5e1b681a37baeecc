/*
 * Loads draw-style native ads for one placement. It asks the SDK which platform serves the
 * placement, creates the matching platform adapter and relays the adapter's events to the caller's
 * callback. Call order is constructor, setDrawNativeAdCallBack, then loadAd. The platform answer
 * fills kuaiShuaAd, platId and object, which adStat and destroy read afterwards. Click, show,
 * video completion and failure events are also reported to SDK statistics, and a close destroys
 * the adapter.
 */
package com.example.taodousdk.manager.draw;

import android.app.Activity;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.platform.draw.DrawAdPlatform;
import com.example.taodousdk.platform.draw.GdtDrawAd;
import com.example.taodousdk.platform.draw.JwDrawAd;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.manager.TDNativeAd;

import java.util.List;

import org.json.JSONObject;

public class TDDrawNativeLoader2 {

    private  DrawNativeAdCallBack nativeAdCallBack;
    private Activity activity;
    private TDAdSlot tdAdSlot;
    private String adPlcId;
    private int adCount;
    private  AdConfig kuaiShuaAd;
    private  DrawAdPlatform object;
    private  int platId;


    /**
     * Leaves adPlcId null and adCount 0, so if a callback is set, loadAd on an instance built this
     * way fails with ERROR_203.
     */
    private TDDrawNativeLoader2(Activity activity, TDAdSlot adSlot) {
        this.activity = activity;
        this.tdAdSlot = adSlot;
    }



    public TDDrawNativeLoader2(Activity activity,String adPlcId,int adCount) {
        this.activity = activity;
        this.adPlcId = adPlcId;
        this.adCount = adCount;

    }

    /**
     * adCount is not part of the platform lookup; it is passed only to the adapter's loadAd once
     * the platform is known.
     */
    private void getPlatInfo() {
        TDSDK.getInstance().requestDrawPlatInfo(activity, adPlcId, 1, new AdRequester.AdLoadListener() {
            @Override
            public void onSuccess(Object... data) {
                JSONObject result = (JSONObject) data[0];
                kuaiShuaAd = new AdConfig();
                kuaiShuaAd.parse(result);
                // An unlisted platform on the first load leaves no platform object: the load fails.
                DrawAdPlatform platform = initView(kuaiShuaAd.platform);
                if (platform == null) {
                    if (nativeAdCallBack != null){
                        nativeAdCallBack.onAdFail(ErrorCode.ERROR_202,"数据解析出错");
                    }
                    return;
                }
                // The wrapper forwards each event to the caller only if a callback is set when the
                // event fires. The stat codes it sends are 0 for show, 1 for video complete, 2 for
                // click and 4 for failure. Caching and video start are only forwarded.
                platform.loadAd(activity, adPlcId, kuaiShuaAd,adCount, new DrawNativeAdCallBack() {
                    @Override
                    public void onAdCached(List<TDNativeAd> nativeList) {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onAdCached(nativeList);
                        }
                    }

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
                        // Closing releases the adapter at once through destroy.
                        destroy();
                    }

                    @Override
                    public void onAdFail(int code, String message) {
                        if (nativeAdCallBack != null){
                            nativeAdCallBack.onAdFail(code,message);
                        }
                        // Example: code 5 with message "x" is reported with eventType 4 and
                        // message "5-x". Failures are reported even on platform 0.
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
     * On a later load, an unlisted platform returns the adapter and platId left by the earlier
     * load, since neither field is reset here.
     */
    private  DrawAdPlatform initView(String platform) {
        switch (platform) {
            case "jw":
                platId = 0;
                object = new JwDrawAd();
                break;

            case "gdt"://广点通
                platId = 2;
                object = new GdtDrawAd();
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
        // NumberFormatException inside the event callback. Example: with platId 2, a click sends
        // eventType 2 with platform id 2; with platId 0, the same click sends nothing.
        TDSDK.getInstance().reportAdStat(adPlcId,
                SdkEnums.OpenAdType.DRAWNATURALTYPE.getValue(),
                Integer.parseInt(kuaiShuaAd.adSlotId),
                eventType,
                null,
                platId,
                kuaiShuaAd.adExtra,
                message);
    }

    /**
     * Does nothing until a platform answer has created an adapter.
     */
    public  void destroy() {
        if (object != null){
            object.destroy();
        }
    }

    public  void loadAd() {
        if (nativeAdCallBack == null) {
            return;
        }
        // Only counts 1 and 2 pass; for example, 0 or 3 fails with ERROR_203 and no lookup is
        // sent.
        if (adCount <=0 || adCount> 2) {
            nativeAdCallBack.onAdFail(ErrorCode.ERROR_203,"仅支持1~2条广告");
            return;
        }
        getPlatInfo();
    }



    /**
     * Must be called before loadAd, which returns without doing anything while this field is null.
     */
    public void setDrawNativeAdCallBack(DrawNativeAdCallBack nativeAdCallBack) {
        this.nativeAdCallBack = nativeAdCallBack;
    }
}
