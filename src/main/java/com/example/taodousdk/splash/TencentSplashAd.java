/*
 * Shows a Tencent splash ad. showSplash stores the container and callback. fetchSplash then
 * creates a SplashAD with a TencentSplashListener and has the SDK fetch the ad and display it in
 * the container in one call.
 */
package com.example.taodousdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;
import com.qq.e.ads.splash.SplashAD;

public class TencentSplashAd implements SplashAdController {
    private Activity activity;
    private ViewGroup container;
    SplashAdCallBack callback;

    @Override
    public void showSplash(Activity act, ViewGroup container, String appId,
                           String posId, int platId, String orderNo,
                           SplashAdCallBack splashAdCallBack) {
        // platId and orderNo are not used on this path.
        this.activity = act;
        this.container = container;
        this.callback = splashAdCallBack;
        fetchSplash(appId, posId);
    }

    private void fetchSplash(String appId, String posId) {

        // Each call creates a new SplashAD and listener. The listener reads this object's
        // callback, so showSplash sets the callback before calling here.
        SplashAD splashAD = new SplashAD(activity, appId, posId, new TencentSplashListener(this));
        splashAD.fetchAndShowIn(container);
    }

}
