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
    public void showSplash(Activity act, ViewGroup container, String appKey,
                           String appId, int displayTime, String adCode,
                           SplashAdCallBack splashAdCallBack) {
        // displayTime and adCode are not used on this path.
        this.activity = act;
        this.container = container;
        this.callback = splashAdCallBack;
        fetchSplash(appKey, appId);
    }

    /**
     * The SplashAD object stays local. The platform fetches the ad and shows it in the container,
     * reporting events through a listener that reads this object's callback.
     */
    private void fetchSplash(String appKey, String appId) {

        SplashAD splashAD = new SplashAD(activity, appKey, appId, new TencentSplashListener(this));
        splashAD.fetchAndShowIn(container);
    }

}
