/*
 * Receives the ad-list response for TaoDouAdView: it parses the first JSON object into an AdInfo,
 * stores it on the view and displays it. Failures and other-ad callbacks are ignored.
 */
package com.example.taodousdk.view;

import android.util.Log;

import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.request.AdRequester;

import org.json.JSONArray;

/**
 * 广告请求的回调接口实现类
 */
class AdListLoadListener implements AdRequester.AdLoadListener {
    final TaoDouAdView owner;

    AdListLoadListener(TaoDouAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object... args) {
        JSONArray adJsons = (JSONArray) args[0];
        // optJSONObject returns null instead of throwing when index 0 is missing or is not an
        // object.
        this.owner.ad = new AdInfo().fromJson(adJsons.optJSONObject(0));
        owner.showAd(owner.ad);
        Log.i("fffffff", "your name" + owner.ad.title);
    }

    @Override
    public void onFail(int errorCode, String msg) {

    }

    @Override
    public void onOtherAd(String adJson) {

    }
}
