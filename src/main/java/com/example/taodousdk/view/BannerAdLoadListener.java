/*
 * Receives the banner configuration response and turns the JSON object into an AdConfig on the
 * banner view, which then picks a platform. A failure is forwarded to the app callback.
 */
package com.example.taodousdk.view;

import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.request.AdRequester;

import org.json.JSONObject;

class BannerAdLoadListener implements AdRequester.AdLoadListener {
    final TDBannerAdView bannerView;

    BannerAdLoadListener(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onSuccess(Object... args) {
        JSONObject adJson = (JSONObject) args[0];
        // mKsAd must be assigned before initADType, which reads its platform, appId and posId.
        this.bannerView.mKsAd = new AdConfig().fromJson(adJson);
        this.bannerView.initADType();
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onAdFail(errorCode, msg);
        }
    }

    @Override
    public void onOtherAd(String ad) {

    }
}
