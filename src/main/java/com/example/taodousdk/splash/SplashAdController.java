package com.example.taodousdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;

/**
 * Shared entry for splash ads. The Tencent path reads appKey and appId. The custom path reads
 * appId, displayTime and adCode.
 */
public interface SplashAdController {
    void showSplash(Activity act, ViewGroup container, String appKey,
                    String appId, int displayTime,
                    String adCode, SplashAdCallBack splashAdCallBack);
}
