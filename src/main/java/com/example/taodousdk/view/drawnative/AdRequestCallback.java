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
    public void onOtherAd(String str) {
    }

    @Override
    public void onFail(int i, String str) {
        this.owner.isLoading = false;
        if (this.owner.nativeAdCallBack != null) {
            this.owner.nativeAdCallBack.onAdFail(i, str);
        }
    }

    @Override
    public void onSuccess(Object... objArr) {
        try {
            this.owner.jsonArray = (JSONArray) objArr[0];
            this.owner.maxAdCount = this.owner.requestAdCount > this.owner.jsonArray.length() ? this.owner.jsonArray.length() : this.owner.requestAdCount;
            for (int i = 0; i < this.owner.maxAdCount; i++) {
                JSONObject optJSONObject = this.owner.jsonArray.optJSONObject(i);
                AdInfo parse = new AdInfo().parse(optJSONObject);
                String string = optJSONObject.getString("imgUrl");
                this.owner.adId = optJSONObject.getInt("adID");
                new ImageLoader().load(this.owner.context, this.owner.adId, string, new BitmapLoadCallback(this, parse));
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
