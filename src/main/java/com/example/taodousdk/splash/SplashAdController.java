package com.example.taodousdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;

/**
 * Shared entry for splash ads. The Tencent path reads appId and posId. The custom path reads
 * posId, platId and orderNo.
 */
public interface SplashAdController {
    void showSplash(Activity act, ViewGroup container, String appId,
                    String posId, int platId,
                    String orderNo, SplashAdCallBack splashAdCallBack);
}
