package com.example.taodousdk.view.feed;

import android.graphics.Bitmap;

import com.example.taodousdk.manager.feed.TDFeedAd;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.ImageLoader;

/**
 * Turns the downloaded cover image for the first ad into a cached feed ad, or reports an image or
 * binding failure to the host callback.
 */
class FeedImageCallback implements ImageLoader.ImageLoadListener {

    final FeedLoadCallback loadCallback;

    FeedImageCallback(FeedLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Cleared before either branch so that load() can start a new request whether or not the
        // image arrived.
        this.loadCallback.adController.loading = false;
        // A controller destroyed while the image loaded has no activity left to build the view in.
        if (bitmap != null && this.loadCallback.adController.activity != null) {
            final TDFeedAd feedAd = new TDFeedAd();
            // The old view is reset before it is replaced so its player and countdown timer stop.
            if (this.loadCallback.adController.nativeView != null) {
                this.loadCallback.adController.nativeView.reset();
            }

            this.loadCallback.adController.nativeView = new FeedNativeView(this.loadCallback.adController.activity);
            feedAd.viewAd = this.loadCallback.adController.nativeView;
            // The view is bound before onAdCached, so the ad handed to the host already holds a
            // filled view. An ad that can't be bound fails instead, and its view is dropped.
            if (!this.loadCallback.adController.nativeView.bind(bitmap, this.loadCallback.adController.posId, this.loadCallback.adController.adList, this.loadCallback.adController.callback, this.loadCallback.adController.adConfig)) {
                this.loadCallback.adController.nativeView = null;
                if (this.loadCallback.adController.callback != null) {
                    this.loadCallback.adController.callback.onAdFail(ErrorCode.ERROR_202, "数据解析出错");
                }
            } else if (this.loadCallback.adController.callback != null) {
                this.loadCallback.adController.callback.onAdCached(feedAd);
            }
        } else if (this.loadCallback.adController.callback != null) {
            this.loadCallback.adController.callback.onAdFail(ErrorCode.IMAGE_DOWNLOAD_FAILED, "图片下载失败");
        }

    }
}
