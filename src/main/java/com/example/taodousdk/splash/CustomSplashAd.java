/*
 * Shows the SDK's own splash ad. showSplash saves its arguments. showCustomView then builds a
 * SplashAdView from posId, platId and orderNo, starts its request and adds it to the container.
 * Events reach the caller through a SplashCallbackWrapper that reads this object's callback field.
 */
package com.example.taodousdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.view.splash.SplashAdView;

public class CustomSplashAd implements SplashAdController {
    private String orderNo, extraInfo;
    private Activity activity;
    private ViewGroup container;
    SplashAdCallBack callback;
    private String posId;
    private int platId;

    @Override
    public void showSplash(Activity act, ViewGroup container, String appId,
                           String posId, int platId, String orderNo,
                           SplashAdCallBack splashAdCallBack) {
        this.activity = act;
        this.container = container;
        this.callback = splashAdCallBack;
        this.posId = posId;
        this.platId = platId;
        this.orderNo = orderNo;
        showCustomView(posId, platId, orderNo);
    }

    private void showCustomView(String posId, int platId, String orderNo) {
        // The view is built with the application context. The activity is used only to obtain that
        // context.
        SplashAdView splashAdView = new SplashAdView(activity.getApplicationContext(), posId, platId, orderNo);
        splashAdView.setSplashAdCallBack(new SplashCallbackWrapper(this));
        splashAdView.requestAd();
        container.addView(splashAdView);
    }

}
