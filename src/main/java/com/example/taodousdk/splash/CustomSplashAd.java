package com.example.taodousdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.view.splash.SplashAdView;

public class CustomSplashAd implements SplashAdController {
    private String adCode, extraInfo;
    private Activity activity;
    private ViewGroup container;
    SplashAdCallBack callback;
    private String appId;
    private int displayTime;

    @Override
    public void showSplash(Activity act, ViewGroup container, String appKey,
                           String appId, int displayTime, String adCode,
                           SplashAdCallBack splashAdCallBack) {
        this.activity = act;
        this.container = container;
        this.callback = splashAdCallBack;
        this.appId = appId;
        this.displayTime = displayTime;
        this.adCode = adCode;
        // The fields are set before the view is shown because the wrapper reads callback and
        // showCustomView reads activity and container.
        showCustomView(appId, displayTime, adCode);
    }

    /**
     * The view is built on the application context, not the activity. The request starts before
     * the view is added to the container.
     */
    private void showCustomView(String appId, int displayTime, String adCode) {
        SplashAdView splashAdView = new SplashAdView(activity.getApplicationContext(), appId, displayTime, adCode);
        splashAdView.setSplashAdCallBack(new SplashCallbackWrapper(this));
        splashAdView.requestAd();
        container.addView(splashAdView);
    }

}
