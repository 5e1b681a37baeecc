/*
 * Finishes one ad once its image has loaded. On success it builds a fresh DrawNativeView, binds
 * the bitmap and ad data to it, wraps it in a TDDrawAd and adds it to the loader's list. On
 * failure it reports error 601. Either way it posts one ADCACHED message, so CacheHandler counts
 * this ad as done.
 */
package com.example.taodousdk.view.drawnative;

import android.graphics.Bitmap;
import android.os.Message;

import com.example.taodousdk.manager.draw.TDDrawAd;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.ImageLoader;

class BitmapLoadCallback implements ImageLoader.ImageLoadListener {
    final AdRequestCallback requestCallback;
    final AdInfo adItem;

    BitmapLoadCallback(AdRequestCallback adRequestCallback, AdInfo adInfo) {
        this.requestCallback = adRequestCallback;
        this.adItem = adInfo;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        this.requestCallback.owner.isLoading = false;
        if (bitmap != null) {
            TDDrawAd drawAd = new TDDrawAd();
            // The loader holds only the latest view in drawNativeView, so the previous view's
            // player is released before it is replaced; earlier views stay in tdDrawAds.
            if (this.requestCallback.owner.drawNativeView != null) {
                this.requestCallback.owner.drawNativeView.releasePlayer();
            }
            this.requestCallback.owner.drawNativeView = new DrawNativeView(this.requestCallback.owner.context);
            drawAd.viewAd = this.requestCallback.owner.drawNativeView;
            this.requestCallback.owner.drawNativeView.bindAd(bitmap, this.requestCallback.owner.adPlcID, this.requestCallback.owner.jsonArray, this.requestCallback.owner.nativeAdCallBack, this.requestCallback.kuaiShuaAd, this.adItem);
            this.requestCallback.owner.tdDrawAds.add(drawAd);
        } else {
            if (this.requestCallback.owner.nativeAdCallBack != null) {
                this.requestCallback.owner.nativeAdCallBack.onAdFail(ErrorCode.ERROR_601, "图片资源加载失败");
            }
            this.requestCallback.owner.adStat(4, ErrorCode.ERROR_601 + "-图片资源加载失败");
        }
        // The message goes through the loader's handler, so the counting runs on that handler's
        // looper thread.
        Message message = this.requestCallback.owner.handler.obtainMessage();
        message.what = this.requestCallback.owner.ADCACHED;
        message.sendToTarget();
    }
}
