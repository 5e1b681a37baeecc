/*
 * Puts the loaded bitmap into the owner's adImage; a null result leaves the view with no image,
 * since setImageBitmap accepts null.
 */
package com.example.taodousdk.view;

import android.graphics.Bitmap;

import com.example.taodousdk.cache.ImageCacheManager;

class AdBitmapCallback implements ImageCacheManager.ResultCallback<Bitmap> {
    final TaoDouAdView owner;

    AdBitmapCallback(TaoDouAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap result) {
        owner.adImage.setImageBitmap(result);
    }
}
