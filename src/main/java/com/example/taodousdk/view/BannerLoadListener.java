/*
 * Parses the first object of the received JSON array into an AdInfo. It stamps the ad with the
 * banner view's platId, adtype, madPlcId and mKsAd.trackId, tells the host it was received, then
 * hands it to loadStatusWithAd. Any parse failure is turned into ERROR_202 through onFail.
 */
package com.example.taodousdk.view;

import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;

import org.json.JSONArray;

/**
 * The own ("jw") banner list: the first ad is received and shown.
 */
class BannerLoadListener implements AdRequester.AdLoadListener {
    final TDBannerAdView bannerView;

    BannerLoadListener(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onSuccess(Object... args) {
        AdInfo ad;
        try {
            // args[0] must be a non-empty JSONArray; an empty array, another type or a bad object
            // all throw and end in the catch.
            ad = new AdInfo().fromJson(((JSONArray) args[0]).getJSONObject(0));
        } catch (Exception e) {
            onFail(ErrorCode.ERROR_202, "数据解析出错");
            return;
        }
        ad.platId = bannerView.platId;
        ad.adType = bannerView.adtype;
        ad.posId = bannerView.madPlcId;
        ad.reportKey = bannerView.mKsAd.trackId;
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onADReceive();
        }
        bannerView.loadStatusWithAd(ad);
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
