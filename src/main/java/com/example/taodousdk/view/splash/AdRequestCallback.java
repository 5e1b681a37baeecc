/*
 * Receives the splash ad request result. On success it stores the returned JSON array on
 * SplashAdView, builds the views (which parses the first ad and starts loading its media) and then
 * fills adInfo from that same first entry. On failure it shows a toast and forwards the code and
 * message to the host callback.
 */
package com.example.taodousdk.view.splash;

import android.widget.Toast;

import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.request.AdRequester;

import org.json.JSONArray;

class AdRequestCallback implements AdRequester.AdLoadListener {

    final SplashAdView splashView;

    AdRequestCallback(SplashAdView splashAdView) {
        this.splashView = splashAdView;
    }

    @Override
    public void onSuccess(Object... params) {
        this.splashView.adArray = (JSONArray) params[0];
        this.splashView.initViews();
        // adInfo is set only after initViews returns, so code reached synchronously from initViews
        // still sees its earlier value.
        this.splashView.adInfo = new AdInfo().fromJson(this.splashView.adArray.optJSONObject(0));
    }

    @Override
    public void onFail(int code, String message) {
        Toast.makeText(this.splashView.context, "没有广告", Toast.LENGTH_LONG).show();
        if (this.splashView.adCallback != null) {
            this.splashView.adCallback.onAdFail(code, message);
        }
    }

    @Override
    public void onOtherAd(String ad) {
    }

}
