/*
 * Puts the bitmap ImageCacheManager returns into the banner's mImageView; a null result leaves
 * that view without an image.
 */
package com.example.taodousdk.view;

import android.graphics.Bitmap;

import com.example.taodousdk.cache.ImageCacheManager;

class BitmapLoadCallback implements ImageCacheManager.ResultCallback<Bitmap> {
    final TDBannerAdView bannerView;

    BitmapLoadCallback(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onResult(Bitmap result) {
        bannerView.mImageView.setImageBitmap(result);
    }
}
