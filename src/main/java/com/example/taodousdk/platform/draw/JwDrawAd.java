/*
 * Delegates own draw ads to DrawNativeAdLoader: loadAd builds a new loader, attaches the callback
 * and starts the load with the config. destroy tears down the latest loader.
 */
package com.example.taodousdk.platform.draw;

import android.app.Activity;

import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.view.drawnative.DrawNativeAdLoader;

/**
 * Own ("jw") draw ads, loaded by DrawNativeAdLoader.
 */
public class JwDrawAd implements DrawAdPlatform {
    /**
     * Null until the first loadAd; each later load replaces it without destroying the previous
     * one.
     */
    private DrawNativeAdLoader loader;

    @Override
    public void loadAd(Activity activity, String adPlcId, AdConfig config, int adCount, DrawNativeAdCallBack callBack) {
        loader = new DrawNativeAdLoader(activity, adPlcId, adCount);
        loader.setDrawNativeAdCallBack(callBack);
        loader.loadAd(config);
    }

    @Override
    public void destroy() {
        // destroy before any load does nothing.
        if (loader != null) {
            loader.destroy();
        }
    }
}
