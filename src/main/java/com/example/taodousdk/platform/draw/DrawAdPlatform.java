/*
 * The contract for each draw-ad source. It loads up to adCount ads for a placement, reports every
 * event through the callback, and frees the views it created on destroy.
 */
package com.example.taodousdk.platform.draw;

import android.app.Activity;

import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;

/**
 * One ad platform's draw (full-screen vertical) ads, picked by TDDrawNativeLoader2.
 */
public interface DrawAdPlatform {
    void loadAd(Activity activity, String adPlcId, AdConfig config, int adCount, DrawNativeAdCallBack callBack);

    void destroy();
}
