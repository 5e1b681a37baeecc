/*
 * Counts finished image loads for DrawNativeAdLoader and hands the list of built ads to onAdCached
 * once every kept ad has reported.
 */
package com.example.taodousdk.view.drawnative;

import android.os.Handler;
import android.os.Message;

class CacheHandler extends Handler {
    final DrawNativeAdLoader owner;

    CacheHandler(DrawNativeAdLoader drawNativeAdLoader) {
        this.owner = drawNativeAdLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == this.owner.ADCACHED) {
            // With maxAdCount 3, the third ADCACHED message fires onAdCached; failed ads add to
            // the count but not to the list.
            this.owner.currentCachedLength++;
        }
        // Notify once every requested ad has finished caching (successfully or not)
        if (this.owner.currentCachedLength == this.owner.maxAdCount && this.owner.nativeAdCallBack != null) {
            this.owner.nativeAdCallBack.onAdCached(this.owner.tdDrawAds);
        }
    }
}
