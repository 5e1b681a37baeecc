/*
 * Loads draw-style native ads for one placement. loadAd asks TDSDK for ads, AdRequestCallback
 * starts the image loads, BitmapLoadCallback builds one view per ad, and CacheHandler reports the
 * finished list. These helpers work through this class's package-private fields, so the state of a
 * load is shared among them. Set the callback before calling loadAd, because results are delivered
 * only when it is non-null.
 */
package com.example.taodousdk.view.drawnative;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.util.VideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DrawNativeAdLoader {
    private TDAdSlot adSlot;
    private AdConfig kuaiShuaAd;
    /**
     * Blocks a second request while one is in flight. It is cleared on request failure, on parse
     * failure, or when the first image result arrives.
     */
    boolean isLoading = false;
    String adPlcID;
    Context context;
    JSONArray jsonArray;
    DrawNativeView drawNativeView;
    DrawNativeAdCallBack nativeAdCallBack;
    int requestAdCount;
    private VideoPlayerController mediaPlayerControl;
    List<TDNativeAd> tdDrawAds = new ArrayList<>();
    int maxAdCount;
    int currentCachedLength;
    /**
     * Message code that BitmapLoadCallback posts for each finished ad.
     */
    int ADCACHED = 10001;
    @SuppressLint("HandlerLeak")
    Handler handler = new CacheHandler(this);
    int adId;

    /**
     * Leaves requestAdCount at 0, which caps the number of kept ads at 0.
     */
    public DrawNativeAdLoader(Context context, TDAdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
        this.adPlcID = adSlot.getAdPlcId();
    }

    public DrawNativeAdLoader(Context context, String adPlcId, int adCount) {
        this.context = context;
        this.adPlcID = adPlcId;
        this.requestAdCount = adCount;
    }

    /**
     * Reads kuaiShuaAd, so it works only after loadAd has stored an AdConfig.
     */
    final void adStat(int eventType, String message) {
        TDSDK.getInstance().reportAdStat(this.adPlcID, SdkEnums.OpenAdType.DRAWNATURALTYPE.getValue(), this.adId, eventType, null, SdkEnums.PlatformId.TDPLATID.getValue(), this.kuaiShuaAd.extraInfo, message);
    }

    public void destroy() {
        this.adPlcID = "";
        this.nativeAdCallBack = null;
        this.jsonArray = null;
        this.context = null;
        this.isLoading = false;
        if (this.drawNativeView != null) {
            this.drawNativeView.releasePlayer();
        }
    }

    public void loadAd(AdConfig adConfig) {
        // The config is replaced even while a load is running; only the request itself is skipped.
        this.kuaiShuaAd = adConfig;
        if (!this.isLoading) {
            this.isLoading = true;
            TDSDK.getInstance().requestAd(this.context, this.adPlcID, new AdRequestCallback(this, adConfig));
        }
    }

    public void setDrawNativeAdCallBack(DrawNativeAdCallBack drawNativeAdCallBack) {
        this.nativeAdCallBack = drawNativeAdCallBack;
    }
}
