/*
 * Turns the loaded table-screen image into a ready view. It clears the loading flag, builds a
 * TableScreenAdView from the bitmap and the request state held by TableScreenAd, and tells the
 * host the ad is cached. A null bitmap gives ERROR_601 instead and leaves adView as it was.
 */
package com.example.taodousdk.view.tablescreen;

import android.graphics.Bitmap;

import com.example.taodousdk.manager.tablescreen.TDTableScreenAdManager;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.ImageLoader;

class TableBitmapCallback implements ImageLoader.ImageLoadListener {


    final AdInfo adInfo;

    final TableAdRequestCallback requestCallback;

    TableBitmapCallback(TableAdRequestCallback tableAdRequestCallback, AdInfo adInfo) {
        this.requestCallback = tableAdRequestCallback;
        this.adInfo = adInfo;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Cleared first, whatever the outcome, so a later loadAd is allowed to run.
        this.requestCallback.tableAd.loading = false;
        if (bitmap != null) {
            TDTableScreenAdManager adManager = new TDTableScreenAdManager();

            this.requestCallback.tableAd.adView = new TableScreenAdView(this.requestCallback.tableAd.activity);
            // Storing the new view in adView is what lets TableScreenAd.showAd display it.
            this.requestCallback.tableAd.adView.setupAd(bitmap, this.requestCallback.tableAd.slotId, this.requestCallback.tableAd.adArray, this.requestCallback.tableAd.adCallback,this.requestCallback.tableAd.adSlot, this.adInfo);
            if (this.requestCallback.tableAd.adCallback != null) {
                this.requestCallback.tableAd.adCallback.onAdCached(adManager);
            }
        } else if (this.requestCallback.tableAd.adCallback != null) {
            this.requestCallback.tableAd.adCallback.onAdFail(ErrorCode.ERROR_601, "图片资源加载失败");
        }
    }
}
