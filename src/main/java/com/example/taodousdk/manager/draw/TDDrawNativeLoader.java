/*
 * Loads draw-style native ads for one placement. It first asks the SDK which ad platform serves
 * the placement, then passes the parsed configuration to the inherited loader. A caller builds it
 * with a placement id and an ad count, sets a callback, then calls loadAd. The platform lookup
 * answers asynchronously, and only a "jw" answer leads to super.loadAd.
 */
package com.example.taodousdk.manager.draw;

import android.app.Activity;

import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.view.drawnative.DrawNativeAdLoader;

import org.json.JSONObject;

public class TDDrawNativeLoader extends DrawNativeAdLoader {


    private  DrawNativeAdCallBack nativeAdCallBack;
    private Activity activity;
    private TDAdSlot tdAdSlot;
    private String adPlcId;
    private int adCount;
    private  AdConfig kuaiShuaAd;

    private  int platId;


    /**
     * Leaves adPlcId null and adCount 0, so if a callback is set, loadAd on an instance built this
     * way reports ERROR_203.
     */
    private TDDrawNativeLoader(Activity activity, TDAdSlot adSlot) {
        super(activity, adSlot);
        this.activity = activity;
        this.tdAdSlot = adSlot;
    }



    public TDDrawNativeLoader(Activity activity,String adPlcId,int adCount) {
        super(activity,adPlcId,adCount);
        this.activity = activity;
        this.adPlcId = adPlcId;
        this.adCount = adCount;
    }

    /**
     * The parsed config is kept in kuaiShuaAd so loadNativeAd works on that same object. A lookup
     * failure goes straight to the caller's callback, if one is set.
     */
    private void getPlatInfo() {
        TDSDK.getInstance().requestDrawPlatInfo(activity, adPlcId, 1, new AdRequester.AdLoadListener() {
            @Override
            public void onSuccess(Object... data) {
                JSONObject result = (JSONObject) data[0];
                kuaiShuaAd = new AdConfig();
                kuaiShuaAd.parse(result);
                initView(kuaiShuaAd.platform);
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
     * "gdt" only records platId 2 and starts no load here. Any other value leaves platId unchanged
     * and sends no callback.
     */
    private void initView(String platform) {
        switch (platform) {
            case "jw":
                platId = 0;
                loadNativeAd(kuaiShuaAd);
                break;

            case "gdt"://广点通
                platId = 2;
                break;


        }
    }




    private void loadNativeAd(AdConfig kuaiShuaAd) {
          super.loadAd(kuaiShuaAd);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Returns silently when no callback is set. Only counts 1 and 2 pass; for example, 0 or 3
     * fails with ERROR_203 before any lookup is sent.
     */
    public void loadAd() {
        if (nativeAdCallBack == null) {
            return;
        }
        if (adCount <=0 || adCount> 2) {
            nativeAdCallBack.onAdFail(ErrorCode.ERROR_203,"仅支持1~2条广告");
            return;
        }
        getPlatInfo();
    }



    @Override
    public void setDrawNativeAdCallBack(DrawNativeAdCallBack nativeAdCallBack) {
        super.setDrawNativeAdCallBack(nativeAdCallBack);
        this.nativeAdCallBack = nativeAdCallBack;
    }
}
