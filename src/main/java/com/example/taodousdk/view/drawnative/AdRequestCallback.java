/*
 * Receives the ad server's answer for DrawNativeAdLoader and starts one image load for each ad it
 * keeps. It writes the response, the kept count and the last ad ID into the loader's shared
 * fields. Each load reports through a BitmapLoadCallback, which holds this object so it can reach
 * both the loader and the AdConfig.
 */
package com.example.taodousdk.view.drawnative;

import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.ImageLoader;
import com.example.taodousdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class AdRequestCallback implements AdRequester.AdLoadListener {
    final DrawNativeAdLoader owner;
    final AdConfig kuaiShuaAd;

    AdRequestCallback(DrawNativeAdLoader drawNativeAdLoader, AdConfig adConfig) {
        this.owner = drawNativeAdLoader;
        this.kuaiShuaAd = adConfig;
    }

    @Override
    public void onOtherAd(String raw) {
    }

    @Override
    public void onFail(int code, String msg) {
        this.owner.isLoading = false;
        if (this.owner.nativeAdCallBack != null) {
            this.owner.nativeAdCallBack.onAdFail(code, msg);
        }
    }

    @Override
    public void onSuccess(Object... data) {
        try {
            this.owner.jsonArray = (JSONArray) data[0];
            // Keeps the smaller of the requested and returned counts: requesting 3 from an array
            // of 5 keeps 3, and requesting 5 from 2 keeps 2. This is also the number of cache
            // messages CacheHandler waits for.
            this.owner.maxAdCount = this.owner.requestAdCount > this.owner.jsonArray.length() ? this.owner.jsonArray.length() : this.owner.requestAdCount;
            for (int i = 0; i < this.owner.maxAdCount; i++) {
                JSONObject adJson = this.owner.jsonArray.optJSONObject(i);
                AdInfo adInfo = new AdInfo().parse(adJson);
                String imgUrl = adJson.getString("imgUrl");
                // adId is overwritten on each pass, so after the loop it holds the last ad's ID,
                // and that is the ID adStat reports.
                this.owner.adId = adJson.getInt("adID");
                new ImageLoader().load(this.owner.context, this.owner.adId, imgUrl, new BitmapLoadCallback(this, adInfo));
            }
        } catch (Exception e) {
            this.owner.isLoading = false;
            Logger.logError(e);
            if (this.owner.nativeAdCallBack != null) {
                this.owner.nativeAdCallBack.onAdFail(ErrorCode.ERROR_601, "图片资源加载失败");
            }
            this.owner.adStat(4, ErrorCode.ERROR_601 + "-图片资源加载失败");
        }
    }
}
